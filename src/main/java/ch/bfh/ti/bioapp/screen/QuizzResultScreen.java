/*
 * Shows the result of the quiz question just answered and then moves the game on. The constructor
 * reads the current game from the BioApp instance: answer count, score, latest points, last bonus,
 * combo and whether the response was correct. It plays a right or wrong sound and lays out a top
 * menu, a title, stacked points, bonus and score rows, and cartridge buttons on a scene2d Stage.
 * show() arms a 3-second timer. That timer, or a touch on the next cartridge, calls
 * displayNextQuestion, which disposes this screen and opens the next question or the end-game
 * screen. The pan and touch-up callbacks share positionYstage and the limit fields to slide the
 * stage vertically within bounds and ease it back to a rest position.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import java.io.FileNotFoundException;

public class QuizzResultScreen implements Screen, GestureListener, InputProcessor, ScreenBackground {

    Sound soundReponse;
    private float positionXstage;
    private float positionYstage;
    Timer timerNextQuestion;
    boolean isStageAtReturnPosition = false;
    /**
     * Vertical bounds in pixels, scaled from the screen height in the constructor. With a screen
     * height of 1280 they are topBodyStart 10, topBodyLimit -150, bottomBodyStart 51.78 and
     * bottomBodyLimit 232. The limits clamp every drag, and the start values are where
     * stageCorrecter parks the stage after a release.
     */
    private double topBodyStart, topBodyLimit, bottomBodyStart, bottomBodyLimit;
    /**
     * Set only by fling, as velocityY/30 truncated to an int, so a fling of 600 px/s gives 20. pan
     * resets it to 0.
     */
    int animatorSpeed = 0;
    private float volumeLevel=1.0f;
    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage gameStage;
    Skin mySkin;
    /**
     * True for the first half second after construction. While it is true, pan ignores drags, so a
     * gesture carried over from the previous screen does not move this stage.
     */
    private Boolean isScreenCreated;
    private boolean disposed;
    private TopMenu topMenu;


    public QuizzResultScreen(final BioApp game){

        topBodyStart = Assets.screenHeight*0.0078125;
        topBodyLimit = Assets.screenHeight*-0.1171875;
        bottomBodyStart = Assets.screenHeight*0.040453125;
        bottomBodyLimit = Assets.screenHeight*0.18125;

        this.myBioAppGame = game;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        volumeLevel=myBioAppGame.gamer.getEffectVolume();

        /**
         * Creation du stage
         */
        gameStage = new Stage();

        mySkin = game.bioAppSkin;
        isScreenCreated = true;
        // The static Timer flips the guard off after 0.5 s. The callback runs on the Timer
        // thread's schedule, independent of show().
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                isScreenCreated = false;
            }
        }, 0.5f);

        /**
         * Creation du menu du haut
         */
        Image iconTopicImage = myBioAppGame.currentTopic.getIcon();
        // If the topic has no ready-made icon, the topic's resource name is looked up as a
        // drawable in the skin instead.
        if(iconTopicImage == null){
            Drawable image = mySkin.getDrawable(myBioAppGame.currentTopic.resource);
            iconTopicImage = new Image(image);
        }
        // The second argument is the answered/total counter, for example "3/10" after the third of
        // ten questions. The last argument is the running score.
        topMenu = new TopMenu(
                myBioAppGame,
                this,
                iconTopicImage.getDrawable(),
                "" + myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(),
                mySkin.getDrawable(myBioAppGame.currentLevel.resource),
                "" + myBioAppGame.currentGame.getScore());
        topMenu.setPosition(0, Assets.screenHeight);
        gameStage.addActor(topMenu);

        /**
         * Titre avec la réponse
         */
        String lblResult = Assets.myBundle.get("resultCorrect_" + (int)(Math.random()*7)) + "!";
        LabelStyle lblStyleResult = new LabelStyle(Assets.fontResultTitle, Settings.FONT_COLOR_GREEN_TITLE);
        Label lblResponse = new Label(lblResult, lblStyleResult);

        /* Question Incorect */
        if(!myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()){
            lblResponse.setText(Assets.myBundle.get("resultWrong_" + (int)(Math.random()*7)) + "!");
            try {

                // On iOS a fresh Music object is streamed from the internal sound file for each
                // play. Other platforms replay the preloaded Sound from Assets. Any exception from
                // either path is only logged, so a sound failure never stops the screen from being
                // built.
                if (Assets.osVersion.equals("ios")){
                    Music incorrectResponse = Gdx.audio.newMusic(Gdx.files.internal( "sounds/effects/Falsch.wav"));
                    incorrectResponse.setVolume(volumeLevel);
                    incorrectResponse.play();
                } else {
                    Assets.soundAnswerIncorrect.play(volumeLevel);
                }

            } catch (Exception e) {
                Gdx.app.log("info", "" + e.getStackTrace());
            }
            /* Question Correct */
        } else {
            try {
                if (Assets.osVersion.equals("ios")){
                    Music correctResponse = Gdx.audio.newMusic(Gdx.files.internal( "sounds/effects/richtig.wav"));
                    correctResponse.setVolume(volumeLevel);
                    correctResponse.play();
                } else {
                    Assets.soundAnswerCorrect.play(volumeLevel);
                }
            } catch (Exception e) {
                Gdx.app.log("info", "" + e.getStackTrace());
            }
        }
        lblResponse.setAlignment(Align.center);
        lblResponse.setWidth(Assets.screenWidth);
        lblResponse.setPosition(0, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.7f : 0.78f));
        gameStage.addActor(lblResponse);

        /**
         * Gagné points
         */
        Drawable lblResponseBkgSmall = mySkin.getDrawable("lblResponseCenter");
        Image lblPointsBackground = new Image(lblResponseBkgSmall);
        // Each result row is a full-width strip 8% of the screen height tall in portrait and 10%
        // in landscape. In portrait the points strip sits at 65% of the height: 832 px on a
        // 1280-high screen.
        lblPointsBackground.setSize(Assets.screenWidth, Assets.screenHeight  * (Assets.isLandscapeFormat ? 0.1f : 0.08f ));
        lblPointsBackground.setPosition(0, Assets.screenHeight * (Assets.isLandscapeFormat ? 0.5f : 0.65f ));

        LabelStyle lblPointsHistorikStyle = new LabelStyle(Assets.fontScore, Settings.FONT_COLOR_BRAUN);
        LabelStyle lblPointsHistorikStyleValue = new LabelStyle(Assets.fontScore, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);

        String lblPointsText = Assets.myBundle.get("resultPoints");

        Label lblPointsBody = new Label(lblPointsText, lblPointsHistorikStyle);
        // Centres the caption vertically inside the strip: the strip's bottom plus half its
        // height, minus half the label height.
        float lblPointsY = lblPointsBackground.getY()+lblPointsBackground.getHeight()/2 - lblPointsBody.getHeight()/2;

        lblPointsBody.setPosition(Assets.screenWidth*(Assets.isLandscapeFormat ? 0.375f : 0.25f),
                lblPointsY);

        String lblBodyValueCorrect = "";
        try {
            // Element 0 of a one-entry history is used as the points just earned. If the lookup
            // throws, the empty catch leaves the value text as an empty string instead of failing.
            int nbrPointsFromHisotorik = myBioAppGame.currentGame
                    .getPointsHistory(1)[0];
            lblBodyValueCorrect = nbrPointsFromHisotorik > 0 ? "+" + nbrPointsFromHisotorik : "0";
        } catch (Exception e){
        }
        Label lblPointsValue = new Label(lblBodyValueCorrect, lblPointsHistorikStyleValue);
        lblPointsValue.setWidth(Assets.screenWidth*0.1f);
        // Mirrors the caption's left margin on the right side. With a width of 720 in portrait,
        // the caption sits at x=180 and the value is 72 wide, so the value starts at
        // 720-180-72=468 and ends at 540, which is 180 from the right edge.
        lblPointsValue.setPosition(Assets.screenWidth - lblPointsBody.getX() - lblPointsValue.getWidth(), lblPointsBody.getY());
        lblPointsValue.setAlignment(Align.right);

        gameStage.addActor(lblPointsBackground);
        gameStage.addActor(lblPointsBody);
        gameStage.addActor(lblPointsValue);

        /**
         * Bonus
         */
        Drawable lblResponseBkgSmall2 = mySkin.getDrawable("lblResponseCenter");
        Image lblBonusBackground = new Image(lblResponseBkgSmall2);
        lblBonusBackground.setSize(Assets.screenWidth, Assets.screenHeight  * (Assets.isLandscapeFormat ? 0.1f : 0.08f ));
        // Stacks the bonus strip one strip height plus 2% of the screen height below the points
        // strip. With a height of 1280 in portrait: 832-102.4-25.6=704.
        lblBonusBackground.setPosition(0, (float) (lblPointsBackground.getY() - lblPointsBackground.getHeight()- Assets.screenHeight * 0.02 ));

        String lblBonusText = Assets.myBundle.get("resultBonus");
        Label lblBonusBody = new Label(lblBonusText, lblPointsHistorikStyle);
        lblBonusBody.setPosition(lblPointsBody.getX(), lblBonusBackground.getY()+lblBonusBackground.getHeight()/2 - lblBonusBody.getHeight()/2);

        int nbrPointsBonus = myBioAppGame.currentGame.getLastBonus();
        // A bonus of 0 or less is shown as "0", and a positive bonus gets a leading "+". Later the
        // whole bonus row is hidden when the bonus is below 1.
        String lblBodyValueBonus = nbrPointsBonus > 0 ? "+" + nbrPointsBonus : "0";
        Label lblBonusValue = new Label(lblBodyValueBonus, lblPointsHistorikStyleValue);
        lblBonusValue.setPosition(lblPointsValue.getX(), lblBonusBody.getY());
        lblBonusValue.setAlignment(Align.right);
        lblBonusValue.setWidth(lblPointsValue.getWidth());

        //COMBO INFOS
        String lblComboValueText = myBioAppGame.currentGame.getCombo()+ "x";
        LabelStyle comboFontStyle = new LabelStyle(Assets.font, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        Label lblComboValue = new Label(lblComboValueText, comboFontStyle);
        lblComboValue.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.3f : 0.2f));
        lblComboValue.setAlignment(Align.bottom, Align.center);
        // The combo count is anchored a third of the way up the bonus strip near the left edge,
        // and its caption is placed relative to it. The count is then lowered by 1% of the screen
        // height only after the caption has been positioned from the count's original top.
        lblComboValue.setPosition(Assets.screenWidth*0.01f, lblBonusBackground.getY()+lblBonusBackground.getHeight()/3);


        LabelStyle comboFontStyleCap = new LabelStyle(Assets.fontSmall, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        Label lblComboText = new Label("COMBO", comboFontStyleCap);
        lblComboText.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.3f : 0.2f));
        lblComboText.setAlignment(Align.top, Align.center);
        lblComboText.setPosition(lblComboValue.getX(), lblComboValue.getTop()-lblComboText.getHeight()-lblComboValue.getHeight()+Assets.screenHeight*0.005f);
        lblComboValue.setY(lblComboValue.getY()-Assets.screenHeight*0.01f);

        // The combo block is hidden together with the bonus row, so a combo is shown only
        // alongside a positive bonus.
        if(nbrPointsBonus < 1){
            lblBonusBackground.setVisible(false);
            lblBonusBody.setVisible(false);
            lblBonusValue.setVisible(false);
            lblComboValue.setVisible(false);
            lblComboText.setVisible(false);
        }

        gameStage.addActor(lblBonusBackground);
        gameStage.addActor(lblBonusBody);
        gameStage.addActor(lblBonusValue);
        gameStage.addActor(lblComboValue);
        gameStage.addActor(lblComboText);

        /**
         * Score
         */
        Drawable imgScoreBottom = mySkin.getDrawable("lblResponseCenter");
        Image lblScoreBackground = new Image(imgScoreBottom);
        lblScoreBackground.setSize(Assets.screenWidth, Assets.screenHeight  * (Assets.isLandscapeFormat ? 0.1f : 0.08f ));
        // The score strip is stacked the same way below the bonus strip, at 704-102.4-25.6=576 for
        // the 1280 px portrait case.
        lblScoreBackground.setPosition(0, (float) (lblBonusBackground.getY() - lblBonusBackground.getHeight()- Assets.screenHeight * 0.02 ) );

        String lblScoreText = Assets.myBundle.get("resultScore");
        Label lblScoreBody = new Label(lblScoreText, lblPointsHistorikStyle);
        lblScoreBody.setPosition(lblBonusBody.getX(), lblScoreBackground.getY()+lblScoreBackground.getHeight()/2 - lblScoreBody.getHeight()/2);

        String lblBodyValueScore = ""+myBioAppGame.currentGame.getScore();
        Label lblScoreValue = new Label(lblBodyValueScore, lblPointsHistorikStyleValue);
        lblScoreValue.setPosition(lblBonusValue.getX(), lblScoreBody.getY());
        lblScoreValue.setAlignment(Align.right);
        lblScoreValue.setWidth(lblBonusValue.getWidth());

        gameStage.addActor(lblScoreBackground);
        gameStage.addActor(lblScoreBody);
        gameStage.addActor(lblScoreValue);

        /**
         * Si le bonus n'est pas affiché, le score prend sa place
         */
        if(!lblBonusBackground.isVisible()) {
            lblScoreBackground.setY(lblBonusBackground.getY());
            lblScoreBody.setY(lblBonusBody.getY());
            lblScoreValue.setY(lblBonusValue.getY());
        }


        Cartridge nextCartridge = null;
        try {
            String nextText = Assets.myBundle.get("resultNextQuestion");
            Drawable imageNext = mySkin.getDrawable("btnArrowFull");
            Drawable imageNext2 = mySkin.getDrawable("btnArrowFull");
            nextCartridge = new Cartridge(
                    "nextQuestion",
                    -1,
                    nextText,
                    null,
                    imageNext,
                    imageNext2,
                    game.gamer.getEffectVolume(),
                    Assets.fontTopicLevelCaption);
            // When the answered count has reached the total, the same cartridge is relabelled for
            // ending the game. displayNextQuestion makes the matching choice with the same
            // counters.
            if(myBioAppGame.currentGame.getNbrAnswer() == myBioAppGame.currentGame.getNumberOfQuestions() ){
                nextCartridge.setText(Assets.myBundle.get("resultEndGame"));
            }
            // The cartridge's vertical centre is placed on Settings.CARTRIDGE_BOTTOM_SPACE by
            // subtracting half its height.
            nextCartridge.setPosition(Settings.SCREEN_MARGIN_LEFT, Settings.CARTRIDGE_BOTTOM_SPACE - nextCartridge.getCartridgeHeight() * 0.5f);
            nextCartridge.addListener(new EventListener(){
                @Override
                public boolean handle(Event event) {
                    // The listener compares the event's string form with "touchDown" and returns
                    // false, so the event is not marked as handled.
                    if(event.toString() == "touchDown") displayNextQuestion();
                    return false;
                }
            });
            gameStage.addActor(nextCartridge);
        } catch (FileNotFoundException e){
            e.printStackTrace();
        }

        /**
         * Cartouche pour afficher la solution
         */
        if( !myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect() ) {
            try {
                int imageHelpWidth = (int)(Assets.screenHeight *0.15);
                String helpButton = "btnHelpQuestion2";

                Drawable btnImageUp = mySkin.getDrawable(helpButton);
                Drawable btnImageDown = mySkin.getDrawable(helpButton);
                Cartridge responseCatridge = new Cartridge(
                        "iconMoreInfos",
                        imageHelpWidth,
                        "Lösung anzeigen",
                        null,
                        btnImageUp,
                        btnImageDown,
                        game.gamer.getEffectVolume(),
                        Assets.fontTopicLevelCaption);
                responseCatridge.setPosition(Settings.SCREEN_MARGIN_LEFT,  ((nextCartridge.getTop() + Settings.CARTRIDGE_BOTTOM_SPACE)));
                responseCatridge.addListener(new EventListener(){
                    @Override
                    public boolean handle(Event event) {
                        if(event.toString() == "touchDown") {
                            // The stage is disposed before the response screen is created. The
                            // disposed flag in dispose() keeps a later dispose call from freeing
                            // it twice.
                            dispose();
                            myBioAppGame.setScreen(Assets.isLandscapeFormat ? new QuizzQuestionLandscapeResponse(myBioAppGame) : new QuizzQuestionResponse(myBioAppGame));
                        }
                        return false;
                    }
                });
                gameStage.addActor(responseCatridge);

            } catch (FileNotFoundException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached from the 3-second timer or the next cartridge. The timer is cleared first so the
     * other path cannot fire again after this screen is gone. If fewer answers than questions
     * exist, the game advances to the next question and a portrait or landscape question screen
     * opens. Otherwise the end-game screen opens.
     */
    private void displayNextQuestion(){
        timerNextQuestion.clear();
        dispose();
        if(myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions() ) {
            myBioAppGame.currentGame.getNextQuestion();
            myBioAppGame.setScreen(Assets.isLandscapeFormat ? new QuizzQuestionLandscapeScreen(myBioAppGame) : new QuizzQuestionScreen(myBioAppGame));
        } else {
            myBioAppGame.setScreen(new QuizzEndGameScreen(myBioAppGame));
        }
    }


    @Override public void show() {
        // A new Timer is created each time the screen is shown, and hide() and displayNextQuestion
        // clear it. After 3 seconds it advances automatically, even if nothing is touched.
        timerNextQuestion = new Timer();
        timerNextQuestion.scheduleTask(new Task() {
            @Override
            public void run() {
                displayNextQuestion();
            }
        }, 3);
    }


    /** position du fond d'écran en y*/
    @Override
    public float getBackgroundPositionY() {
        return 0;
    }

    /** position du fond d'écran en y*/
    @Override
    public float getBackgroundPositionYCopy() {
        return 0;
    }

    /** position paralax du fond d'écran en y*/
    @Override
    public float getBackgroundParalaxPositionY() {
        return 0;
    }

    /** position paralax du fond d'écran en y*/
    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }

    @Override
    public float removeGuiElements() {
        return 0;
    }

    @Override
    public void hide() {
        // Clearing the timer stops the pending automatic advance once the screen is no longer
        // shown. Input is detached so the stage stops receiving events.
        timerNextQuestion.clear();
        soundReponse = null;
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        // Input is detached on every call, even a repeated one. The flag ensures the stage itself
        // is disposed at most once, whether dispose comes from a cartridge, displayNextQuestion or
        // the framework.
        Gdx.input.setInputProcessor(null);
        if (disposed) return;
        disposed = true;
        gameStage.dispose();
    }

    @Override
    public void resume() {
        timerNextQuestion.scheduleTask(new Task() {
            @Override
            public void run() {
            }
        }, 4.5f);
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Clears to a fixed light grey-white before drawing. The batch is begun and ended with
        // nothing between, so all visible content comes from the stage.
        Gdx.gl.glClearColor(0.95686274509803925f, 0.94509803921568625f, 0.94117647058823528f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();

        myBioAppGame.batch.end();

        gameStage.act(Gdx.graphics.getDeltaTime());
        gameStage.draw();
        // The stage is set as the input processor on every frame, so it receives touches while
        // this screen renders, even after something else has changed the processor.
        Gdx.input.setInputProcessor(gameStage);
    }

    @Override
    public void resize(int width, int height) {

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
        // Integer division of the vertical velocity by 30 truncates toward zero, so velocities
        // between -30 and 30 give 0.
        animatorSpeed=(int)(velocityY/30);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        if (!isScreenCreated) {
            animatorSpeed = 0;
            // Drag deltas are truncated to ints before moving. The animatorSpeed reset stops any
            // fling-based speed from carrying over into a pan.
            moveStage((int) deltaX, (int) deltaY);
        }

        return false;
    }

    private void moveStage(int deltaX, int deltaY) {
        // The y delta is negated before clamping, so a drag reported as moving up in screen
        // coordinates raises the stage in stage coordinates. The stage then animates to the new
        // target over one second with a swingOut ease, which overshoots slightly before settling.
        deltaY=checkStageOutSection(-deltaY);
        positionYstage+=deltaY;
        gameStage.addAction(Actions.moveTo(positionXstage, positionYstage, 1, Interpolation.swingOut));
    }

    private int checkStageOutSection(int deltaY) {

        // Clamps the step so the target stays within [topBodyLimit, bottomBodyLimit]. With a
        // height of 1280 and a position of 0, a step of 300 becomes 232 and a step of -200 becomes
        // -150. The clamp is computed before stageCorrecter may move positionYstage.
        if(positionYstage + deltaY <= topBodyLimit) {
            deltaY = (int)(topBodyLimit - positionYstage);
        }

        if(positionYstage + deltaY >= bottomBodyLimit) {
            deltaY = (int)(bottomBodyLimit - positionYstage);
        }

        // After a release (touchUp sets the flag), the position may be snapped to a rest value.
        // The flag is cleared again once the position lies strictly between the two limits.
        if(isStageAtReturnPosition){
            stageCorrecter(deltaY);
        }

        if(positionYstage>topBodyLimit && positionYstage < bottomBodyLimit){
            isStageAtReturnPosition =false;
        }

        return deltaY;
    }

    //Ramène le stage à sa position de départ s'il dépasse les limites
    private void stageCorrecter(int deltaY) {

        // Projects the position five steps ahead. On a release with a step of 0 and a height of
        // 1280, a position of 0 is below 10 and snaps to 10, and a position of 100 is above 51.78
        // and snaps to 51.78. Any position between the two start values stays where it is.
        if(positionYstage + deltaY * 5 < topBodyStart){
            positionYstage = (float) topBodyStart;
        }

        if(positionYstage + deltaY * 5 > bottomBodyStart){
            positionYstage = (float) bottomBodyStart;
        }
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
    public void pinchStop() {}

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Marks the release and makes a zero-length move. This runs checkStageOutSection and
        // stageCorrecter, so the stage animates back to a rest position.
        isStageAtReturnPosition =true ;
        moveStage(0, 0);
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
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
