/*
 * Builds a read-only review screen for one question of a finished round: it reads the game's
 * current question, shows a result heading, the question text, an optional image and every
 * possible response, and puts previous, overview and next buttons on a fixed bottom bar. All
 * layout happens in the constructor, top to bottom, driven by a running posY cursor that each
 * block lowers. stageBody holds the scrollable content and uses the screen's camera; stageHeader
 * holds the fixed parts and is drawn after it, so it stays on top. Vertical pans move stageBody by
 * animated actions clamped between topBodyLimit and bottomBodyLimit, and releasing the touch snaps
 * it back to topBodyStart or bottomBodyStart. Navigating changes the game's current question
 * index, disposes this screen and builds a new instance.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Show Question and possible Responses
 * The selected Responses of gamer and the correct statement will be displayed
 * Gamer can access to previous and next question
 */
public class OlympiadeQuestionResponse implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {
    // Header
    final float MNU_HEIGHT = Assets.headerHeight;

    /**
     * Set by touchUp so the next clamp also snaps the stage to a start position; cleared once the
     * stage offset lies strictly between the two limits.
     */
    boolean isStageCorrect = false;
    /**
     * Y offsets of stageBody in stage units: the two limits bound how far a pan may move it, and
     * the two start values are where a released stage snaps to. The bottom pair may be raised in
     * the constructor when content runs past the bottom of the screen.
     */
    private double topBodyStart;
    private double topBodyLimit;
    private double bottomBodyStart;
    private double bottomBodyLimit;
    int animatorSpeed = 0;
    Timer.Task timerId;
    /**
     * Lets the anonymous listeners pass this screen to the full-screen image screen, since inside
     * them this names the listener.
     */
    OlympiadeQuestionResponse self = this;
    /**
     * Target offset of stageBody. Y accumulates clamped pan deltas, while X keeps its default 0
     * because nothing assigns it.
     */
    private float stagePositionX;
    private float stagePositionY;
    boolean responseSelected = false;
    int timeRemain = 0;

    float GOOD_ANSWER_BAR_HEIGTH = Assets.screenHeight * 0.035f;
    float BAR_EXTREM_WIDTH = Assets.screenWidth * 0.035f;
    float lastTimeMoved;

    Texture myTexture;
    com.badlogic.gdx.scenes.scene2d.ui.Image imgResponseSelected;
    com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener myActorGestureListener;
    GestureDetector myGestureDetector;

    BioApp myBioAppGame;
    InputMultiplexer myMultiplexer;
    OrthographicCamera camera;
    Stage stageHeader;
    Stage stageBody;
    com.badlogic.gdx.scenes.scene2d.ui.Skin mainSkin;
    Question currentQuestion;
    /**
     * True for the first half second after construction; pan ignores gestures while it is set.
     */
    private Boolean screenJustCreated;
    /**
     * dispose may run more than once; this flag lets only the first call dispose the stages.
     */
    private boolean disposed;

    //Header
    TopMenu tm;

