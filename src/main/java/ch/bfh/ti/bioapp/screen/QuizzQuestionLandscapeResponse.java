/*
 * Shows the result of the current quiz question in landscape layout: the question text and
 * optional picture on the left, and each offered answer as a bar on the right. A bar is coloured
 * green when the answer is correct and grey otherwise, with a marker on the answers the gamer
 * picked, plus a source logo and a "Weiter" button. All layout is built once in the constructor
 * from screen-size ratios and the game, question and level state held by BioApp. Input runs
 * through a multiplexer of a gesture detector, this screen, the header stage and the body stage.
 * Vertical pans move only the body stage within clamped limits, and touch-up snaps it back toward
 * rest positions. The button disposes this screen and opens either the next question screen or the
 * end-of-game screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class QuizzQuestionLandscapeResponse implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    final float MNU_HEIGHT = Assets.headerHeight;
    BioApp myBioAppGame;
    OrthographicCamera camera;
    Texture myTexture;
    Stage stageHeader;
    Stage stageBody;
    InputMultiplexer myMultiplexer;
    float GOOD_ANSWER_BAR_HEIGTH = Assets.screenHeight * 0.035f;
    float BAR_EXTREM_WIDTH = Assets.screenWidth * 0.035f;
    boolean isStageCorrect = false;
    GestureDetector myGestureDetector;
    float lastTimeMoved;
    Timer.Task timerId;
    /**
     * Target vertical offset of the body stage; it starts at 0 and changes only in moveStage and
     * stageCorrecter.
     */
    private float stagePositionY;
    private float stagePositionX;
    /**
     * Pan bounds and snap-back rest positions for the body stage, derived from screen height; the
     * constructor may overwrite the bottom pair when content runs past the screen.
     */
    private double topBodyStart;
    private double topBodyLimit;
    private double bottomBodyStart;
    private double bottomBodyLimit;
    /**
     * Set from fling velocity, e.g. 900 px/s gives 30.
     */
    int animatorSpeed;
    QuizzQuestionLandscapeResponse qs;
    boolean responseSelected;
    int timeRemain;
    /**
     * Six percent of screen height, e.g. 76.8 px at a height of 1280; it sizes and spaces the
     * selection markers.
     */
    private static float ELEMENT_SIZE = Assets.screenHeight / 10f * 0.6f;

    Image imgResponseSelected;

    private TopMenu tm;

    Skin mainSkin;

    Question currentQuestion;

    /**
     * Stays true for the first half second so that a pan carried over from the previous screen
     * does not move the body.
     */
    private Boolean screenJustCreated;
    /**
     * Guards dispose so the stages are only released once, even when dispose runs both from
     * displayNextQuestion and from the game.
     */
    private boolean disposed;

    ActorGestureListener myActorGestureListener;

    public QuizzQuestionLandscapeResponse(BioApp myBioAppGame) {
        // With a screen height of 1280 these give topBodyStart 10, topBodyLimit -150,
        // bottomBodyStart about 51.8 and bottomBodyLimit 232.
        topBodyStart = (Assets.screenHeight * 0.0078125);
        topBodyLimit = (Assets.screenHeight * -0.1171875);
        bottomBodyStart = (Assets.screenHeight * 0.040453125);
        bottomBodyLimit = (Assets.screenHeight * 0.18125);
        animatorSpeed = 0;
        qs = this;
        responseSelected = false;

        timeRemain = 0;

        this.myBioAppGame = myBioAppGame;
        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = this.myBioAppGame.bioAppSkin;

        // The question is read once here, so the screen shows the state of the question at
        // construction time.
        currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

        screenJustCreated = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // Icon Image of topic
        Image topicImage = myBioAppGame.currentTopic.getIcon();
        // Falls back to the topic's skin drawable when the topic has no icon image of its own.
        if (topicImage == null) {
            topicImage = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
        }
        // The header shows the answered count over the total, for example "3/10", along with the
        // level drawable and the current score.
        tm = new TopMenu(
                myBioAppGame,
                this,
                topicImage.getDrawable(),
                myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(),
                mainSkin.getDrawable(myBioAppGame.currentLevel.resource),
                myBioAppGame.currentGame.getScore() + ""
        );
        tm.setPosition(0, Assets.screenHeight);
        stageHeader.addActor(tm);

        // Content
        String questionText;
        // Any failure reading the label is logged and an empty question text is shown instead of
        // aborting the screen.
        try {
            questionText = currentQuestion.getLabel();
        } catch (Exception e) {
            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
            questionText = "";
        }

        // Question Text
        Label qQuestion = new Label(questionText, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
        qQuestion.setAlignment(Align.topLeft);
        qQuestion.setWidth(Assets.screenWidth * 0.44f);
        qQuestion.setWrap(true);
        // The y value of TopMenu.getExceedPoint serves as the top edge of the content area here
        // and for the answer column below.
        qQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - qQuestion.getHeight());
        qQuestion.layout();

        // Running y cursor for the answer column; each answer bar is placed below it, and the
        // cursor then moves below that bar.
        int currentHeight = (int) (tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 1f);

        // Image
        if (currentQuestion.getImageId() != null) {

            float areaWidth = Assets.screenWidth;
            float areaHeight = Assets.screenHeight * 0.41f;
            try {
                Image cardBorder = new Image(mainSkin.getDrawable("imgShadow"));
                Image cardBorderSquare = new Image(mainSkin.getDrawable("imgShadow"));
                // Any failure while building the picture is printed and the screen is shown
                // without it.
                RoundedImageButton img = new RoundedImageButton(currentQuestion.getImagePixmap());
                cardBorder.setSize(img.getHeight(), img.getHeight());
                cardBorderSquare.setSize(img.getWidth(), img.getWidth());
                // Centers the picture vertically inside an area 41% of the screen height tall,
                // e.g. (410 − 300) / 2 = 55 on a screen 1000 high, plus the left margin factor.
                float positionY = ((areaHeight - img.getHeight()) / 2) + Settings.SCREEN_MARGIN_LEFT * 0.6f;

                //Check if description is too big and start layout from bottom
                if (qQuestion.getPrefHeight() > (Assets.screenHeight * 0.4f)) {
                    // When the wrapped question is taller than 40% of the screen, the picture
                    // moves down by the excess plus half the header spacing.
                    positionY -= qQuestion.getPrefHeight() - Assets.screenHeight * 0.4f
                            + Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 0.5f;

                    // Subtracting the picture's y offsets the bottom pan bounds, so a negative
                    // positionY raises both values and lets the body scroll further.
                    bottomBodyStart = (Assets.screenHeight * 0.040453125) - positionY;
                    bottomBodyLimit = (Assets.screenHeight * 0.18125) - positionY;

                }
                img.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, positionY);
                cardBorder.setPosition((img.getX() + 30) + (img.getWidth() - img.getHeight()), img.getY() - 30);
                cardBorderSquare.setPosition((img.getX() + 30), img.getY() - 30);
                //Add to stage
                stageBody.addActor(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The number of answers shown comes from Settings, and the answers chosen depend on the
        // level and the gamer's cheat-mode value.
        for (Response possibleResponse : currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue())) {
            Label responseLabel = new Label(possibleResponse.getLabel(), new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
            responseLabel.setAlignment(Align.left);
            responseLabel.setWidth(Assets.screenWidth * 0.370f);
            responseLabel.setWrap(true);
            responseLabel.layout();
            // Layout runs first so that the glyph height reflects the wrapped text; that height
            // then sizes the bar.
            responseLabel.setHeight(responseLabel.getGlyphLayout().height);

            final Image possibleResponseBar = new Image(mainSkin.getDrawable("lblResponseCenter"));

            possibleResponseBar.setAlign(Align.left);
            possibleResponseBar.setWidth(Assets.screenWidth);
            // Each bar is the label height plus 5% of the screen height, which leaves padding
            // above and below the text.
            possibleResponseBar.setHeight(responseLabel.getHeight() + Assets.screenHeight * 0.05f);

            possibleResponseBar.setPosition(Assets.screenWidth * 0.510f, currentHeight - possibleResponseBar.getHeight());

            // The label starts 2.3 element sizes right of the bar's left edge, leaving room for
            // the selection marker.
            float positionXlabel = Assets.screenWidth * 0.510f + (ELEMENT_SIZE * 2.3f);
            float positionYlabel = possibleResponseBar.getY() + possibleResponseBar.getHeight() / 2 - responseLabel.getHeight() / 2;
            responseLabel.setPosition(positionXlabel, positionYlabel);

            Image selection = new Image();
            selection.setAlign(Align.left);
            selection.setSize(ELEMENT_SIZE * 1.05f, ELEMENT_SIZE * 1.05f);

            // Array.contains with identity false compares by equals, so an equal response counts
            // as selected.
            if (currentQuestion.getGamerResponses().contains(possibleResponse, false)) {
                selection.setDrawable(Assets.imgAnswerSelected);
            } else {
                selection.setDrawable(Assets.imgAnswerNotSelected);
            }

            // Colour reflects correctness only, independent of whether the gamer picked this
            // answer.
            if (currentQuestion.isResponseCorrect(possibleResponse)) {
                possibleResponseBar.setColor(Settings.BG_COLOR_GREEN);
            } else {
                possibleResponseBar.setColor(Settings.BG_COLOR_GREY);
            }
            // Centers the marker horizontally one ELEMENT_SIZE right of the bar's left edge and
            // vertically on the bar's midline.
            selection.setPosition(possibleResponseBar.getX() + ELEMENT_SIZE - selection.getWidth() / 2, currentHeight - possibleResponseBar.getHeight() / 2 - selection.getHeight() / 2);

            // Answer actors go onto the header stage, so they stay fixed while the body stage
            // pans.
            stageHeader.addActor(possibleResponseBar);
            stageHeader.addActor(selection);
            stageHeader.addActor(responseLabel);

            // Moves the cursor to 2% of the screen height below this bar, ready for the next
            // answer.
            currentHeight = (int) (possibleResponseBar.getY() - Assets.screenHeight * 0.02f);

            //Check if response is too big and start layout from bottom
            float posYPrev = responseLabel.getY() - currentHeight - currentHeight;
            // A negative cursor means the answers ran past the bottom edge, so the bottom pan
            // bounds are recomputed.
            if (currentHeight < 0) {
                bottomBodyStart = (Assets.screenHeight * 0.15f) + posYPrev;
                bottomBodyLimit = posYPrev + (Assets.screenHeight * 0.2f);
            }
        }

        // Display a Logo from the source with a given unique string-id
        Image sourceImage = null;
        // The loop does not stop on a match, so if several sources share the id, the last one
        // wins.
        for (Source actSource : Assets.sources.sources) {
            if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(actSource.getId())) {

                //Set Logo to text
                sourceImage = actSource.getLogo();
            }
        }

        if (sourceImage != null) {

            float correctionY = 0.5f;
            float correctionX = 0.5f;

            // Source Logo
            float height = sourceImage.getHeight();
            float width = sourceImage.getWidth();
            sourceImage.setHeight(Assets.screenHeight * 0.04f);
            // Keeps the aspect ratio at a height of 4% of the screen, e.g. a 200×50 logo becomes
            // about 204.8×51.2 on a screen 1280 high.
            sourceImage.setWidth((width / height) * sourceImage.getHeight());
            sourceImage.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, Assets.screenHeight - Assets.headerHeight * correctionY - (sourceImage.getHeight() * correctionX));

            //Check if label is too big and start layout from bottom
            int imagePosY = (int) (sourceImage.getY() - Assets.screenHeight * 0.02);

            float posYPrev = sourceImage.getY() - imagePosY - imagePosY;
            // A logo lying within 5% of the screen height of the bottom edge also resets the
            // bottom pan bounds.
            if (imagePosY < Assets.screenHeight * 0.05f) {
                bottomBodyStart = (Assets.screenHeight * 0.13f) + posYPrev;
                bottomBodyLimit = posYPrev + (Assets.screenHeight * 0.2f);
            }

            stageHeader.addActor(sourceImage);
        }

        /*
         ***************************
         *
         *         Buttons
         *
         ***************************
         */

        BioAppButton nextButton = new BioAppButton(mainSkin, ButtonSize.middle, "Weiter", "iconNextButton");
        // Anchors the button to the bottom-right corner, inset by a third of the left margin.
        nextButton.setPosition(Assets.screenWidth - nextButton.getWidth() - (Settings.SCREEN_MARGIN_LEFT / 3), Settings.SCREEN_MARGIN_LEFT / 3);
        nextButton.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    displayNextQuestion();
                }
                return false;
            }
        });

        stageHeader.addActor(nextButton);

        stageBody.addActor(qQuestion);

        // This local detector is the one registered for input; the multiplexer offers each event
        // in order to the detector, this screen, the header stage and then the body stage.
        GestureDetector myGestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(myGestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);
        // Only the body stage uses this camera; the header stage keeps its own default viewport.
        stageBody.getViewport().setCamera(camera);

    }

    private void displayNextQuestion() {
        // The stages are released and input is cleared before the next screen is created.
        dispose();

        // Check if Session is over
        if (myBioAppGame.currentGame.getNbrAnswer() >= myBioAppGame.currentGame.getNumberOfQuestions()) {

            // The session ends once the answered count reaches the total, e.g. 10 answered of 10.
            myBioAppGame.setScreen(new QuizzEndGameScreen(myBioAppGame));

        } else {
            // The game advances to the next question before the follow-up screen is constructed;
            // the landscape flag picks which screen class is used.
            myBioAppGame.currentGame.getNextQuestion();
            myBioAppGame.setScreen((Assets.isLandscapeFormat) ? new QuizzQuestionLandscapeScreen(myBioAppGame) : new QuizzQuestionScreen(myBioAppGame));
        }
    }

    @Override
    public void show() {
        // Nothing Yet
    }

    @Override
    public void render(float delta) {

        // Clears to opaque white each frame; the body is drawn first, so the header stage paints
        // over the scrolled content.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // Re-assigned every frame, so input returns to this screen after hide or dispose nulls it
        // while the screen is still being rendered.
        Gdx.input.setInputProcessor(myMultiplexer);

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
        // Detaches input so a hidden screen no longer receives touches.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        // Input is cleared before the guard, so every dispose call detaches input even after the
        // stages are gone.
        Gdx.input.setInputProcessor(null);
        if (disposed) return;
        disposed = true;
        stageHeader.dispose();
        stageBody.dispose();
    }

    //    *Slider Controler*

    private void moveStage(int amountX, int amountY) {
        // The pan delta is negated before clamping, then the clamped step is added to the target
        // and animated over one second.
        int outOfBorder = checkStageOutSection(-amountY);
        stagePositionY += outOfBorder;
        // stagePositionX is never assigned in this class and stays 0, so the body only moves
        // vertically.
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
    }

    private int checkStageOutSection(int amountY) {
        // Clamps the step so the target stays inside the limits, e.g. at 200 a step of 50 against
        // a bottom limit of 232 becomes 32.
        if ((stagePositionY + amountY) <= topBodyLimit) amountY = (int) (topBodyLimit - stagePositionY);
        if ((stagePositionY + amountY) >= bottomBodyLimit) amountY = (int) (bottomBodyLimit - stagePositionY);

        // Snap-back only applies after a touch-up has set isStageCorrect.
        if (isStageCorrect) stageCorrecter(amountY);

        // Once the target lies strictly between the limits, snap-back is switched off until the
        // next touch-up.
        if ((stagePositionY > topBodyLimit) && (stagePositionY < bottomBodyLimit))
            isStageCorrect = false;

        return amountY;
    }

    private void stageCorrecter(int amountY) {
        // The step is amplified five times and compared against the rest positions with a 30 px
        // tolerance; e.g. a target of -100 with a step of 0 is at most 10 − 30, so it snaps to
        // topBodyStart.
        if ((stagePositionY + (amountY * 5)) <= (topBodyStart - 30f)) {
            stagePositionY = (float) topBodyStart;
        }
        if ((stagePositionY + (amountY * 5)) >= (bottomBodyStart + 30f)) {
            stagePositionY = (float) bottomBodyStart;
        }
    }

    //    ****************
//    *Event Controler*
//    ****************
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
        // The value is scaled down, e.g. -600 px/s becomes -20.
        animatorSpeed = (int) (velocityY / 30);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // The float deltas are truncated to int, so sub-pixel pan movements have no effect.
        if (!screenJustCreated) moveStage((int) deltaX, (int) deltaY);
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
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public void pinchStop() {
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
        // Each release requests snap-back and triggers a zero-length move, which runs the clamp
        // and correction logic.
        isStageCorrect = true;
        moveStage(0, 0);
        return false;
    }

    @Override
    public float getBackgroundParalaxPositionY() {
        // No background scrolling is used on this screen, so every ScreenBackground query reports
        // zero.
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }

    @Override
    public float getBackgroundPositionY() {
        return 0;
    }

    @Override
    public float getBackgroundPositionYCopy() {
        return 0;
    }

    @Override
    public float removeGuiElements() {
        return 0;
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


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
