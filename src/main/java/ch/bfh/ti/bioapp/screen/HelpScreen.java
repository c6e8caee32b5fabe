package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;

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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * This class represents the help screen of the app.
 */

public class HelpScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {


    // Variables for stage
    private Stage stageBody, stageHeader;
    final float MNU_HEIGHT = Assets.headerHeight;
    private TopMenu tm;
    private Skin mainSkin;

    private float stagePositionX;

    // Variables for formating the body of the help screen
    private final float SPACE_IMAGE_TEXT = Assets.screenHeight * 0.02F;
    private final float SPACE_TEXT_IMAGE;
    private final float IMAGE_SIZE;
    private final float IMAGE_X_POSITION;
    private final float TEXT_WIDTH;
    private final float SCREEN_MARGIN_LEFT;

    // For reaching just one message per touch event
    private Boolean screenJustCreated;

    // Parallax Scrolling
    int sourceY, sourceParalaxY;
    /**
     * Set on every touch up, and reset to false once the position is strictly between topBodyLimit
     * and bottomBodyLimit.
     */
    boolean isStageCorrect; // true if stage is at the end point and needed to be changed the point

    // Parallax Scrolling. Factor to correct max can be reached when users scroll the stage.
    private double topBodyStart;
    private double topBodyLimit;
    private double bottomBodyStart;
    private double bottomBodyLimit;
    private float stagePositionY;

    // Game and multiplexer variables.
    private OrthographicCamera camera;
    private InputMultiplexer myMultiplexer;
    private Screen previousScreen;
    private BioApp myBioAppGame;

    /**
     * Constructor of help screen class.
     * @param myBioAppGame: The game class of the app. Needed to set the screen to another screen.
     * @param previousScreen: Needed to switch back to the previous screen.
     * @param initialScreen: Screen to return to when the close button is pressed.
     */
    public HelpScreen(BioApp myBioAppGame, final Screen previousScreen, final Screen initialScreen) {

        // Position and size of elements on the up-part. (Text and images)
        SPACE_TEXT_IMAGE = Assets.isLandscapeFormat ? Assets.screenHeight * 0.03F :  Assets.screenHeight * 0.04F;
        // Example: a header height of 100 gives images of 225 in landscape and 130 in portrait.
        // IMAGE_X_POSITION centres them; with width 1000 and size 130 it is 435.
        IMAGE_SIZE = (Assets.isLandscapeFormat) ? MNU_HEIGHT * 2.25F : MNU_HEIGHT * 1.3F;
        IMAGE_X_POSITION = (Assets.screenWidth / 2.0F) - (IMAGE_SIZE / 2.0F);
        TEXT_WIDTH = Assets.isLandscapeFormat ? Assets.screenWidth * 0.6F : Assets.screenWidth * 0.9F;
        SCREEN_MARGIN_LEFT = Assets.isLandscapeFormat ? Assets.screenWidth * 0.1F : Assets.screenWidth * 0.05F;

        // Parallax Scrolling.
        sourceY = 0; sourceParalaxY = 0;
        isStageCorrect = false;
        topBodyStart = 0;
        // Scroll range of the body in stage y. It may go 6 % of the screen height below its
        // resting place and up to 70 % above it. The Start values are where over-pulled positions
        // snap back to. With screenHeight 1000 the limits are -60 and 700, and the starts are 0
        // and 600.
        topBodyLimit = -0.06 * Assets.screenHeight;
        bottomBodyStart = 0.6F * Assets.screenHeight;
        bottomBodyLimit = 0.7F * Assets.screenHeight;

        // Setting up crucials elements. (Like game and screens.)
        this.previousScreen = previousScreen;
        // Catches the Android back key so it arrives in keyDown and returns to previousScreen
        // instead of being handled by the system.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        this.myMultiplexer = new InputMultiplexer();


        this.myBioAppGame = myBioAppGame;

        // Initialize camera
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        // Initialize Stages
        stageHeader = new Stage();
        stageBody = new Stage();
        this.mainSkin = myBioAppGame.bioAppSkin;

        // Initialize boolean
        screenJustCreated = true; // Newly created this screen

        // Turns off screenJustCreated after 0.5 seconds; until then panning is ignored,
        // so a touch still going on from the previous screen does not move this one.
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5F);

