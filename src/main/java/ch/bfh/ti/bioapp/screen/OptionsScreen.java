/*
 * Builds and runs the in-game menu that sits over another screen, which it keeps as the screen to
 * return to. The constructor lays out a top bar with a close button, the logo and a column of wide
 * buttons. An end-game button is added only while a game is running. The other buttons open
 * highscore, settings, help, explanation and imprint screens, each of which receives both this
 * menu and the screen underneath. Input flows through a multiplexer that hands each event first to
 * the menu's own key handling and then to the stage. Leaving by close or back disposes the menu
 * before switching screens, and ending the game also disposes the screen underneath.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class OptionsScreen implements Screen, InputProcessor, ScreenBackground {

    /**
     * Screen shown before the menu was opened; the close button, the back key and every sub-screen
     * use it to get back to where the player was.
     */
    private Screen previousScreen;
    BioApp myBioAppGame;
    /**
     * Holds this screen ahead of the stage, so keyDown sees the back key first; because keyDown
     * returns false, the stage still receives the key afterwards.
     */
    private InputMultiplexer myMultiplexer;
    OrthographicCamera camera;
    Stage stage;
    Skin mainSkin;

    private TopMenu tm;

    public OptionsScreen(final BioApp gam, final Screen _previousScreen) {
        previousScreen = _previousScreen;
        myBioAppGame = gam;
        // The Android back key is delivered to the app instead of leaving it, which lets keyDown
        // handle it.
        Gdx.input.setCatchKey(Keys.BACK, true);

        myMultiplexer = new InputMultiplexer();

        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stage = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;

        // Close behaviour depends on the running game's mode. In olympiade mode the menu returns
        // to a result overview as it is, but any other underlying screen is disposed and replaced
        // by a fresh olympiade question screen for the current orientation. In every other case
        // the menu returns to the saved screen.
        ClickListener closeListener = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.olympiade) {
                    dispose();
                    if (_previousScreen instanceof OlympiadeResultOverview) {
                        myBioAppGame.setScreen(previousScreen);
                    } else {
                        previousScreen.dispose();
                        myBioAppGame.setScreen(Assets.isLandscapeFormat
                                ? new OlympiadeQuestionLandscapeScreen(myBioAppGame)
                                : new OlympiadeQuestionScreen(myBioAppGame));
                    }
                } else {
                    // Applies only to a challenge with lives left whose underlying screen is the
                    // question screen for the current orientation; that screen's selectResponse
                    // gets no response and 0.4f before the menu switches back to it.
                    if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.challenge && myBioAppGame.currentGame.getLife() > 0) {
                        if (Assets.isLandscapeFormat) {
                            if (_previousScreen instanceof ChallengeQuestionLandscapeScreen) {
                                ((ChallengeQuestionLandscapeScreen) previousScreen).selectResponse(null, 0.4f);
                            }
                        } else {
                            if (_previousScreen instanceof ChallengeQuestionScreen) {
                                ((ChallengeQuestionScreen) previousScreen).selectResponse(null, 0.4f);
                            }
                        }
                    }
                    // The menu is disposed first, so its input processor is cleared before the
                    // previous screen takes over.
                    dispose();
                    myBioAppGame.setScreen(previousScreen);
                }
            }
        };
        tm = new TopMenu(myBioAppGame, this, "Menü", null);
        // The top bar's right button becomes the close button with close images, and its left
        // image is hidden.
        tm.replaceRightButtonListener(closeListener);
        tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        tm.hideLeftImage();
        tm.setPosition(0, Assets.screenHeight);
        stage.addActor(tm);

        Image image = new Image();
        image.setDrawable(mainSkin.getDrawable("logo_color"));
        // height follows the logo's aspect ratio
        image.setSize(Assets.screenReferenceH * (Assets.isLandscapeFormat ? 0.30f : 0.35f), ((Assets.screenReferenceH * (!Assets.isLandscapeFormat ? 0.35f : 0.30f)) / 3.0716f));
        // With screenReferenceH 1000 in portrait the logo is 350 wide and 350 / 3.0716 ≈ 114 high.
        // It is centred horizontally, and since y is its bottom edge, its top lands at 70% of the
        // screen height (67.5% in landscape).
        image.setPosition(Assets.screenWidth * 0.5f - image.getWidth() * 0.5f, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.675f : 0.7f) - image.getImageHeight());

        stage.addActor(image);

        BioAppButton runningGameButton = new BioAppButton(mainSkin, ButtonSize.wide, "Laufendes Spiel beenden", "iconCross");
        float runningGameButtonX = Assets.screenWidth * 0.5f - runningGameButton.getWidth() * 0.5f;
        // Sits below the logo with a gap of 7% of screen height in portrait or 3% in landscape;
        // with screenHeight 1000 in portrait, y = logo y − 70 − button height. In landscape the
        // button is centred, in portrait it starts at the left margin, as do all buttons below it.
        float runningGameButtonY = image.getY() - Assets.screenHeight * (Assets.isLandscapeFormat ? 0.030f : 0.07f) - runningGameButton.getHeight();

        runningGameButton.setPosition(Assets.isLandscapeFormat ? runningGameButtonX : Settings.SCREEN_MARGIN_LEFT, runningGameButtonY);
        // Without a running game the button is never added to the stage, yet it is still
        // positioned, because the highscores button and those after it stack down from its y.
        if (myBioAppGame.currentGame != null) {
            runningGameButton.addListener(new EventListener() {

                @Override
                public boolean handle(Event event) {
                    if (event.toString() == "touchDown") {
                        // Statistics are built only while the game has not sent them yet; the menu
                        // is left the same way in both cases.
                        if (!myBioAppGame.currentGame.isStatisticSent()) {

                            // Code, quiz and both olympiade modes stop the game first and report
                            // the number of questions, while challenge does not stop the game and
                            // reports getNbrAnswer instead. Code mode passes no level id. Any mode
                            // not listed here skips the statistics entirely.
                            switch (myBioAppGame.currentGame.getModus()) {
                                case code:
                                case quizz:
                                case olympiade:
                                case olympiadeExpress:
                                    myBioAppGame.currentGame.stopGame();
                                    StatGame gameStatistics;
                                    if(myBioAppGame.currentGame.getModus() == BioAppMode.code){
                                        gameStatistics = new StatGame(myBioAppGame.currentGame.getStartTime(),myBioAppGame.currentGame.getModus().getValue(),null);
                                    }else{
                                        gameStatistics = new StatGame(myBioAppGame.currentGame.getStartTime(),myBioAppGame.currentGame.getModus().getValue(),myBioAppGame.currentLevel.id);
                                    }
                                    // The answered questions are turned into statistic entries
                                    // before endGame is given the count of correct answers.
                                    gameStatistics.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
                                    gameStatistics.endGame(-1,-1, myBioAppGame.currentGame.getNumberCorrectAnswer(),myBioAppGame.currentGame.getNumberOfQuestions());
                                    break;
                                case challenge:
                                    StatGame gameStat = new StatGame(myBioAppGame.currentGame.getStartTime(),myBioAppGame.currentGame.getModus().getValue(),myBioAppGame.currentLevel.id);
                                    gameStat.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
                                    gameStat.endGame(-1,-1,myBioAppGame.currentGame.getNumberCorrectAnswer(), myBioAppGame.currentGame.getNbrAnswer());
                                    break;
                            }


                        }
                        // Dropping the game means the next menu built by this class leaves out the
                        // end-game button.
                        myBioAppGame.currentGame = null;
                        previousScreen.dispose(); // the game's screen behind the menu is left for good
                        dispose();
                        myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -Assets.screenHeight, -Assets.screenHeight));
                    }
                    return false;
                }
            });
            stage.addActor(runningGameButton);
        }
        else
        {
            // With no game the gap shrinks. In portrait y = logo y − 1.5% of screen height −
            // height. In landscape the factor is negative, so y = logo y + 3% − height. At
            // screenHeight 1000 that is logo y − 15 − h or logo y + 30 − h, which pulls the
            // visible buttons up into the free space.
            runningGameButtonY = image.getY() - Assets.screenHeight * (Assets.isLandscapeFormat ? -0.030f : 0.015f) - runningGameButton.getHeight();

            runningGameButton.setPosition(Assets.isLandscapeFormat ? runningGameButtonX : Settings.SCREEN_MARGIN_LEFT, runningGameButtonY);
        }

        BioAppButton highscoresButton = new BioAppButton(mainSkin, ButtonSize.wide, "Highscores", "iconCup");
        // Each following button is placed 0.9% of the screen height below the one above it, which
        // is 9 at screenHeight 1000.
        float highscoresButtonY = runningGameButton.getY() - Assets.screenHeight * 0.009f - highscoresButton.getHeight();

        highscoresButton.setPosition(Assets.isLandscapeFormat ? runningGameButtonX : Settings.SCREEN_MARGIN_LEFT, highscoresButtonY);
        highscoresButton.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    Gdx.input.setInputProcessor(null); // not disposed: the screen comes back here, or disposes this menu
                    // The highscore screen gets both this menu and the screen underneath, so it
                    // can either return here or continue from the underlying screen.
                    myBioAppGame.setScreen(new HighscoreScreen(myBioAppGame, OptionsScreen.this, previousScreen));
                }
                return false;
            }
        });
        stage.addActor(highscoresButton);

        BioAppButton settingsButton = new BioAppButton(mainSkin, ButtonSize.wide, "Einstellungen", "iconSettings");
        float settingsButtonY = highscoresButton.getY() - Assets.screenHeight * 0.009f - highscoresButton.getHeight();

        settingsButton.setPosition(Assets.isLandscapeFormat ? runningGameButtonX : Settings.SCREEN_MARGIN_LEFT, settingsButtonY);
        settingsButton.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    Gdx.input.setInputProcessor(null); // not disposed: the screen comes back here, or disposes this menu
                    myBioAppGame.setScreen(new SettingsScreen(myBioAppGame, OptionsScreen.this, previousScreen));
                }
                return false;
            }
        });
        stage.addActor(settingsButton);

        BioAppButton helpButton = new BioAppButton(mainSkin, ButtonSize.wide, "Hilfe", "iconMoreInfos");
        float helpButtonY = settingsButton.getY() - Assets.screenHeight * 0.009f - helpButton.getHeight();

        helpButton.setPosition(Assets.isLandscapeFormat ? runningGameButtonX : Settings.SCREEN_MARGIN_LEFT, helpButtonY);
        helpButton.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    Gdx.input.setInputProcessor(null); // not disposed: the screen comes back here, or disposes this menu
                    myBioAppGame.setScreen(new HelpScreen(myBioAppGame, OptionsScreen.this, previousScreen));
                }
                return false;
            }
        });
        stage.addActor(helpButton);

        BioAppButton explanationButton = new BioAppButton(mainSkin, ButtonSize.wide, "Erklärung", "iconAGB");
        float explanationButtonY = helpButton.getY() - Assets.screenHeight * 0.009f - helpButton.getHeight();

        explanationButton.setPosition(Assets.isLandscapeFormat ? runningGameButtonX : Settings.SCREEN_MARGIN_LEFT, explanationButtonY);
        explanationButton.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    Gdx.input.setInputProcessor(null); // not disposed: the screen comes back here, or disposes this menu
                    myBioAppGame.setScreen(new TermsScreen(myBioAppGame, false, OptionsScreen.this, previousScreen));
                }
                return false;
            }
        });
        stage.addActor(explanationButton);

        BioAppButton impressumButton = new BioAppButton(mainSkin, ButtonSize.wide, "Impressum", "iconImpressum");
        float impressumButtonY = explanationButton.getY() - Assets.screenHeight * 0.009f - explanationButton.getHeight();

        impressumButton.setPosition(Assets.isLandscapeFormat ? runningGameButtonX : Settings.SCREEN_MARGIN_LEFT, impressumButtonY);
        impressumButton.addListener(new EventListener() {

            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    Gdx.input.setInputProcessor(null); // not disposed: the screen comes back here, or disposes this menu
                    myBioAppGame.setScreen(new ImpressumScreen(myBioAppGame, OptionsScreen.this, previousScreen));
                }
                return false;
            }
        });
        stage.addActor(impressumButton);


        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // The screen is cleared to a fixed light colour every frame before the stage draws over
        // it.
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        // Restoring the multiplexer every frame re-enables input once a sub-screen hands control
        // back to this menu, since opening one clears the input processor and show does nothing.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Layout is fixed at construction from the Assets sizes, so a resize moves nothing.
     */
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Input is detached before the stage is freed, so no further events reach the disposed
        // stage.
        Gdx.input.setInputProcessor(null);
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key takes the plain close path: dispose, then return to the saved screen,
        // without the olympiade or challenge handling that the close button applies.
        if (keycode == Keys.BACK) {
            dispose();
            myBioAppGame.setScreen(previousScreen);
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * The menu reports zero for every background position of ScreenBackground and for
     * removeGuiElements.
     */
    @Override
    public float getBackgroundPositionY() {
        return 0;
    }

    @Override
    public float getBackgroundPositionYCopy() {
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionY() {
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }

    @Override
    public float removeGuiElements() {
        return 0;
    }
}
