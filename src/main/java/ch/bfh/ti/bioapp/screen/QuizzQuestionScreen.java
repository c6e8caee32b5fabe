/*
 * Builds and runs the screen for one quiz question and its possible answers. The constructor
 * stores the question's topic and level in the shared game object, then lays out the header menu,
 * the question text, an optional image, one animated cartridge per response and an optional source
 * logo, moving a running y coordinate downwards as it goes. Where that layout ends sets the drag
 * limits for the body stage. Input goes through a multiplexer: pans scroll the body stage within
 * those limits, and a touch-up pulls it back into range. The first click on a cartridge records
 * the answer, animates the other cartridges away, and after a delay disposes this screen and shows
 * the result screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

/**
 * This class represents the Screen of a quiz question
 */
public class QuizzQuestionScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    BioApp myBioAppGame;
    InputMultiplexer myMultiplexer;
    OrthographicCamera camera;
    float lastTimeMoved;
    Image imgResponseSelected;
    ActorGestureListener myActorGestureListener;
    /**
     * Target offset of the body stage, built up by moveStage and reset to 0 in show.
     */
    private float stagePositionX;
    private float stagePositionY;
    /**
     * Set by touchUp and cleared in checkStageOutSection once the position is strictly between the
     * limits; while it is set, stageCorrecter may snap the position.
     */
    boolean isStageCorrect = false;
    /**
     * Scroll bounds as fractions of the screen height: the body may go no lower than topBodyLimit
     * and no higher than bottomBodyLimit. The constructor overwrites the two bottom values when
     * content runs past the bottom edge.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125;
    private double topBodyLimit = Assets.screenHeight * -0.1171875;
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;
    /**
     * The header stays in its own stage so that scrolling the body stage leaves it fixed.
     */
    Stage stageHeader;
    Stage stageBody;
    Skin mainSkin;
    /**
     * Set from the fling velocity and reset to zero on each pan.
     */
    int animatorSpeed = 0;
    /**
     * Lets the anonymous image listener pass this screen to FullScreenImageScreen.
     */
    QuizzQuestionScreen qs = this;
    /**
     * Guard so that only the first cartridge click records an answer.
     */
    boolean responseSelected = false;
    private TopMenu tm;
    Question currentQuestion;
    Texture myTexture;
    /**
     * Cleared by a timer half a second after construction; pans before then are ignored.
     */
    private Boolean screenJustCreated = true;
    /**
     * Makes dispose release the two stages only once, even if it is called again.
     */
    private boolean disposed;

    /**
     * Creates a new screen
     *
     * @param myBioAppGame gloabl instance of the game
     */
    public QuizzQuestionScreen(BioApp myBioAppGame) {

        // Half a second after construction, pans start to take effect.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // The multiplexer is filled at the end of the constructor and installed on every render.
        myMultiplexer = new InputMultiplexer();

        camera = new OrthographicCamera();
        // The body stage's viewport and the batch projection both use this camera.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stageHeader = new Stage();

        stageBody = new Stage();
        this.myBioAppGame = myBioAppGame;

        // Gets skin
        mainSkin = this.myBioAppGame.bioAppSkin;

        // Gets Question
        this.currentQuestion = this.myBioAppGame.currentGame.getCurrentQuestion();

        // Gets topic
        if (myBioAppGame.currentTopic == null || !myBioAppGame.currentTopic.getId().equals(this.currentQuestion.getTopicId())) {

            // Linear search by id. If no topic matches, currentTopic keeps its previous value,
            // which may be null, and the icon lookup below depends on it.
            for (Topic topic : Assets.topics.topics) {

                if (topic.getId().equals(this.currentQuestion.getTopicId())) {

                    myBioAppGame.currentTopic = topic;
                    break;
                }
            }
        }

        // Gets level
        if (myBioAppGame.currentLevel == null || !myBioAppGame.currentLevel.getId().equals(this.currentQuestion.getLevelId())) {

            // Same search for the level. The level's resource name is used below for the header
            // drawable.
            for (Level level : Assets.levels.levels) {

                if (level.getId().equals(this.currentQuestion.getLevelId())) {

                    myBioAppGame.currentLevel = level;
                    break;
                }
            }
        }

        // Gets TopicImage
        Image topicImg = myBioAppGame.currentTopic.getIcon();

        // If the topic has no icon image, one is built from the skin drawable named by the topic's
        // resource.
        if (topicImg == null) {

            topicImg = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
        }

        // The header shows progress as answered over total (for example "3/10"), the level
        // drawable and the score as text.
        tm = new TopMenu(myBioAppGame, this,
                topicImg.getDrawable(),
                myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(),
                mainSkin.getDrawable(myBioAppGame.currentLevel.resource),
                myBioAppGame.currentGame.getScore() + "");

        // The header is placed at the top edge. Its getExceedPoint later gives the reference
        // height for the question text.
        tm.setPosition(0, Assets.screenHeight);
        stageHeader.addActor(tm);

        int questionYPosition = 0;

        // Gets question-label
        String questionLabelString = "";

        // If reading the label throws, the label stays empty and the question id is logged, so
        // layout still goes on.
        try {

            // Sets question
            questionLabelString = currentQuestion.getLabel();

        } catch (Exception e) {

            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
        }

        // Creates question-label
        Label questionLabel = new Label(questionLabelString, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));

        // Top-left alignment with wrapping at 90% of the width makes the text grow downwards from
        // its top edge.
        questionLabel.setAlignment(Align.topLeft);

        questionLabel.setWidth(Assets.screenWidth * 0.9f);
        questionLabel.setWrap(true);

        // Sets question-label position
        questionLabel.setPosition(Settings.SCREEN_MARGIN_LEFT,
                tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION
                        - questionLabel.getHeight());

        // layout computes the glyph layout before its height is read below.
        questionLabel.layout();

        // Sets YPosition for next actors
        questionYPosition = (int)((questionLabel.getTop() - questionLabel.getGlyphLayout().height) - (Assets.screenHeight * 0.1));

        // The image, shadow and magnifier are built only when the question names an image.
        if (currentQuestion.getImageId() != null) {

            Image magnifierIcon = new Image(mainSkin.getDrawable("magnifier"));

            try {

                // Gets image shadow
                Image imgShadow = new Image(mainSkin.getDrawable("imgShadow"));
                
                // Gets image
                RoundedImageButton questionImage = new RoundedImageButton(currentQuestion.getImagePixmap());

                // Sets shadow size
                imgShadow.setSize(questionImage.getWidth(), questionImage.getHeight());

                // Sets Position
                questionYPosition -= questionImage.getHeight();
                // The image sits at 80% of the width, one image height below the running y.
                questionImage.setPosition((float)(Assets.screenWidth * 0.8), questionYPosition);
                // The shadow is offset 4 px right and 4 px down, so it shows behind the image's
                // lower-right edge.
                imgShadow.setPosition(questionImage.getX()+4, questionImage.getY()-4);

                // Sets position + size of the magnifier
                magnifierIcon.setSize(questionImage.getWidth() / 3, questionImage.getHeight() / 3);
                // The magnifier is a third of the image size, inset 5 px from the image's
                // lower-left corner.
                magnifierIcon.setPosition(questionImage.getX() + 5, questionImage.getY() + 5);

                // Opens the image in full screen when the user touches questionImage
                questionImage.addListener(new EventListener() {

                    @Override
                    public boolean handle(Event event) {

                        // A touch opens the image full screen. Returning false leaves the event
                        // unhandled for other listeners.
                        if (event.toString() == "touchDown") {

                            myBioAppGame.setScreen(new FullScreenImageScreen(myBioAppGame, "Images/" + currentQuestion.getImageId(), qs));
                        }

                        return false;
                    }
                });

                // Adds Actors
                stageBody.addActor(imgShadow);
                // Actors are drawn in the order they are added, so the shadow is below the image
                // and the magnifier is on top.
                stageBody.addActor(questionImage);
                stageBody.addActor(magnifierIcon);

                // Sets position on Stage
                questionYPosition = (int)(questionYPosition - Assets.screenHeight * 0.05);

                // Resizes and repositions label to fit
                if(questionLabel.getGlyphLayout().height < Assets.screenHeight * 0.3) {

                    // When the text is shorter than 30% of the screen height, the label narrows to
                    // 70% of the width so the image can sit beside it. The image, shadow and
                    // magnifier are then moved to line up with the label's top.
                    questionLabel.setWidth((float)(Assets.screenWidth * 0.7));

                    questionImage.setY(questionLabel.getTop() - questionImage.getHeight());
                    imgShadow.setY(questionImage.getY() - 4);
                    magnifierIcon.setY(questionImage.getY() + 5);

                    // A new layout is needed after narrowing the label, because wrapping changes
                    // the text height used just below.
                    questionLabel.layout();

                    // Sets YPosition for next actors
                    questionYPosition = (int)((questionLabel.getY() - questionLabel.getGlyphLayout().height) - (Assets.screenHeight * 0.04));
                }

                // If the text is lower than the image, place the responses below the image
                if (questionLabel.getGlyphLayout().height < questionImage.getHeight()) {
                    // If the text ends above the image's bottom, responses start 10% of the screen
                    // height below the image. For example, with the image at y 400 and a height of
                    // 1000, they start at 300.
                    questionYPosition = (int)(questionImage.getY() - Assets.screenHeight * 0.1);
                }
            } catch (Exception e) {

                // If building the image fails, the error is printed and layout goes on, possibly
                // without the image actors.
                e.printStackTrace();
            }
        }

       // Entry delay for each cartridge in turn, so they animate in one after another.
       float animationDelay = 0f;

        // Gets possible responses
        Array<Response> possibleResponses = currentQuestion.getPossibleResponses(
                Settings.NBR_DISPLAYED_RESPONSES,
                myBioAppGame.currentLevel,
                myBioAppGame.gamer.getCheatModeValue());

        // Final so each click listener can walk every cartridge.
        final Array<Cartridge> cartridges = new Array<Cartridge>();
        BitmapFont font;

        // A smaller font is used for answers in landscape format.
        if (Assets.isLandscapeFormat) {
            font = Assets.fontSmall;
        } else {
            font = Assets.fontTopicLevelCaption;
        }


        for (Response r : possibleResponses) {

            Cartridge cartridge;
            // Each cartridge is created and animated in at the current running y.
            cartridge = new Cartridge(r.getId(), questionYPosition, r.getLabel(), r, myBioAppGame.gamer.getEffectVolume(), font);
            cartridge.addAnimation(questionYPosition, animationDelay);

            // Delays grow by 0.1 s each: 0, 0.1, 0.2 and so on.
            animationDelay += 0.1f;

            cartridge.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Later clicks, after an answer is chosen, do nothing.
                    if (responseSelected) {

                        return;
                    }

                    responseSelected = true;

                    float animationDelay = 0f;
                    Response selectedResponse = null;

                    // Every cartridge other than the clicked one is animated away with growing
                    // delays; the clicked one is selected and gives the response.
                    for (Cartridge c : cartridges) {

                        if (c.getName() != event.getListenerActor().getName()) {
                            c.removeAnimation(animationDelay);
                        }
                        else {

                            selectedResponse = c.getResponse();

                            c.selectCartridge();
                        }

                        animationDelay += 0.1f;
                    }

                    // After n cartridges the delay is n × 0.1 + 0.4 s, so four cartridges wait 0.8
                    // s before the result screen opens.
                    selectResponse(selectedResponse, animationDelay + 0.4f);
                }
            });

            cartridges.add(cartridge);
            stageBody.addActor(cartridge);

            // The running y drops by the cartridge height plus a gap of 2% of the screen height.
            questionYPosition -= (int) (cartridge.getCartridgeHeight() + (Assets.screenHeight * 0.02));

            float startInPixles = cartridge.getY() - questionYPosition;

            // Once content goes below y 0, the bottom scroll start is set from this value, and the
            // limit is set a quarter screen further, so the user can drag up to reveal the rest.
            if(questionYPosition < 0) {

                bottomBodyStart = startInPixles;
                bottomBodyLimit = startInPixles + Assets.screenHeight / 4;
            }
        }

        // Added after the cartridges, so the question text is drawn over them.
        stageBody.addActor(questionLabel);

        // Gets source
        Image sourceLogo = null;

        // The loop does not stop at a match, so the last source with a matching id wins.
        for (Source source : Assets.sources.sources) {

            if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(source.getId())) {

                sourceLogo = source.getLogo();
            }
        }

        // Sets size
        if (sourceLogo != null) {

            float heighInPixels = sourceLogo.getHeight();
            float widthInPixels = sourceLogo.getWidth();

            sourceLogo.setHeight(Assets.screenWidth * 0.035f);

            // Keeps the aspect ratio at a height of 3.5% of the width. For example, a 200×100 logo
            // with a width of 1000 becomes 35 high and 70 wide.
            sourceLogo.setWidth((widthInPixels / heighInPixels) * sourceLogo.getHeight());

            // Sets position
            if(questionYPosition > 0) {

                // If the content ends above the bottom, the logo sits at a fixed height of 5% of
                // the width; otherwise it goes below the content.
                sourceLogo.setPosition((Assets.screenWidth * 0.5f) - (sourceLogo.getWidth() * 0.5f), Assets.screenWidth * 0.05f);
            }
            else {

                sourceLogo.setPosition((Assets.screenWidth * 0.5f) - (sourceLogo.getWidth() * 0.5f), (questionYPosition - (Assets.screenWidth * 0.05f)- sourceLogo.getHeight()));
            }

            // Sets boundary for dragging
            questionYPosition = (int)(sourceLogo.getY() - (Assets.screenHeight * 0.02));

            float startInPixles = sourceLogo.getY() - questionYPosition;

            // Same widening of the bottom drag range as for cartridges, with a threshold of 5% of
            // the screen height.
            if(questionYPosition < Assets.screenHeight * 0.05f) {

                bottomBodyStart = startInPixles;
                bottomBodyLimit = startInPixles + Assets.screenHeight / 4;
            }

            // Add Source-Logo to stage
            stageBody.addActor(sourceLogo);
        }

        GestureDetector gesture = new GestureDetector(this);

        // Gestures come first, then this screen's raw input, then the header and body stages.
        // Every handler here returns false, so events still reach the stages.
        myMultiplexer.addProcessor(gesture);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Scrolling moves the body stage through actions; the header stage stays where it is.
        stageBody.getViewport().setCamera(camera);
    }

    /**
     * Selects the response of the question
     * @param selectedResponse The selected Response
     * @param delay The delay before switching to the result-screen
     */
    private void selectResponse(Response selectedResponse, float delay) {

        // Sets the selected response
        myBioAppGame.currentGame.setResponse(selectedResponse);

        // Adds an delay and switches to result-screen
        Timer.schedule(new Timer.Task() {
            // dispose clears the input processor, and the new screen's render installs its own.
            @Override
            public void run() {

                dispose();
                myBioAppGame.setScreen(new QuizzResultScreen(myBioAppGame));
            }
        }, delay);
    }

    /**
     * Gets called if this screen becomes the current screen for a game
     */
    public void show() {

        stagePositionX = 0;
        stagePositionY = 0;

        // Moves the body to its start offset almost at once (0.01 s).
        stageBody.addAction(Actions.moveTo(0, (float) topBodyStart, 0.01f, Interpolation.swingOut));
    }

    /**
     * Renders the actors of the screen
     *
     * @param delta Delta
     */
    public void render(float delta) {

        // Sets background-color
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1.0f);

        // Clears screen for redrawing
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Sets camera view
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        // Start drawing
        myBioAppGame.batch.begin();

        myBioAppGame.batch.end();

        // The body is drawn before the header, so scrolled content passes under the header.
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // Installing the multiplexer every frame restores input after hide or dispose set it to
        // null.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Moves the stage to the desired position
     *
     * @param x The desired position in x
     * @param y The desired position in y
     */
    private void moveStage(int x, int y) {

        // Screen-space pan y grows downwards while stage y grows upwards, hence the negation. The
        // x argument is not used.
        int distance = checkStageOutSection(-y);

        stagePositionY += distance;
        // Each call queues a 1 s swing-out move to the new target.
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    /**
     * check if the stage is in position
     *
     * @param distance Dragging distance
     * @return The new dragging distance
     */
    private int checkStageOutSection(int distance) {

        // Clamps the drag. For example, with topBodyLimit at -150, position at -100 and distance
        // at -80, the sum -180 is past the limit, so distance becomes -50.
        if (stagePositionY + distance <= topBodyLimit) {

            distance = (int) (topBodyLimit - stagePositionY);
        }

        if (stagePositionY + distance >= bottomBodyLimit) {

            distance = (int) (bottomBodyLimit - stagePositionY);
        }

        // Snapping applies only after a touch-up has set the flag.
        if (isStageCorrect) {

            stageCorrecter(distance);
        }

        // The flag stays set while the position sits on or beyond either limit.
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {

            isStageCorrect = false;
        }

        return distance;
    }

    /**
     * Corrects the stage if its halfway
     *
     * @param diff Dragging distance
     */
    private void stageCorrecter(int diff) {

        // Projects the movement five times ahead. If that lands below topBodyStart the position
        // snaps there, and if it lands above bottomBodyStart it snaps there; when both hold, the
        // bottom snap runs last. With diff 0 from touchUp, for example, a position of 80 and a
        // bottomBodyStart of 52 snap to 52.
        if (stagePositionY + (diff * 5) < topBodyStart) {

            stagePositionY = (float) topBodyStart;
        }

        if (stagePositionY + (diff * 5) > bottomBodyStart) {

            stagePositionY = (float) bottomBodyStart;
        }
    }

    public void resize(int width, int height) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void hide() {

        // Stops this screen from receiving input once another screen replaces it.
        Gdx.input.setInputProcessor(null);
    }

    public void dispose() {

        Gdx.input.setInputProcessor(null);
        // The input processor is cleared on every call, but the stages are released only the first
        // time.
        if (disposed) return;
        disposed = true;
        stageHeader.dispose();
        stageBody.dispose();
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

        // sets the scrolling velocity, depending on the fling speed
        animatorSpeed = (int) (velocityY / 30);

        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        // Pans in the first half second are ignored; afterwards vertical movement is halved before
        // scrolling.
        if (!screenJustCreated) {

            animatorSpeed = 0;
            moveStage((int) deltaX, (int) (deltaY * 0.5f));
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
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                         Vector2 pointer1, Vector2 pointer2) {

        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // After any touch is released, the stage is moved by zero so the clamping and snapping
        // checks run.
        isStageCorrect = true;

        moveStage(0, 0);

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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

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
     * Returns a variable needed for the background
     * @return A variable needed for the background
     */
    public float getBackgroundParalaxPositionY() {

        // No background offset is reported for this screen.
        return 0;
    }

    /**
     * Returns a variable needed for the background
     * @return A variable needed for the background
     */
    public float getBackgroundParalaxPositionYCopy() {

        return 0;
    }

    /**
     * Returns a variable needed for the background
     * @return A variable needed for the background
     */
    public float getBackgroundPositionY() {

        return 0;
    }

    /**
     * Returns a variable needed for the background
     * @return A variable needed for the background
     */
    public float getBackgroundPositionYCopy() {

        return 0;
    }

    /**
     * Removes certain GUI elements; this screen has none to remove
     * @return Always 0
     */
    public float removeGuiElements() {

        return 0f;
    }
}
