/*
 * Runs the app's main menu screen. The constructor places a logo and five buttons, starts each
 * button off screen, and uses delayed Timer tasks to fly them in while the settings button keeps
 * turning. When a server message is pending, the constructor also opens a message dialog. Each
 * button listener clears input and calls setScreen on the shared BioApp, handing on the four
 * background offsets so the scroll carries over. The playlist dialog builds an Olympiade from the
 * typed code; on failure it refreshes the data and polls until the refresh ends. render draws the
 * two-layer scrolling background, then the stage, and backgroundMover advances the offsets; show,
 * hide and resume manage the settings spin and background music.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.UppersTextField;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

/**
 * Implements the libGDX Screen lifecycle: the game calls show when the screen becomes current,
 * render once per frame, hide when it is replaced, and pause or resume when the app goes to or
 * comes back from the background.
 */
public class MainMenuScreen implements Screen {

    /**
     * Takes the larger of texture width and screen width, so the background always covers the
     * screen; with the Repeat wrap set in render, a source region wider than the texture is tiled.
     */
    float backgroundWidth = Assets.backgroundImage.getWidth() > Assets.screenWidth? Assets.backgroundImage.getWidth() : Assets.screenWidth;
    float backgroundHeight = Assets.backgroundImage.getHeight() > Assets.screenHeight? Assets.backgroundImage.getHeight() : Assets.screenHeight;
    /**
     * These four offsets are two copies each of the base layer and the parallax layer; while one
     * copy wraps round from the bottom, the other still covers the screen, so the scroll shows no
     * gap.
     */
    float backgroundPositionY;
    float backgroundPositionYCopy;
    float backgroundParalaxPositionY;
    float backgroundParalaxPositionYCopy;
    /**
     * Screens wider than 1.4:1 shrink the pop-ups by 10 percent; for example 1920 by 1080 gives
     * about 1.78, so the factor is 0.9.
     */
    float screenRatioFactor = Assets.screenWidth/Assets.screenHeight>1.4?0.9f:1f;
    float btnSize;
    /**
     * Landscape example at 1920 by 1080 with factor 0.9: the width is 1920 × 0.54 = 1036.8 and the
     * height below is 1036.8 × 0.45 ≈ 466.6; portrait 1080 by 1920 gives 982.8 by 672.
     */
    float popUpWidth = Assets.isLandscapeFormat?(Assets.screenWidth * (0.6f * screenRatioFactor)):(Assets.screenWidth * .91f);
    float popUpHeight = Assets.isLandscapeFormat?(popUpWidth * (0.5f * screenRatioFactor)):(Assets.screenHeight * .35f);
    private float volumeLevel = 1f;
    /**
     * Nanosecond timestamp of the last background step; it starts at 0, so the first render call
     * always moves the background.
     */
    long paralaxDelay;
    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage stage;
    private TextButton.TextButtonStyle txtBtnStylePlaylist;
    private TextButton btnQuiz;
    private TextButton btnChallenge;
    private TextButton btnOlympiade;
    private TextButton btnSettings;
    private TextButton btnPlaylistCode;
    private UppersTextField txtPlaylistCode;
    private BioAppButton btnClosePlaylist;
    private BioAppButton btnPlayPlaylist;
    private ImageButton btnCompetition;
    /**
     * Handle to the repeating task that turns the settings button, kept so hide can cancel it and
     * show can schedule it again.
     */
    private Timer.Task settingsRotation;

