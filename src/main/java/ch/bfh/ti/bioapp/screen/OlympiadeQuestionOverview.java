/*
 * Shows the Olympiade question overview: a grid of one button per question, marked answered or
 * unanswered, a header with a countdown progress circle and remaining time, and a footer with
 * evaluate and back buttons. The constructor builds two stages. The header stage holds the header
 * and footer, and the body stage holds the grid. It then starts a one-second repeating task that
 * syncs the clock with the current game. Every exit path (grid button, back key, either footer
 * button, or time running out) cancels that task, disposes this screen and only then sets the next
 * screen. The body stage scrolls vertically with pan gestures, clamped between fixed limits, and
 * snaps back toward a start position when the finger is lifted.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ProgressCircle;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class OlympiadeQuestionOverview implements Screen,GestureDetector.GestureListener,InputProcessor {

    final float MNU_HEIGHT = Assets.headerHeight;
    /**
     * Header items (timer icon, progress circle) are 60% of the header height.
     */
    float HEADER_ITEM_HIGHT = MNU_HEIGHT * 0.6f;     // Höhe der Elemente im Header
    float BAR_EXTREM_WIDTH = HEADER_ITEM_HIGHT * 0.5859375f;
    float BAR_WIDTH = Assets.screenWidth * 0.2f;

    /**
     * Set by touchUp so that the next clamp check may snap the body back to a start position. It
     * is cleared again once the position lies strictly between the two limits.
     */
    boolean isStageCorrect = false;
    /**
     * Vertical scroll bounds for the body stage as fractions of screen height. For a 1280 high
     * screen: topBodyStart ≈ 10, topBodyLimit = -150, bottomBodyStart ≈ 51.8, bottomBodyLimit =
     * 232.
     */
    private double topBodyStart = 0.0078125 * Assets.screenHeight, topBodyLimit = -0.1171875 * Assets.screenHeight, bottomBodyStart = 0.040453125 * Assets.screenHeight, bottomBodyLimit = 0.18125 * Assets.screenHeight;
    int animatorSpeed = 0;
    float lastTimeMoved;
    /**
     * Elapsed seconds (limit minus remaining), written by the timer task on each tick.
     */
    float countingDuration = 0f;


    private Skin mainSkin;

    private BioApp myBioAppGame;
    private InputMultiplexer myMultiplexer;
    private OrthographicCamera camera;
    private Stage stageHeader;
    private Stage stageBody;
    GestureDetector myGestureDetector;
    ActorGestureListener myActorGestureListener;
    /**
     * Never assigned here, so horizontal moves always target x = 0 and only the vertical offset
     * changes.
     */
    private float stagePositionX;
    private float stagePositionY;
    /**
     * True for the first half second, while pan gestures are ignored.
     */
    private Boolean screenJustCreated;
    /**
     * Guards dispose so that the stages and batch are freed at most once, even though several exit
     * paths call it.
     */
    private boolean disposed;

    ProgressCircle progressCircle;
    /**
     * Owned by this screen: handed to the game's progress circle for drawing and disposed with the
     * stages.
     */
    PolygonSpriteBatch pbatch;
    private Label lblTitleRemainingTime;
    private Label lblRemainingTime;
    private Label lblNbrAnswer;

    /**
     * Repeating clock task; every handler that leaves the screen cancels it first so it cannot
     * keep updating or switching screens afterwards.
     */
    Timer.Task timer;

    public OlympiadeQuestionOverview(final BioApp myBioAppGame) {

        // Catching the back key stops the system from closing the app, so keyDown can route it
        // back to the question screen.
        Gdx.input.setCatchKey(Input.Keys.BACK,true);
        this.myBioAppGame = myBioAppGame;
        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = this.myBioAppGame.bioAppSkin;
        screenJustCreated = true;
        // Pan-Gesten kurz nach dem Erstellen des Screens ignorieren
        Timer.schedule(new Timer.Task() {
                           @Override
                           public void run() {
                               screenJustCreated = false;
                           }
                       }
                , 0.5f);


        //____________________________ HEADER UND DESSEN OBJEKTE ____________________________
        // Hinter grund des Menues
        Image imgBgOfTopMenu = new Image(mainSkin.getDrawable("lblResponseCenter"));
        imgBgOfTopMenu.setAlign(Align.left);
        imgBgOfTopMenu.setWidth(Assets.screenWidth);
        imgBgOfTopMenu.setHeight(MNU_HEIGHT);
        imgBgOfTopMenu.setPosition(0, Assets.screenHeight - imgBgOfTopMenu.getHeight());
        imgBgOfTopMenu.setColor(Settings.BG_COLOR_GREY);

        // Timer
        pbatch = new PolygonSpriteBatch();
        Image imgTopMenuTimer = new Image(Assets.txtAtlasMain.findRegion("timerProgress"));
        imgTopMenuTimer.setSize(HEADER_ITEM_HIGHT,HEADER_ITEM_HIGHT);
        imgTopMenuTimer.setPosition(Settings.SCREEN_MARGIN_LEFT, Assets.screenHeight - MNU_HEIGHT/2 - imgTopMenuTimer.getHeight()/2);

        // The current game must be an Olympiade, otherwise this cast throws. The progress circle
        // belongs to the game, so its state persists across screens, and this screen only
        // positions it and sets its batch.
        Olympiade currentGame = (Olympiade) myBioAppGame.currentGame;
        progressCircle = currentGame.getProgressCircle();
        progressCircle.setBatch(pbatch);
        progressCircle.setPosition(imgTopMenuTimer.getX(), imgTopMenuTimer.getY());

        // Timer label
        Label.LabelStyle labelStyleDes = new Label.LabelStyle();
        labelStyleDes.font = Assets.fontTopicLevelCaption;
        labelStyleDes.fontColor = Settings.FONT_COLOR_BRAUN;
        lblTitleRemainingTime = new Label("Verbleibende Zeit ", labelStyleDes);
        lblRemainingTime = new Label(formatTime((int) myBioAppGame.currentGame.getTimeRemaining()), labelStyleDes);
        lblRemainingTime.setAlignment(Align.left);

        // With a safe area, the header background grows by 60% of the top inset, and the timer
        // icon, circle and labels shift down by the same amount so they clear the inset.
        if(!TopMenu.isSaftyArea()) {
            lblTitleRemainingTime.setPosition(imgTopMenuTimer.getRight()+Assets.screenWidth * 0.03f ,Assets.screenHeight - MNU_HEIGHT/2 - lblTitleRemainingTime.getHeight()/2);

            lblRemainingTime.setPosition(lblTitleRemainingTime.getX()+lblTitleRemainingTime.getWidth()+ Assets.screenWidth * 0.01f,lblTitleRemainingTime.getY());
        }else{
            imgBgOfTopMenu.setHeight(MNU_HEIGHT+Assets.getIOSSafeAreaInsets().y*0.6f);
            imgBgOfTopMenu.setPosition(0, Assets.screenHeight - imgBgOfTopMenu.getHeight() );

            imgTopMenuTimer.moveBy(0,-Assets.getIOSSafeAreaInsets().y*0.6f);
            progressCircle.moveBy(0,-Assets.getIOSSafeAreaInsets().y*0.6f);
            lblTitleRemainingTime.setPosition(imgTopMenuTimer.getRight()+Assets.screenWidth * 0.03f ,Assets.screenHeight - MNU_HEIGHT/2 - lblTitleRemainingTime.getHeight()/2-Assets.getIOSSafeAreaInsets().y*0.6f);
            lblRemainingTime.setPosition(lblTitleRemainingTime.getX()+lblTitleRemainingTime.getWidth()+ Assets.screenWidth * 0.01f,lblTitleRemainingTime.getY());
        }

        // Anzahl der beantworteten Fragen
        lblNbrAnswer = new Label("Beantwortete Fragen " + myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(), labelStyleDes);
        lblNbrAnswer.setAlignment(Align.center);
        // Placed relative to the header background's final y, so it already follows the safe-area
        // adjustment made above.
        lblNbrAnswer.setPosition(Assets.screenWidth * 0.08f, imgBgOfTopMenu.getY() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblNbrAnswer.getHeight());

        //____________________________ BODY UND DESSEN OBJEKTE ____________________________
        // Anzahl der Frage
        float questionNbrSize = (Assets.isLandscapeFormat)?Assets.screenWidth * 0.06f: Assets.screenWidth * 0.1f;

        // The grid spans 85% of the screen width with a 7.5% margin on each side, anchored
        // top-left just below the answered-count label.
        Table questionNbrTable = new Table();
        questionNbrTable.setWidth(Assets.screenWidth - Assets.screenWidth * 0.075f * 2);
        questionNbrTable.align(Align.topLeft);
        questionNbrTable.setPosition(Assets.screenWidth * 0.075f, lblNbrAnswer.getY() - Assets.screenHeight * 0.05f);

        // Gap between buttons so that a row fills the table width exactly. For example, with width
        // 850, button size 100 and 5 per row: (850 − 500) / 4 = 87.5. ITEMS_IN_A_ROW must be at
        // least 2, or the divisor is zero.
        float objectSpace = ((questionNbrTable.getWidth() - Settings.ITEMS_IN_A_ROW * questionNbrSize) / (Settings.ITEMS_IN_A_ROW - 1));
        // Row height is the button size plus the full gap in landscape, or half the gap in
        // portrait (100 + 43.75 in the example above).
        questionNbrTable.row().height(questionNbrSize + ((Assets.isLandscapeFormat) ? 1.0f * objectSpace : 0.5f * objectSpace));

        // Both branches build the same button and differ only in the drawable. Its listener stores
        // the question index, cancels the clock, disposes, and opens the portrait or landscape
        // question screen.
        for (int i = 0; i < myBioAppGame.currentGame.getNumberOfQuestions(); i++) {
            if (myBioAppGame.currentGame.getQuestion(i).isAnswered()) {
                ImageButton questionNbr = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
                questionNbr.getImage().setFillParent(true);
                questionNbrTable.add(questionNbr).width(questionNbrSize).height(questionNbrSize).align(Align.top);
                // Copied into a final local so that each anonymous listener captures its own index
                // rather than the loop variable.
                final int indexOfQuestion = i;

                questionNbr.addListener(new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        timer.cancel();
                        dispose();
                        myBioAppGame.setScreen((Assets.isLandscapeFormat)?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));

                    }
                });
            } else {

                ImageButton questionNbr = new ImageButton(mainSkin.getDrawable("btnUnansweredQuestion"));
                questionNbr.getImage().setFillParent(true);
                questionNbrTable.add(questionNbr).width(questionNbrSize).height(questionNbrSize).align(Align.top);
                final int indexOfQuestion = i;
                questionNbr.addListener(new ChangeListener() {
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        timer.cancel();
                        dispose();
                        myBioAppGame.setScreen((Assets.isLandscapeFormat)?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
                    }
                });
            }
            // Each button is followed by a spacer cell, so a full row has twice ITEMS_IN_A_ROW
            // cells, the last being a trailing spacer.
            questionNbrTable.add().width(objectSpace);
            // Starts a new row after every ITEMS_IN_A_ROW buttons. For example, with 5 per row,
            // after questions 5, 10 and so on (i = 4, 9).
            if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0) {
                questionNbrTable.row().height(questionNbrSize + ((Assets.isLandscapeFormat) ? 1.0f * objectSpace : 0.5f * objectSpace));
            }
        }

        //____________________________ FOOTER UND DESSEN OBJEKTE ____________________________
        Image footerBG = new Image(Assets.bottomBarBackground);
        footerBG.setSize(Assets.screenWidth , Assets.screenHeight *0.13f );
        footerBG.setPosition(0, 0);

        // Button evaluate
        final BioAppButton btnEvaluate = new BioAppButton(mainSkin,ButtonSize.middle,"Auswerten","iconCheck");
        // Centred at a quarter of the width and vertically within the lower 80% of the footer; the
        // back button mirrors this at three quarters.
        btnEvaluate.setPosition(Assets.screenWidth * 0.25f - btnEvaluate.getWidth() * 0.5f, footerBG.getHeight() * 0.8f *0.5f - btnEvaluate.getHeight() * 0.5f);
        btnEvaluate.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    // Disposal comes before setScreen, and the game is stopped only after the
                    // result screen is set. The listener returns false, so the event is not marked
                    // handled.
                    timer.cancel();
                    dispose();
                    myBioAppGame.setScreen(new OlympiadeResultOverview(myBioAppGame));
                    myBioAppGame.currentGame.stopGame();
                }
                return false;
            }
        });
        // Button back to quiz
        final BioAppButton btnBackToQuiz = new BioAppButton(mainSkin,ButtonSize.middle,"Zurück","iconCross");
        btnBackToQuiz.setPosition(Assets.screenWidth * 0.75f - btnBackToQuiz.getWidth() * 0.5f, footerBG.getHeight() * 0.8f *0.5f - btnBackToQuiz.getHeight() * 0.5f);
        btnBackToQuiz.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    timer.cancel();
                    dispose();
                    myBioAppGame.setScreen((Assets.isLandscapeFormat)?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
                }
                return false;
            }
        });

        // ____________________________ ADD TO ACTOR ____________________________
        if(currentGame.isTimer()){
            stageHeader.addActor(imgBgOfTopMenu);
            stageHeader.addActor(imgTopMenuTimer);
            stageHeader.addActor(progressCircle);
            stageHeader.addActor(lblTitleRemainingTime);
            stageHeader.addActor(lblRemainingTime);
        }else{
            lblNbrAnswer.moveBy(0,50);
            questionNbrTable.moveBy(0,50);
        }

        // Footer and buttons live on the header stage, which render draws after the body, so they
        // stay on top of scrolled content.
        stageHeader.addActor(footerBG);
        stageHeader.addActor(btnEvaluate);
        stageHeader.addActor(btnBackToQuiz);

        stageBody.addActor(lblNbrAnswer);
        stageBody.addActor(questionNbrTable);


        // Order matters: the gesture detector sees input first for pan, then this screen for
        // touchUp and back, then both stages. Each handler here returns false, so events reach
        // every processor.
        myMultiplexer.addProcessor(new GestureDetector(this));
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Only the body stage uses the screen-sized orthographic camera; the header stage keeps
        // its own default viewport.
        stageBody.getViewport().setCamera(camera);

        // Runs immediately (delay 0) and then every second.
        timer = Timer.schedule(new Timer.Task() {
                                   @Override
                                   public void run() {
                                       if(myBioAppGame.currentGame != null) {
                                           // In code mode without a timer there is nothing to
                                           // count, so the task cancels itself on its first run.
                                           if(myBioAppGame.currentGame.getModus() == BioAppMode.code && !myBioAppGame.currentGame.isTimer()){
                                               this.cancel();
                                               return;
                                           }else {

                                               float timeLimit = myBioAppGame.currentGame.getTimeLimit();
                                               float timeRemaining = myBioAppGame.currentGame.getTimeRemaining();
                                               lblRemainingTime.setText(formatTime((int) timeRemaining));

                                               // For example, with limit 600 and remaining 420,
                                               // elapsed is 180 and percentage is 30. That is over
                                               // 25, so TIMER_COLOR_75 applies. The guard skips the
                                               // update when remaining is negative.
                                               countingDuration = (timeLimit - timeRemaining);
                                               if (countingDuration <= timeLimit) {
                                                   float percentage = countingDuration * 100f / timeLimit;

                                                   // Color names track the share left: more than 75%
                                                   // elapsed uses TIMER_COLOR_25.
                                                   if (percentage > 75) {
                                                       progressCircle.setColor(Settings.TIMER_COLOR_25);
                                                   } else if (percentage > 50) {
                                                       progressCircle.setColor(Settings.TIMER_COLOR_50);
                                                   } else if (percentage > 25) {
                                                       progressCircle.setColor(Settings.TIMER_COLOR_75);
                                                   } else {
                                                       progressCircle.setColor(Settings.TIMER_COLOR_100);
                                                   }
                                                   progressCircle.setPercentage(percentage);
                                               }
                                               // Below one second the task cancels itself and
                                               // switches to the end-time screen before stopping
                                               // the game.
                                               if (timeRemaining < 1) {
                                                   this.cancel();
                                                   dispose();
                                                   myBioAppGame.setScreen(new OlympiadeEndTimeScreen(myBioAppGame));
                                                   myBioAppGame.currentGame.stopGame();
                                               }
                                           }
                                       }
                                   }
                               }
                , 0, 1f);
    }

    /**
     * Splits seconds into hours, minutes and seconds with zero padding. For example, 3725 becomes
     * 01:02:05. Callers pass the remaining time truncated to int.
     */
    public String formatTime(int totalSecs) {
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public void render(float v) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        // Body first, then header, so header and footer overlay the grid.
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // Reasserted every frame, which is what first activates the multiplexer, since the
        // constructor never installs it.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    @Override
    public void show() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        // Forwards app pause and resume to the current game.
        myBioAppGame.currentGame.pauseGame();
    }

    @Override
    public void resume() { myBioAppGame.currentGame.resumeGame(); }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Cleared on every call, even when already disposed, so no input reaches this screen after
        // any exit path.
        Gdx.input.setInputProcessor(null);
        if (!disposed) {
            stageHeader.dispose();
            stageBody.dispose();
            pbatch.dispose();
        }
        disposed = true;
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

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Only deltaY is used; the gesture delta is truncated to int before clamping.
        if(!screenJustCreated){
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

    private void moveStage(int dx, int dy) {
        // Negated because gesture deltas are in y-down screen coordinates while the stage is y-up.
        // Dragging the finger up therefore raises the content.
        int correctedDy = checkStageOutSection(-dy);
        stagePositionY += correctedDy;
        // Animates the body root to the tracked position over one second with swingOut, replacing
        // any jump with a springy slide.
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    // Begrenzt die Verschiebung auf den erlaubten Bereich des Bodys
    private int checkStageOutSection(int dy) {
        // Clamps so that position plus delta stays within [topBodyLimit, bottomBodyLimit]. For
        // example, at −140 with dy = −20, the sum −160 is below −150, so dy becomes −10.
        if (dy + stagePositionY <= topBodyLimit) {
            dy = (int) (topBodyLimit - stagePositionY);
        }
        if (dy + stagePositionY >= bottomBodyLimit) {
            dy = (int) (bottomBodyLimit - stagePositionY);
        }
        // The snap-back runs before the caller adds dy, so a reset position can absorb the delta.
        if (isStageCorrect) {
            stageCorrecter(dy);
        }
        // Clears the snap request only once the position lies strictly inside the limits; a
        // position exactly on a limit keeps it set.
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            isStageCorrect = false;
        }
        return dy;
    }

    // Setzt die Position auf den Start zurück, wenn sie zu weit ausserhalb liegt
    private void stageCorrecter(int dy) {
        // Tests the delta scaled by five against a 30-unit band around each start value. A
        // projected position at or beyond it resets to that start.
        float step = dy * 5;
        // For example, on a 1280 screen after release (dy = 0), any position at or below −20 jumps
        // to about 10. Any position at or above about 81.8 jumps to about 51.8.
        if (stagePositionY + step <= topBodyStart - 30.0) {
            stagePositionY = (float) topBodyStart;
        }
        if (stagePositionY + step >= 30.0 + bottomBodyStart) {
            stagePositionY = (float) bottomBodyStart;
        }
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Arms the snap-back and reruns the clamp with zero delta, so lifting the finger animates
        // the body back toward a start position.
        isStageCorrect = true;
        moveStage(0, 0);
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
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
    public boolean keyDown(int keycode) {
        // Mirrors the back button: cancel the clock, dispose, and return to the question screen
        // for the current orientation.
        if (keycode == Input.Keys.BACK) {
            timer.cancel();
            dispose();
            myBioAppGame.setScreen((Assets.isLandscapeFormat)?new OlympiadeQuestionLandscapeScreen(myBioAppGame):new OlympiadeQuestionScreen(myBioAppGame));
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

}
