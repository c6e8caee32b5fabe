package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Challenge;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

/**
 * ChallengeLevelScreen.java This Screen shows the different Levels of a
 * Challenge
 */
public class ChallengeLevelScreen implements Screen, InputProcessor, ScreenBackground {

    // Layout and animation timing of the level buttons
    private final float SPACE_BETWEEN_LEVEL = Assets.screenHeight * 0.03f;

    private final float TIME_BETWEEM_LEVEL = 0.2f;
    private final float LEVEL_ENTRANCE_SPEED = 1.1f;
    private final float LEVEL_DEPARTURE_SPEED = 0.7f;

    // Drawing variable
    float backgroundWidth, backgroundHeight;

    // IO Events
    private InputMultiplexer myMultiplexer;

    private Array<Group> levelGroups;

    // Background Parallax Moving Variables
    float backgroundPositionY, backgroundParalaxPositionY;
    /**
     * The second copy of each layer is drawn at its own y so the scrolling layers tile.
     */
    float backgroundPositionYCopy, backgroundParalaxPositionYCopy;
    long paralaxDelay;

    // BioApp Related MEmber Variables
    private BioApp myBioAppGame;

    // Screen relatde member variables
    private OrthographicCamera camera; // Camera
    private Stage stage; // The Stage to draw
    private boolean disposed;

    // UI Member Variables
    private Skin mainSkin; // To read in the UI-Skin
    private TopMenu tm;

