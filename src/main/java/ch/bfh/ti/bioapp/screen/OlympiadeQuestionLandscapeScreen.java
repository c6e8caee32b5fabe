/*
 * Runs one question of a timed quiz in landscape layout: the question text and optional image on
 * the left, selectable answer cartridges on the right, and a header with topic icon, question
 * counter and countdown. The constructor builds everything at once into two stages. stageBody
 * holds the question label and image and is the only stage scrolled by pan gestures, through
 * moveStage, checkStageOutSection and stageCorrecter. stageHeader holds the menu, cartridges,
 * logo, navigation buttons and one modal dialog that is reused for the overview, the time-up
 * notice and the final score. A one-second timer task drives the countdown and ends the game when
 * time runs out. Moving to another question sets the game's question index, disposes this instance
 * and installs a fresh one, so each instance shows a single question.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

/**
 * Implements GestureListener for pan and fling scrolling and InputProcessor for raw
 * touchDown/touchUp tracking. The ScreenBackground methods at the end all report zero.
 */
public class OlympiadeQuestionLandscapeScreen  implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {


    /**
     * Read once when the instance is built, so a later change to Assets.headerHeight does not
     * reach an existing screen.
     */
    final float MNU_HEIGHT = Assets.headerHeight;
    float HEADER_ITEM_HIGHT = MNU_HEIGHT * 0.6f;

    OrthographicCamera camera;
    BioApp myBioAppGame;
    Stage stageHeader, stageBody;
    GestureDetector myGestureDetector;
    ActorGestureListener myActorGestureListener;
    InputMultiplexer myMultiplexer;

    /**
     * Set by touchUp so the next checkStageOutSection call snaps the body back through
     * stageCorrecter. Cleared again once stagePositionY lies strictly between the two limits.
     */
    boolean isStageCorrect = false;

    /**
     * Scroll bounds for stageBody as fractions of screen height: stagePositionY is clamped to
     * [topBodyLimit, bottomBodyLimit], and after release it snaps back into [topBodyStart,
     * bottomBodyStart]. With a screen height of 1280 these are 10, -150, 51.78 and 232. The
     * constructor may raise both bottom values when a long label, the cartridges or the logo push
     * content further down.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125;
    private double topBodyLimit = Assets.screenHeight * -0.1171875;
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;

    /**
     * stagePositionX stays 0 here. stagePositionY is the target Y that moveStage accumulates and
     * animates stageBody towards.
     */
    private float stagePositionX;
    private float stagePositionY;


    float lastTimeMoved;
    int animatorSpeed = 0;

    Question currentQuestion;
    /**
     * Lets anonymous listeners pass this screen instance to OptionsScreen, where a bare this would
     * refer to the listener.
     */
    OlympiadeQuestionLandscapeScreen qs = this;
    boolean responseSelected = false;
    /**
     * Every cartridge built for the current question; the cartridge listener scans this list to
     * toggle the one that was touched.
     */
    final Array<Cartridge> cas = new Array<Cartridge>();

    /**
     * Gesture markers written by touchDown, touchUp and pan and reset by the buttons. The
     * cartridge listener counts a touch as a tap only when currentEvent is "touchUp" and lastEvent
     * is still "touchDown". Because pan sets both to "pan", a drag in between blocks the
     * selection.
     */
    private String currentEvent, lastEvent;
    Skin mainSkin;

    /**
     * Seconds elapsed in the game, computed by the timer task as limit minus remaining.
     */
    float countingDuration = 0;
    private TextButton btnSettings;
    TopMenu tm;

    /**
     * Both are repeating Timer tasks; dispose cancels them so they stop touching this screen's
     * actors once it is replaced.
     */
    Timer.Task timer, rotator;
    /**
     * Guards against disposing the stages twice when dispose is reached from more than one path.
     */
    private boolean disposed;
    
    Texture myTexture;

    Image imgResponseSelected;

    // Dialogbox ---------------------------------------------------------
    private Dialog dlgPreSet;
    private Window.WindowStyle ws;
    private Table tblAnswer;
    /**
     * Horizontal gap between result circles, computed in initDialogComponents so that
     * ITEMS_IN_A_ROW circles and their gaps fill the answer table's width.
     */
    private float spaceBetweenPoints;
    private BioAppButton btnToEvaluation, btnInfo, btnNewGame, btnEvaluate, btnOverview, btnBackToQuiz;
    private Label.LabelStyle lblStyleTitle, lblStyleTitleTime;
    private Label lblPoints, lblNbrAnswer, lblTimeUp;
    float popUpWidth, popUpHeight;
    float pointSize = Assets.screenWidth * 0.045f;
    /**
     * True for the first half second after construction; pan ignores gestures while it is set, so
     * a drag still in progress from the previous screen does not scroll this one.
     */
    private Boolean screenJustCreated;

