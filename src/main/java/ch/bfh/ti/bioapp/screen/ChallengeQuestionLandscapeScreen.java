/*
 * Builds and runs one timed question screen of a challenge game. The constructor advances the game
 * to its next question and fills two stages: a fixed header stage with the top menu, response
 * cartridges, source logo, settings button and joker buttons, and a body stage with the question
 * text and an optional image that the user can pan. A one-second countdown runs until a cartridge
 * tap, a timeout, a skip joker or a resume submits the question; each of these schedules a switch
 * to a result, end-game or next-question screen. Input reaches a gesture detector, this screen and
 * both stages through one multiplexer that render installs.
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
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.PopupMessage;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class ChallengeQuestionLandscapeScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    BioApp myBioAppGame;
    Skin mainSkin;
    Texture myTexture;
    BioAppButton btnJokerTime;
    BioAppButton btnJokerFifty;
    BioAppButton btnJokerSkip;
    // camera
    OrthographicCamera camera;
    //stage
    Stage stageBody;
    Stage stageHeader;

    InputMultiplexer myMultiplexer;

    private float stagePositionY;
    private float stagePositionX;

    GestureDetector myGestureDetector;
    ActorGestureListener myActorGestureListener;
    /**
     * Set by touchUp so that the next bounds check snaps the body stage back to one of its start
     * positions. Cleared once the position lies strictly between the two limits.
     */
    boolean isStageCorrect = false;

    /**
     * Bounds for the body stage's Y position, as fractions of screen height. topBodyLimit is the
     * lowest and bottomBodyLimit the highest value the stage may reach, and the two start values
     * are the snap targets. With a height of 1280 they are 10, -150, 51.78 and 232. The
     * constructor may raise the bottom pair when the content overflows.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125;
    private double topBodyLimit = Assets.screenHeight * -0.1171875;
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;

    int animatorSpeed = 0;
    /**
     * With lastEvent, this holds the latest raw touch stage. A cartridge counts as tapped only
     * when currentEvent is "touchUp" while lastEvent is still "touchDown". Any pan writes "pan"
     * into both, so a drag never selects a response.
     */
    private String currentEvent;
    private boolean disposed;
    private String lastEvent;

    /**
     * Lets the anonymous listeners pass this screen on, because inside them `this` is the
     * listener.
     */
    ChallengeQuestionLandscapeScreen qs = this;

    /**
     * Set by the first accepted cartridge tap. Later taps are then ignored.
     */
    boolean responseSelected = false;
    /**
     * Cartridges currently on screen. fifty() drops the ones it eliminates, so later loops only
     * touch cartridges that are still shown.
     */
    final Array<Cartridge> cas = new Array<Cartridge>();

    Image imgResponseSelected;
    float lastTimeMoved;

    Question currentQuestion;
    /**
     * Seconds left for the answer. The countdown task lowers it, and the time joker raises it by a
     * full response time.
     */
    int timeRemaining = 0;

    Boolean screenJustCreated;
    boolean questionSkipped = false;
    boolean jokerUsed = false;
    /**
     * The running countdown task. Null means the question is already settled: selectResponse
     * returns early on null, so after a first submission or a skip, later timeouts or resumes do
     * nothing.
     */
    Timer.Task timerId;

    /**
     * Overwritten in the constructor with the player's effect volume. It sets the loudness of the
     * joker jingle.
     */
    private float volumeLevel = 1.0f;


    /**
     * Header menu showing the topic icon, timer, lives and score. Its exceed point anchors the
     * question label and the cartridges.
     */
    TopMenu tm;

    /**
     * The screen cannot be reused for another question: each question gets a new instance, created
     * by the scheduled tasks in selectResponse and skipQuestion.
     */
    public ChallengeQuestionLandscapeScreen(BioApp myBioAppGame) {
        this.myBioAppGame = myBioAppGame;

        camera = new OrthographicCamera();

        myMultiplexer = new InputMultiplexer();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = myBioAppGame.bioAppSkin;

        volumeLevel = myBioAppGame.gamer.getEffectVolume();

        // Advancing may throw when the game has run out of questions. The failure is only logged,
        // and the screen then works with whatever question the game still reports as current.
        try {
            currentQuestion = myBioAppGame.currentGame.getNextQuestion();
        } catch (Exception e) {
            Gdx.app.log("resources", "No more questions");
        }

        currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();
        // Starting value of the countdown, in seconds.
        timeRemaining = myBioAppGame.currentGame.getCurrentQuestion().getResponseTime();

        // ignore panning during the first half second after the screen is created
        screenJustCreated = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }

        }, 0.5f);

        // Falls back to the first topic when no topic id matches the question. The topic list must
        // therefore hold at least one entry.
        Topic topic = Assets.topics.topics.first();
        for (Topic t : Assets.topics.topics) {
            if (t.getId().equals(currentQuestion.getTopicId())) {
                topic = t;
                break;
            }
        }

        //if no image, use replacement image.
        Image topicImage = topic.getIcon();
        if (topicImage == null)
            topicImage = new Image(mainSkin.getDrawable(topic.resource));

        // Stops the countdown and detaches input before switching. It hands this screen to the
        // options screen.
        ClickListener optionsClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (timerId != null)
                    timerId.cancel();
                Gdx.input.setInputProcessor(null);
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, qs));
            }
        };

        tm = new TopMenu(myBioAppGame, this, topicImage.getDrawable(), mainSkin.getDrawable("timer"), this.timeRemaining,
                myBioAppGame.currentGame.getLife(), myBioAppGame.currentGame.getScore());
        // Placed at the top edge of the screen. The label and the cartridges below are laid out
        // from its exceed point.
        tm.setPosition(0, Assets.screenHeight);
        tm.replaceRightButtonListener(optionsClickListener);
        stageHeader.addActor(tm);


        TextButton.TextButtonStyle textButtonStyleSound = new TextButton.TextButtonStyle();
        textButtonStyleSound.font = Assets.font;
        textButtonStyleSound.up = mainSkin.getDrawable("btnSettings");
        TextButton btnSettings = new TextButton("", textButtonStyleSound);
        // A square settings button, 10% of screen height on each side, in the bottom-right corner.
        // It is inset by a third of the left margin, and the joker row is centred against it.
        btnSettings.setSize(Assets.screenHeight * 0.1f, Assets.screenHeight * 0.1f);
        btnSettings.setPosition(Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT/3 - btnSettings.getWidth(),
                Settings.SCREEN_MARGIN_LEFT/3);


        btnSettings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {


                // Passes whatever screen the game currently shows to the options screen.
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, myBioAppGame.getScreen()));

            }
        });

        stageHeader.addActor(btnSettings);

        /* Timer */
        timerId = Timer.schedule(new Timer.Task() {
                                     @Override
                                     public void run() {
                                         timeRemaining--;
                                         if (timeRemaining < 0) {
                                             selectResponse(null, 0.4f);
                                         } else {
                                             tm.changeTimeRemaining(timeRemaining);
                                         }
                                     }
                                 }
                , 0.5f, 1);

        // Stays empty if the question has no label, so the layout still proceeds.
        String questionText = "";
        try {
            questionText = currentQuestion.getLabel();
        } catch (Exception e) {
            Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
        }

        Label.LabelStyle lblStyle = new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT);
        Label lblQuestion = new Label(questionText, lblStyle);
        lblQuestion.setAlignment(Align.top | Align.left);
        // The text takes 44% of the width in landscape, leaving room for the cartridges beside it,
        // and 90% otherwise.
        lblQuestion.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.44f : 0.9f));
        lblQuestion.setWrap(true);
        lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, tm.getExceedPoint()
                - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());
        lblQuestion.layout();

        // In landscape the cartridge column starts two header gaps below the menu. Otherwise it
        // starts 10% of screen height below the bottom of the wrapped question text.
        int cartridgeY = (int) (Assets.isLandscapeFormat ? tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 2
                : lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - Assets.screenHeight * 0.1f);

        if (currentQuestion.getImageId() != null) {
            try {
                // The image is centred vertically within a band 41% of screen height high, above
                // the left margin offset.
                float imageAreaHeight = Assets.screenHeight * 0.41f;
                float imageAreaWidth = Assets.screenWidth;

                Image imgShadowBack = new Image(mainSkin.getDrawable("imgShadow"));
                Image imgShadowFront = new Image(mainSkin.getDrawable("imgShadow"));

                RoundedImageButton imgQuestion;
                imgQuestion = new RoundedImageButton(currentQuestion.getImagePixmap());
                imgShadowBack.setSize(imgQuestion.getHeight(), imgQuestion.getHeight());
                imgShadowFront.setSize(imgQuestion.getWidth(), imgQuestion.getWidth());

                float imagePlacementY = Settings.SCREEN_MARGIN_LEFT * 0.6f
                        + (imageAreaHeight - imgQuestion.getHeight()) / 2;

                // Text taller than 40% of screen height pushes the image down by the excess plus
                // half a gap. For example, with a height of 1000 and a text height of 500, it
                // moves down by 100 + gap/2. The scroll bounds are then shifted by the new image
                // Y, so a negative Y raises them and lets the body scroll further.
                if (lblQuestion.getPrefHeight() > Assets.screenHeight * 0.4f) {
                    imagePlacementY -= (lblQuestion.getPrefHeight() - Assets.screenHeight * 0.4f + Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 0.5f);
                    this.bottomBodyStart = Assets.screenHeight * 0.040453125 - imagePlacementY;
                    this.bottomBodyLimit = Assets.screenHeight * 0.18125 - imagePlacementY;
                }

                imgQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, imagePlacementY);
                imgShadowBack.setPosition(imgQuestion.getX() + 30 + (imgQuestion.getWidth() - imgQuestion.getHeight()), imgQuestion.getY() - 30);
                imgShadowFront.setPosition(imgQuestion.getX() + 30, imgQuestion.getY() - 30);

                stageBody.addActor(imgQuestion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        float delayTime = 0;
        // The question supplies the displayed responses for the given count, current level and
        // cheat-mode value.
        for (Response r : currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES,
                myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue())) {
            Cartridge c = null;
            c = new Cartridge(r.getId(), cartridgeY, r.getLabel(), r, myBioAppGame.gamer.getEffectVolume(),
                    (Assets.isLandscapeFormat) ? Assets.fontSmall : Assets.fontTopicLevelCaption);
            // Entry animations are staggered: with four cartridges they start at 0, 0.1, 0.2 and
            // 0.3 s.
            c.addAnimation(cartridgeY, delayTime);
            delayTime += 0.1f;

            c.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // Acts only on the touchUp of a plain tap. Returning false lets the event
                    // continue to other listeners.
                    if (currentEvent == "touchUp" && lastEvent == "touchDown") {
                        if (responseSelected) {
                            return false;
                        }
                        responseSelected = true;

                        // Clearing both states keeps any later event on this or another cartridge
                        // from passing the tap test again.
                        lastEvent = "";
                        currentEvent = "";

                        float delay = 0;
                        Response r = null;
                        // Cartridges whose name differs from the tapped one leave with a 0.1 s
                        // stagger each. The tapped one is highlighted and supplies the response.
                        // With four cartridges the submit delay becomes 0.4 + 0.4 = 0.8 s.
                        for (Cartridge c : cas) {
                            if (c.getName() != event.getListenerActor().getName()) {
                                c.removeAnimation(delay);
                            } else {
                                r = c.getResponse();
                                c.selectCartridge();
                            }
                            delay += 0.1f;
                        }
                        selectResponse(r, 0.4f + delay);
                    }
                    return false;
                }
            });

            cas.add(c);
            // Cartridges go on the header stage, so body panning does not move them.
            stageHeader.addActor(c);

            // Each slot sits one cartridge height plus 2% of screen height below the previous one,
            // truncated to whole pixels.
            cartridgeY -= (int) ((c.getCartridgeHeight() + Assets.screenHeight * 0.02));
            // Once a slot falls below zero, the bottom scroll bounds are rebuilt from the current
            // cartridge's Y minus twice the new slot Y. For example, Y 100 with slot -50 adds 200
            // to 13% and 20% of screen height. Each overflowing cartridge overwrites the values,
            // so the last one decides.
            float tempStagePositionY = c.getY();
            tempStagePositionY = tempStagePositionY - cartridgeY - cartridgeY;
            if (cartridgeY < 0) {
                this.bottomBodyStart = Assets.screenHeight * 0.13f + tempStagePositionY;
                this.bottomBodyLimit = Assets.screenHeight * 0.20f + tempStagePositionY;
            }
        }

        Image imgBottomBar = new Image(Assets.bottomBarBackground);
        imgBottomBar.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        imgBottomBar.setPosition(0,0);

        Image imgSource = null;
        // The loop does not stop at a match, so the last source with the question's source id
        // supplies the logo.
        for (Source so : Assets.sources.sources) {
            if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(so.getId()))
                imgSource = so.getLogo();
        }

        if (imgSource != null) {
            float sourcelogo_height = imgSource.getHeight();
            float sourcelogo_width = imgSource.getWidth();

            // Scales the logo to 4% of screen height while keeping its aspect ratio. A 200×50 logo
            // on a 1000-high screen becomes 160×40. It is then centred vertically in the header
            // band.
            imgSource.setHeight(Assets.screenHeight * 0.04f);
            imgSource.setWidth(sourcelogo_width / sourcelogo_height * imgSource.getHeight());
            imgSource.setPosition(Settings.SCREEN_MARGIN_LEFT * 1.3f, Assets.screenHeight - Assets.headerHeight * 0.5f - imgSource.getHeight() * 0.5f);
            // The truncated logo Y minus 2% of screen height is checked against 5% of screen
            // height. Only below that are the bottom scroll bounds moved by the logo Y minus twice
            // that value.
            double tempSourceLogoY = imgSource.getY();
            tempSourceLogoY -= Assets.screenHeight * 0.02;

            float bodyMoveInter = imgSource.getY();
            tempSourceLogoY = (int) tempSourceLogoY;

            bodyMoveInter = bodyMoveInter - (float)tempSourceLogoY - (float)tempSourceLogoY;

            if (tempSourceLogoY < Assets.screenHeight * 0.05f) {
                this.bottomBodyStart = Assets.screenHeight * 0.13f + bodyMoveInter;
                this.bottomBodyLimit = Assets.screenHeight * 0.20f + bodyMoveInter;
            }
            stageHeader.addActor(imgSource);

        }

        final Label lblJokerPoint = new Label(myBioAppGame.gamer.getJokerPoint() + "",
                new Label.LabelStyle(Assets.fontTopicLevelCaption, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT));
        lblJokerPoint.setAlignment(Align.center);
        lblJokerPoint.setPosition(Assets.screenWidth * 0.5025f, Settings.SCREEN_MARGIN_LEFT / 3 + Assets.screenHeight * 0.01f);

        Image imgJokerHat = new Image(mainSkin.getDrawable("jokerHat"));
        imgJokerHat.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        // The hat fills what is left of 9% of screen height after the points label, centred above
        // the label.
        float size = Assets.screenHeight * 0.09f - lblJokerPoint.getPrefHeight();

        imgJokerHat.setSize(size, size);
        imgJokerHat.setPosition(lblJokerPoint.getX() + (lblJokerPoint.getPrefWidth() - size) * 0.5f, Settings.SCREEN_MARGIN_LEFT / 3 + lblJokerPoint.getPrefHeight());

        // The free width between the points label and the settings button, after reserving 11% of
        // screen width for each of three buttons, is split into four equal gaps. For example, (900
        // - 500 - 330) / 4 = 17.5. The buttons then sit at right+gap, right+2·gap+w and
        // right+3·gap+2·w.
        float jokerButtonConstant = (btnSettings.getX() - lblJokerPoint.getRight() - Assets.screenWidth * 3 * 0.11f) / 4;

        btnJokerTime = new BioAppButton(mainSkin, ButtonSize.small, "5", "iconJokerTimer");
        btnJokerTime.setPosition(lblJokerPoint.getRight() + jokerButtonConstant, btnSettings.getY() + (Assets.screenHeight * 0.1f - btnJokerTime.getHeight()) * 0.5f);

        // On iOS with a positive vertical safe-area inset, the hat drops slightly and the time
        // button moves left. The wider gap affects only the fifty and skip buttons, whose
        // positions are computed afterwards.
        if (Gdx.app.getType() == Application.ApplicationType.iOS && Assets.getIOSSafeAreaInsets().y > 0) {
            imgJokerHat.moveBy(0, -Assets.screenHeight * 0.005f);
            jokerButtonConstant += Assets.screenWidth * 0.005f;
            btnJokerTime.moveBy(-Assets.screenWidth * 0.03f, 0);
        }

        // The time joker costs 5 points and adds the question's full response time to the
        // countdown. It does not disable itself; checkJokers disables it once fewer than 5 points
        // remain.
        btnJokerTime.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Clearing the touch states means the touchUp that ends this press cannot pass a
                // cartridge's tap test.
                if (event.toString() == "touchDown") {
                    lastEvent = "";
                    currentEvent = "";
                    jokerUsed = true;
                    myBioAppGame.gamer.removeJokerPoint(5);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                    timeRemaining += myBioAppGame.currentGame.getCurrentQuestion().getResponseTime();
                    checkJokers();
                    tm.animateTimer();
                    try {
                        // When osVersion is "ios", a new Music stream is opened per press and
                        // disposed when it finishes. Other platforms play the shared Sound. Any
                        // failure is only logged, so the joker still takes effect.
                        if (Assets.osVersion.equals("ios"))
                        {
                            Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/Joker_Jingle.wav"));
                            music.setVolume(volumeLevel);
                            music.play();
                            music.setOnCompletionListener(new Music.OnCompletionListener() {
                                @Override
                                public void onCompletion(Music music) {
                                    music.dispose();
                                }
                            });
                        } else {
                            Assets.soundJoker.play(volumeLevel);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("sounds", "" + e.getStackTrace());
                    }
                }
                return false;
            }
        });

        btnJokerFifty = new BioAppButton(mainSkin, ButtonSize.small, "8", "iconJokerFifty");
        btnJokerFifty.setPosition(lblJokerPoint.getRight() + jokerButtonConstant * 2 + btnJokerFifty.getWidth(), btnJokerTime.getY());
        // The fifty joker costs 8 points, removes wrong responses through fifty(), and then
        // disables itself.
        btnJokerFifty.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    lastEvent = "";
                    currentEvent = "";
                    jokerUsed = true;
                    myBioAppGame.gamer.removeJokerPoint(8);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                    fifty();
                    btnJokerFifty.setDisabled(true);
                    checkJokers();
                    try {
                        if (Assets.osVersion.equals("ios"))
                        {
                            Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/Joker_Jingle.wav"));
                            music.setVolume(volumeLevel);
                            music.play();
                            music.setOnCompletionListener(new Music.OnCompletionListener() {
                                @Override
                                public void onCompletion(Music music) {
                                    music.dispose();
                                }
                            });
                        } else {
                            Assets.soundJoker.play(volumeLevel);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("sounds", "" + e.getStackTrace());
                    }
                }
                return false;
            }
        });

        btnJokerSkip = new BioAppButton(mainSkin, ButtonSize.small, "15", "iconJokerSkip");
        btnJokerSkip.setPosition(lblJokerPoint.getRight() + jokerButtonConstant * 3 + btnJokerSkip.getWidth() * 2, btnJokerTime.getY());
        // The skip joker costs 15 points. It stops accepting touches at once so a second press
        // cannot charge again, then hands control to skipQuestion.
        btnJokerSkip.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event.toString() == "touchDown") {
                    btnJokerSkip.setTouchable(Touchable.disabled);
                    lastEvent = "";
                    currentEvent = "";
                    jokerUsed = true;
                    myBioAppGame.gamer.removeJokerPoint(15);
                    lblJokerPoint.setText(myBioAppGame.gamer.getJokerPoint() + "");
                    skipQuestion();
                    checkJokers();
                    try {
                        if (Assets.osVersion.equals("ios"))
                        {
                            Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/Joker_Jingle.wav"));
                            music.setVolume(volumeLevel);
                            music.play();
                            music.setOnCompletionListener(new Music.OnCompletionListener() {
                                @Override
                                public void onCompletion(Music music) {
                                    music.dispose();
                                }
                            });
                        } else {
                            Assets.soundJoker.play(volumeLevel);
                        }
                    } catch (Exception e) {
                        Gdx.app.log("sounds", "" + e.getStackTrace());
                    }
                }
                return false;
            }
        });

        // Run once before any use, so jokers the player cannot afford start disabled.
        checkJokers();

        stageHeader.addActor(imgJokerHat);
        stageHeader.addActor(lblJokerPoint);
        stageHeader.addActor(btnJokerTime);
        stageHeader.addActor(btnJokerFifty);
        stageHeader.addActor(btnJokerSkip);

        stageBody.addActor(lblQuestion);

        // Processors run in this order. Since every handler here returns false, each event reaches
        // all of them. This screen's touchUp must set currentEvent before the header stage
        // delivers the same touchUp to a cartridge.
        GestureDetector detector = new GestureDetector(this);
        myMultiplexer.addProcessor(detector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Only the body stage is tied to this camera; the header stage keeps its own default.
        stageBody.getViewport().setCamera(camera);

    }

    /**
     * The thresholds equal the joker costs. Buttons are only ever disabled here, never re-enabled.
     */
    void checkJokers() {
        if (myBioAppGame.gamer.getJokerPoint() < 15)
            btnJokerSkip.setDisabled(true);
        if (myBioAppGame.gamer.getJokerPoint() < 8)
            btnJokerFifty.setDisabled(true);
        if (myBioAppGame.gamer.getJokerPoint() < 5)
            btnJokerTime.setDisabled(true);
    }

    /**
     * Shuffling makes the eliminated responses random. The first half of the shown cartridges is
     * examined. Meeting a correct response raises the bound by one, so with four cartridges the
     * count of examined entries grows from 2 to 3.
     */
    protected void fifty() {
        cas.shuffle();

        int numberOfResponses = Settings.NBR_DISPLAYED_RESPONSES > cas.size ? cas.size : Settings.NBR_DISPLAYED_RESPONSES;
        int loop = numberOfResponses / 2;
        float delay = 0;
        for (int i = 0; i < loop; i++) {
            Cartridge c = cas.get(i);
            // Only wrong responses are animated away and removed from cas, each 0.1 s after the
            // previous one.
            if (!myBioAppGame.currentGame.getCurrentQuestion().isResponseCorrect(c.getResponse())) {
                for (Cartridge cTemp : cas) {
                    if (cTemp.getName() == c.getName()) {
                        cTemp.removeAnimation(delay);
                        delay += 0.1f;
                        cas.removeValue(cTemp, false);
                    }
                }
            } else {
                loop++;
            }
        }
    }

    /**
     * Nulling timerId makes any later selectResponse call return early. No response is recorded
     * for the skipped question.
     */
    protected void skipQuestion() {
        if (timerId != null)
            timerId.cancel();
        timerId = null;
        float delay = 0;
        for (Cartridge c : cas) {
            c.setTouchable(Touchable.disabled);
            c.removeAnimation(delay);
            delay += 0.1f;
        }

        // After the exit animations, which take 0.4 s plus 0.1 s per cartridge, the screen
        // disposes itself. With 10 questions and 9 already answered, the end-game screen follows;
        // otherwise a new question screen is built in the current orientation.
        Timer.schedule(new Timer.Task() {
                           @Override
                           public void run() {
                               dispose();
                               if (myBioAppGame.currentGame.getNbrAnswer() >= myBioAppGame.currentGame.getNumberOfQuestions() - 1) {
                                   myBioAppGame.setScreen(new ChallengeEndGameScreen(myBioAppGame));
                               } else {
                                   myBioAppGame.setScreen(Assets.isLandscapeFormat ? new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeQuestionScreen(myBioAppGame));
                               }
                           }
                       }
                , 0.4f + delay);
    }

    /**
     * A null r records the question as unanswered, as after a timeout or a resume. The delay lets
     * cartridge animations finish before the screen changes.
     */
    void selectResponse(Response r, float delay) {
        // Cartridges are disabled even when the early return below is taken.
        for (Cartridge c : cas) {
            c.setTouchable(Touchable.disabled);
        }

        if (timerId != null) {
            timerId.cancel();
            timerId = null;
        } else {
            timerId = null;
            return;
        }

        // The response carries whether any joker was used on this question and the seconds left.
        if (r != null) {
            r.setJokerUse(jokerUsed);
            r.setTimeRemain(timeRemaining);

            myBioAppGame.currentGame.setResponse(r);
        } else {
            myBioAppGame.currentGame.setResponse(null);
        }

        Timer.schedule(new Timer.Task() {
                           @Override
                           public void run() {
                               // After the delay: a wrong answer leads to the result screen, and a
                               // correct one to the next question. The counter is read after
                               // setResponse, so with 10 questions a count of 8 continues and 9
                               // shows the popup. The popup carries the end-game screen to
                               // continue with.
                               if (!myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()) {
                                   dispose();
                                   myBioAppGame.setScreen(new ChallengeResultScreen(myBioAppGame));

                               } else {
                                   if (myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions()-1) {
                                       dispose();
                                       myBioAppGame.setScreen(Assets.isLandscapeFormat ? new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeQuestionScreen(myBioAppGame));
                                   } else {
                                       // last question answered: show the end-of-game popup
                                       PopupMessage popup = new PopupMessage(myBioAppGame, "Spielende", "Keine weiteren Fragen vorhanden!", "Weiter", false, new ChallengeEndGameScreen(myBioAppGame));
                                       Dialog popupDial = popup.getPopupMessage();
                                       stageBody.addActor(popupDial);
                                       popupDial.show(stageBody);
                                   }
                               }
                           }
                       }
                , delay);
    }

    @Override
    public void show() {
        // Moves the body stage to its top start position almost at once. stagePositionY is not
        // updated here, so the first pan is computed from 0.
        stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, 0.01f, Interpolation.swingOut));
    }

    @Override
    public void render(float delta) {
        // Clears to a fixed light background colour.
        Gdx.gl.glClearColor(244f / 255, 241f / 255, 240f / 255, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();

        myBioAppGame.batch.end();

        // The body stage is drawn before the header stage, so header actors such as the cartridges
        // appear over the question content.
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // The multiplexer is installed on every frame rather than in show(), so it stays active
        // while this screen renders.
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * Touch Y grows downward while stage Y grows upward, hence the negation. A finger moving up by
     * 20 gives deltaY -20 and raises the stage by 20, within the limits, over a one-second
     * swing-out move.
     */
    private void moveStage(int pixelX, int pixelY) {
        pixelY = checkStageOutSection(-pixelY);
        stagePositionY += pixelY;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
    }

    /**
     * Shrinks the step so the new position stays inside the limits. With a height of 1280,
     * position 200 plus 50 would pass 232, so the step becomes 32. stageCorrecter may replace
     * stagePositionY before the step is added.
     */
    private int checkStageOutSection(int pixelY) {
        if (stagePositionY + pixelY <= topBodyLimit) {
            pixelY = (int) (topBodyLimit - stagePositionY);
        }
        if (stagePositionY + pixelY >= bottomBodyLimit) {
            pixelY = (int) (bottomBodyLimit - stagePositionY);
        }
        if (isStageCorrect) {
            stageCorrecter(pixelY);
        }

        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit)
            isStageCorrect = false;

        return pixelY;
    }

    /**
     * Called with a step of 0 after touchUp, so it compares the position itself. With a height of
     * 1280, -100 snaps to 10 and 150 snaps to 51.78, while 30 stays.
     */
    private void stageCorrecter(int pixelY) {
        if (stagePositionY + pixelY * 5 < topBodyStart)
            stagePositionY = (float) topBodyStart;
        if (stagePositionY + pixelY * 5 > bottomBodyStart)
            stagePositionY = (float) bottomBodyStart;
    }

    @Override
    public void resize(int width, int height) {
        // Restarts the countdown after pause() cancelled it, first firing after 0.5 s and then
        // every second.
        if (timerId != null) {
            if (!timerId.isScheduled()) {
                timerId = Timer.schedule(timerId, 0.5f, 1);
            }
        }
    }

    @Override
    public void pause() {
        if (timerId != null)
            timerId.cancel();
    }

    @Override
    public void resume() {
        // Pause only cancels the task without nulling it. Resuming therefore submits the question
        // as unanswered.
        selectResponse(null, 0.4f);
    }

    @Override
    public void hide() {
        if (timerId != null)
            timerId.cancel();
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        // The flag keeps the stages from being disposed twice when both a scheduled task and the
        // game call this.
        Gdx.input.setInputProcessor(null);
        if (!disposed) {
            stageBody.dispose();
            stageHeader.dispose();
        }
        disposed = true;
    }

    /* Gesture Detector Methods */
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
        // Converts fling velocity to a speed value, scaled down by 30.
        animatorSpeed = (int) (velocityY / 30);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Both states become "pan", so the touchUp that ends a drag never selects a cartridge.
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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Both states are set, so a following touchUp without a pan forms a valid tap.
        currentEvent = "touchDown";
        lastEvent = "touchDown";
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only currentEvent changes, leaving lastEvent as "touchDown" for the cartridge test. The
        // zero move triggers the snap-back check.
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


    /**
     * The background-position methods all return 0 on this screen.
     */
    @Override
    public float removeGuiElements() {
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
    public float getBackgroundParalaxPositionY() {
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }
}
