package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Intro screen for an Olympiade or a given exercise series. It has two stages: stageBody holds the
 * scrollable text and controls, and stageHeader holds the top menu, bottom bar and start button,
 * which never scroll.
 */
public class OlympiadeIntroScreen implements Screen, GestureListener, InputProcessor, ScreenBackground {
    /**
     * Screen presenting information and rules about the Olympiade.
     * Allows to launch an Olympiade game.
     */

    final float ELEMENT_SIZE = Assets.screenHeight * 0.08f;
    final int SPACE_BETWEEN_ELEMENTS = 5;
    private final float SCREEN_MARGIN_LEFT;
    boolean isStageCorrect = false;
    /**
     * Scroll bounds are fractions of the screen height. For a height of 1920 this gives
     * topBodyStart 15 and topBodyLimit -225. The bottom values are set in each constructor once
     * the body actors are known.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125;
    private double topBodyLimit = -(Assets.screenHeight * 0.1171875);
    private double bottomBodyStart = 0;
    private double bottomBodyLimit = 0;
    private boolean needScroll = false;
    private float stagePositionX;
    private float stagePositionY;
    private InputMultiplexer myMultiplexer;
    private BioApp myBioAppGame;
    private OrthographicCamera camera;
    private Stage stageHeader, stageBody;
    private Skin mainSkin;
    Boolean screenJustCreated;
    private boolean disposed;
    private TopMenu topMenu;
    private int nbrOfQuestions;
    private float timePlaying;
    Slider expressSlider;


    /**
     * Create screen with with all components for a new Olympiade
     *
     * @param myBioAppGame BioApp game, to get all other previous information
     */
    public OlympiadeIntroScreen(BioApp myBioAppGame) {
        if (Assets.isLandscapeFormat) {
            // SCREEN_MARGIN_LEFT is final, so each constructor must assign it before it is read
            // for label placement.
            SCREEN_MARGIN_LEFT = Assets.screenWidth * 0.1f;
        } else {
            SCREEN_MARGIN_LEFT = Assets.screenWidth * 0.05f;
        }
        // Set Return key as 'Handled'.
        Gdx.input.setCatchKey(Keys.BACK, true);

        /**
         * INITIALISATION : define parameters and other things to launch the page
         */
        // Input multiplexer to resolve input conflicts between 2D scene and gestures
        myMultiplexer = new InputMultiplexer();

        this.myBioAppGame = myBioAppGame;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        // Scene initialization
        stageHeader = new Stage();
        stageBody = new Stage();

        // General and fonts
        mainSkin = this.myBioAppGame.bioAppSkin;

        //Dont allow to click on any button or swipe when screen was just created --> prevents misinterpretation like double input
        screenJustCreated = true;
        // Only pan() reads this flag. For the first 0.5 s after construction, swipes do not move
        // the body stage.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);


        /**
         * ********* HEADER ********
         * Header of Olympiade Screen: image (drawable) and title.
         * Left button: return to Mainmenu
         */

        //Top menu background animation, left and right buttons, Olympiade title
        //left button return to main menu
        ClickListener backListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                                float x,
                                float y) {
                // The transition is set before the screen switch so that setScreen uses it.
                myBioAppGame.setTransition(null, 0.3f);
                //Delete last screen in a scheduled task
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Background parallax adaption (background picture is longer than screen) and background position continuity
                        int paralaxOffset = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
                        // Disposal and the screen switch run from a zero-delay Timer task instead
                        // of directly inside clicked(), which is still being dispatched by
                        // stageHeader.
                        dispose();
                        myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -paralaxOffset, -paralaxOffset));
                    }
                }, 0f);
            }
        };

        topMenu = new TopMenu(myBioAppGame, this, "Olympiade", mainSkin.getDrawable("olympiade"));
        topMenu.setPosition(0, Assets.screenHeight);
        topMenu.addLeftButtonListener(backListener);
        stageHeader.addActor(topMenu);

        /**
         * BODY BACKGROUND------------------------------------------------------
         */

        //******************************************************************************
        // Olympiade infotext
        //******************************************************************************

        final Label labelInfo = new Label(
                "Teste dein Biologie Wissen, als " +
                        "würdest du an der offiziellen " +
                        "Bio-Olympiade teilnehmen.\n" +
                        "\n" +
                        "Du musst in 60 Minuten alle 40 " +
                        "Fragen beantworten. Teile dir die " +
                        "Zeit gut ein. Falls du die Antwort auf eine " +
                        "Frage nicht weisst, überspringe sie. Du kannst zwischen den Fragen navigieren.\n" +
                        "\n" +
                        "Es können mehrere Antworten richtig sein!\n" +
                        "\n" +
                        "Viel Glück!\n" +
                        "\n" +
                        "Express-Modus: Die Hälfte der Fragen in der Hälfte der Zeit",
                new LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
        labelInfo.setAlignment(Align.topLeft);

        // The label is 80% of screenWidth in landscape and 90% of screenReference in portrait. The
        // wrapped height depends on this width.
        labelInfo.setWidth(Assets.isLandscapeFormat ? Assets.screenWidth * 0.8f : Assets.screenReference * 0.9f);
        labelInfo.setWrap(true);
        if (Assets.isLandscapeFormat) {
            // The label's top is placed below the header's exceed point with an 8% (landscape) or
            // 2% (portrait) gap of screenReference.
            labelInfo.setPosition(SCREEN_MARGIN_LEFT, topMenu.getExceedPoint() - (Assets.screenReference * 0.08f) - labelInfo.getHeight());
        } else {
            labelInfo.setPosition(SCREEN_MARGIN_LEFT, topMenu.getExceedPoint() - (Assets.screenReference * 0.02f) - labelInfo.getHeight());
        }
        labelInfo.layout();
        stageBody.addActor(labelInfo);


        //******************************************************************************
        // Bottom background
        //******************************************************************************

        final Image bottomBackground = new Image(Assets.bottomBarBackground);
        // The bottom bar covers the lowest 13% of the screen and sits on stageHeader, so it stays
        // fixed while the body scrolls.
        bottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        bottomBackground.setPosition(0, 0);

        nbrOfQuestions = 0;
        timePlaying = 0f;

        LabelStyle expressLblStyle = new LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BRAUN);

        final Image responseBackgroundConfort = new Image(mainSkin.getDrawable("lblResponseCenter"));
        responseBackgroundConfort.setSize(Assets.screenWidth, ELEMENT_SIZE);
        // The express row sits 0.1 * screenReferenceH below the bottom of the wrapped info text.
        responseBackgroundConfort.setPosition(0, labelInfo.getTop() - labelInfo.getMinHeight() - 0.1f * Assets.screenReferenceH);

        final Label lblConfort = new Label("Express", expressLblStyle);
        // The "Express" label is centred vertically in the row background.
        lblConfort.setPosition((float) (0.1 * Assets.screenWidth), responseBackgroundConfort.getY() + responseBackgroundConfort.getHeight() / 2f - lblConfort.getHeight() / 2f);

        SliderStyle sliderStyle = new SliderStyle();
        sliderStyle.background = mainSkin.getDrawable("sliderBackground_small");
        // The track is as high as the label and the knob is a square of the label height, so the
        // slider lines up with the text.
        sliderStyle.background.setMinHeight(lblConfort.getHeight());
        sliderStyle.background.setMinWidth(0.4f * Assets.screenWidth);
        sliderStyle.knob = mainSkin.getDrawable("knobSlider");
        sliderStyle.knob.setMinHeight(lblConfort.getHeight());
        sliderStyle.knob.setMinWidth(lblConfort.getHeight());

        // The stored express flag is turned into the slider's 0/1 value.
        int floatSliderConfortValue = (myBioAppGame.gamer.getOlympiadeExpressModusValue() ? 1 : 0);

        // With range 0..1 and step 1 the slider only ever holds 0 or 1, so it works as an on/off
        // toggle.
        expressSlider = new Slider(0, 1, 1, false, sliderStyle);
        expressSlider.setValue(floatSliderConfortValue);
        expressSlider.setWidth(Assets.isLandscapeFormat ? Assets.screenReference * 0.09f : Assets.screenReference * 0.18f);
        if (Assets.isLandscapeFormat) {
            expressSlider.setPosition(0.9f * Assets.screenWidth - expressSlider.getWidth(), lblConfort.getY());
        } else {
            expressSlider.setPosition(0.95f * Assets.screenWidth - expressSlider.getWidth(), lblConfort.getY());
        }
        // express mode: 20 questions in 30 minutes, otherwise 40 questions in 60 minutes
        if (floatSliderConfortValue != 0) {
            // The initial style must match the stored state. Otherwise the track would show "off"
            // while express mode is active.
            expressSlider.getStyle().background = mainSkin.getDrawable("sliderFull_small");
            expressSlider.getStyle().background.setMinHeight(expressSlider.getStyle().knob.getMinHeight());
            expressSlider.getStyle().background.setMinWidth(0.4f * Assets.screenWidth);
            nbrOfQuestions = 20;
            timePlaying = 30f;

        } else {
            // Normal mode takes question count and time from Settings. Express mode uses the fixed
            // 20 questions and 30 minutes.
            nbrOfQuestions = Settings.NBR_QUESTION_OLYMPIADE;
            timePlaying = Settings.OLYMPIADE_MINUTES_TO_PLAY;
        }

        //value of slider is saved to Gamer settings information on every change
        expressSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // change your colors accordingly
                Slider objTemp = (Slider) actor;
                // Because of the step of 1, any value other than 1 here is 0, which is normal
                // mode.
                if (objTemp.getValue() == 1) {
                    objTemp.getStyle().background = mainSkin.getDrawable("sliderFull_small");
                    objTemp.getStyle().background.setMinHeight(objTemp.getStyle().knob.getMinHeight());
                    objTemp.getStyle().background.setMinWidth(0.4f * Assets.screenWidth);
                    nbrOfQuestions = 20;
                    timePlaying = 30f;
                } else {
                    objTemp.getStyle().background = mainSkin.getDrawable("sliderBackground_small");
                    objTemp.getStyle().background.setMinHeight(objTemp.getStyle().knob.getMinHeight());
                    objTemp.getStyle().background.setMinWidth(0.4f * Assets.screenWidth);
                    nbrOfQuestions = Settings.NBR_QUESTION_OLYMPIADE;
                    timePlaying = Settings.OLYMPIADE_MINUTES_TO_PLAY;
                }
                // The choice is stored on the gamer at once, so the next visit to this screen
                // starts with the same mode.
                myBioAppGame.gamer.setOlympiadeExpressModusValue(expressSlider.getValue() == 1);
            }
        });


        //Start Button
        final BioAppButton startButton = new BioAppButton(mainSkin, ButtonSize.middle, "Starten", "iconArrow");


        if (Assets.isLandscapeFormat) {
            startButton.setPosition(0.9f * Assets.screenWidth - startButton.getWidth() * 0.95f, (bottomBackground.getHeight() * 0.8f) * 0.5f - startButton.getHeight() * 0.5f);
        } else {
            startButton.setPosition(0.75f * Assets.screenWidth - startButton.getWidth() * 0.5f, (bottomBackground.getHeight() * 0.8f) * 0.5f - startButton.getHeight() * 0.5f);
        }
        startButton.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {

                if (event.toString() == "touchDown") {

                    // Passing null makes launchOlympiade build a new Olympiade from the current
                    // nbrOfQuestions and timePlaying.
                    launchOlympiade(null);

                }
                return false;
            }
        });

        stageHeader.addActor(bottomBackground);
        stageHeader.addActor(startButton);


        stageBody.addActor(responseBackgroundConfort);
        stageBody.addActor(lblConfort);
        stageBody.addActor(expressSlider);

        System.out.println("get stage height ---+++" + stageBody.getActors().size);
        System.out.println("get stagebody actors item4 ---+++ " + stageBody.getActors().items[3].getX());

        // Both bounds scale with the number of body actors. There are four here, so on a 1920 high
        // screen bottomBodyStart is 460.8 and bottomBodyLimit is 691.2. This must run after all
        // body actors are added.
        bottomBodyStart = Assets.screenHeight * stageBody.getActors().size * 0.06;
        bottomBodyLimit = Assets.screenHeight * stageBody.getActors().size * 0.09;


        // only needed in portrait mode
        needScroll = !Assets.isLandscapeFormat;

        //-------------------------------------------------------------------------------
        // Multiplexer to resolve the conflicts between scene2D input and gestures
        //-------------------------------------------------------------------------------
        myMultiplexer.addProcessor(new GestureDetector(this));
        // Processors are asked in order until one returns true. The gesture detector and this
        // screen always return false, so every touch still reaches both stages after pan and
        // touchUp have moved the body.
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);


        // Only the body stage gets this camera. The header stage keeps its own viewport camera.
        stageBody.getViewport().setCamera(camera);
    }

    /**
     * Create screen with all components for a given Olympiade exercise series
     *
     * @param myBioAppGame      BioApp game, to get all other previous information
     * @param codeOlympiadeGame Olympiade game to launch
     * @throws Exception if no Olympiade game is given
     */
    public OlympiadeIntroScreen(BioApp myBioAppGame, final Olympiade codeOlympiadeGame) throws Exception {
        if (Assets.isLandscapeFormat) {
            SCREEN_MARGIN_LEFT = Assets.screenWidth * 0.1f;
        } else {
            SCREEN_MARGIN_LEFT = Assets.screenWidth * 0.05f;
        }
        // The check comes before any stage, listener or input setup, so a null series leaves
        // nothing to dispose.
        if (codeOlympiadeGame == null) {
            throw new Exception("Not a valid Olympiade game given as argument.");
        }
        // Set Return key as 'Handled'.
        Gdx.input.setCatchKey(Keys.BACK, true);

        // Input multiplexer to resolve input conflicts between 2D scene and gestures
        myMultiplexer = new InputMultiplexer();

        this.myBioAppGame = myBioAppGame;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        // Scene initialization
        stageHeader = new Stage();
        stageBody = new Stage();

        // General and fonts
        mainSkin = this.myBioAppGame.bioAppSkin;

        //Dont allow to click on any button or swipe when screen was just created --> prevents misinterpretation like double input
        screenJustCreated = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        //left button return to main menu
        ClickListener backListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                                float x,
                                float y) {
                myBioAppGame.setTransition(null, 0.3f);
                // Background parallax adaption (background picture is longer than screen) and background position continuity
                int paralaxOffset = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
                // Here disposal and the screen switch happen directly inside the click handler.
                dispose();
                myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -paralaxOffset, -paralaxOffset));
            }
        };

        topMenu = new TopMenu(myBioAppGame, this, "Übungsserie", mainSkin.getDrawable("olympiade"));
        topMenu.setPosition(0, Assets.screenHeight);
        topMenu.removeAnimation();
        topMenu.addLeftButtonListener(backListener);
        stageHeader.addActor(topMenu);

        //******************************************************************************
        // Exercise series infotext, preceded by the description of the series if any
        //******************************************************************************

        final Label labelInfo = new Label(
                "Beantworte alle Fragen dieser Serie. Teile dir deine Zeit gut ein.\n" +
                        "\n" +
                        "Überspringe eine Frage, wenn du die Antwort nicht weisst. " +
                        "Während der Übung kannst du deine Antworten bearbeiten.\n" +
                        "\n" +
                        "Viel Glück!\n" +
                        "Deine Lehrperson",
                new LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
        // A series description, when present, is placed above the fixed instructions with a blank
        // line between them.
        if (codeOlympiadeGame.getDescription() != null) {
            labelInfo.setText(codeOlympiadeGame.getDescription() + "\n\n" + labelInfo.getText());
        }
        labelInfo.setAlignment(Align.topLeft);
        // In this constructor the width is always 80% of screenWidth, whatever the orientation.
        labelInfo.setWidth(Assets.screenWidth * 0.8f);
        labelInfo.setWrap(true);
        labelInfo.setPosition(SCREEN_MARGIN_LEFT, topMenu.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - labelInfo.getHeight());
        labelInfo.layout();
        stageBody.addActor(labelInfo);

        //******************************************************************************
        // Bottom background
        //******************************************************************************

        final Image bottomBackground = new Image(Assets.bottomBarBackground);
        bottomBackground.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
        bottomBackground.setPosition(0, 0);

        //Start Button
        final BioAppButton startButton = new BioAppButton(mainSkin, ButtonSize.middle, "Starten", "iconArrow");

        if (Assets.isLandscapeFormat) {
            startButton.setPosition(0.9f * Assets.screenWidth - startButton.getWidth() * 0.95f, (bottomBackground.getHeight() * 0.8f) * 0.5f - startButton.getHeight() * 0.5f);
        } else {
            startButton.setPosition(0.75f * Assets.screenWidth - startButton.getWidth() * 0.5f, (bottomBackground.getHeight() * 0.8f) * 0.5f - startButton.getHeight() * 0.5f);
        }
        startButton.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {

                if (event.toString() == "touchDown") {

                    launchOlympiade(codeOlympiadeGame);

                }
                return false;
            }
        });

        stageHeader.addActor(bottomBackground);
        stageHeader.addActor(startButton);

        // Only labelInfo is on the body stage here, so for a 1920 high screen the bounds are
        // 188.16 and 268.8.
        bottomBodyStart = Assets.screenHeight * stageBody.getActors().size * 0.098;
        bottomBodyLimit = Assets.screenHeight * stageBody.getActors().size * 0.14;

        // only needed in portrait mode
        needScroll = !Assets.isLandscapeFormat;

        //-------------------------------------------------------------------------------
        // Multiplexer to resolve the conflicts between scene2D input and gestures
        //-------------------------------------------------------------------------------
        myMultiplexer.addProcessor(new GestureDetector(this));
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        stageBody.getViewport().setCamera(camera);
    }

    /**
     * Create and set specific music at the start of this screen
     */
    @Override
    public void show() {
        // Each track is started only when it is not already playing, so a track carried over from
        // the previous screen is not restarted.
        if (!Assets.backgroundMusicBasis.isPlaying()) {
            Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
            Assets.backgroundMusicBasis.play();
        }
        if (!Assets.backgroundMusicLayerOlympiade.isPlaying()) {
            Assets.backgroundMusicLayerOlympiade.setVolume(myBioAppGame.gamer.getMusicVolume());
            Assets.backgroundMusicLayerOlympiade.play();
        }

    }

    /**
     * Renders all drawings with camera. 1. rendering of the background, 2. rendering of the components
     *
     * @param delta time since last calling render function.
     */
    @Override
    public void render(float delta) {
        //Clear to 'original' background color
        Gdx.gl.glClearColor(244f / 255f, 241f / 255f, 240f / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //Update the camera projection for stage2D
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        //-------------------------------------------------------------------------------
        //Scene rendering - with scrolling background
        //-------------------------------------------------------------------------------

        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        // The header is drawn after the body so the top menu and bottom bar cover body content
        // scrolled beneath them.
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // The multiplexer becomes active only once this screen renders. hide() and dispose() set
        // the processor back to null.
        Gdx.input.setInputProcessor(myMultiplexer);


        // This runs every frame. In landscape the position is pinned first, then moveStage(0, 0)
        // clamps and animates it.
        checkNeedScroll();
        stageAnimator();


    }

    /**
     * Launch the Olympiade Game with given param
     *
     * @param currentGame // passed when start of recovered olympiade
     */
    protected void launchOlympiade(final Olympiade currentGame) {
        // fade out the music
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                // Each tick lowers both tracks by 0.12. The task runs every 0.1 s, at most 11
                // times, so a volume of 1.0 falls below 0.01 on the ninth tick.
                Assets.backgroundMusicBasis.setVolume(Assets.backgroundMusicBasis.getVolume() - 0.12f);
                Assets.backgroundMusicLayerOlympiade.setVolume(Assets.backgroundMusicLayerOlympiade.getVolume() - 0.12f);

                if (Assets.backgroundMusicBasis.getVolume() < 0.01) {
                    Assets.backgroundMusicBasis.stop();
                    Assets.backgroundMusicLayerOlympiade.stop();
                    // After stopping, both tracks get the gamer's volume back, so the next play()
                    // is not silent.
                    Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
                    Assets.backgroundMusicLayerOlympiade.setVolume(myBioAppGame.gamer.getMusicVolume());
                    // cancel() ends the repeats once the music is stopped.
                    cancel();
                }
            }

            ;
        }, 0.1f, 0.1f, 10);

        // The menu is disabled so the back button cannot start a second screen switch during the
        // launch.
        topMenu.disableMenu();
        myBioAppGame.setTransition(null, 0.3f);
        try {

            if (currentGame == null) {
                //Set current level handled
                myBioAppGame.currentLevel = Assets.levels.getLastLevel();
                // A new game always uses the last level and the question count and time chosen by
                // the express slider.
                myBioAppGame.currentGame = new Olympiade(nbrOfQuestions, timePlaying, myBioAppGame.gamer.getCheatModeValue());
            } else {

                // The given series only starts its timer now, when the user presses start.
                currentGame.startTimer();
                myBioAppGame.currentGame = currentGame;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // If creating or starting the game throws, the screen falls back to the main menu, as
            // the back button does.
            int paralaxOffset = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
            dispose();
            myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -paralaxOffset, -paralaxOffset));
            return;
        }
        dispose();
        // The question screen is chosen by orientation.
        myBioAppGame.setScreen(
                (Assets.isLandscapeFormat) ?
                        new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame));
    }

    /**
     * Control the animation of the stages. Depending on the input controller.
     */
    private void stageAnimator() {
        // This is called every frame with zero delta, so clamping and the touch-up correction run
        // even without input.
        moveStage(0, 0);
    }

    /**
     * Decides if the page has to be scrolled or not. In portrait mode, scrolling is ALWAYS necessary.
     */
    private void checkNeedScroll() {
        if (!needScroll) {
            // When no scrolling is wanted, the body is pinned at y = -1 every frame.
            stagePositionY = -1;
        }

    }

    /**
     * Allows to scroll the stage. The stage affected depends of the section being viewed at the moment.
     *
     * @param deltaX feet of a stage to perform. (usually on horizontal axis)
     * @param deltaY feet of a stage to perform. (usually on vertical axis)
     */
    private void moveStage(int deltaX, int deltaY) {
        // deltaY is negated because pan deltas grow downward while stage y grows upward, so the
        // content follows the finger.
        int myDeltaPosition = checkStageOutSection(-deltaY);
        stagePositionY += myDeltaPosition;
        // Each call starts a new 1 s swingOut move to the stored target, so the body eases toward
        // the target rather than jumping there.
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f,
                Interpolation.swingOut));
    }

    /**
     * Check if the stage goes outside a permitted area of the screen. If it is, it will be corrected.
     *
     * @param delta controller actions potentially requested to the stage
     * @return delta potentially different depending on the case.
     */
    private int checkStageOutSection(int delta) {

        // The target is clamped to [topBodyLimit, bottomBodyLimit]. For example, with a limit of
        // -225 and a position of -200, a delta of -40 becomes -25.
        if (this.stagePositionY + delta <= topBodyLimit) {
            delta = (int) (topBodyLimit - this.stagePositionY);
        }
        if (this.stagePositionY + delta >= bottomBodyLimit) {
            delta = (int) (bottomBodyLimit - this.stagePositionY);
        }
        // The snap-back correction runs only after touchUp has set isStageCorrect.
        if (isStageCorrect) {
            stageCorrecter(delta);
        }
        // The flag is cleared only while the position is strictly inside the limits. At a limit it
        // stays set for later frames.
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            isStageCorrect = false;
        }

        return delta;
    }

    /**
     * Correct the body stage if it goes fa beyond the limits setup earlier.
     *
     * @param delta controller actions potentially requested to the stage
     */
    private void stageCorrecter(int delta) {
        // If five times the delta would push the target more than 30 past the start value, the
        // position snaps back. With topBodyStart 15 that threshold is -15.
        if (stagePositionY + delta * 5 < topBodyStart - 30) {
            stagePositionY = (float) topBodyStart;
        }
        if (stagePositionY + delta * 5 > bottomBodyStart + 30) {
            stagePositionY = (float) bottomBodyStart;
        }

    }

    /**
     * Not implemented in this case.
     */
    @Override
    public void resize(int width, int height) {
    }

    /**
     * Not implemented in this case.
     */
    @Override
    public void pause() {
    }

    /**
     * Not implemented in this case.
     */
    @Override
    public void resume() {
    }

    /**
     * Called when this screen is no longer the current screen.
     */
    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * LibGDX method to call for release memory.
     * Delete input multiplexer if exists and release both stages.
     */
    @Override
    public void dispose() {
        //Stop specific olympiade music
        if (Assets.backgroundMusicLayerOlympiade.isPlaying()) {
            // Only the Olympiade layer is stopped here. The basis track keeps playing into the
            // next screen unless the fade has stopped it.
            Assets.backgroundMusicLayerOlympiade.stop();
        }
        Gdx.input.setInputProcessor(null);
        // The flag lets dispose() be called again, for example by the app after the screen switch,
        // without disposing the stages twice.
        if (!disposed) {
            stageHeader.dispose();
            stageBody.dispose();
        }
        disposed = true;
    }

    //-----------------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------GESTURES AND LISTENERS-----------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------

    /**
     * @see ch.bfh.ti.bioapp.actors.ScreenBackground
     */
    @Override
    public float getBackgroundPositionY() {
        // This screen has no scrolling background, so all ScreenBackground positions are 0.
        return 0;
    }

    /**
     * @see ch.bfh.ti.bioapp.actors.ScreenBackground
     */
    @Override
    public float getBackgroundPositionYCopy() {
        return 0;
    }

    /**
     * @see ch.bfh.ti.bioapp.actors.ScreenBackground
     */
    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }

    /**
     * @see ch.bfh.ti.bioapp.actors.ScreenBackground
     */
    @Override
    public float getBackgroundParalaxPositionY() {
        return 0;
    }

    /**
     * If certain element are included in the stage, it removes those before any rezise and so it avoids uneeded rezising.
     *
     * @see ch.bfh.ti.bioapp.actors.ScreenBackground
     */
    @Override
    public float removeGuiElements() {
        return 0;
    }

    /**
     * Fire actions depending of the motion of finger.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        //Dont allow to swipe when screen was just created --> prevents misinterpretation like double input
        if (!screenJustCreated) {
            moveStage((int) deltaX, (int) deltaY);
        }

        // Returning false lets the drag go on to the stages, so controls under the finger still
        // get touch events.
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public void pinchStop() {
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    /**
     * Not implemented.
     */
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Fire a back button. Goes the Main Menu.
     */
    @Override
    public boolean keyDown(int keycode) {
        // The back key works only because it is caught at construction. Otherwise Android would
        // handle it before this method.
        if (keycode == Keys.BACK) {
            myBioAppGame.setTransition(null, 0.3f);
            int paralaxOffset = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
            dispose();
            myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -paralaxOffset, -paralaxOffset));
        }
        // False is returned even after going back, so the stage processors after this one in the
        // multiplexer still see the key.
        return false;
    }

    /**
     * Fire a correction for the state when one touch is up. Usually correct a motion to go quite brutally to the limit of the stage.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // On release the snap-back correction is enabled and one clamping step is applied at once.
        isStageCorrect = true;
        moveStage(0, 0);
        return false;
    }
}