    public OlympiadeQuestionResponse(final BioApp myBioAppGame) {
        // Scroll bounds as fractions of screen height. With a height of 1280, the stage may travel
        // from -150 to 232, and it snaps to 10 or about 51.8.
        topBodyStart = Assets.screenHeight * 0.0078125d;
        topBodyLimit = Assets.screenHeight * -0.1171875d;
        bottomBodyStart = Assets.screenHeight * 0.040453125d;
        bottomBodyLimit = Assets.screenHeight * 0.18125d;

        this.myBioAppGame = myBioAppGame;
        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        // A y-up camera covering the whole screen, used by stageBody and by the batch's
        // projection.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = this.myBioAppGame.bioAppSkin;
        currentQuestion = this.myBioAppGame.currentGame.getCurrentQuestion();
        this.screenJustCreated = true;
        // Clears screenJustCreated after 0.5 seconds, so pans only move the stage after that.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // Get Topic icon.
        Topic topic = Assets.topics.topics.first();
        // Starts from the first topic and replaces it with the one whose id equals the question's
        // topic id; if none matches, the first topic's icon is used.
        for (Topic t : Assets.topics.topics) {
            if (t.getId().equals(currentQuestion.getTopicId())) {
                topic = t;
                break;
            }
        }
        com.badlogic.gdx.scenes.scene2d.ui.Image topicIcon = topic.getIcon();
        // When the topic has no icon image, falls back to the skin drawable named by the topic's
        // resource.
        if (topicIcon == null) topicIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(mainSkin.getDrawable(topic.resource));

        tm = new TopMenu(this.myBioAppGame, this, topicIcon.getDrawable(), this.myBioAppGame.currentGame.getCurrentQuestionNumber(), this.myBioAppGame.currentGame.getNumberOfQuestions());
        tm.setPosition(0, Assets.screenHeight);
        tm.removeProgressBar();
        tm.removeProgressCircle();
        stageHeader.addActor(tm);

        // Header over description
        Label lblQuestionResult = new Label("Resultat", new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
        // Sits a fixed gap below the point given by getExceedPoint. The text and colour set here
        // are replaced further down once the answer state is known.
        lblQuestionResult.setPosition(Assets.screenWidth * 0.05f, (tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestionResult.getHeight()));

        // Question
        Label lblQuestion;
        String questionLabel = "";
        // If getLabel throws, the question shows an empty text and the failure is only logged with
        // the question id.
        try {
            questionLabel = currentQuestion.getLabel();
        } catch (Exception e) {
            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
        }
        lblQuestion = new Label(questionLabel, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
        lblQuestion.setAlignment(Align.topLeft);
        lblQuestion.setWidth((float) (Assets.screenWidth * 0.9d));
        lblQuestion.setWrap(true);
        lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, lblQuestionResult.getY() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());
        // layout() computes the wrapped glyph layout, so its height is ready for the cursor below.
        lblQuestion.layout();

        // Result
        int posY = (int) (lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.1d);

        // Image
        final com.badlogic.gdx.scenes.scene2d.ui.Image imgMagnifier;
        // Only questions with an image id get the image block. Any exception while building it is
        // printed, and layout goes on from the current cursor.
        if (currentQuestion.getImageId() != null) {
            imgMagnifier = new com.badlogic.gdx.scenes.scene2d.ui.Image(mainSkin.getDrawable("magnifier"));
            try {
                com.badlogic.gdx.scenes.scene2d.ui.Image imgShadow = new com.badlogic.gdx.scenes.scene2d.ui.Image(mainSkin.getDrawable("imgShadow"));
                RoundedImageButton imageButton = new RoundedImageButton(currentQuestion.getImagePixmap());
                imgShadow.setSize(imageButton.getWidth(), imageButton.getHeight());

                // The image hangs from the cursor at 80% of screen width. Its shadow is offset 5
                // right and 5 down, and the magnifier covers its lower-left third.
                posY -= imageButton.getHeight();
                imageButton.setPosition((float) (Assets.screenWidth * 0.8), posY);
                imgShadow.setPosition(imageButton.getX() + 5, imageButton.getY() - 5);
                imgMagnifier.setSize(imageButton.getWidth() / 3, imageButton.getHeight() / 3);
                imgMagnifier.setPosition(imageButton.getX() + 5, imageButton.getY() + 5);
                // Opens the image full screen and passes this screen along. Returning false leaves
                // the event unhandled.
                imageButton.addListener(new EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        if (event.toString() == "touchDown")
                            myBioAppGame.setScreen(new FullScreenImageScreen(myBioAppGame, "Images/" + currentQuestion.getImageId(), self));
                        return false;
                    }
                });
                stageBody.addActor(imgShadow);
                stageBody.addActor(imageButton);
                stageBody.addActor(imgMagnifier);

                posY -= Assets.screenHeight * 0.05d;

                // Narrow the question text beside the image if the text is short
                if (lblQuestion.getGlyphLayout().height < (Assets.screenHeight * 0.3)) {
                    lblQuestion.setWidth((float) (Assets.screenWidth * 0.7));
                    // Aligns the image's top with the top of the now narrower text and moves the
                    // shadow and magnifier with it. The cursor then restarts 4% of screen height
                    // below the rewrapped text.
                    imageButton.setY(lblQuestion.getTop() - imageButton.getHeight());
                    imgShadow.setY(imageButton.getY() - 5);
                    imgMagnifier.setY(imageButton.getY() + 5);
                    lblQuestion.layout();
                    posY = (int) (lblQuestion.getY() + lblQuestion.getHeight() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.04d);
                }
                // Continue below the image if the image is taller than the text
                if (lblQuestion.getGlyphLayout().height < imageButton.getHeight()) {
                    posY = (int) (imageButton.getY() - Assets.screenHeight * 0.04d);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Question correct ?
        if (currentQuestion.isCurrentResponseCorrect()) {
            lblQuestionResult.setText("Frage richtig beantwortet");
            lblQuestionResult.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
        } else if (!currentQuestion.isAnswered()) {
            lblQuestionResult.setText("Frage nicht beantwortet");
            lblQuestionResult.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));
        } else {
            lblQuestionResult.setText("Frage falsch beantwortet");
            lblQuestionResult.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));
        }

        // Responses
        Iterable<Response> responses = currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES, this.myBioAppGame.currentLevel, this.myBioAppGame.gamer.getCheatModeValue());
        for (Response response : responses) {
            Label lblResponse = new Label(response.getLabel(), new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
            lblResponse.setAlignment(Align.left);
            lblResponse.setWidth(Assets.screenWidth * 0.78f);
            lblResponse.setWrap(true);
            lblResponse.layout();
            // Pins the label height to the wrapped text so the row background can be sized from
            // it.
            lblResponse.setHeight(lblResponse.getGlyphLayout().height); // use the height of the wrapped text

            com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(mainSkin.getDrawable("lblResponseCenter"));
            background.setAlign(Align.left);
            background.setWidth(Assets.screenWidth);
            // The background spans the full width and is 5% of screen height taller than the text,
            // with its top at the cursor. The label is centred vertically in it and starts at 20%
            // of the width.
            background.setHeight(lblResponse.getHeight() + (Assets.screenHeight * 0.05f));
            background.setPosition(0, posY - background.getHeight());
            lblResponse.setPosition(Assets.screenWidth * 0.2f, background.getY() + (background.getHeight() / 2) - (lblResponse.getHeight() / 2));
            com.badlogic.gdx.scenes.scene2d.ui.Image expVisualCompareAnswer = new com.badlogic.gdx.scenes.scene2d.ui.Image();
            expVisualCompareAnswer.setAlign(Align.left);
            // The marker is a square, 3% of screen width in landscape and 10% in portrait.
            expVisualCompareAnswer.setHeight(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.03f : 0.10f));
            expVisualCompareAnswer.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.03f : 0.10f));
            // Selected?
            if (currentQuestion.getGamerResponses().contains(response, false)) {
                expVisualCompareAnswer.setDrawable(Assets.imgAnswerSelected);
            } else {
                expVisualCompareAnswer.setDrawable(Assets.imgAnswerNotSelected);
            }
            // Correct / not correct Responses
            if (currentQuestion.isResponseCorrect(response)) {
                background.setColor(Settings.BG_COLOR_GREEN);
            } else {
                background.setColor(Settings.BG_COLOR_GREY);
            }
            // Centres the marker in the margin left of the label. posY is still the row's top
            // here, so subtracting half the background height gives the row's middle.
            expVisualCompareAnswer.setPosition((lblResponse.getX() / 2) - (expVisualCompareAnswer.getWidth() / 2), posY - (background.getHeight() / 2) - (expVisualCompareAnswer.getHeight() / 2));

            // Sequence: from bottom to top
            // Back Ground
            stageBody.addActor(background);
            // Checked image
            stageBody.addActor(expVisualCompareAnswer);
            // Response Label
            stageBody.addActor(lblResponse);

            // The next row starts 2% of screen height below this one.
            posY = (int) (background.getY() - (Assets.screenHeight * 0.02f));

            // Once the cursor drops below 0, the bottom scroll values are rebuilt from the label's
            // Y minus twice the negative cursor, and each later row overwrites them. For example,
            // label Y -40, posY -80 and height 1280 give -40 + 160 + 192 = 312 and -40 + 160 + 256
            // = 376.
            if (posY < 0) {
                bottomBodyStart = (lblResponse.getY() - posY - posY) + (Assets.screenHeight * 0.15f);
                bottomBodyLimit = (lblResponse.getY() - posY - posY) + (Assets.screenHeight * 0.2f);
            }
        }

        // Bottom bar background
        Image bottomBackground = new Image(Assets.bottomBarBackground);
        // The bottom bar takes 13% of screen height and goes to stageHeader, so it does not
        // scroll.
        bottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        bottomBackground.setPosition(0, 0);
        //Search for source logo
        Image imgSourceLogo = null;
        // Keeps the last source whose id equals the question's source id; the logo stays null if
        // none matches.
        for (Source sourceOnCount : Assets.sources.sources) {
            if (this.myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(sourceOnCount.getId())) {
                imgSourceLogo = sourceOnCount.getLogo();
            }
        }

        if (imgSourceLogo != null) {
            // Scales the logo to a height of 7% of screen width while keeping its aspect ratio. A
            // 200x100 logo on a width of 720 becomes 100.8 by 50.4.
            float imgHeight = imgSourceLogo.getHeight();
            float imgWidth = imgSourceLogo.getWidth();
            imgSourceLogo.setHeight(Assets.screenWidth * 0.07f);
            float ratio = imgWidth / imgHeight;
            imgSourceLogo.setWidth(ratio * imgSourceLogo.getHeight());
            // place the logo on the bottom bar if the responses end above it, otherwise below the responses
            if (posY > (bottomBackground.getTop())) imgSourceLogo.setPosition(Assets.screenWidth * 0.5f - imgSourceLogo.getWidth() * 0.5f, bottomBackground.getTop());
            else imgSourceLogo.setPosition(Assets.screenWidth * 0.5f - imgSourceLogo.getWidth() * 0.5f, posY - Assets.screenWidth * 0.05f - imgSourceLogo.getHeight());

            // The cursor moves below the logo. If it ends within 5% of screen height of the
            // bottom, the bottom scroll values are rebuilt from the logo, as for the rows, with
            // 13% and 20%.
            posY = (int) (imgSourceLogo.getY() - Assets.screenHeight * 0.02d);

            if (posY < Assets.screenHeight*0.05f) {
                bottomBodyStart = (imgSourceLogo.getY() - posY - posY) + (Assets.screenHeight * 0.13f);
                bottomBodyLimit = (imgSourceLogo.getY() - posY - posY) + (Assets.screenHeight * 0.2f);
            }

            stageBody.addActor(imgSourceLogo);
        }

        // Previous Button
        Button.ButtonStyle btnStylePrevious = new Button.ButtonStyle();
        btnStylePrevious.up = mainSkin.getDrawable("btnPreviousQuestion");
        Button btnPrevious = new Button(btnStylePrevious);
        // Buttons are 55% of the bar height and are centred on a line at 40% of the bar height;
        // the same offset serves as their side margin. With a bar of 166.4 the button is 91.52,
        // distanceToBarMiddle is 66.56 and the offset is 20.8.
        btnPrevious.setSize(bottomBackground.getHeight() * 0.55f, bottomBackground.getHeight() * 0.55f);
        float distanceToBarMiddle = (bottomBackground.getHeight() * 0.8f) * 0.5f;
        float btnPreviousMove = distanceToBarMiddle - (btnPrevious.getHeight() * 0.5f);
        btnPrevious.setPosition(btnPreviousMove, btnPreviousMove);

        // Indices start at 0, so the first question hides and disables the previous button.
        if (this.myBioAppGame.currentGame.getCurrentQuestionNumber() < 1) {
            btnPrevious.setDisabled(true);
            btnPrevious.setVisible(false);
        }

        btnPrevious.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                // The index must change before the new screen is built, because the constructor
                // reads the game's current question.
                myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber() - 1);
                dispose();
                myBioAppGame.setScreen(new OlympiadeQuestionResponse(myBioAppGame));
            }
        });

        // Go to result overview
        BioAppButton btnOverview = new BioAppButton(mainSkin, ButtonSize.middle, "Übersicht", "iconOverview");
        btnOverview.setPosition(Assets.screenWidth * 0.5f - btnOverview.getWidth() * 0.5f, distanceToBarMiddle - (btnOverview.getHeight() * 0.5f));
        btnOverview.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Disposes this screen before switching to the result overview; returning false
                // leaves the event unhandled.
                if (event.toString() == "touchDown") {
                    dispose();
                    myBioAppGame.setScreen(new OlympiadeResultOverview(myBioAppGame));
                }
                return false;
            }
        });

        // Next Button
        Button.ButtonStyle btnStyleNext = new Button.ButtonStyle();
        btnStyleNext.up = mainSkin.getDrawable("btnNextQuestion");
        Button btnNext = new Button(btnStyleNext);
        btnNext.setSize(btnPrevious.getHeight(), btnPrevious.getWidth());
        btnNext.setPosition(Assets.screenWidth - btnPreviousMove - btnNext.getWidth(), btnPreviousMove);
        // The last index, the number of questions minus 1, hides and disables the next button.
        if (this.myBioAppGame.currentGame.getCurrentQuestionNumber() >= (this.myBioAppGame.currentGame.getNumberOfQuestions() - 1)) {
            btnNext.setDisabled(true);
            btnNext.setVisible(false);
        }
        btnNext.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                // Same order as previous: change the index, dispose, then build the screen that
                // reads the new index.
                myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber() + 1);
                dispose();
                myBioAppGame.setScreen(new OlympiadeQuestionResponse(myBioAppGame));
            }
        });

        // *************** Aufbau von unten nach oben -> reihenfolge beachten ****************

        stageHeader.addActor(bottomBackground);
        stageHeader.addActor(btnPrevious);
        stageHeader.addActor(btnOverview);
        stageHeader.addActor(btnNext);
        // Added after the rows and the image so the heading and question text draw above them
        // within stageBody.
        stageBody.addActor(lblQuestionResult);
        stageBody.addActor(lblQuestion);

        // InputMultiplexer passes each event down this list until a processor returns true. Every
        // handler in this class returns false, so the stages still receive touches after the
        // gesture detector and touchUp have seen them.
        GestureDetector gestureDetector = new GestureDetector(this);
        myMultiplexer.addProcessor(gestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Only the body uses the screen camera; the header keeps its stage's default viewport.
        stageBody.getViewport().setCamera(camera);
    }

    @Override
    public void render(float delta) {
        // Clears to white before drawing.
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        // The batch is started and ended with nothing drawn in between.
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        // Body first, header second, so the fixed header and bottom bar cover scrolled content.
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // Set again on every frame; dispose clears it, so rendering this screen routes input back
        // here.
        Gdx.input.setInputProcessor(myMultiplexer);

    }

    /**
     * positionX is ignored. The pan's Y delta comes in screen coordinates (y down), so it is
     * negated for the y-up stage, clamped, added to the target, and reached over one second with
     * swingOut. Each call adds a new action to stageBody.
     */
    private void moveStage(int positionX, int positionY) {
        positionY = checkStageOutSection(-positionY);
        stagePositionY += positionY;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
    }

    /**
     * Shrinks the delta so the target stays within the limits; for example, position 200, limit
     * 232 and delta 50 give 32. If snapping is armed, stageCorrecter may overwrite the position,
     * and the delta computed before that is still added afterwards.
     */
    private int checkStageOutSection(int positionY) {
        if ((stagePositionY + positionY) <= topBodyLimit) positionY = (int) (topBodyLimit - stagePositionY);
        if ((stagePositionY + positionY) >= bottomBodyLimit) positionY = (int) (bottomBodyLimit - stagePositionY);
        if (isStageCorrect) stageCorrecter(positionY);
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) isStageCorrect = false;
        return positionY;
    }

    /**
     * Snaps the position to a start value when it, advanced by five times the delta, lies beyond
     * that start by more than 30. On touchUp the delta is 0: a position of 100 against a
     * bottomBodyStart of 51.8 passes 81.8 and snaps to 51.8.
     */
    private void stageCorrecter(int positionY) {
        if ((stagePositionY + (positionY * 5)) <= (topBodyStart - 30)) stagePositionY = (float) topBodyStart;
        if ((stagePositionY + (positionY * 5)) >= (bottomBodyStart + 30)) stagePositionY = (float) bottomBodyStart;
    }

    @Override
    public void dispose() {
        // Input is cleared on every call, but the stages are disposed only on the first.
        Gdx.input.setInputProcessor(null);
        if (!disposed) {
            stageHeader.dispose();
            stageBody.dispose();
        }
        disposed = true;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Pans are ignored until the half-second delay has cleared screenJustCreated.
        if(!screenJustCreated) moveStage((int) deltaX, (int) deltaY);
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Arms snapping; moveStage(0, 0) then clamps and snaps without adding a pan delta.
        isStageCorrect = true;
        moveStage(0, 0);
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Neccessary for interface
        return false;
    }

    /**
     * These ScreenBackground getters return fixed zeros; no field of this screen feeds them.
     */
    @Override
    public float getBackgroundParalaxPositionY() {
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
    public void hide() {
        // Neccessary for interface
    }

    @Override
    public void pause() {
        // Neccessary for interface
    }

    @Override
    public void resume() {
        // Neccessary for interface
    }

    @Override
    public void resize(int width, int height) {
        // Neccessary for interface
    }

    @Override
    public void show() {
        // Neccessary for interface
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        // Neccessary for interface
        return false;
    }

    @Override
    public void pinchStop() {
        // Neccessary for interface
    }

    @Override
    public boolean keyDown(int keycode) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        // Neccessary for interface
        return false;
    }

    /**
     * Returning false lets the touch continue to the header and body stages.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // Neccessary for interface
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Neccessary for interface
        return false;
    }

    /**
     * The gesture listener's touchDown also returns false, so the detector keeps passing events
     * on.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Neccessary for interface
        return false;
    }
}