    /**
     * The four offsets come from the screen that opened this one, so the background goes on
     * scrolling from where it stood rather than jumping back.
     */
    public MainMenuScreen(final BioApp myBioAppGame, float backgroundPositionY, float backgroundParalaxPositionY, float backgroundPositionYCopy, float backgroundParalaxPositionYCopy) {

        // Base size for all menu buttons, averaging half the screen height and the width divided
        // by 3.5; at 1920 by 1080 it is (540 + 548.6) / 2 ≈ 544.3, so the big buttons are about
        // 435 and the small ones about 163.
        float btnSize = (Assets.screenHeight/2f + Assets.screenWidth/3.5f)/2f;

        this.backgroundPositionY = backgroundPositionY;
        this.backgroundParalaxPositionY = backgroundParalaxPositionY;
        this.backgroundPositionYCopy = backgroundPositionYCopy;
        this.backgroundParalaxPositionYCopy = backgroundParalaxPositionYCopy;

        this.myBioAppGame = myBioAppGame;

        this.camera = new OrthographicCamera();
        // The y-down projection is used only by the batch that draws the background in render; the
        // stage keeps its own y-up viewport, so actor positions below count upward from the
        // bottom.
        this.camera.setToOrtho(true, Assets.screenWidth, Assets.screenHeight);

        stage = new Stage();

        final Skin mainSkin = this.myBioAppGame.bioAppSkin;

        Image logo = new Image();
        logo.setDrawable(mainSkin.getDrawable("logo_color"));
        // The height divides the width by 3.0716 to keep the logo image's aspect; its x centres it
        // horizontally.
        logo.setSize(Assets.screenReference*0.6f,(Assets.screenReference*0.6f)/3.0716f);
        logo.setPosition(Assets.screenWidth*0.5f-logo.getWidth()/2f, Assets.screenHeight*(Assets.isLandscapeFormat?0.75f:0.82f));

        stage.addActor(logo);

        //Quizz button
        TextButton.TextButtonStyle txtBtnStyleQuiz = new TextButton.TextButtonStyle();
        txtBtnStyleQuiz.font = Assets.font;
        txtBtnStyleQuiz.up = mainSkin.getDrawable("btnQuizz");

        //Challenge button
        TextButton.TextButtonStyle txtBtnStyleChallenge = new TextButton.TextButtonStyle();
        txtBtnStyleChallenge.font = Assets.font;
        txtBtnStyleChallenge.up = mainSkin.getDrawable("btnChallenge");

        //Olympiade button
        TextButton.TextButtonStyle txtBtnStyleOlympiade = new TextButton.TextButtonStyle();
        txtBtnStyleOlympiade.font = Assets.font;
        txtBtnStyleOlympiade.up = mainSkin.getDrawable("btnOlympiade");

        //Setup Settings button
        TextButton.TextButtonStyle txtBtnStyleSettings = new TextButton.TextButtonStyle();
        txtBtnStyleSettings.font = Assets.font;
        txtBtnStyleSettings.up = mainSkin.getDrawable("btnSettings");

        //Setup Playlist button
        txtBtnStylePlaylist = new TextButton.TextButtonStyle();
        txtBtnStylePlaylist.font = Assets.font;
        txtBtnStylePlaylist.up = mainSkin.getDrawable("btnPreset");

        //quiz button configuring
        btnQuiz = new TextButton("", txtBtnStyleQuiz);
        btnQuiz.setSize(btnSize*0.8f,btnSize*0.8f);
        // The button starts two of its own heights below the bottom edge and is moved into view by
        // the delayed task scheduled further down.
        btnQuiz.setPosition(Assets.screenWidth* 0.5f, 0f-(btnQuiz.getHeight()*2f));
        btnQuiz.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // dispose here only sets the input processor to null, which stops more taps from
                // reaching this stage while the screen changes; render sets it back on every frame
                // this screen is still drawn.
                dispose();
                // The current offsets are read from the outer instance at click time, not at
                // construction, so the next screen starts from the scroll position of that moment.
                myBioAppGame.setScreen(new QuizzTopicScreen(myBioAppGame, MainMenuScreen.this.backgroundPositionY, MainMenuScreen.this.backgroundParalaxPositionY, MainMenuScreen.this.backgroundPositionYCopy, MainMenuScreen.this.backgroundParalaxPositionYCopy));
            }

        });

        //challenge button configuring
        btnChallenge = new TextButton("", txtBtnStyleChallenge);
        btnChallenge.setSize(btnSize*0.8f, btnSize*0.8f);
        btnChallenge.setPosition(Assets.screenWidth * 0.5f, 0-(btnChallenge.getHeight()*2f));

        btnChallenge.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                System.out.println("btnChallenge was clicked");
                // Resets the shared currentTopics field on the game object before the challenge
                // topic screen is built.
                myBioAppGame.currentTopics = null;
                dispose();
                myBioAppGame.setScreen(new ChallengeTopicScreen(myBioAppGame, MainMenuScreen.this.backgroundPositionY, MainMenuScreen.this.backgroundParalaxPositionY, MainMenuScreen.this.backgroundPositionYCopy, MainMenuScreen.this.backgroundParalaxPositionYCopy));
            }

        });

        //Olympiade button configuring
        btnOlympiade = new TextButton("", txtBtnStyleOlympiade);
        btnOlympiade.setPosition((float) (Assets.screenWidth *0.45), 0-(btnOlympiade.getHeight()*2f));
        btnOlympiade.setSize(btnSize*0.8f, btnSize*0.8f);
        btnOlympiade.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dispose();
                myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame));
            }

        });

        //Setup Settings configurating
        btnSettings = new TextButton("", txtBtnStyleSettings);
        // Transform must be on for the rotateBy actions of settingsRotation to show when the
        // button is drawn.
        btnSettings.setTransform(true);
        btnSettings.setSize(btnSize*0.3f, btnSize*0.3f);
        btnSettings.setPosition(0f-btnSettings.getWidth(), 0f-btnSettings.getHeight());
        btnSettings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dispose();
                // Passes this very instance to the options screen, so it can be shown again later;
                // show then schedules the rotation again, because hide cancelled it.
                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, MainMenuScreen.this));
            }

        });
        // The origin is set after setSize so it sits at the true centre, and the button spins in
        // place rather than round its corner.
        btnSettings.setOrigin(btnSettings.getWidth()/2f, btnSettings.getHeight()/2f);

        //Presets code configuring
        btnPlaylistCode = new TextButton("", txtBtnStylePlaylist);
        btnPlaylistCode.setTransform(true);
        btnPlaylistCode.setSize(btnSize*0.3f, btnSize*0.3f);
        btnPlaylistCode.setPosition(0f-btnPlaylistCode.getWidth(), 0f-btnPlaylistCode.getHeight());
        btnPlaylistCode.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Clears input as the other buttons do; since render gives input back to the stage
                // on the next frame, the dialog built below still gets touches.
                dispose();

                Window.WindowStyle w_Style = new Window.WindowStyle();
                w_Style.titleFont = Assets.fontTopicLevelCaption;
                w_Style.titleFontColor = Color.WHITE;
                // Landscape and portrait use different window backgrounds; stageBackground is
                // drawn behind a modal dialog across the stage.
                w_Style.background = Assets.isLandscapeFormat?myBioAppGame.bioAppSkin.getDrawable("windowsModalLandscape"):myBioAppGame.bioAppSkin.getDrawable("windowsModal");
                w_Style.stageBackground = myBioAppGame.bioAppSkin.getDrawable("windowsModal_background");

                // Overriding the preferred size makes the packing done by show size the dialog to
                // popUpWidth by popUpHeight, whatever its content asks for.
                final Dialog dlgPreSet = new Dialog("", w_Style) {
                    public float getPrefWidth() {
                        return popUpWidth;
                    }
                    public float getPrefHeight() {
                        return popUpHeight;
                    }
                };

                // Modal, fixed in place and of fixed size, so only the dialog's own controls react
                // until it is closed.
                dlgPreSet.setModal(true);
                dlgPreSet.setMovable(false);
                dlgPreSet.setResizable(false);

                // code field
                TextField.TextFieldStyle txtFldStyle = new TextField.TextFieldStyle();
                txtFldStyle.font = Assets.fontPlaylistCode;
                txtFldStyle.fontColor = Color.BLACK;
                txtPlaylistCode = new UppersTextField("",txtFldStyle);
                txtPlaylistCode.setAlignment(Align.center);
                txtPlaylistCode.setMessageText("Code eingeben");
                // Caps the input at Settings.PRESET_CODE_MAX_LENGHT characters; the keyboard focus
                // set next sends typed keys straight to this field.
                txtPlaylistCode.setMaxLength(Settings.PRESET_CODE_MAX_LENGHT);
                stage.setKeyboardFocus(txtPlaylistCode);
                txtPlaylistCode.addListener(new InputListener() {
                    @Override
                    public boolean keyTyped(InputEvent event, char character) {
                        // Re-checks the length after each typed key and enables Play only from six
                        // characters; for example five characters keep it disabled and a sixth
                        // enables it.
                        btnPlayPlaylist.setDisabled( txtPlaylistCode.getText().length() < 6 ? true : false );
                        return true;
                    }
                });

                //buttons styling
                TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
                btnStyle.up = myBioAppGame.bioAppSkin.getDrawable("btnCloseImage");
                btnStyle.font = Assets.fontTopicLevelCaption;
                btnStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

                //Close button in playlist window
                btnClosePlaylist = new BioAppButton(myBioAppGame.bioAppSkin, ButtonSize.middle, "Schliessen", "iconCross");
                btnClosePlaylist.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Hides the on-screen keyboard first, then takes the dialog off the stage;
                        // remove detaches it at once instead of waiting for the hide fade.
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        dlgPreSet.hide();
                        dlgPreSet.cancel();
                        dlgPreSet.remove();
                        return true;
                    }
                });
                //Play button in playlist window
                btnPlayPlaylist = new BioAppButton(myBioAppGame.bioAppSkin, ButtonSize.middle, "Spielen", "iconNextButton");
                // Play starts disabled because the field is empty; only the keyTyped listener
                // above enables it.
                btnPlayPlaylist.setDisabled(true);
                btnPlayPlaylist.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Disabled again while this attempt runs; both error branches of the retry
                        // task enable it once an error is shown.
                        btnPlayPlaylist.setDisabled(true);
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        try {
                            dispose();
                            // Any exception from building the Olympiade with the typed code and
                            // the beta flag leads to the catch below, which refreshes the data and
                            // tries once more.
                            final Olympiade olympiade = new Olympiade(txtPlaylistCode.getText(),myBioAppGame.gamer.getBetaModeValue());
                            dlgPreSet.hide();
                            dlgPreSet.cancel();
                            dlgPreSet.remove();

                            // Fades both music tracks by 0.12 every 0.1 s, with up to 11 runs;
                            // from volume 1.0 the eighth step leaves 0.04, and the ninth takes it
                            // below 0.01, which triggers the stop branch.
                            Timer.schedule(new Timer.Task(){
                                @Override
                                public void run() {
                                    Assets.backgroundMusicBasis.setVolume(Assets.backgroundMusicBasis.getVolume() - .12f);
                                    Assets.backgroundMusicLayerQuiz.setVolume(Assets.backgroundMusicLayerQuiz.getVolume() - .12f);
                                    if (Assets.backgroundMusicBasis.getVolume() < .01f) {
                                        Assets.backgroundMusicBasis.stop();
                                        Assets.backgroundMusicLayerQuiz.stop();
                                        // The volume is set back to the player's level after
                                        // stopping, so the next play call is not silent; cancel
                                        // here ends this fade task.
                                        Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
                                        Assets.backgroundMusicLayerQuiz.setVolume(myBioAppGame.gamer.getMusicVolume());
                                        cancel();
                                    }
                                }
                            }, .1f, .1f, 10);
                            // Asks the game for a transition of 0.3 s before switching to the
                            // intro screen built from the loaded Olympiade.
                            myBioAppGame.setTransition(null, .3f);
                            myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, olympiade));

                        } catch (final Exception e) {
                            Gdx.app.log("info", "Try to refresh the cache");
                            // Starts a data refresh and then polls for its end, because the code
                            // may exist only in newer data.
                            Assets.downloadAndUpdateData(false, stage);
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    // Does nothing while Assets.isUpdating is true, so the poll
                                    // just waits for the next run.
                                    if (!Assets.isUpdating) {
                                        if (Assets.isLastUpdateSuccessful) {
                                            try {
                                                final Olympiade olympiade = new Olympiade(txtPlaylistCode.getText(), myBioAppGame.gamer.getBetaModeValue());
                                                dlgPreSet.hide();
                                                dlgPreSet.cancel();
                                                dlgPreSet.remove();

                                                Timer.schedule(new Timer.Task() {
                                                                   @Override
                                                                   public void run() {
                                                                       Assets.backgroundMusicBasis.setVolume(Assets.backgroundMusicBasis.getVolume() - .12f);
                                                                       Assets.backgroundMusicLayerQuiz.setVolume(Assets.backgroundMusicLayerQuiz.getVolume() - .12f);
                                                                       if (Assets.backgroundMusicBasis.getVolume() < .01f) {
                                                                           Assets.backgroundMusicBasis.stop();
                                                                           Assets.backgroundMusicLayerQuiz.stop();
                                                                           Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
                                                                           Assets.backgroundMusicLayerQuiz.setVolume(myBioAppGame.gamer.getMusicVolume());
                                                                           cancel();
                                                                       }
                                                                   }
                                                               }, .1f, .1f, 10);
                                                myBioAppGame.setTransition(null, .3f);
                                                myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, olympiade));
                                                // This unqualified cancel belongs to the polling
                                                // task, not to the dialog, and stops further retries
                                                // once the screen has been switched.
                                                cancel();
                                            } catch (final Exception e) {
                                                // The second attempt also failed, so polling stops
                                                // and an error dialog shows the exception's message.
                                                cancel();

                                                Window.WindowStyle w_Style = new Window.WindowStyle();
                                                w_Style.titleFont = Assets.fontTopicLevelCaption;
                                                w_Style.titleFontColor = Color.WHITE;
                                                w_Style.background = Assets.isLandscapeFormat? mainSkin.getDrawable("windowsModalLandscape_red"):mainSkin.getDrawable("windowsModal_red");

                                                w_Style.stageBackground = mainSkin.getDrawable("windowsModal_background");
                                                final Dialog dlgError = new Dialog("", w_Style) {
                                                    public float getPrefWidth() {
                                                        return popUpWidth;
                                                    }

                                                    public float getPrefHeight() {
                                                        return popUpHeight;
                                                    }
                                                };
                                                //buttons styling
                                                TextButton.TextButtonStyle msgButtonStyle = new TextButton.TextButtonStyle();
                                                msgButtonStyle.up = mainSkin.getDrawable("btnCloseImage");
                                                msgButtonStyle.font = Assets.fontTopicLevelCaption;
                                                msgButtonStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;
                                                //OK button in close message window
                                                BioAppButton btnOK = new BioAppButton(mainSkin, ButtonSize.middle, "Schliessen", "iconCross");
                                                btnOK.addListener(new InputListener() {
                                                    @Override
                                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                        dlgError.hide();
                                                        dlgError.cancel();
                                                        dlgError.remove();
                                                        return true;
                                                    }
                                                });
                                                Label.LabelStyle messageStyle = new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_RED_SCORE);
                                                final Label messageLabel = new Label(e.getMessage(), messageStyle);
                                                messageLabel.setWrap(true);
                                                messageLabel.setAlignment(Align.center);
                                                dlgError.getTitleLabel().setText("Unbekannter Code");
                                                dlgError.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
                                                dlgError.getTitleLabel().pack();
                                                dlgError.getTitleTable().pack();
                                                // Pads the title 5 percent of the screen width from
                                                // the left and 17.1 percent of the pop-up height
                                                // from the top, so it sits inside the window image's
                                                // header.
                                                dlgError.getTitleTable().padLeft(Assets.screenWidth*0.05f).padTop(popUpHeight * 0.171f);
                                                dlgError.getContentTable().setWidth((popUpWidth));
                                                // The message wraps within 90 percent of the pop-up
                                                // width and is centred under the title.
                                                dlgError.getContentTable().padTop(Assets.screenHeight*0.06f).add(messageLabel).width(popUpWidth * 0.9f).center();
                                                dlgError.getButtonTable().add(btnOK).center().width(btnOK.getWidth()).padBottom(Assets.screenHeight*0.015f);

                                                stage.addActor(dlgError);
                                                Dialog msg = dlgError.show(stage);
                                                // Moves the shown dialog from show's centred spot;
                                                // in portrait the x is 0.045 of the width, so 0.045
                                                // + 0.91 + 0.045 fills the screen evenly, and in
                                                // landscape with factor 0.9 it is about 0.222.
                                                msg.setPosition(Assets.screenWidth* (Assets.isLandscapeFormat? (.2f / screenRatioFactor):.045f), (Assets.screenHeight* (Assets.isLandscapeFormat ? .50f : .55f)));

                                                // Enables Play again, so the player can fix the code
                                                // and retry without reopening the dialog.
                                                btnPlayPlaylist.setDisabled(false);
                                            }
                                        } else {
                                            // The refresh itself failed; polling stops and the
                                            // error text saved by Assets is shown instead of an
                                            // exception message.
                                            cancel();

                                            Window.WindowStyle w_Style = new Window.WindowStyle();
                                            w_Style.titleFont = Assets.fontTopicLevelCaption;
                                            w_Style.titleFontColor = Color.WHITE;
                                            w_Style.background = Assets.isLandscapeFormat? mainSkin.getDrawable("windowsModalLandscape_red"):mainSkin.getDrawable("windowsModal_red");

                                            w_Style.stageBackground = mainSkin.getDrawable("windowsModal_background");
                                            final Dialog dlgError = new Dialog("", w_Style) {
                                                public float getPrefWidth() {
                                                    return popUpWidth;
                                                }

                                                public float getPrefHeight() {
                                                    return popUpHeight;
                                                }
                                            };
                                            //buttons styling
                                            TextButton.TextButtonStyle msgButtonStyle = new TextButton.TextButtonStyle();
                                            msgButtonStyle.up = mainSkin.getDrawable("btnCloseImage");
                                            msgButtonStyle.font = Assets.fontTopicLevelCaption;
                                            msgButtonStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;
                                            //OK button in close message window
                                            BioAppButton btnOK = new BioAppButton(mainSkin, ButtonSize.middle, "Schliessen", "iconCross");
                                            btnOK.addListener(new InputListener() {
                                                @Override
                                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                    dlgError.hide();
                                                    dlgError.cancel();
                                                    dlgError.remove();
                                                    return true;
                                                }
                                            });
                                            Label.LabelStyle messageStyle = new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_RED_SCORE);
                                            final Label messageLabel = new Label(Assets. lastUpdateError, messageStyle);
                                            messageLabel.setWrap(true);
                                            messageLabel.setAlignment(Align.center);
                                            dlgError.getTitleLabel().setText("Unbekannter Code");
                                            dlgError.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
                                            dlgError.getTitleLabel().pack();
                                            dlgError.getTitleTable().pack();
                                            dlgError.getTitleTable().padLeft(Assets.screenWidth*0.05f).padTop(popUpHeight * 0.171f);
                                            dlgError.getContentTable().setWidth((popUpWidth));
                                            dlgError.getContentTable().padTop(Assets.screenHeight*0.06f).add(messageLabel).width(popUpWidth * 0.9f).center();
                                            dlgError.getButtonTable().add(btnOK).center().width(btnOK.getWidth()).padBottom(Assets.screenHeight*0.015f);


                                            stage.addActor(dlgError);
                                            Dialog msg = dlgError.show(stage);
                                            msg.setPosition(Assets.screenWidth* (Assets.isLandscapeFormat? (.2f / screenRatioFactor):.045f), (Assets.screenHeight* (Assets.isLandscapeFormat ? .50f : .55f)));

                                            btnPlayPlaylist.setDisabled(false);
                                        }
                                    }
                                }
                            }, .10f, 1, 60);
                        }
                        return true;
                    }
                });
                //Message label in playlist window
                Label messageLabel = new Label("Den Code erhältst du \nvon deiner Lehrperson",new Label.LabelStyle(Assets.fontMessageModalWindows, Color.WHITE));
                messageLabel.setWidth(dlgPreSet.getWidth()* .7f);
                messageLabel.setAlignment(Align.center);

                dlgPreSet.getTitleLabel().setText("Übungsserie");
                dlgPreSet.getTitleLabel().pack();
                dlgPreSet.getTitleTable().pack();
                dlgPreSet.getTitleTable().padLeft(Assets.screenWidth*0.05f).padTop(popUpHeight * 0.171f);
                // The content table is 70 percent of the screen width, and the hint is placed on
                // its own row above the code field.
                dlgPreSet.getContentTable().setWidth(Assets.screenWidth*0.7f);
                dlgPreSet.getContentTable().add(messageLabel).width(Assets.screenWidth*0.7f).center().padTop(Assets.screenHeight*0.05f).row();
                // On iOS the code field is 85 percent of the screen width, on other systems 65
                // percent.
                if (! Assets.osVersion.equals("ios"))
                    dlgPreSet.getContentTable().add(txtPlaylistCode).width(Assets.screenWidth*0.65f).center().padBottom(Assets.screenHeight*0.015f);
                else
                    dlgPreSet.getContentTable().add(txtPlaylistCode).width(Assets.screenWidth*0.85f).center().padBottom(Assets.screenHeight*0.015f);
                // Both buttons share a fixed row height of 51.75 and keep their own widths.
                dlgPreSet.getButtonTable().add(btnClosePlaylist).center().height(51.75f).width(btnClosePlaylist.getWidth()).padBottom(Assets.screenHeight*0.01f);
                dlgPreSet.getButtonTable().add(btnPlayPlaylist).center().height(51.75f).width(btnPlayPlaylist.getWidth()).padBottom(Assets.screenHeight*0.01f);

                dlgPreSet.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
                messageLabel.setColor(Settings.FONT_COLOR_GREEN_TITLE);

                stage.addActor(dlgPreSet);
                // show adds, packs and centres the dialog; setPosition then moves it to the same
                // spot the error dialogs use.
                Dialog msg = dlgPreSet.show(stage);
                msg.setPosition(Assets.screenWidth* (Assets.isLandscapeFormat? (.2f/screenRatioFactor):.045f), Assets.screenHeight* (Assets.isLandscapeFormat? .50f:.55f));

                // The code field already has keyboard focus, so showing the on-screen keyboard
                // lets the player type at once.
                Gdx. input.setOnscreenKeyboardVisible(true);
            }
        });
        // Centred origin, as for the settings button, because transform is on.
        btnPlaylistCode.setOrigin(btnPlaylistCode.getWidth()/2f, btnPlaylistCode.getHeight()/2f);

        stage.addActor(btnQuiz);
        stage.addActor(btnChallenge);
        stage.addActor(btnOlympiade);
        stage.addActor(btnSettings);
        stage.addActor(btnPlaylistCode);

        //Buttons fly in one after another, settings button keeps rotating
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                btnQuiz.addAction(Actions.moveTo(Assets.screenWidth*(Assets.isLandscapeFormat?.55f:.5f), Assets.screenHeight*(Assets.isLandscapeFormat?.38f:.5f), 1.8f, Interpolation.swingOut));
            }
        }, .4f);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                btnChallenge.addAction(Actions.moveTo(Assets.screenWidth*(Assets.isLandscapeFormat?.22f:.10f), Assets.screenHeight*(Assets.isLandscapeFormat?.30f:.35f),.8f, Interpolation.swingOut));
            }
        }, .8f);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                btnOlympiade.addAction(Actions.moveTo(Assets.screenWidth*.45f, Assets.screenHeight*(Assets.isLandscapeFormat?.07f:.15f),.8f, Interpolation.swingOut));
            }
        }, 1.2f);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                // Uses screenReference, not width or height, so the small buttons keep the same
                // spacing from the corner in both layouts; the playlist button sits above the
                // settings button.
                btnPlaylistCode.addAction(Actions.moveTo(Assets.screenReference/14f, Assets.screenReference/(Assets.isLandscapeFormat?4.5f:4f),.8f, Interpolation.fade));
            }
        }, 1.6f);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                btnSettings.addAction(Actions.moveTo(Assets.screenReference/14f, Assets.screenReference/14f, .8f, Interpolation.fade));
            }
        }, 2f);
        // The task starts at once and repeats every 0.1 s without end, turning the button by 1
        // degree each time: 10 degrees a second, one turn in 36 seconds.
        settingsRotation = Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                btnSettings.addAction(Actions.rotateBy(1));
            }
        }, 0f,.1f);


        //Update status window
        if(Assets.jsonMessageText != null && !Assets.jsonMessageDisplayed){
            //Window styling
            Window.WindowStyle w_Style = new Window.WindowStyle();
            w_Style.titleFont = Assets.fontTopicLevelCaption;
            w_Style.titleFontColor = Color.WHITE;
            w_Style.background = Assets.isLandscapeFormat?mainSkin.getDrawable("windowsModalLandscape"):mainSkin.getDrawable("windowsModal");
            w_Style.stageBackground = mainSkin.getDrawable("windowsModal_background");
            final Dialog dlgMessage = new Dialog("", w_Style);
            // The size is set before content is added; the title and content padding below are
            // worked out from the width set here.
            dlgMessage.setSize(popUpHeight,popUpWidth);
            //Close button styling
            TextButton.TextButtonStyle msgButtonStyle = new TextButton.TextButtonStyle();
            msgButtonStyle.up = mainSkin.getDrawable("btnCloseImage");
            msgButtonStyle.font = Assets.fontTopicLevelCaption;
            msgButtonStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;
            //OK button in close message window
            BioAppButton btnOK = new BioAppButton(mainSkin, ButtonSize.middle, "schliessen","iconCross");
            btnOK.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A blocking message turns the button into an exit button that ends the app
                    // instead of closing the dialog.
                    if(Assets.jsonMessageBlock) {
                        Gdx.app.exit();
                    } else {
                        Assets.jsonMessageDisplayed = true;
                        dlgMessage.hide();
                        dlgMessage.cancel();
                        dlgMessage.remove();
                    }
                    return true;
                }
            });
            Label.LabelStyle messageStyle= new Label.LabelStyle(Assets.fontMessageModalWindows, Color.WHITE);
            Label messageLabel = new Label(Assets.jsonMessageText, messageStyle);
            messageLabel.setWrap(true);
            if(Assets.jsonMessageTitle!= null){
                dlgMessage.getTitleLabel().setText(Assets.jsonMessageTitle);
            }else{
                dlgMessage.getTitleLabel().setText("New message");
            }
            dlgMessage.getTitleLabel().pack();
            // Left padding of half the dialog width minus half the title width centres the title;
            // for a width of 500 and a title 200 wide, the padding is 150.
            dlgMessage.getTitleTable().padLeft(dlgMessage.getWidth()/2f - dlgMessage.getTitleLabel().getWidth()/2f).padTop(44f);
            dlgMessage.getContentTable().add(messageLabel).pad(dlgMessage.getWidth()*0.05f).width(dlgMessage.getWidth()*0.9f).padBottom(0f);
            dlgMessage.getButtonTable().add(btnOK).center().height(51.75f).width(btnOK.getWidth()).padBottom(15f);

            // A blocking message gets the red window and red text; any other message is shown in
            // green.
            if (Assets.jsonMessageBlock){
                btnOK.setText("Exit");
                dlgMessage.background(mainSkin.getDrawable(Assets.isLandscapeFormat? "windowsModalLandscape_red":"windowsModal_red"));
                dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
                messageLabel.setColor(Settings.FONT_COLOR_RED_SCORE);
            } else {
                dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
                messageLabel.setColor(Settings.FONT_COLOR_GREEN_TITLE);
            }
            stage.addActor(dlgMessage);
            dlgMessage.show(stage);
        }
    }

    @Override
    public void show() {
        // When hide has cancelled the rotation, this schedules the same task again with the same
        // timing.
        if (!settingsRotation.isScheduled()) {
            Timer.schedule(settingsRotation, 0f, .1f);
        }
        // Only when the base track is silent does it start again at the player's volume, stopping
        // the quiz, challenge and Olympiade layers so the menu plays the base track alone.
        if(!(Assets.backgroundMusicBasis.isPlaying())) {
            Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
            Assets.backgroundMusicBasis.play();
            if (Assets.backgroundMusicLayerQuiz.isPlaying()) {
                Assets.backgroundMusicLayerQuiz.stop();
            }
            if (Assets.backgroundMusicLayerChallenge.isPlaying()) {
                Assets.backgroundMusicLayerChallenge.stop();
            }
            if (Assets.backgroundMusicLayerOlympiade.isPlaying()) {
                Assets.backgroundMusicLayerOlympiade.stop();
            }
        }
    }

    @Override
    public void render(float deltaTime) {
        // Clears to a fixed light grey-beige before anything is drawn.
        Gdx.gl.glClearColor(0.85f, 0.82f, 0.80f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();

        // Draw background
        Assets.backgroundImage.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        Assets.backgroundParalax.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        // Each call draws a source region of backgroundWidth by backgroundHeight from the
        // texture's origin at the given y offset; the base layer and parallax layer are each drawn
        // twice, at their main and copy offsets.
        myBioAppGame.batch.draw(Assets.backgroundImage,0,backgroundPositionY,0,0,(int)backgroundWidth,(int)backgroundHeight );
        myBioAppGame.batch.draw(Assets.backgroundParalax,0,backgroundParalaxPositionY,0,0,(int)backgroundWidth,(int)backgroundHeight );
        myBioAppGame.batch.draw(Assets.backgroundImage,0,backgroundPositionYCopy,0,0,(int)backgroundWidth,(int)backgroundHeight );
        myBioAppGame.batch.draw(Assets.backgroundParalax,0,backgroundParalaxPositionYCopy,0,0,(int)backgroundWidth,(int)backgroundHeight );

        myBioAppGame.batch.end();

        // The stage advances by the frame time from Gdx.graphics, then draws over the background.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        // Sets the stage as input processor on each frame, which undoes the null set by dispose as
        // long as this screen is still rendered.
        Gdx.input.setInputProcessor(stage);

        backgroundMover();
    }

    private void backgroundMover(){
        // Steps the background only when over 20,000,000 ns, or 20 ms, have passed; at 60 frames a
        // second that is every second frame, about 30 steps a second.
        if(TimeUtils.timeSinceNanos(paralaxDelay) > 20000000){
            float maxHeight;
            float backgroundSpeed;
            float paralaxSpeed;

            if(Assets.backgroundImage.getHeight()>Assets.screenHeight)
                maxHeight = Assets.backgroundImage.getHeight();
            else
                maxHeight = Assets.screenHeight;

            // maxHeight over itself is always 1 and maxHeight over its half is always 2, so the
            // base layer moves 1 unit a step and the parallax layer 2, whatever the height.
            backgroundSpeed = maxHeight/maxHeight;
            paralaxSpeed = maxHeight/(maxHeight/2f);

            backgroundPositionY = backgroundPositionY + backgroundSpeed;
            backgroundParalaxPositionY = backgroundParalaxPositionY + paralaxSpeed;
            backgroundPositionYCopy = backgroundPositionYCopy + backgroundSpeed;
            backgroundParalaxPositionYCopy = backgroundParalaxPositionYCopy + paralaxSpeed;

            // An offset that passes maxHeight jumps back to minus maxHeight; for a height of 1920
            // each layer runs from −1920 to 1920, and the paired copy covers the screen during the
            // jump.
            if(backgroundPositionY > maxHeight){
                backgroundPositionY = 0f- maxHeight ;
            }
            if(backgroundPositionYCopy> maxHeight){
                backgroundPositionYCopy = 0f- maxHeight ;
            }
            if(backgroundParalaxPositionY> maxHeight){
                backgroundParalaxPositionY = 0f- maxHeight ;
            }
            if(backgroundParalaxPositionYCopy> maxHeight){
                backgroundParalaxPositionYCopy = 0f- maxHeight ;
            }

            // Resets the timer only after a step, so frames in between leave the offsets as they
            // are.
            paralaxDelay = TimeUtils.nanoTime();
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
        // Starts the base track again after a pause, without changing its volume, and stops the
        // three layer tracks if any of them plays.
        if(!(Assets.backgroundMusicBasis.isPlaying())) {
            Assets.backgroundMusicBasis.play();
            if (Assets.backgroundMusicLayerQuiz.isPlaying()) {
                Assets.backgroundMusicLayerQuiz.stop();
            }
            if (Assets.backgroundMusicLayerChallenge.isPlaying()) {
                Assets.backgroundMusicLayerChallenge.stop();
            }
            if (Assets.backgroundMusicLayerOlympiade.isPlaying()) {
                Assets.backgroundMusicLayerOlympiade.stop();
            }
        }
    }

    @Override
    public void hide() {
        // Stops the settings spin while the screen is not shown; show schedules the same task
        // again.
        settingsRotation.cancel();
    }

    @Override
    public void dispose() {
        // Only drops the input processor; the stage is kept, and render gives input back if this
        // instance is shown again.
        Gdx.input.setInputProcessor(null);
    }

}