    /**
     * Screen d'affichage des niveaux du jeu. On y choisi le niveau
     * de difficulte.
     *
     * @param game le parent game
     */
    public ChallengeLevelScreen(BioApp game, float _backgroundPositionY, float _backgroundParalaxPositionY, float _backgroundPositionYCopy, float _backgroundParalaxPositionYCopy) {
        // The draw size is the larger of the image and the screen, so the repeated texture always
        // covers the whole screen.
        this.backgroundWidth = Assets.backgroundImage.getWidth() > Assets.screenWidth ? Assets.backgroundImage.getWidth() : Assets.screenWidth;
        this.backgroundHeight = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight;

        // Catch the back key
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        this.myMultiplexer = new InputMultiplexer();

        // Recovery and definition of background moved variables
        this.backgroundPositionY = _backgroundPositionY;
        this.backgroundParalaxPositionY = _backgroundParalaxPositionY;
        this.backgroundPositionYCopy = _backgroundPositionYCopy;
        this.backgroundParalaxPositionYCopy = _backgroundParalaxPositionYCopy;
        this.levelGroups = new Array<Group>();
        // Recuperation du contexte du jeu
        this.myBioAppGame = game; // recuperation du BioApp

        // create the camera
        camera = new OrthographicCamera();

        // Setup a camera to use screen coordinates
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stage = new Stage();

        // Creationdu skin a partir du Skin fourni en Assets
        mainSkin = myBioAppGame.bioAppSkin;

        // Creation des differents level du jeu
        try {
            // Levels stack downward from 72.5% of the screen height. Each call returns the top for
            // the next one. The 0.7 s and 0.9 s delays stagger their entrance.
            float startLevelY = (float) (Assets.screenHeight * 0.725);
            startLevelY = insertLevelScreen(Assets.levels.getStudentLevel(), startLevelY, 0.7f);
            insertLevelScreen(Assets.levels.getBachelorLevel(), startLevelY, 0.9f);

        } catch (Exception e) {
            //Display the exception in LogCat if we were unable to insert the levels
            Gdx.app.log("error", e.getMessage());
        }

        //Creation d'un click listener generique
        ClickListener myGenericClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        ChallengeLevelScreen.this.dispose();
                        // The current background positions are handed on so the next screen
                        // continues the parallax without a jump.
                        ChallengeLevelScreen.this.myBioAppGame.setScreen(new ChallengeTopicScreen(ChallengeLevelScreen.this.myBioAppGame, ChallengeLevelScreen.this.getBackgroundPositionY(), ChallengeLevelScreen.this.getBackgroundParalaxPositionY(), ChallengeLevelScreen.this.getBackgroundPositionYCopy(), ChallengeLevelScreen.this.getBackgroundParalaxPositionYCopy()));
                    }
                }, removeGuiElements() + 0.5f);
            }

        };

        // Set Topmenu with the name of the menu, timer and the player caracteristics
        tm = new TopMenu(this.myBioAppGame, this, Assets.myBundle.get("levelTitle"), mainSkin.getDrawable("timer"));
        tm.setPosition(0, Assets.screenHeight);
        tm.addLeftButtonListener(myGenericClickListener);
        stage.addActor(tm);

        // Add the listener to the multiplexer
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stage);
    }

    /**
     * Launch a challenge
     */
    protected void launchChallenge(final Level currentLevel) {
        // fade-out the music
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Set the volume a little less softly each time
                Assets.backgroundMusicBasis.setVolume(Assets.backgroundMusicBasis.getVolume() - 0.12f);
                Assets.backgroundMusicLayerChallenge.setVolume(Assets.backgroundMusicLayerChallenge.getVolume() - 0.12f);

                // once the music is silent, we stop it
                if (Assets.backgroundMusicBasis.getVolume() < 0.01) {
                    Assets.backgroundMusicBasis.stop();
                    Assets.backgroundMusicLayerChallenge.stop();

                    // Replace the volume to the correct value
                    Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
                    Assets.backgroundMusicLayerChallenge.setVolume(myBioAppGame.gamer.getMusicVolume());

                    // cancel the Timer, we won't nedd it anymode
                    this.cancel();
                }
            }
        }, 0.1f, 0.1f, 10);

        // Disable all the function of the menu
        tm.disableMenu();

        // Now we creatte a challenge game
        myBioAppGame.setTransition(null, 0.3f);
        try {
            this.myBioAppGame.currentLevel = currentLevel;
            // If Challenge creation throws, no departure is scheduled. The catch block disposes
            // and returns to the main menu immediately.
            this.myBioAppGame.currentGame = new Challenge(myBioAppGame.currentTopics, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());
            // Wait until the level buttons have left the screen
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Dispose before setScreen so this stage is released and input is detached
                    // before the next screen takes over.
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeQuestionScreen(myBioAppGame));
                }
            }, removeGuiElements());

        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();

            // Anything has gone wrong, so go back into the MainMenu
            dispose();
            myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
        }
    }

    /*
	 *  Implementation of the Screen Method
     */
    @Override
    public void show() {

        // start the playback of the background music immediately
        if (Assets.backgroundMusicBasis.isPlaying() == false) {
            Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
            Assets.backgroundMusicBasis.play();
        }
        if (Assets.backgroundMusicLayerChallenge.isPlaying() == false) {
            Assets.backgroundMusicLayerChallenge.setVolume(myBioAppGame.gamer.getMusicVolume());
            Assets.backgroundMusicLayerChallenge.play();
        }
    }

    /**
     * Draws the background and the stage of the level screen
     */
    @Override
    public void render(float delta) {

        // Call the methode in the main class and defines the background color
        Gdx.gl.glClearColor(0.85f, 0.82f, 0.8f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // set the camera and spriteBatch
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        // begin a new batch
        myBioAppGame.batch.begin();

        // Background drawing
        Assets.backgroundImage.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        Assets.backgroundParalax.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0,(int) backgroundWidth, (int) backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
        // Background Copie
        myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0,(int) backgroundWidth, (int) backgroundHeight);
        myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0, 0, (int) backgroundWidth, (int) backgroundHeight);

        // Termination of the batch
        myBioAppGame.batch.end();

        // Execute the stage action and refresh the screen with the stage drawing
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // Update  IO Events (only for InputProcessor)
        Gdx.input.setInputProcessor(myMultiplexer);

        // Update the background position
        backgroundMover();
    }

    /**
     * Removing the different elements of the current screen
     */
    @Override
    public float removeGuiElements() {
        // Move the levels out to the right, one after the other
        float totalDelay = 0f;
        for (final Group myGroup : levelGroups) {
            Timer.Task moveToRightTask = new Timer.Task() {
                @Override
                public void run() {
                    // Groups leave to the same off-screen x they entered from.
                    myGroup.addAction(Actions.moveTo(Assets.screenWidth + 25, myGroup.getY(), LEVEL_DEPARTURE_SPEED, Interpolation.swingIn));
                }
            };
            // The delay is raised before scheduling, so even the first group leaves 0.1 s after
            // the call.
            totalDelay += 0.1f;
            Timer.schedule(moveToRightTask, totalDelay);
        }
        // The returned value is used as the wait before switching screens. With the two levels
        // inserted here, the departures are scheduled at 0.1 s and 0.2 s, and the method returns
        // 0.5 s.
        return totalDelay + 0.3f;
    }

    /**
     * Methode permettant de gerer les differents fond d'ecran et de les
     * defiler pour creer un effet paralax
     */
    private void backgroundMover() {
        // 20000000 ns is 20 ms. Movement is applied per tick, not scaled by frame delta, so the
        // background moves at most about 50 units per second and the parallax layer about 100.
        // paralaxDelay starts at 0, so the first render already moves.
        if (TimeUtils.timeSinceNanos(paralaxDelay) > 20000000) {
            // definition of the difference that should be added to the position of the graphic elements
            float globalBackgroundMovingY, backgroundMovingY, backgroundParalaxMovingY;
            globalBackgroundMovingY = Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight;
            // The step sizes reduce to constants: g / g is always 1 and g / (g / 2) is always 2.
            // So the background moves 1 unit per tick and the parallax layer moves 2, whatever the
            // image height is.
            backgroundMovingY = globalBackgroundMovingY / globalBackgroundMovingY;
            backgroundParalaxMovingY = globalBackgroundMovingY / (globalBackgroundMovingY / 2);

            // Move the background and the paralax background to their new position
            backgroundPositionY += backgroundMovingY;
            backgroundParalaxPositionY += backgroundParalaxMovingY;
            backgroundPositionYCopy += backgroundMovingY;
            backgroundParalaxPositionYCopy += backgroundParalaxMovingY;
            // Test If the different elements are out of the screen and if yes then put them back at the bottom of the screen
            if (backgroundPositionY > globalBackgroundMovingY) {
                backgroundPositionY = -globalBackgroundMovingY;
            }
            if (backgroundPositionYCopy > globalBackgroundMovingY) {
                backgroundPositionYCopy = -globalBackgroundMovingY;
            }
            if (backgroundParalaxPositionY > globalBackgroundMovingY) {
                backgroundParalaxPositionY = -globalBackgroundMovingY;
            }
            if (backgroundParalaxPositionYCopy > globalBackgroundMovingY) {
                backgroundParalaxPositionYCopy = -globalBackgroundMovingY;
            }
            // Capture the actual time to be sure that we don't refresh the background too often
            paralaxDelay = TimeUtils.nanoTime();
        }
    }

    /**
     * Close the current screen
     */
    @Override
    public void dispose() {
        // Input is detached first so no event reaches the stage after it has been disposed.
        Gdx.input.setInputProcessor(null);
        myBioAppGame.setTransition(null, 0.3f);
        // The flag keeps the stage from being disposed twice when more than one scheduled task
        // calls dispose().
        if (!disposed)
            stage.dispose();
        disposed = true;
    }

    /*
	 * Implmentation of the IO event methode
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // Each BACK press schedules its own departure and screen change.
            final float removeGuiElements = removeGuiElements();
            myBioAppGame.setTransition(null, 0.3f);
            // Wait until the level buttons have left the screen
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    dispose();
                    myBioAppGame.setScreen(new ChallengeTopicScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
                }
            }, removeGuiElements);

        }
        return false;
    }

    /**
     * Insert a level Screen description
     *
     * @param level
     */
    private float insertLevelScreen(final Level level, float buttonMarginTop, float levelAppearanceDelay) {
        // Define the size of one Level button
        float guiLevelHeight = (Assets.isLandscapeFormat ? Assets.screenReference / 10 : Assets.screenReference / 5);

        // Creation d'un groupe d'elements representant le bouton du level
        final Group levelgroup = new Group();
        // Each group starts just off the right edge and is later animated to the left margin.
        levelgroup.setPosition(Assets.screenWidth + 25f, buttonMarginTop);

        //-------------------
        // BACKGROUND BUTTON
        //-------------------
        // Make the button
        ImageButton.ImageButtonStyle btnStyle = new ImageButton.ImageButtonStyle();
        btnStyle.up = mainSkin.getDrawable("btnTopicEmpty");
        btnStyle.disabled = mainSkin.getDrawable("btnTopicEmptyDisable");
        final ImageButton levelBackground = new ImageButton(btnStyle);
        // The background is 1.0573 times as wide as it is tall. The icon is centered in the part
        // to the right of the first 0.0573 of that width. For example, with a height of 200: the
        // width is 211.46, the icon is 130, icnX is 12.12 + 99.67 - 65 = 46.79, and icnY is (200 -
        // 130) / 2 = 35.
        levelBackground.setSize((float) (guiLevelHeight * 1.0573), guiLevelHeight);
        levelBackground.setPosition(0, 0);
        // Associates the launchChallenge() methode to the button
        levelBackground.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });

        //----------------
        // LEVEL PICTURE
        //----------------
        ImageButton.ImageButtonStyle icnStyle = new ImageButton.ImageButtonStyle();
        icnStyle.up = mainSkin.getDrawable(level.resource);
        ImageButton btnLevel = new ImageButton(icnStyle);
        btnLevel.setSize((float) (guiLevelHeight * 0.65), (float) (guiLevelHeight * 0.65));
        float icnY = levelBackground.getY() + (levelBackground.getHeight() / 2) - (btnLevel.getHeight() / 2);
        float icnX = (float) (levelBackground.getX() + levelBackground.getWidth() * 0.0573 + (levelBackground.getWidth() - (levelBackground.getWidth() * 0.0573)) * 0.5 - (btnLevel.getWidth() * 0.5));
        btnLevel.setPosition(icnX, icnY);
        btnLevel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });

        //----------------
        // BAR Backgroudn
        // --------------
        // Creating the ImageButton with its style
        ImageButton.ImageButtonStyle btnTmpStyle = new ImageButton.ImageButtonStyle();
        btnTmpStyle.up = mainSkin.getDrawable("katBar");
        ImageButton btn = new ImageButton(btnTmpStyle);

        // Sizing the Imagebutton
        btn.setSize(Assets.screenHeight, levelBackground.getHeight());

        // Setting the ImageButton bounds
        btn.setPosition(levelBackground.getX() + levelBackground.getWidth(), levelBackground.getY());
        btn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });

        //-----------------
        // TEXT LAYER
        //-----------------
        // Creating the TextButton with its style
        TextButton.TextButtonStyle textLevelStyle = new TextButton.TextButtonStyle();
        textLevelStyle.font = Assets.fontTopicLevelCaption;
        textLevelStyle.fontColor = Settings.FONT_COLOR_BRAUN;
        final TextButton label = new TextButton(level.name, textLevelStyle);
        label.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launchChallenge(level);
            }
        });

        // Setting the TextButton bounds
        label.setPosition((float) (btn.getX() + levelBackground.getWidth() * 0.15),
                (float) (btn.getY() + btn.getHeight() * 0.5 - label.getHeight() * 0.5));

        // Ading the differents element to the group to move them dynamically
        levelgroup.addActor(levelBackground);
        levelgroup.addActor(btnLevel);
        levelgroup.addActor(btn);
        levelgroup.addActor(label);
        // Ajout du groupe sur le stage
        stage.addActor(levelgroup);

        // Add the group to the Array
        levelGroups.add(levelgroup);

        // Definition of the differet size for the elements present in the group
        btn.setWidth(Assets.screenWidth * 1.1f);
        levelgroup.setWidth(Assets.screenWidth * 1.5f);

        // Launch the move of the level button
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Update the button position with an elegant move (swingout direction)
                levelgroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, levelgroup.getY(), LEVEL_ENTRANCE_SPEED, Interpolation.swingOut));
            }
        }, levelAppearanceDelay);

        // return the position below this level, so that the next one can be insert
        // at the correct position (decal to the bottom)
        return buttonMarginTop - (levelBackground.getHeight() + SPACE_BETWEEN_LEVEL);
    }

    /**
     * These getters let the next screen take over the current parallax positions.
     */
    @Override
    public float getBackgroundPositionY() {
        return backgroundPositionY;
    }

    @Override
    public float getBackgroundParalaxPositionY() {
        return backgroundParalaxPositionY;
    }

    @Override
    public float getBackgroundPositionYCopy() {
        return backgroundPositionYCopy;
    }

    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return backgroundParalaxPositionYCopy;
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
    public void resize(int width, int height) {
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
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

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }
}
