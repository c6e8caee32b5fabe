/*
 * Shows the end-of-game summary of an olympiade round: a points label and a grid of buttons, one
 * per question, drawn with one image for correctly answered and another for wrongly answered
 * questions, each opening the response screen for that question. The constructor builds everything
 * at once and also fills and closes a StatGame record for the finished game, then marks the game's
 * statistic as sent. The scrollable body stage is drawn under the header stage, which holds the
 * top menu and the bottom bar. Pan gestures and touch-up events from the input multiplexer move
 * the body vertically between clamped limits and snap it back near its start positions. Every
 * navigation path disposes this screen before calling setScreen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class OlympiadeResultOverview implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {
    /**
     * Header height from Assets, used to place the points label just below the top menu.
     */
    final float MNU_HEIGHT;
    /**
     * Set true by touchUp so that the next clamp may also snap the body back; cleared again once
     * the body offset lies strictly between the two limits.
     */
    boolean isStageCorrect;
    /**
     * Vertical start point of top body
     */

    private double topBodyStart;
    /**
     * All four bounds are fractions of the screen height. The limits clamp the body's y offset,
     * and the start values are the snap targets. For a screen height of 1280: topBodyStart 10,
     * topBodyLimit -150, bottomBodyStart about 51.8, bottomBodyLimit 232.
     */
    private double topBodyLimit;
    private double bottomBodyStart;
    private double bottomBodyLimit;
    float lastTimeMoved;
    int animatorSpeed;
    ActorGestureListener myActorGestureListener;
    GestureDetector myGestureDetector;
    /**
     * stagePositionX is never changed in this class and stays 0. stagePositionY is the target
     * offset that moveStage accumulates and animates the body stage toward.
     */
    private float stagePositionX;
    private float stagePositionY;
    private BioApp myBioAppGame;
    private OrthographicCamera camera;
    private InputMultiplexer myMultiplexer;
    private Stage stageHeader;
    private Stage stageBody;
    private Skin mainSkin;
    /**
     * True for the first half second after construction; pan gestures are ignored while it is set.
     */
    private Boolean screenJustCreated;
    /**
     * Keeps the two stages from being disposed twice when dispose is called again.
     */
    private boolean disposed;
    private TopMenu tm;
    private Label lblNbrAnswer;
    /**
     * Statistic record for the finished game, created and ended in the constructor.
     */
    public StatGame g;

    /**
     * Requires myBioAppGame.currentGame to be set. Outside code mode, myBioAppGame.currentLevel
     * must also be set, because its id is read for the statistic.
     */
    public OlympiadeResultOverview(BioApp myBioAppGame) {
        super();

        MNU_HEIGHT = Assets.headerHeight;
        isStageCorrect = false;

        topBodyStart = Assets.screenHeight * 0.0078125;
        topBodyLimit = Assets.screenHeight * -0.1171875;
        bottomBodyStart = Assets.screenHeight * 0.040453125;
        bottomBodyLimit = Assets.screenHeight * 0.18125;


        animatorSpeed = 0;
        // Catching BACK makes the Android back key reach keyDown instead of leaving the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        this.myBioAppGame = myBioAppGame;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        myMultiplexer = new InputMultiplexer();

        stageHeader = new Stage();
        stageBody = new Stage();

        mainSkin = this.myBioAppGame.bioAppSkin;

        screenJustCreated = true;
        // Clears screenJustCreated after 0.5 s, so panning only starts working from then on.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // Home button of the top menu. The four background getters all return 0, so the main menu
        // starts with its backgrounds at position 0.
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
                myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, getBackgroundPositionY(),
                        getBackgroundParalaxPositionY(),
                        getBackgroundPositionYCopy(),
                        getBackgroundParalaxPositionYCopy()));
            }
        };

        tm = new TopMenu(this.myBioAppGame, this, "Spielende", this.mainSkin.getDrawable("olympiade"));
        tm.setPosition(0, Assets.screenHeight);
        tm.addLeftButtonListener(listener);
        tm.replaceLeftImage(mainSkin.getDrawable("btnHome"), mainSkin.getDrawable("btnCloseDark"));

        tm.removeAnimation();

        stageHeader.addActor(tm);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Assets.fontTopicLevelCaption;
        style.fontColor = Settings.FONT_COLOR_BRAUN;

        lblNbrAnswer = new Label("", style);
        lblNbrAnswer.setAlignment(Align.left);
        // Left edge at 8% of the width; top edge 5% of the screen height below the header.
        lblNbrAnswer.setPosition(Assets.screenWidth * 0.08f, Assets.screenHeight - MNU_HEIGHT - lblNbrAnswer.getHeight() - Assets.screenHeight * 0.05f);

        // Question buttons take 6% of the screen width in landscape and 10% in portrait.
        float btnSize = Assets.screenWidth * (Assets.isLandscapeFormat ? 0.06f : 0.1f);

        Table table = new Table();

        table.setWidth(Assets.screenWidth - Assets.screenWidth * 0.075f * 2);
        table.align(Align.topLeft);
        table.setPosition(Assets.screenWidth * 0.075f, lblNbrAnswer.getY() - Assets.screenHeight * 0.05f);

        // Spreads the leftover table width over the gaps between buttons. For a screen width of
        // 1000 in portrait with 5 items per row: table width 850, btnSize 100, gap (850-500)/4 =
        // 87.5. ITEMS_IN_A_ROW must be at least 2, or this divides by zero.
        float gapSize = (table.getWidth() - Settings.ITEMS_IN_A_ROW * btnSize) / (Settings.ITEMS_IN_A_ROW - 1);

        // Row height is the button plus half a gap in portrait or a full gap in landscape. With
        // the numbers above that is 100 + 43.75 = 143.75.
        table.row().height(btnSize + (Assets.isLandscapeFormat ? 1f : 0.5f) * gapSize);
        // setCurrentQuestion is used here only to read each question in turn, so after the loop
        // the current question is the last one. The click handlers set their own index again
        // before switching screens.
        for (int i = 0; i < this.myBioAppGame.currentGame.getNumberOfQuestions(); i++) {
            // Copy of the loop index captured by the click listeners, so each button opens its own
            // question.
            final int indexOfQuestion = i;
            this.myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);

            if (this.myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()) {
                ImageButton question = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
                question.getImage().setFillParent(true);

                table.add(question).width(btnSize).height(btnSize).align(Align.top);

                question.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        OlympiadeResultOverview.this.myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        dispose();
                        myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeResponse(myBioAppGame) : new OlympiadeQuestionResponse(myBioAppGame));
                    }
                });
            } else {
                // Wrongly answered question: same layout and handler as above, but with the
                // "False" image.
                ImageButton question = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestionFalse"));
                question.getImage().setFillParent(true);
                question.setSize(btnSize, btnSize);

                table.add(question).width(btnSize).height(btnSize).align(Align.top);

                question.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        OlympiadeResultOverview.this.myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        dispose();
                        myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeResponse(myBioAppGame) : new OlympiadeQuestionResponse(myBioAppGame));
                    }
                });
            }

            // Empty cell of gap width after each button, including the last one of a row.
            table.add().width(gapSize);

            // Starts a new row after every ITEMS_IN_A_ROW buttons, with the same height rule as
            // the first row.
            if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0)
                table.row().height(btnSize + (Assets.isLandscapeFormat ? 1f : 0.5f) * gapSize);
        }

        // Score over maximum, e.g. "Punkte 7/10".
        lblNbrAnswer.setText("Punkte " + this.myBioAppGame.currentGame.getScore() + "/" + this.myBioAppGame.currentGame.getMaximumPoint());

        Image bottomBarBackground = new Image(Assets.bottomBarBackground);
        bottomBarBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        bottomBarBackground.setPosition(0, 0);

        BioAppButton mehrInfos = new BioAppButton(mainSkin, ButtonSize.middle, "Mehr Infos", "iconMoreInfos");
        // Centers the button at 25% of the screen width and at 40% of the bottom bar's height; the
        // new-game button below uses 75% of the width instead.
        mehrInfos.setPosition(Assets.screenWidth * 0.25f - mehrInfos.getWidth() * 0.5f, bottomBarBackground.getHeight() * 0.8f * 0.5f - mehrInfos.getHeight() * 0.5f);

        mehrInfos.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Acts only on events whose string form is "touchDown". It returns false, so the
                // event is not marked handled.
                if (event.toString() == "touchDown") {
                    // Opens the response screen at the first question, from which all answers can
                    // be stepped through.
                    OlympiadeResultOverview.this.myBioAppGame.currentGame.setCurrentQuestion(0);
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeResponse(myBioAppGame) : new OlympiadeQuestionResponse(myBioAppGame));
                }
                return false;
            }
        });

        BioAppButton newGame = new BioAppButton(mainSkin, ButtonSize.middle, "Neues Spiel", "iconNewGame");
        newGame.setPosition(Assets.screenWidth * 0.75f - newGame.getWidth() * 0.5f, bottomBarBackground.getHeight() * 0.8f * 0.5f - newGame.getHeight() * 0.5f);

        newGame.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    dispose();
                    // In code mode a fresh Olympiade is built from the same preset id and the
                    // gamer's beta mode. If that throws, the stack trace is printed and the main
                    // menu opens with all background positions at 0.
                    if (myBioAppGame.currentGame.getModus() == BioAppMode.code) {
                        Olympiade olympiade = (Olympiade) (myBioAppGame.currentGame);
                        try {
                            Olympiade newOlympiade = new Olympiade(olympiade.getPresetId(), myBioAppGame.gamer.getBetaModeValue());
                            myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, newOlympiade));
                        } catch (Exception e) {
                            e.printStackTrace();
                            myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, 0, 0));
                        }

                    } else {
                        // The intro screen is constructed while currentGame is still set;
                        // currentGame is cleared only afterwards.
                        myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame));
                        myBioAppGame.currentGame = null;
                    }
                }
                return false;
            }
        });

        stageHeader.addActor(tm);
        stageBody.addActor(lblNbrAnswer);
        stageBody.addActor(table);
        stageHeader.addActor(bottomBarBackground);
        stageHeader.addActor(mehrInfos);
        stageHeader.addActor(newGame);

        // Order matters: the gesture detector sees input first, then this class (touchUp,
        // keyDown), then the header stage, then the body stage. Every handler here returns false,
        // so input falls through to the stages' buttons.
        myMultiplexer.addProcessor(new GestureDetector(this));
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Only the body stage uses this camera; the header stage keeps its default viewport
        // camera.
        stageBody.getViewport().setCamera(camera);


        // The level id is passed only outside code mode; a code-mode game is recorded with a null
        // level.
        if (this.myBioAppGame.currentGame.getModus() == BioAppMode.code) {
            g = new StatGame(this.myBioAppGame.currentGame.getStartTime() , this.myBioAppGame.currentGame.getModus().getValue(), null);
        } else {
            g = new StatGame(this.myBioAppGame.currentGame.getStartTime(), this.myBioAppGame.currentGame.getModus().getValue(), this.myBioAppGame.currentLevel.id);
        }
        g.questions = StatQuestion.createArrayFrom(this.myBioAppGame.currentGame.getAllAnsweredQuestions());
        // Closes the statistic with the score passed twice, -1, and the question count: 20 in
        // express mode, otherwise Settings.NBR_QUESTION_OLYMPIADE.
        g.endGame(this.myBioAppGame.currentGame.getScore(), -1, this.myBioAppGame.currentGame.getScore(), myBioAppGame.gamer.getOlympiadeExpressModusValue() ? 20 : Settings.NBR_QUESTION_OLYMPIADE);
        // Flags the game so its statistic is recorded as sent once this summary has been built.
        this.myBioAppGame.currentGame.setStatisticSent(true);
    }

    /**
     * Splits seconds into hours, minutes and seconds; 3725 gives "01:02:05". Hours above 99 print
     * with more digits.
     */
    public String formatTime(int totalSecs) {
        int h = totalSecs / 3600;
        int min = (totalSecs % 3600) / 60;
        int s = totalSecs % 60;
        return String.format("%02d:%02d:%02d", h, min, s);
    }

    @Override
    public void show() {
    }

    /**
     * Clears to white, then draws the body before the header, so the top menu and bottom bar cover
     * the scrolled content.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); //clear screen

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // The multiplexer is set as input processor on every frame, so it only takes input once
        // this screen is rendering.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Only y is used. It is negated to turn the screen-space drag direction into stage y, clamped,
     * added to stagePositionY, and then animated toward over one second with swingOut. Each call
     * adds a new moveTo action.
     */
    private void moveStage(int x, int y) {
        // Methode für die Verschiebung, die auf pan und touchUp ausgeführt wird.

        y = checkStageOutSection(-y);

        stagePositionY += y;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    /**
     * Clamps the step so that stagePositionY + y stays within [topBodyLimit, bottomBodyLimit].
     * With a height of 1280, position 200 and y 50, the sum 250 passes 232, so y becomes 32. The
     * int cast truncates toward zero.
     */
    private int checkStageOutSection(int y) {
        // Methode die schaut, ob die Stage noch innerhalb des gewüschten Bereiches ist.

        if (stagePositionY + y <= topBodyLimit)
            y = (int) (topBodyLimit - stagePositionY);
        if (stagePositionY + y >= bottomBodyLimit)
            y = (int) (bottomBodyLimit - stagePositionY);

        // Snapping changes stagePositionY before returning, so moveStage then adds y to the
        // snapped value.
        if (isStageCorrect)
            stageCorrecter(y);

        // Hier wird nochmals geschaut, ob isStageCorrect wieder auf false zurückgesetzt werden kann.
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            isStageCorrect = false;
        }

        return y;
    }

    /**
     * Snaps stagePositionY back to a start value when it lies more than 30 beyond it. With a
     * height of 1280 and y 0 (as from touchUp), a position at or below -20 snaps to 10, and one at
     * or above about 81.8 snaps to about 51.8. Positions in between stay as they are. Multiplying
     * by 5 makes a drag step weigh five times in this test.
     */
    private void stageCorrecter(int y) {
        // Hier wird überprüft, in welchem Bereich die "Stage" sich befindet.
        // 30 ist der Puffer Bereich.

        y *= 5;

        if (stagePositionY + y <= topBodyStart - 30) {
            stagePositionY = (float) topBodyStart;
        }
        if (stagePositionY + y >= bottomBodyStart + 30) {
            stagePositionY = (float) bottomBodyStart;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    /**
     * Always drops the global input processor; the stages themselves are disposed only on the
     * first call.
     */
    @Override
    public void dispose() {
        Gdx.input.setInputProcessor(null);
        if (!disposed) {
            stageHeader.dispose();
            stageBody.dispose();
        }
        disposed = true;
    }

    @Override
    public boolean keyDown(int keycode) {

        // Back key disposes this screen and returns to the question screen matching the
        // orientation.
        if (keycode == Input.Keys.BACK) {
            this.dispose();
            myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame));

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

    /**
     * On release, a zero-length move runs the clamp with snapping enabled, so an overscrolled body
     * springs back to its start position.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        isStageCorrect = true;
        moveStage(0, 0);
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    /**
     * deltaX is passed on but ignored by moveStage; drags in the first half second are dropped.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (!screenJustCreated) {
            moveStage((int) deltaX, (int) deltaY);
        }
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    /**
     * Removes nothing here and reports 0.
     */
    @Override
    public float removeGuiElements() {
        return 0;
    }

    /**
     * This screen has no moving background; all four position getters report 0, and the home
     * button passes these on to the main menu.
     */
    @Override
    public float getBackgroundPositionY() {
        return 0f;
    }

    @Override
    public float getBackgroundParalaxPositionY() {
        return 0f;
    }

    @Override
    public float getBackgroundPositionYCopy() {
        return 0f;
    }

    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0f;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