    /**
     * Requires myBioAppGame.currentGame to hold a current question and Assets.topics to be
     * non-empty, because first() is read before any matching is done.
     */
    public OlympiadeQuestionLandscapeScreen(BioApp myBioAppGame) {

        this.myBioAppGame = myBioAppGame;

        myMultiplexer = new InputMultiplexer();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stageHeader = new Stage();
        stageBody = new Stage();

        mainSkin = this.myBioAppGame.bioAppSkin;

        // Captured once; switching questions builds a new screen instance instead of updating this
        // field.
        currentQuestion = this.myBioAppGame.currentGame.getCurrentQuestion();

        // Dialogbox -----------------------------------------------------------------
        initDialogComponents();

        screenJustCreated = true;
        // Clears screenJustCreated after 0.5 s.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);
    
        // Topic der aktuellen Frage holen
        Topic myCurrentTopic = Assets.topics.topics.first();
        for (Topic myTopic : Assets.topics.topics) {
            if (myTopic.getId().equals(currentQuestion.getTopicId())) {
                myCurrentTopic = myTopic;
                break;
            }
        }
        Image img = myCurrentTopic.getIcon();
        // Topics without a ready icon get an image built from the skin drawable named by their
        // resource.
        if (img == null) {
            img = new Image(mainSkin.getDrawable(myCurrentTopic.resource));
        }

        // Header - Menu <! ------->
        ClickListener backEventListener = new ClickListener() {
            public void clicked(InputEvent event,
                                float x,
                                float y) {
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, qs));
            }
        };

        tm = new TopMenu(this.myBioAppGame, this, img.getDrawable(), this.myBioAppGame.currentGame.getCurrentQuestionNumber(), this.myBioAppGame.currentGame.getNumberOfQuestions());
        tm.setPosition(0, Assets.screenHeight);
        tm.replaceRightButtonListener(backEventListener);
        stageHeader.addActor(tm);

        // Starts empty; the timer task fills it with mm:ss and recolours it as time runs down.
        Label timeCountDown = new Label("", new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
        timeCountDown.setPosition(Assets.screenWidth * 0.9f, Assets.screenHeight - Assets.headerHeight / 2);
        stageHeader.addActor(timeCountDown);

        // Timee ---------------------------------------------------------------------------------
        timer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (myBioAppGame.currentGame == null) {
                    cancel();
                } else if (myBioAppGame.currentGame.getModus() == BioAppMode.code && !myBioAppGame.currentGame.isTimer()) {
                    cancel();
                } else {

                    int seconds = 0, minutes = 0;
                    float timeLimit = myBioAppGame.currentGame.getTimeLimit();
                    float timeRemain = myBioAppGame.currentGame.getTimeRemaining();
                    countingDuration = timeLimit - timeRemain;

                    // Elapsed time exceeds the limit only when the remaining time is negative, so
                    // the progress circle and colour stop updating in that case.
                    if (countingDuration <= timeLimit) {

                        float percentElapsed = countingDuration * 100 / timeLimit;

                        if (percentElapsed > 75) {
                            tm.setProgressCircleColor(Settings.TIMER_COLOR_25);
                            timeCountDown.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_25));
                        } else if (percentElapsed > 50) {
                            tm.setProgressCircleColor(Settings.TIMER_COLOR_50);
                            timeCountDown.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_50));
                        } else if (percentElapsed > 25) {
                            tm.setProgressCircleColor(Settings.TIMER_COLOR_75);
                            timeCountDown.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_75));
                        } else {
                            tm.setProgressCircleColor(Settings.TIMER_COLOR_100);
                            timeCountDown.setStyle(new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.TIMER_COLOR_100));
                        }

                        tm.setProgressCirclePercentrage(percentElapsed);
                    }

                    // Whole seconds are split into minutes and seconds: 125.7 s left truncates to
                    // 125, giving seconds 5, minutes 2 and the text "02:05".
                    int timeLeft = (int) timeRemain;
                    seconds = timeLeft % 60;
                    minutes = (timeLeft - seconds) / 60;
                    timeCountDown.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));

                    // Stop Clock and bring player to Eval-Screen
                    if (timeRemain < 1) {
                        this.cancel();
                        Gdx.input.setInputProcessor(null);

                        myBioAppGame.currentGame.stopGame();

                        // Texte vorbereiten
                        dlgPreSet.getContentTable().clearChildren();
                        dlgPreSet.getButtonTable().clearChildren();

                        dlgPreSet.getContentTable().add(lblTimeUp).width(Assets.screenWidth * 0.7f).center().padTop(Assets.screenHeight * 0.05f).row();
                        dlgPreSet.getButtonTable().add(btnToEvaluation).center().width(btnToEvaluation.getWidth()).padBottom(Assets.screenHeight * 0.015f);

                        // On press, switches the dialog to the final score and result circles,
                        // with buttons to the response screen or a new game. InputEvent's toString
                        // yields its type name, which is what the check compares.
                        btnToEvaluation.addListener(new EventListener() {
                            @Override
                            public boolean handle(Event event) {
                                if (event.toString() == "touchDown") {
                                    dlgPreSet.getContentTable().clearChildren();
                                    dlgPreSet.getButtonTable().clearChildren();

                                    dlgPreSet.getTitleLabel().setText("Spielende");
                                    lblPoints.setText("Punkte " + myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint() );

                                    dlgPreSet.getContentTable().add(lblPoints).width(Assets.screenWidth * 0.7f).center().padTop(Assets.screenHeight * 0.05f).row();
                                    dlgPreSet.getContentTable().add(tblAnswer).width(Assets.screenWidth * 0.45f).center().padTop(Assets.screenHeight * 0.05f).row();

                                    tblAnswer.clearChildren();
                                    // This call walks the game's current question index through
                                    // every question and leaves it on the last one.
                                    createCirclesAfterEvaluation();
                                    
                                    dlgPreSet.getButtonTable().add(btnInfo).center().width(btnInfo.getWidth()).padBottom(Assets.screenHeight * 0.015f);
                                    dlgPreSet.getButtonTable().add(btnNewGame).center().width(btnNewGame.getWidth()).padBottom(Assets.screenHeight * 0.015f);

                                    btnInfo.addListener(new EventListener() {
                                        @Override
                                        public boolean handle(Event event) {
                                            if (event.toString() == "touchDown") {

                                                // Resets the index that createCirclesAfterEvaluation
                                                // moved, so the response screen opens at the first
                                                // question.
                                                myBioAppGame.currentGame.setCurrentQuestion(0);
                                                dispose();
                                                myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));

                                            }
                                            return false;
                                        }
                                    });

                                    btnNewGame.addListener(new EventListener() {
                                        @Override
                                        public boolean handle(Event event) {
                                            if (event.toString() == "touchDown") {
                                                startNewGame();
                                            }
                                            return false;
                                        }
                                    });
                                }
                                return false;
                            }
                        });

                        stageHeader.addActor(dlgPreSet);

                        // Centres the dialog using its overridden fixed preferred size rather than
                        // its laid-out contents.
                        float dialogX   = (Assets.screenWidth / 2) - (dlgPreSet.getPrefWidth() / 2);
                        float dialogY   = (Assets.screenHeight / 2) - (dlgPreSet.getPrefHeight() / 2);

                        dlgPreSet.show(stageHeader).setPosition(dialogX, dialogY);
                    }
                }

            }
        }, 0, 1);

        // Menue-Button mit Rotator '^<'
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = Assets.font;
        style.up = mainSkin.getDrawable("btnSettings");

        btnSettings = new TextButton("", style);
        // Scene2d applies rotation to a group only when transform is enabled; without it the
        // rotateBy actions would have no visible effect.
        btnSettings.setTransform(true);
        btnSettings.setSize(Assets.screenHeight * 0.08f, Assets.screenHeight * 0.08f);
        btnSettings.setPosition(Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT / 3 - btnSettings.getWidth(), Settings.SCREEN_MARGIN_LEFT / 3);
        btnSettings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Hands the screen currently set on the game to OptionsScreen.
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, myBioAppGame.getScreen()));
            }
        });
        // Centring the origin makes the button spin in place instead of around its lower-left
        // corner.
        btnSettings.setOrigin(btnSettings.getWidth() / 2, btnSettings.getHeight() / 2);

        stageHeader.addActor(btnSettings);

        // Rotator
        rotator = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                btnSettings.addAction(Actions.rotateBy(1));
            }
        }, 0, 0.1f);

        // Question-Body <! ------->
        String strQuestion;
        // A failing label lookup is logged with the question id, and the screen continues with an
        // empty question text.
        try {
            strQuestion = currentQuestion.getLabel();
        } catch (Exception e) {
            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
            strQuestion = "";
        }

        Label lblQuestion = new Label(strQuestion, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));

        lblQuestion.setAlignment(Align.topLeft);
        // A fixed width of 44 % of the screen with wrapping keeps the text in the left half, next
        // to the cartridges that start at 51 %.
        lblQuestion.setWidth(Assets.screenWidth * 0.44f);
        lblQuestion.setWrap(true);
        lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());

        lblQuestion.layout();

        // Y of the first cartridge: the menu's exceed point minus twice the header gap. After each
        // cartridge it becomes the Y of the next one.
        int cartridgeCounter = (int) (tm.getExceedPoint() - (Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 2));

        // Image
        if (currentQuestion.getImageId() != null) {

                float imagePaneHeight = Assets.screenHeight * 0.41f;
                float imagePaneWidth = Assets.screenWidth;

            try {

                Image imgShadow = new Image(mainSkin.getDrawable("imgShadow"));
                Image imgShadow2 = new Image(mainSkin.getDrawable("imgShadow"));

                Pixmap imagePixmap;
                // A pixmap already on the question is preferred. Otherwise it is read from local
                // storage under Images/ and rounded. A read failure is logged with the full path.
                // The surrounding catch prints any exception so the rest of the screen still
                // builds.
                imagePixmap = currentQuestion.getImagePixmap();
                if (imagePixmap == null) {
                    try {
                        imagePixmap = new Pixmap(Gdx.files.local("Images/" + currentQuestion.getImageId()));
                        imagePixmap = RoundedImageButton.generateRoundPixMap(imagePixmap);
                    } catch (Exception e) {
                        Gdx.app.log("resources", "File not found: " + Gdx.files.getLocalStoragePath() + "Images/" + currentQuestion.getImageId());
                    }
                }
                RoundedImageButton imgQuestion = new RoundedImageButton(imagePixmap);

                imgShadow.setSize(imgQuestion.getHeight(), imgQuestion.getHeight());
                imgShadow2.setSize(imgQuestion.getWidth(), imgQuestion.getWidth());

                // Centres the image vertically in a pane 41 % of the screen high, above the left
                // margin offset. With a screen height of 1000 and an image 300 high, the pane is
                // 410 and imageY is the margin offset plus 55.
                float imageY = Settings.SCREEN_MARGIN_LEFT * 0.6f + (imagePaneHeight - imgQuestion.getHeight()) / 2;

                // Wenn Question Label zu gross ist
                if (lblQuestion.getPrefHeight() > Assets.screenHeight * 0.4f) {

                    imageY = imageY - (lblQuestion.getPrefHeight() - (Assets.screenHeight * 0.4f)) - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 0.5f;

                    bottomBodyStart =  (Assets.screenHeight * 0.040453125) - imageY;
                    bottomBodyLimit =  (Assets.screenHeight * 0.18125) - imageY;

                }

                imgQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, imageY);
                imgShadow.setPosition(imgQuestion.getX() + 30 + (imgQuestion.getWidth() - imgQuestion.getHeight()), imgQuestion.getY() - 30);
                imgShadow2.setPosition(imgQuestion.getX() + 30, imgQuestion.getY() - 30);
                stageBody.addActor(imgQuestion);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cartridges Body
        for (Response response : currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES, myBioAppGame.currentLevel, this.myBioAppGame.gamer.getCheatModeValue())) {

            Cartridge cartridge = new Cartridge(response.getId(), cartridgeCounter, response.getLabel(), response, myBioAppGame.gamer.getEffectVolume(), (Assets.isLandscapeFormat ? Assets.fontSmall : Assets.fontTopicLevelCaption) );

            // Prüfen ob Cartridge schon gewählt wurde
            if (currentQuestion.getGamerResponses() != null) {
                if(currentQuestion.getGamerResponses().contains(response, false)) {
                    cartridge.selectCartridge();
                }
            }

            cartridge.setPosition(Assets.screenWidth * 0.51f, cartridgeCounter);

            // Reacts only to a tap as defined by currentEvent/lastEvent. It resets both markers so
            // the same tap is not counted twice, toggles the cartridge whose name matches the
            // touched actor, and passes that name to selectResponse as a response id.
            cartridge.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {

                    if ((currentEvent == "touchUp" && lastEvent == "touchDown")) {
                        String actorName = "";
                        responseSelected = true;
                        lastEvent = "";
                        currentEvent = "";

                        for (Cartridge c : cas) {
                            if (c.getName() == event.getListenerActor().getName()) {
                                actorName = c.getName();
                                if (c.isSelected()) {
                                    c.unselectCartridge();
                                } else {
                                    c.selectCartridge();
                                }
                            }
                        }

                        selectResponse(actorName);
                    }

                    return false;
                }
            });
            cas.add(cartridge);
            // Cartridges go on stageHeader, so they stay put while pan scrolls stageBody.
            stageHeader.addActor(cartridge);

            // Next cartridge Y is this cartridge's top minus one cartridge height minus a 2 % gap.
            // With top 500, height 120 and a screen height of 1000, the next one sits at 360.
            cartridgeCounter = (int) (cartridge.getTop() - cartridge.getCartridgeHeight() - (Assets.screenHeight * 0.02));

            // Cartridge ausserhalb des Screens?
            float jumpMargin = cartridge.getY() - cartridgeCounter - cartridgeCounter;
            if (cartridgeCounter < 0) {

                bottomBodyStart = jumpMargin + (Assets.screenHeight * 0.13f);
                bottomBodyLimit = jumpMargin + (Assets.screenHeight * 0.20f);
            }
        }

        // Logo
        Image imgLogo = null;
        for (Source source : Assets.sources.sources) {
            if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(source.getId())) {
                imgLogo = source.getLogo();
            }
        }

        if (imgLogo != null) {
            float height = imgLogo.getHeight();
            float width  = imgLogo.getWidth();

            imgLogo.setHeight(Assets.screenHeight * 0.05f);
            imgLogo.setWidth(width/height * imgLogo.getHeight());

            // Places the logo in the header band on the left, raised by 30 % of its own height.
            imgLogo.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, Assets.screenHeight - Assets.headerHeight + (imgLogo.getHeight() * 0.3f));

            // Same bound adjustment as for the cartridges, applied when the logo's bottom falls
            // below 5 % of the screen height.
            float logoBottom = (int) (imgLogo.getY() - (Assets.screenHeight * 0.02));
            float offset = imgLogo.getY() - logoBottom - logoBottom;
            if (logoBottom < Assets.screenHeight * 0.05f) {
                bottomBodyStart = offset + (Assets.screenHeight * 0.13f);
                bottomBodyLimit = offset + (Assets.screenHeight * 0.20f);
            }

            stageHeader.addActor(imgLogo);
        }

        // Vorherige / nächste Frage
        Button.ButtonStyle prevQuestionStyle = new Button.ButtonStyle();
        prevQuestionStyle.up = mainSkin.getDrawable("btnPreviousQuestion");
        Button btnPrevQuestion = new Button(prevQuestionStyle);

        btnPrevQuestion.setSize(Assets.screenHeight * 0.0715f, Assets.screenHeight * 0.0715f);
        btnPrevQuestion.setPosition(Assets.screenWidth * 0.51f , Settings.SCREEN_MARGIN_LEFT / 3);

        // On the first question (index 0) the button is hidden and disabled.
        if (myBioAppGame.currentGame.getCurrentQuestionNumber() < 1) {
            btnPrevQuestion.setDisabled(true);
            btnPrevQuestion.setVisible(false);
        }

        btnPrevQuestion.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lastEvent = "";
                currentEvent = "";

                // Index 0 wraps to the last question: the count is used in place of the index,
                // then one is subtracted.
                int nowQuestion = myBioAppGame.currentGame.getCurrentQuestionNumber() < 1 ? myBioAppGame.currentGame.getNumberOfQuestions() : myBioAppGame.currentGame.getCurrentQuestionNumber();
                myBioAppGame.currentGame.setCurrentQuestion(nowQuestion - 1);
                timer.cancel();
                // dispose cancels both tasks and disposes the stages before the new screen
                // instance for the chosen index takes over.
                dispose();
                myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));
            }
        });

        Button.ButtonStyle nextQuestionStyle = new Button.ButtonStyle();
        nextQuestionStyle.up = mainSkin.getDrawable("btnNextQuestion");
        Button btnNextQuestion = new Button(nextQuestionStyle);

        // Same square size as the previous button, placed just left of the settings button.
        btnNextQuestion.setSize(btnPrevQuestion.getHeight(), btnPrevQuestion.getWidth());
        btnNextQuestion.setPosition(btnSettings.getX() - (Settings.SCREEN_MARGIN_LEFT / 3) - btnNextQuestion.getWidth(), Settings.SCREEN_MARGIN_LEFT / 3);
        // Hidden and disabled on the last question; its listener wraps from the last index back to
        // 0.
        if (myBioAppGame.currentGame.getCurrentQuestionNumber() >= myBioAppGame.currentGame.getNumberOfQuestions() - 1) {
            btnNextQuestion.setDisabled(true);
            btnNextQuestion.setVisible(false);
        }

        btnNextQuestion.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                lastEvent = "";
                currentEvent = "";
                int nowQuestion = myBioAppGame.currentGame.getCurrentQuestionNumber() + 1 >= myBioAppGame.currentGame.getNumberOfQuestions() ? 0 : myBioAppGame.currentGame.getCurrentQuestionNumber() + 1;
                myBioAppGame.currentGame.setCurrentQuestion(nowQuestion);
                timer.cancel();
                dispose();
                myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));

            }
        });

        // Centres btnOverview between the previous button's left edge and the next button's right
        // edge. Example: previous at 979, next at 1700 with width 90 gives a span of 811 and a
        // midpoint of 1384.5, from which half the overview width is taken.
        btnOverview.setPosition(((btnNextQuestion.getWidth() + btnNextQuestion.getX() - btnPrevQuestion.getX()) / 2) + btnPrevQuestion.getX() - (btnOverview.getWidth() * 0.5f), Settings.SCREEN_MARGIN_LEFT / 3);
        // On press, fills the dialog with the number of answered questions and one circle per
        // question, plus buttons to evaluate or return to the quiz.
        btnOverview.addListener(new EventListener() {
            @Override
                public boolean handle(Event event) {

                    if (event.toString() == "touchDown") {
                        lastEvent = "";
                        currentEvent = "";
                        Gdx.input.setInputProcessor(null);
                        btnOverview.setDisabled(true);
                        dlgPreSet.getTitleLabel().setText("Übersicht");

                        dlgPreSet.getContentTable().setWidth(Assets.screenWidth * 0.7f);
                        dlgPreSet.getContentTable().add(lblNbrAnswer).width(Assets.screenWidth * 0.7f).center().padTop(Assets.screenHeight * 0.05f).row();
                        dlgPreSet.getContentTable().add(tblAnswer).width(Assets.screenWidth * 0.45f).center().padTop(Assets.screenHeight * 0.05f).row();
                        lblNbrAnswer.setText("Beantwortete Fragen " + myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions()) ;

                        tblAnswer.clearChildren();
                        createCirclesPriorEvaluation();

                        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
                        style.up = myBioAppGame.bioAppSkin.getDrawable("btnCloseImage");
                        style.font = Assets.fontTopicLevelCaption;
                        style.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

                        dlgPreSet.getButtonTable().add(btnEvaluate).center().width(btnEvaluate.getWidth()).padBottom(Assets.screenHeight * 0.015f);
                        dlgPreSet.getButtonTable().add(btnBackToQuiz).center().width(btnBackToQuiz.getWidth()).padBottom(Assets.screenHeight * 0.015f);

                        // Evaluating ends the game early: the countdown task is cancelled, the
                        // game is stopped, and the dialog switches to the score and result circles
                        // with the same info and new-game buttons as the time-up path.
                        btnEvaluate.addListener(new EventListener() {
                            @Override
                            public boolean handle(Event event) {

                                if (event.toString() == "touchDown") {

                                    timer.cancel();
                                    Gdx.input.setInputProcessor(null);
                                    myBioAppGame.currentGame.stopGame();

                                    dlgPreSet.getTitleLabel().setText("Spielende");
                                    lblPoints.setText("Punkte " + myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint() );
                                    dlgPreSet.getContentTable().clearChildren();
                                    dlgPreSet.getContentTable().add(lblPoints).width(Assets.screenWidth * 0.7f).center().padTop(Assets.screenHeight * 0.05f).row();
                                    dlgPreSet.getContentTable().add(tblAnswer).width(Assets.screenWidth * 0.45f).center().padTop(Assets.screenHeight * 0.05f).row();

                                    tblAnswer.clearChildren();
                                    createCirclesAfterEvaluation();

                                    dlgPreSet.getButtonTable().clearChildren();
                                    dlgPreSet.getButtonTable().add(btnInfo).center().width(btnInfo.getWidth()).padBottom(Assets.screenHeight * 0.015f);
                                    dlgPreSet.getButtonTable().add(btnNewGame).center().width(btnNewGame.getWidth()).padBottom(Assets.screenHeight * 0.015f);

                                    btnInfo.addListener(new EventListener() {
                                        @Override
                                        public boolean handle(Event event) {

                                            if (event.toString() == "touchDown") {

                                                myBioAppGame.currentGame.setCurrentQuestion(0);
                                                dispose();
                                                myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));

                                            }

                                            return false;
                                        }
                                    });

                                    btnNewGame.addListener(new EventListener() {
                                        @Override
                                        public boolean handle(Event event) {
                                            if (event.toString() == "touchDown") {

                                                startNewGame();

                                            }

                                            return false;
                                        }
                                    });

                                }
                                return false;
                            }

                        });

                        // Returns to the quiz by replacing this screen with a fresh instance for
                        // the same question index, which also removes the dialog.
                        btnBackToQuiz.addListener(new EventListener() {
                            @Override
                            public boolean handle(Event event) {

                                if (event.toString() == "touchDown") {

                                    dispose();
                                    myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));
                                    
                                }

                                return false;
                            }
                        });

                        dlgPreSet.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
                        stageHeader.addActor(dlgPreSet);
                        
                        float dialogX   = (Assets.screenWidth / 2) - (dlgPreSet.getPrefWidth() / 2);
                        float dialogY   = (Assets.screenHeight / 2) - (dlgPreSet.getPrefHeight() / 2);

                        dlgPreSet.show(stageHeader).setPosition(dialogX, dialogY);
                    }

                    return false;
                }
        });

        stageHeader.addActor(btnPrevQuestion);
        stageHeader.addActor(btnOverview);
        stageHeader.addActor(btnNextQuestion);

        stageBody.addActor(lblQuestion);

        // GestureHandling
        final GestureDetector removeMeForWeb = new GestureDetector(this);
        myMultiplexer.addProcessor(removeMeForWeb);

        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Only stageBody uses this screen's camera; stageHeader keeps the camera of its own
        // default viewport.
        stageBody.getViewport().setCamera(camera);
    }

    // Dialogbox --------------------------------------------------------------------------------
    private void initDialogComponents() {

        // Layout Dialog ---------------------------------------------------------------------
        popUpWidth = Assets.screenWidth * 0.5f;
        popUpHeight = popUpWidth * 0.9288256f;

        ws = new Window.WindowStyle();
        ws.titleFont = Assets.fontTopicLevelCaption;
        ws.titleFontColor = Color.WHITE;
        ws.background = myBioAppGame.bioAppSkin.getDrawable("windowsModal");
        ws.stageBackground = myBioAppGame.bioAppSkin.getDrawable("windowsModal_background");


        // Overriding the preferred size fixes the dialog's dimensions, so its layout and the
        // centring math ignore whatever the tables contain.
        dlgPreSet = new Dialog("", ws) {
            public float getPrefWidth() {
                return popUpWidth;
            }

            public float getPrefHeight() {
                return (popUpHeight);
            }
        };

        dlgPreSet.setModal(true);
        dlgPreSet.setMovable(false);
        dlgPreSet.setResizable(false);

        dlgPreSet.getContentTable().setWidth(Assets.screenWidth * 0.7f);


        dlgPreSet.getTitleLabel().pack();
        dlgPreSet.getTitleTable().pack();

        dlgPreSet.getTitleTable().padLeft(Assets.screenWidth * 0.05f).padTop(popUpHeight * 0.171f);
        dlgPreSet.getContentTable().setWidth(Assets.screenWidth * 0.7f);
        dlgPreSet.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);

        tblAnswer = new Table();
        tblAnswer.setWidth(dlgPreSet.getPrefWidth() * 0.9f);
        tblAnswer.align(Align.topLeft);
        tblAnswer.row().height(pointSize + (spaceBetweenPoints * 0.5f));

        // With the table at 90 % of the popup width, a screen width of 1920 gives a table of 864
        // and a pointSize of 86.4. With five circles per row, say, that leaves (864 - 432) / 4 =
        // 108 between circles.
        spaceBetweenPoints = (tblAnswer.getWidth() - (Settings.ITEMS_IN_A_ROW * pointSize)) / (Settings.ITEMS_IN_A_ROW - 1);

        // Created once and reused; the listeners attach their handlers when a dialog variant is
        // shown.
        btnToEvaluation = new BioAppButton(mainSkin, ButtonSize.smallMiddle, "Zur Auswertung", "iconOverview");
        btnInfo = new BioAppButton(mainSkin, ButtonSize.middle, "Mehr Infos", "iconMoreInfos");
        btnNewGame = new BioAppButton(mainSkin, ButtonSize.middle, "Neues Spiel", "iconNewGame");
        btnOverview = new BioAppButton(mainSkin, ButtonSize.middle, "Übersicht", "iconOverview");
        btnEvaluate = new BioAppButton(mainSkin, ButtonSize.middle, "Auswerten", "iconCheck");
        btnBackToQuiz = new BioAppButton(mainSkin, ButtonSize.middle, "Zurück", "iconCross");

        lblStyleTitle = new Label.LabelStyle();
        lblStyleTitle.font = Assets.fontTopicLevelCaption;
        lblStyleTitle.fontColor = Settings.FONT_COLOR_BRAUN;

        lblStyleTitleTime = new Label.LabelStyle();
        lblStyleTitleTime.font = Assets.fontTopicLevelTitle;
        lblStyleTitleTime.fontColor = Settings.FONT_COLOR_BRAUN;

        lblTimeUp = new Label("Zeit abgelaufen!", lblStyleTitleTime);
        lblTimeUp.setAlignment(Align.center);

        // Initial texts use the game's values at construction; listeners set fresh texts before
        // each display.
        lblPoints = new Label("Punkte " + myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint(), lblStyleTitle);
        lblPoints.setAlignment(Align.center);

        lblNbrAnswer =  new Label("Beantwortete Fragen " + myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(), lblStyleTitle);
        lblNbrAnswer.setAlignment(Align.center);

    }

    /**
     * Adds one button per question, drawn as answered or unanswered; tapping it reopens the quiz
     * at that question. Each button is followed by a spacer cell, and a new row starts after every
     * ITEMS_IN_A_ROW questions: with five per row, the row breaks after i = 4, 9 and so on.
     */
    private void createCirclesPriorEvaluation() {

        for (int i = 0; i <  myBioAppGame.currentGame.getNumberOfQuestions() ; i++) {

            if (myBioAppGame.currentGame.getQuestion(i).isAnswered()) {
                final int indexOfQuestion = i;

                ImageButton imgB = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
                imgB.getImage().setFillParent(true);
                tblAnswer.add(imgB).width(pointSize).height(pointSize).align(Align.top);
                imgB.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        dispose();
                        myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));
                    }
                });
            } else {
                final int indexOfQuestion = i;
                ImageButton imgB = new ImageButton(mainSkin.getDrawable("btnUnansweredQuestion"));
                imgB.getImage().setFillParent(true);
                tblAnswer.add(imgB).width(pointSize).height(pointSize).align(Align.top);
                imgB.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        dispose();
                        myBioAppGame.setScreen(new OlympiadeQuestionLandscapeScreen(myBioAppGame));
                    }
                });
            }

            tblAnswer.add().width(spaceBetweenPoints);

            if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0) {
                tblAnswer.row().height(pointSize + (spaceBetweenPoints * 0.5f));
            }

        }

    }

    /**
     * Like the overview circles, but the colour depends on whether each question's current
     * response is correct, and tapping opens the response screen for that question. Correctness is
     * read through getCurrentQuestion, so the loop sets the game's current index to each question
     * in turn. It leaves the index at the last one, or unchanged if there are no questions.
     */
    private void createCirclesAfterEvaluation() {

        for (int i = 0; i <  myBioAppGame.currentGame.getNumberOfQuestions() ; i++) {

            myBioAppGame.currentGame.setCurrentQuestion(i);

            if (myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()) {
                final int indexOfQuestion = i;

                ImageButton imgB = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
                imgB.getImage().setFillParent(true);
                tblAnswer.add(imgB).width(pointSize).height(pointSize).align(Align.top);
                imgB.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        dispose();
                        myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
                    }
                });
            } else {
                final int indexOfQuestion = i;

                ImageButton imgB = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestionFalse"));
                imgB.getImage().setFillParent(true);
                imgB.setSize(pointSize, pointSize);
                tblAnswer.add(imgB).width(pointSize).height(pointSize).align(Align.top);
                imgB.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
                        dispose();
                        myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
                    }
                });
            }

            tblAnswer.add().width(spaceBetweenPoints);

            if ((i + 1) % Settings.ITEMS_IN_A_ROW == 0) {
                tblAnswer.row().height(pointSize + (spaceBetweenPoints * 0.5f));
            }

        }

    }

        /**
         * Disposes this screen first. In code mode the current game is cast to Olympiade and a new
         * one is built from the same preset id and the gamer's beta mode value. If that fails, the
         * main menu is shown instead. In any other mode the plain intro screen is shown and the
         * current game is cleared afterwards.
         */
        private void startNewGame() {
            dispose();

            if (myBioAppGame.currentGame.getModus() == BioAppMode.code) {
                Olympiade oldGame = ((Olympiade) myBioAppGame.currentGame);
                try {
                    Olympiade neueOlympiade = new Olympiade(oldGame.getPresetId(), myBioAppGame.gamer.getBetaModeValue());
                    myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, neueOlympiade));
                } catch (Exception e) {
                    e.printStackTrace();
                    myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, 0, 0));
                }

            } else {
                myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame));
                myBioAppGame.currentGame = null;
            }

        }

    /**
     * Looks the response up by id on this screen's question and hands it to the game, which
     * records the choice.
     */
    private void selectResponse(String actorName) {
        Response response;
        response =  currentQuestion.getResponseById(actorName);
        myBioAppGame.currentGame.setResponse(response);
    }

    /**
     * Moves stageBody to the top start position almost instantly (0.01 s).
     */
    public void show() {
        stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, 0.01f, Interpolation.swingOut));
    }

    /**
     * The header stage is drawn after the body, so the menu, cartridges and dialog appear on top
     * of the scrolled question. Setting the input processor every frame makes this screen the
     * input target as soon as it renders.
     */
    public void render(float delta) {

        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.94117647f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Ignores deltax. deltay is negated because touch coordinates grow downwards while stage Y
     * grows upwards: a drag of +20 pixels down moves the target Y by -20, after clamping. The move
     * is animated over one second.
     */
    private void moveStage(int deltax, int deltay) {

        deltay = checkStageOutSection(-deltay);

        stagePositionY = stagePositionY + deltay;

        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));

    }

    /**
     * Clamps a step so the target stays within the limits. With a screen height of 1280, a
     * position of -140 and a step of -30 would reach -170, so the step becomes -10. When a release
     * is pending, stageCorrecter may first rewrite stagePositionY directly; the returned step is
     * still added by moveStage.
     */
    private int checkStageOutSection(int deltay) {

        if (stagePositionY + deltay <= topBodyLimit) {
            deltay = (int) (topBodyLimit - stagePositionY);
        }

        if (stagePositionY + deltay >= bottomBodyLimit) {
            deltay = (int) (bottomBodyLimit - stagePositionY);
        }

        if (isStageCorrect) {
            stageCorrecter(deltay);
        }

        // Compares the position before the step is applied, so the correction flag clears only
        // once the body was already inside the limits.
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            isStageCorrect = false;
        }

        return deltay;
    }

    /**
     * Snaps the position to a start value when five times the step would carry it past that value.
     * After a release the step is 0, so with a screen height of 1280 a body at -100 snaps to 10,
     * one at 200 snaps to 51.78, and one at 30 stays.
     */
    private void stageCorrecter(int deltay) {
        if (stagePositionY + (deltay * 5) < topBodyStart) {
            stagePositionY = (float) topBodyStart;
        }
        if (stagePositionY + (deltay * 5) > bottomBodyStart) {
            stagePositionY = (float) bottomBodyStart;
        }
    }

    public void resize(int width, int height) {
    }

    /**
     * Delegates to the game, whose remaining time feeds the countdown task.
     */
    public void pause() {

        myBioAppGame.currentGame.pauseGame();

    }

    public void resume() {

        myBioAppGame.currentGame.resumeGame();

    }

    /**
     * Can run more than once: the tasks are cancelled on every call, while the stages are disposed
     * only on the first.
     */
    public void dispose() {
        Gdx.input.setInputProcessor(null);
        timer.cancel();
        rotator.cancel();
        if (!disposed) {
            stageHeader.dispose();
            stageBody.dispose();
        }
        disposed = true;
    }

    public void hide() {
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

    /**
     * Stores a speed of one thirtieth of the vertical velocity: 900 px/s gives 30.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {

        animatorSpeed = (int) (velocityY / 30);

        return false;
    }

    /**
     * After the start-up delay, marks both event fields as "pan" so the release that ends the drag
     * is not taken as a cartridge tap. It then scrolls the body by the drag delta.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        if (!screenJustCreated) {
            lastEvent = "pan";
            currentEvent = "pan";

            animatorSpeed = 0;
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
     * Marks a press; a touchUp with no pan in between completes a tap.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        currentEvent = "touchDown";
        lastEvent = "touchDown";

        return false;
    }

    /**
     * Marks the release and runs a zero-length move with correction enabled, which snaps the body
     * back between its start positions.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        currentEvent = "touchUp";
        isStageCorrect = true;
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

    /**
     * This screen has no moving background, so every ScreenBackground position reports zero.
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
}