        // Back button listener
        final ClickListener listenerBack = new ClickListener() {
            @Override
            public void clicked(InputEvent event, final float x, float y) {
                // dispose() clears the input processor and frees both stages before the switch.
                // previousScreen is kept and shown again.
                dispose();
                HelpScreen.this.myBioAppGame.setScreen(previousScreen);
            }
        };
        // Close Menu Listener
        final ClickListener listenerClose = new ClickListener() {
            @Override
            public void clicked(InputEvent event, final float x, float y) {
                // Closing leaves the help flow, so previousScreen is always disposed. In olympiade
                // mode initialScreen is disposed too, and a new question screen is built for the
                // current orientation. Otherwise initialScreen is shown again.
                previousScreen.dispose(); // the menu is left for good
                if(HelpScreen.this.myBioAppGame.currentGame != null && HelpScreen.this.myBioAppGame.currentGame.getModus() == BioAppMode.olympiade) {
                    initialScreen.dispose();
                    HelpScreen.this.dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(HelpScreen.this.myBioAppGame) : new OlympiadeQuestionScreen(HelpScreen.this.myBioAppGame));
                } else {
                    // If a challenge is running and lives remain, select an empty response before returning.
                    if (HelpScreen.this.myBioAppGame.currentGame != null && HelpScreen.this.myBioAppGame.currentGame.getModus() == BioAppMode.challenge && HelpScreen.this.myBioAppGame.currentGame.getLife() > 0 && initialScreen instanceof ChallengeQuestionLandscapeScreen) {
                        if (Assets.isLandscapeFormat) ((ChallengeQuestionLandscapeScreen) initialScreen).selectResponse(null, 0.4F);
                        else ((ChallengeQuestionScreen) initialScreen).selectResponse(null, 0.4F);
                    }
                    HelpScreen.this.dispose();
                    myBioAppGame.setScreen(initialScreen);
                }

            }
        };

        // Top menu with a close button on it.
        tm = new TopMenu(this.myBioAppGame, this, Assets.myBundle.get("helpTitle"), null);
        tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        tm.setPosition(0, Assets.screenHeight);
        tm.addLeftButtonListener(listenerBack);
        tm.replaceRightButtonListener(listenerClose);
        // Add actor
        stageHeader.addActor(tm);

        // Position of image quiz
        float yImage1Landscape = tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_TEXT_HELP - IMAGE_SIZE;
        // Images are laid out top-down from the menu's exceed point. Each y is a bottom edge, so
        // IMAGE_SIZE is subtracted below the header gap. Landscape and portrait use different gaps
        // from Settings.
        float yImage1Portrait = tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - IMAGE_SIZE;


        // Image header quiz
        Image img = new Image(mainSkin.getDrawable("btnQuizz"));
        img.setSize(IMAGE_SIZE, IMAGE_SIZE);
        img.setPosition(
                Assets.isLandscapeFormat ? SCREEN_MARGIN_LEFT : IMAGE_X_POSITION,
                Assets.isLandscapeFormat ? yImage1Landscape : yImage1Portrait);
        // Add actor
        stageBody.addActor(img);

        // Text quiz
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.fontTerms;
        ls.fontColor = Settings.FONT_COLOR_BLACK_TEXT;
        Label lb = new Label(Assets.myBundle.get("helpTextQuiz"), ls);
        lb.setAlignment(Align.center);
        lb.setWrap(true);
        lb.setWidth(TEXT_WIDTH);
        lb.setAlignment(Assets.isLandscapeFormat ? Align.left : Align.center);
        // This must come after setWrap and setWidth, because a wrapping label's preferred height
        // depends on its width. The y positions below rely on this height.
        lb.setHeight(lb.getPrefHeight());

        // Portrait puts the text under its image. Landscape centres it vertically beside the image
        // at (imageHeight - labelHeight) / 2 above the image bottom; for example, 225 and 75 give
        // 75.
        float yLabel1Portrait = img.getY() - lb.getHeight() - SPACE_IMAGE_TEXT;
        float yLabel1Landscape = ((img.getHeight() - lb.getHeight()) / 2) + yImage1Landscape;
        lb.setPosition(Assets.isLandscapeFormat ? IMAGE_X_POSITION * 0.6F : SCREEN_MARGIN_LEFT, Assets.isLandscapeFormat ? yLabel1Landscape : yLabel1Portrait);
        // Add actor
        stageBody.addActor(lb);

        // Image header challenge
        float yImage2Landscape = img.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;
        // In landscape the next image goes directly under the previous image, since the text sits
        // beside it. In portrait it goes under the previous text.
        float yImage2Portrait = lb.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;
        Image img2 = new Image(mainSkin.getDrawable("btnChallenge"));
        img2.setSize(IMAGE_SIZE, IMAGE_SIZE);
        img2.setPosition(Assets.isLandscapeFormat ? SCREEN_MARGIN_LEFT : IMAGE_X_POSITION, Assets.isLandscapeFormat ? yImage2Landscape : yImage2Portrait);
        // Add actor
        stageBody.addActor(img2);

        // Text challenge
        Label lb2 = new Label(Assets.myBundle.get("helpTextChallenge"), ls);
        lb2.setAlignment(Align.center);
        lb2.setWrap(true);
        lb2.setWidth(TEXT_WIDTH);
        lb2.setAlignment(Assets.isLandscapeFormat ? Align.left : Align.center);
        lb2.setHeight(lb2.getPrefHeight());

        float yLabel2Portrait = img2.getY() - lb2.getHeight() - SPACE_IMAGE_TEXT;
        float yLabel2Landscape = ((img2.getHeight() - lb2.getHeight()) / 2) + yImage2Landscape;
        lb2.setPosition(Assets.isLandscapeFormat ? IMAGE_X_POSITION * 0.6F : SCREEN_MARGIN_LEFT, Assets.isLandscapeFormat ? yLabel2Landscape : yLabel2Portrait);
        // Add actor
        stageBody.addActor(lb2);

        // Image header olympiade
        float yImage3Landscape = img2.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;
        float yImage3Portrait = lb2.getY() - IMAGE_SIZE - SPACE_TEXT_IMAGE;
        Image img3 = new Image(mainSkin.getDrawable("btnOlympiade"));
        // The olympiade image is 94.6 % of IMAGE_SIZE. The landscape x offset of 0.027 *
        // IMAGE_SIZE is half the 5.4 % difference, so it stays centred in the same column as the
        // other images.
        img3.setSize(IMAGE_SIZE * 0.946F, IMAGE_SIZE * 0.946F);
        img3.setPosition(Assets.isLandscapeFormat ? SCREEN_MARGIN_LEFT + IMAGE_SIZE * 0.027F : IMAGE_X_POSITION, Assets.isLandscapeFormat ? yImage3Landscape : yImage3Portrait);
        // Add actor
        stageBody.addActor(img3);

        // Text olympiade
        Label lb3 = new Label(Assets.myBundle.get("helpTextOlympiade"), ls);
        lb3.setAlignment(Align.center);
        lb3.setWrap(true);
        lb3.setWidth(TEXT_WIDTH);
        lb3.setAlignment(Assets.isLandscapeFormat ? Align.left : Align.center);
        lb3.setHeight(lb3.getPrefHeight());

        float yLabel3Landscape = ((img3.getHeight() - lb3.getHeight()) / 2) + yImage3Landscape;
        float yLabel3Portrait = img3.getY() - lb3.getHeight() - SPACE_IMAGE_TEXT;
        lb3.setPosition(Assets.isLandscapeFormat ? IMAGE_X_POSITION * 0.6F : SCREEN_MARGIN_LEFT, Assets.isLandscapeFormat ? yLabel3Landscape : yLabel3Portrait);
        // Add actor
        stageBody.addActor(lb3);

        // Image header joker
        float yImage4Landscape = img3.getY() - IMAGE_SIZE * 0.6F * 1.34F - SPACE_TEXT_IMAGE;
        // The joker image is 0.6 * IMAGE_SIZE, but the step reserves 0.6 * 1.34 ≈ 0.804 *
        // IMAGE_SIZE. This leaves 0.204 * IMAGE_SIZE of extra room above it.
        float yImage4Portrait = lb3.getY() - IMAGE_SIZE * 0.6F * 1.34F - SPACE_TEXT_IMAGE;
        Image img4 = new Image(mainSkin.getDrawable("jokerHat"));
        img4.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        img4.setSize(IMAGE_SIZE * 0.6F, IMAGE_SIZE * 0.6F);
        // The landscape x offset of 0.2 * IMAGE_SIZE centres the 0.6-size image in the full-size
        // column: (1 - 0.6) / 2 = 0.2.
        img4.setPosition(Assets.isLandscapeFormat ? SCREEN_MARGIN_LEFT + IMAGE_SIZE * 0.2F : IMAGE_X_POSITION + IMAGE_SIZE * 0.15F, Assets.isLandscapeFormat ? yImage4Landscape : yImage4Portrait);
        // Add actor
        stageBody.addActor(img4);

        // Text joker
        Label lb4 = new Label(Assets.myBundle.get("helpTextJoker"), ls);
        lb4.setAlignment(Align.center);
        lb4.setWrap(true);
        lb4.setWidth(TEXT_WIDTH);
        lb4.setAlignment(Assets.isLandscapeFormat ? Align.left : Align.center);
        lb4.setHeight(lb4.getPrefHeight());

        float yLabel4Landscape = ((img4.getHeight() - lb4.getHeight()) / 2) + yImage4Landscape;
        float yLabel4Portrait = img4.getY() - lb4.getHeight() - SPACE_IMAGE_TEXT;
        lb4.setPosition(Assets.isLandscapeFormat ? IMAGE_X_POSITION * 0.6F : SCREEN_MARGIN_LEFT, Assets.isLandscapeFormat ? yLabel4Landscape : yLabel4Portrait);
        // Add actor
        stageBody.addActor(lb4);

        // Multiplexer
        // Gesture
        myMultiplexer.addProcessor(new GestureDetector(this));
        // The gesture detector sees input first, then this screen's raw handlers, then the header
        // and body stages. Every handler of this class returns false, so each event also reaches
        // the stages and their buttons keep working.
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Parallax
        stagePositionY = (float) topBodyStart;
    }

    /**
     * Function for rendering the screen.
     * @param dt: Time between rendering screen.
     */
    @Override
    public void render(float dt) {

        // Clears previous frame from memory
        Gdx.gl.glClearColor(0.95686275F, 0.94509804F, 0.9411765F, 1.0F);            // RGB values of #f4f1f0
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Set camera
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        // Begin and End batches
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        // Stage of body. //
        {
            // The body is drawn before the header, so the header covers body content scrolled
            // beneath it.
            stageBody.act(Gdx.graphics.getDeltaTime());
            stageBody.draw();
        }

        // Stage of header. //
        {
            stageHeader.act(Gdx.graphics.getDeltaTime());
            stageHeader.draw();
        }

        // The multiplexer is installed again on every frame, so input comes back here even after
        // hide() or a dispose() has set the processor to null.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Function for moving the stage vertically (only in portrait orientation).
     * @param distanceX: How much to move in the x-axis.
     * @param distanceY: How much to move in the y-axis.
     */
    private void moveStage(int distanceX, int distanceY) {
        // Check Vertical Cap
        distanceY = checkStageOutSection(-distanceY);

        // Set Paralax
        stagePositionY += distanceY;

        // Fire Action
        stageBody.addAction(Actions.moveTo(
                Assets.isLandscapeFormat ? 0F : stagePositionX, // When landscape, then stage does not move in the x-axis.
                Assets.isLandscapeFormat ? 0F : stagePositionY, // When landscape, then stage does not move in the y-axis.
                1.0F, // Time for stage to move to the end position.
                Interpolation.swingOut)); // Type of movement: swingOut.
    }

    /**
     * Function that check if the stage gets flinged too hard, so that it should be corrected.
     * @param distanceY: How much the stage will move in the y-axis.
     * @return The corrected distance in the y-axis.
     */
    private int checkStageOutSection(int distanceY) {
        // Back button section included
        if(stagePositionY + distanceY <= topBodyLimit) distanceY = (int) (topBodyLimit - stagePositionY);

        // Footer section included
        if(stagePositionY + distanceY >= bottomBodyLimit) distanceY = (int) (bottomBodyLimit - stagePositionY);

        // Extreme flinging - Bring back the stage automatically
        if(isStageCorrect) stageCorrecter(distanceY);

        // If the stage is inside the allowed section, then isStageCorrect will be changed to false.
        if(stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) isStageCorrect = false;

        // Both clamps keep stagePositionY + distanceY within [topBodyLimit, bottomBodyLimit], and
        // the int cast truncates toward zero. Example with screenHeight 1000: the limits are -60
        // and 700, so at 650 a step of 100 is cut to 50.
        return distanceY;
    }

    /**
     * Function where the stage gets corrected (The distance of the fling gets smaller so it does not fling so hard).
     * @param distanceY: How much the stage will move in the y-axis.
     */
    private void stageCorrecter(int distanceY){
        // Looks ahead five times the pending step. With topBodyStart at 0, the snap fires when
        // position + 5 * distanceY is at or below -30, and the position then jumps to 0. The
        // returned distance is still added afterwards in moveStage. On touch up the step is
        // usually 0, so only the current position counts.
        if(stagePositionY + (distanceY * 5) <= topBodyStart - 30) stagePositionY = (float) topBodyStart;
        // Same check at the bottom. With screenHeight 1000, bottomBodyStart is 600, so positions
        // from 630 upward snap back to 600.
        if(stagePositionY + (distanceY * 5) >= bottomBodyStart + 30) stagePositionY = (float) bottomBodyStart;
    }

    @Override
    public void pause() {}

    @Override
    public void resize(int width, int height) {}

    @Override
    public void resume() {}

    @Override
    public void show() {}

    /**
     * This function clears the input processor.
     */
    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * This function clears the input processor and releases the stages.
     */
    @Override
    public void dispose() {
        // This also nulls the input processor, so the disposed stages get no further events. Both
        // menu listeners and the BACK key call this before switching screens. The skin is not
        // disposed here.
        Gdx.input.setInputProcessor(null);
        stageHeader.dispose();
        stageBody.dispose();
    }

    /**
     * Getter for the vertical background position.
     * @return Float value of the vertical background position.
     */
    @Override
    public float getBackgroundPositionY() {
        // This screen has no scrolling background, so every ScreenBackground getter returns 0.
        return 0;
    }

    /**
     * Getter for the vertical background position copy.
     * @return Float value of the vertical background position copy.
     */
    @Override
    public float getBackgroundPositionYCopy() {
        return 0;
    }

    /**
     * Getter for the vertical parallax background position.
     * @return Float value of the vertical parallax background position.
     */
    @Override
    public float getBackgroundParalaxPositionY() {
        return 0;
    }

    /**
     * Getter for the vertical parallax background position copy.
     * @return Float value of the vertical parallax background position copy.
     */
    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }

    /**
     * Value for removing the GUI elements (e.g., Go-Back-Button) when the menu items moves/flings to fast.
     * @return Float value of amount of pixels.
     */
    @Override
    public float removeGuiElements() {
        return 0;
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
        // Pans in the first 0.5 s are dropped (see the timer in the constructor). deltaY comes in
        // screen coordinates with y pointing down, and moveStage negates it so the body follows
        // the finger on the y-up stage. In landscape the position still accumulates, but the move
        // always targets (0, 0).
        if(!screenJustCreated) moveStage((int) deltaX, (int) deltaY);
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void pinchStop() {}

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Every lifted finger arms the snap-back. moveStage(0, 0) then runs the clamp with
        // isStageCorrect set, so a body pulled past topBodyStart - 30 or bottomBodyStart + 30
        // returns to that start. The flag is cleared in checkStageOutSection once the position
        // lies strictly inside the limits.
        isStageCorrect = true; // The stage position can not be at the end point. The stage position must be corrected
        moveStage(0, 0);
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

    /**
     * Zoom gesture, not used on the help screen.
     * @param initialDistance: Initial distance between the both two fictive fingers.
     * @param distance: Distance between the both two fictive fingers.
     * @return False
     */
    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /**
     * Return to the previous screen when the go back button is pressed.
     * @param keycode Value of pressed button.
     * @return false
     */
    @Override
    public boolean keyDown(int keycode) {
        // Behaves like the back button: it disposes this screen and shows previousScreen. It
        // returns false, so the stages after this processor still see the key.
        if(keycode == Input.Keys.BACK) { // Return to previous screen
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
}
