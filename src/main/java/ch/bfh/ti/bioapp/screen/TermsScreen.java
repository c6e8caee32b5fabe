/*
 * Shows a scrollable terms-of-use text and, when required, collects the user's acceptance before
 * the main menu opens. The constructor fills an ordered map of section titles to paragraphs. It
 * lays out a header label and a body label for each entry from the top down in a body stage,
 * fading them in one after another through Timer tasks. A fixed header stage holds the top menu
 * and, in mandatory mode, the bottom bar with the start button, which stays disabled until a
 * two-step slider reaches its end. Pan gestures move the body stage vertically; the position is
 * clamped between limits and snapped back when the finger lifts. Every exit path disposes both
 * stages before switching screens.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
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
import com.badlogic.gdx.input.GestureDetector;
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as the GestureListener for pan and as an InputProcessor for the BACK key and touch release;
 * it reports zero for every ScreenBackground position.
 */
public class TermsScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {


    //region Entity settings
    final float ELEMENT_SIZE = Assets.screenHeight * 0.08f;
    /**
     * Wrap width shared by all header and body labels, 90% of the screen width.
     */
    private final float TEXT_WIDTH = Assets.screenWidth * 0.9f;
    /**
     * Vertical gap between a section header and its body text.
     */
    private final float SPACE_BETWEEN_CONTENT = Assets.screenHeight * 0.03f;
    /**
     * Paragraph gap; half of it separates the version line from the first header, and three and a
     * half of it separate the last section from the accept row.
     */
    private final float SPACE_BETWEEN_PARAGRAPHS = Assets.screenHeight * 0.02f;
    /**
     * Target offset of the body stage; X is never reassigned, so it stays 0 and only Y scrolls.
     */
    private float stagePositionX;
    private float stagePositionY;
    /**
     * Set on every touch release and cleared once the position lies strictly inside the limits;
     * while set, checkStageOutSection runs the snap-back in stageCorrecter.
     */
    boolean isStageCorrect = false;
    /**
     * For a 1280 px tall screen this gives topBodyStart = 10 and topBodyLimit = -150, the lowest
     * value stagePositionY may take.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125;
    private double topBodyLimit = Assets.screenHeight * -0.1171875;

    /**
     * For 1280 px, bottomBodyStart is about 51.78 and bottomBodyLimit is 232, the highest value;
     * the constructor replaces both when the text runs near or past the bottom edge.
     */
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;

    int animatorSpeed = 0;


    //endregion

    //region Myscreen setup

    InputMultiplexer myMultiplexer;
    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage stageHeader;
    Stage stageBody;
    Skin mainSkin;
    //endregion

    //region Top elements setup

    private TopMenu topMenu;
    /**
     * A LinkedHashMap keeps insertion order, so sections are laid out in the order they are put
     * below.
     */
    private Map<String, String> content = new LinkedHashMap<String, String>();
    private Array<String> contentList = new Array<String>();
    Timer.Task timer;
    /**
     * Stays true for the first 0.5 s after construction; pan ignores drags until then.
     */
    private Boolean screenJustCreated = true;
    //endregion

    private Screen previousScreen;

    /**
     * mandatory hides the top-menu images and adds the accept slider and start button;
     * previousScreen is the target for back, and initialScreen is the target for close.
     */
    public TermsScreen(BioApp myBioAppGame, final boolean mandatory, Screen previousScreen, final Screen initialScreen) {

        // Each key is shown verbatim as a section header and each value as the body text beneath
        // it.
        content.put("1. Herausgeberin", "Herausgeberin des «BioApps» ist der Verein Lernnetz Muster, Musterweg 1, 0000 Musterstadt (nachfolgend «LNM»). Sie zeichnet für die Inhalte des BioApps verantwortlich.");

        content.put("2. Bereitstellung", "Das BioApp als solches wird von LNM kostenlos zur Verfügung gestellt. Damit du das BioApp downloaden kannst, musst du dich beim jeweiligen Marktplatz (für iOS-Geräte im App-Store, betrieben von Apple Inc., Cupertino, USA, und für Android-Geräte bei Google Play, betrieben durch Google LLC, Mountain View, USA) zu den dort geltenden Bedingungen registrieren.");

        // This value holds four newline characters, which the layout loop below turns into an
        // extra downward shift of two line heights.
        content.put("3. Registrierung  / Anmeldung", "Wenn du das BioApp nach dem Download öffnest, kannst du sämtliche angebotenen Funktionalitäten nutzen, ohne dich bei uns registrieren / anmelden zu müssen. Du musst uns somit keine personenbezogenen Daten bekanntgeben. Bei Öffnung des BioApps werden vielmehr einerseits eine Device-ID und andererseits eine Session-ID generiert.\n"
                + "\n"
                + "Die Device-ID identifiziert dein Gerät, damit du beispielsweise Zwischenstände der angebotenen Spiele lokal auf deinem Gerät abspeichern kannst. Diese Device-ID bleibt bis zur Löschung / Deinstallation des BioApps auf deinem Gerät bestehen.\n"
                + "\n"
                + "Die Session-ID endet, wenn du das BioApp schliesst. Im Zeitpunkt einer erneuten Öffnung des BioApps wird eine neue Session-ID generiert.");

        content.put("4. Statistiken", "Aus den Server-Logfiles könnten grundsätzlich durch einen sehr kleinen Personenkreis (ausschliesslich ausgewählte Mitarbeitende unseres Technologiepartners, der Akademie Beispielstadt), Rückschlüsse darauf gezogen werden, von welcher IP-Adresse aus welche Fragen aufgerufen wurden. Die Akademie Beispielstadt bearbeitet jedoch die Daten ausschliesslich nach unseren Vorgaben und zum Zwecke der Aufrechterhaltung und Weiterentwicklung der Funktionalitäten. Es liegt nicht in unserem Interesse, Rückschlüsse auf Einzelpersonen zu ziehen; ein solches Vorgehen ist auch nicht geplant. Wir werten lediglich die folgenden Statistiken, die ebenfalls in den Server-Logfiles ersichtlich sind, zum Zwecke der Aufrechterhaltung der Funktionalitäten und zur Weiterentwicklung des BioApps aus: nicht auf eine bestimmte oder bestimmbare Person bezogene Angaben zur Nutzung der App (Anzahl Verwendungen pro Tag, Dauer der Verwendung in Sekunden pro Tag, Anzahl Spieler pro Tag), nicht auf eine bestimmte oder bestimmbare Person bezogene Angaben zu den Spielen (durchschnittliche Spieldauer in Sekunden pro Tag, Anzahl Spiele pro Tag, durchschnittliche Anzahl Spiele pro User pro Tag) sowie nicht auf eine bestimmte oder bestimmbare Person bezogene Angaben zu den Fragen (beantwortete Fragen nach Level und Themengebiet).");

        content.put("5. Aktualisierung", "Die Fragen in den Spielen werden laufend aktualisiert und beim erneuten Öffnen des BioApps ergänzt. Auch in diesem Zusammenhang werden keine personenbezogenen Daten ausgewertet.");

        content.put("6. Code", "Eine Lehrperson hat die Möglichkeit, Fragen gezielt für einen Personenkreis auszuwählen und mit einem Code zu versehen. Wenn du einen solchen Frageblock bearbeiten möchtest, benötigst du den Code, welcher dir von der Lehrperson zur Verfügung gestellt wird. Der Lehrperson werden jedoch ebenfalls keine personenbezogenen Rückmeldungen zur Verfügung gestellt; es ist mithin für die Lehrperson nicht ersichtlich, wer und gegebenenfalls wie lange die Person gespielt hat, resp. wer welche Antworten gegeben hat.");

        content.put("7. Hosting", "Die Daten werden bei unserem Hostingpartner in der Schweiz gehostet, welcher nicht auf die Inhaltsdaten zugreift. Die Akademie Beispielstadt ist in unserem Auftrag tätig. Eine Weitergabe der Daten an Dritte erfolgt nicht.");

        content.put("8. Kontakt", "Bei Fragen kannst du dich an info@contact.example wenden.");

        // The declaration version is shown as a section of its own; it matches the version string
        // stored on acceptance.
        content.put("9. Versionsnummer der Erklärung", "1.0");

        // One-shot task after 0.5 s that unlocks panning.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        this.previousScreen = previousScreen;

        // Catching BACK stops the platform's default back handling, so keyDown can route it to the
        // previous screen.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // Processors are added at the end of the constructor; render installs the multiplexer.
        myMultiplexer = new InputMultiplexer();
        this.myBioAppGame = myBioAppGame;
        camera = new OrthographicCamera();
        // y-up orthographic camera covering the whole screen; it is attached to the body stage's
        // viewport at the end of the constructor.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        // The body stage scrolls and is drawn first; the header stage stays fixed and is drawn on
        // top of it.
        stageHeader = new Stage();
        stageBody = new Stage();
        mainSkin = this.myBioAppGame.bioAppSkin;


        // LABEL STYLE Special
        Label.LabelStyle headerLabelStyle = new Label.LabelStyle();
        headerLabelStyle.font = Assets.fontTopicLevelCaption;
        headerLabelStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        Label.LabelStyle bodyLabelStyle = new Label.LabelStyle();
        bodyLabelStyle.font = Assets.fontTerms;
        bodyLabelStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        // Back disposes only this screen's stages and returns to previousScreen, keeping
        // previousScreen alive.
        ClickListener backListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
                myBioAppGame.setScreen(previousScreen);
            }
        };

        //region ReturnScreen
        ClickListener returnFromCurrentScreenListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Close always disposes previousScreen, whichever branch follows.
                previousScreen.dispose(); // the menu is left for good
                // In olympiade mode, the initial screen is discarded as well, and a fresh question
                // screen matching the current orientation is created.
                if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.olympiade) {
                    initialScreen.dispose();
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame));
                } else {
                    if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.challenge && myBioAppGame.currentGame.getLife() > 0 && initialScreen instanceof ChallengeQuestionLandscapeScreen) {
                        //Skip Question if user has hearths left
                        if (Assets.isLandscapeFormat) {
                            ((ChallengeQuestionLandscapeScreen) initialScreen).selectResponse(null, 0.4f);
                        } else {
                            ((ChallengeQuestionScreen) initialScreen).selectResponse(null, 0.4f);
                        }
                    }
                    // Outside olympiade mode, the existing initialScreen is shown again rather
                    // than rebuilt.
                    dispose();
                    myBioAppGame.setScreen(initialScreen);
                }
            }
        };
        //endregion


        topMenu = new TopMenu(myBioAppGame, this, "Erklärung", null);
        // Swaps the right-hand image for the close drawables, a normal one and a dark one.
        topMenu.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        // The left listener is added, while the right one replaces the existing listener.
        topMenu.addLeftButtonListener(backListener);
        topMenu.replaceRightButtonListener(returnFromCurrentScreenListener);

        topMenu.setPosition(0, Assets.screenHeight);

        // In mandatory mode, both top-menu images are hidden, so the accept flow is the visible
        // way forward.
        if (mandatory) {
            topMenu.hideLeftImage();
            topMenu.hideRightImage();
        }

        stageHeader.addActor(topMenu);


        // A data-set version of -1 is shown as 0; for example, -1 gives the suffix 0 and 12 gives
        // the suffix 12.
        final int versionNumber = (Assets.currentDataSetVersion == -1 ? 0 : Assets.currentDataSetVersion);
        final Label lblExplanationAppVersion = new Label("BioApp — Version 2.0.8." + versionNumber, bodyLabelStyle);
        // Wrap, width and layout must be set before getHeight is read, so the height reflects the
        // wrapped text.
        lblExplanationAppVersion.setWrap(true);
        lblExplanationAppVersion.setWidth(TEXT_WIDTH);
        lblExplanationAppVersion.layout();
        // The label's top sits the header spacing below the menu's lower edge, given by
        // getExceedPoint.
        lblExplanationAppVersion.setPosition(Settings.SCREEN_MARGIN_LEFT, topMenu.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblExplanationAppVersion.getHeight());

        stageBody.addActor(lblExplanationAppVersion);

        // Running cursor moving down the page; each section starts below the previous section's
        // content.
        float positionHeader = lblExplanationAppVersion.getY() - lblExplanationAppVersion.getHeight() - SPACE_BETWEEN_PARAGRAPHS * 0.5f; // Position where the next label will be added.
        // Fade delays grow by 0.1 s per label: section 1 header at 0.0 s, its body at 0.1 s,
        // section 2 header at 0.2 s, and so on.
        float timeHeader = 0f;
        for (Map.Entry<String, String> dataRow : content.entrySet()) {
            final String key = dataRow.getKey();
            final String value = dataRow.getValue();

            Label lblElementHeader = new Label(key, headerLabelStyle);
            lblElementHeader.setWrap(true);
            lblElementHeader.setWidth(TEXT_WIDTH);
            lblElementHeader.layout();
            lblElementHeader.setPosition(Settings.SCREEN_MARGIN_LEFT, positionHeader - SPACE_BETWEEN_PARAGRAPHS);
            // The instant alpha(0) keeps the label invisible until its scheduled fade-in task
            // runs.
            lblElementHeader.addAction(Actions.alpha(0f));

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Each fade-in lasts 3 s, so consecutive labels overlap while fading.
                    lblElementHeader.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                }
            }, timeHeader);
            stageBody.addActor(lblElementHeader);

            timeHeader += 0.1f;

            // The body text is positioned relative to the header's y.
            float positionContent = lblElementHeader.getY(); // Position where the next label will be added.
            final Label lblElementContent = new Label(value, bodyLabelStyle);
            lblElementContent.setWidth(TEXT_WIDTH);
            lblElementContent.setWrap(true);
            lblElementContent.layout();
            // The body sits below the header by half its preferred height plus the content
            // spacing.
            lblElementContent.setPosition(Settings.SCREEN_MARGIN_LEFT, positionContent - lblElementContent.getPrefHeight() * 0.5f - SPACE_BETWEEN_CONTENT);

            int i = 0;
            // Each newline after the first character moves the label down half a line height; for
            // section 3, four newlines move it down two line heights.
            while (value.indexOf('\n', i) > 0) {
                i = value.indexOf('\n', i) + 1;
                lblElementContent.moveBy(0f, -bodyLabelStyle.font.getLineHeight() * 0.5f);
            }

            lblElementContent.addAction(Actions.alpha(0f));
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    lblElementContent.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                }
            }, timeHeader);
            stageBody.addActor(lblElementContent);

            timeHeader += 0.1f;

            positionContent = lblElementContent.getY() - lblElementContent.getGlyphLayout().height * 0.5f;
            i = 0;
            while (value.indexOf('\n', i) > 0) {
                i = value.indexOf('\n', i) + 1;
                positionContent -= -bodyLabelStyle.font.getLineHeight() * 0.5f; // Add extra margin to label that contains more than one row.
            }

            if (key == "4. Statistiken") {
                for (int k = 0; k < contentList.size; k++) {
                    positionContent -= -bodyLabelStyle.font.getLineHeight() * 0.75f;
                    final Label lblElementListSymbol = new Label("-", bodyLabelStyle);
                    String listText = contentList.get(k);
                    final Label lblElementListContent = new Label(listText, bodyLabelStyle);
                    lblElementListSymbol.setWidth(TEXT_WIDTH * 0.047f);
                    lblElementListSymbol.layout();
                    lblElementListContent.setWidth(TEXT_WIDTH * 0.9f);
                    lblElementListContent.setWrap(true);
                    lblElementListContent.layout();
                    lblElementListSymbol.setPosition(Settings.SCREEN_MARGIN_LEFT + TEXT_WIDTH * 0.03f, positionContent - lblElementListSymbol.getGlyphLayout().height * 0.5f);

                    lblElementListContent.setPosition(lblElementListSymbol.getRight(), positionContent - lblElementListContent.getGlyphLayout().height * 0.5f);

                    i = 0;
                    while (listText.indexOf('\n', i) > 0) {
                        i = listText.indexOf('\n', i) + 1;
                        lblElementListContent.moveBy(0f, -bodyLabelStyle.font.getLineHeight() * 0.5f);
                    }

                    lblElementListSymbol.addAction(Actions.alpha(0f));
                    final float timeContentList = timeHeader;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            lblElementListSymbol.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                        }
                    }, timeContentList);

                    lblElementListContent.addAction(Actions.alpha(0f));
                    final float timeListContent = timeHeader;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            lblElementListContent.addAction(Actions.fadeIn(3f, Interpolation.swingIn));
                        }
                    }, timeListContent);

                    stageBody.addActor(lblElementListSymbol);
                    stageBody.addActor(lblElementListContent);
                    timeHeader += 0.1f;

                    positionContent = lblElementListContent.getY() - lblElementListContent.getGlyphLayout().height * 0.5f;
                    i = 0;
                    while (listText.indexOf('\n', i) > 0) {
                        i = listText.indexOf('\n', i) + 1;
                        positionContent -= -bodyLabelStyle.font.getLineHeight() * 0.5f; // Add extra margin to label that contains more than one row.
                    }

                }

            }
            // The next header starts one line height below the content cursor.
            positionHeader = positionContent - bodyLabelStyle.font.getLineHeight();
        }
        // The accept row's y is taken from the final cursor, so it always follows the last
        // section.
        float acceptButtonPosition = positionHeader - SPACE_BETWEEN_PARAGRAPHS * 3.5f;

        //region Accept Slider stuff
        if (mandatory) {
            Label.LabelStyle labelAcceptStyle = new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BRAUN);
            // The bottom bar is 13% of the screen height at y = 0 and lives in the fixed header
            // stage.
            Image imgBottomBar = new Image(Assets.bottomBarBackground);
            imgBottomBar.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
            imgBottomBar.setPosition(0, 0);

            // The response bar sits at the accept row in the body stage, so it scrolls with the
            // text.
            final Image imgResponseBar = new Image(mainSkin.getDrawable("lblResponseCenter"));
            imgResponseBar.setSize(Assets.screenWidth, ELEMENT_SIZE);
            imgResponseBar.setPosition(0, acceptButtonPosition);

            final Label lblAccept = new Label("Akzeptieren", labelAcceptStyle);


            Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
            sliderStyle.background = mainSkin.getDrawable("sliderBackground_small");
            // Background and knob heights follow the label height, and the knob is square, so the
            // slider lines up with its caption.
            sliderStyle.background.setMinHeight(lblAccept.getHeight());
            sliderStyle.background.setMinWidth(Assets.screenWidth * 0.4f);
            sliderStyle.knob = mainSkin.getDrawable("knobSlider");
            sliderStyle.knob.setMinHeight(lblAccept.getHeight());
            sliderStyle.knob.setMinWidth(lblAccept.getHeight());


            // Range 0 to 1 with step 1 allows only the values 0 and 1, so the slider works as an
            // on/off switch.
            final Slider sliderAccept = new Slider(0f, 1f, 1f, false, sliderStyle);
            // The width depends on orientation: 9% of screenReference in landscape, 18% in
            // portrait.
            sliderAccept.setWidth(Assets.isLandscapeFormat ? Assets.screenReference * 0.09f : Assets.screenReference * 0.18f);
            // Right-aligned with a small inset and vertically centred on the response bar.
            sliderAccept.setPosition(Assets.screenWidth * 0.985f - sliderAccept.getWidth() - Settings.SCREEN_MARGIN_LEFT, imgResponseBar.getY() + imgResponseBar.getHeight() / 2 - sliderAccept.getHeight() / 2);


            // In landscape, the caption sits one and a half caption widths left of the slider; in
            // portrait, it sits at the left margin.
            lblAccept.setPosition(Assets.isLandscapeFormat ? sliderAccept.getX() - lblAccept.getWidth() * 1.5f : Settings.SCREEN_MARGIN_LEFT, imgResponseBar.getY() + imgResponseBar.getHeight() / 2 - lblAccept.getHeight() / 2);


            final BioAppButton txtBtnAccept = new BioAppButton(mainSkin, ButtonSize.middle, "Starten", "iconArrow");
            // Disabled until the slider reaches 1.
            txtBtnAccept.setDisabled(true);
            // Right-aligned and vertically centred in the lower 80% of the bottom bar.
            txtBtnAccept.setPosition(Assets.screenWidth - txtBtnAccept.getWidth() * (Assets.isLandscapeFormat ? 1.0f : 0.985f) - Settings.SCREEN_MARGIN_LEFT, imgBottomBar.getHeight() * 0.8f * 0.5f - txtBtnAccept.getHeight() * 0.5f);
            //region Button handles
            txtBtnAccept.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    if (event.toString() == "touchDown") {
                        // The larger of the background image height and the screen height, passed
                        // negated to the main menu; for example, a 2000 px image on a 1280 px
                        // screen gives -2000.
                        final int heightToUse = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
                        // Stores acceptance with the same version string that section 9 displays.
                        myBioAppGame.gamer.setConditionsAccepted(true, "1.0");
                        // This screen's stages are disposed before the main menu takes over.
                        dispose();
                        myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0f, 0f, -heightToUse, -heightToUse));
                    }
                    // Returning false leaves the event unhandled for other listeners.
                    return false;
                }
            });

            // At value 1, the full background is shown and the start button is enabled; at 0, both
            // revert.
            sliderAccept.addListener(new ChangeListener() {


                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    Slider slider = (Slider) actor;
                    if (slider.getValue() == 1f) {

                        slider.getStyle().background = mainSkin.getDrawable("sliderFull_small");
                        // The new background copies the knob's minimum height, so the slider keeps
                        // its size when the drawable changes.
                        slider.getStyle().background.setMinHeight(slider.getStyle().knob.getMinHeight());
                        slider.getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);

                        txtBtnAccept.setDisabled(false);
                    } else {
                        slider.getStyle().background = mainSkin.getDrawable("sliderBackground_small");
                        slider.getStyle().background.setMinHeight(slider.getStyle().knob.getMinHeight());
                        slider.getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
                        txtBtnAccept.setDisabled(true);
                    }
                }
            });


            //endregion

            stageHeader.addActor(imgBottomBar);
            // Kept in the fixed stage, so the start button stays reachable while the text scrolls.
            stageHeader.addActor(txtBtnAccept);

            stageBody.addActor(imgResponseBar);
            stageBody.addActor(lblAccept);
            stageBody.addActor(sliderAccept);
        }
        //endregion Accept Slider stuff end

        final float resultPositionLimit = acceptButtonPosition - (Assets.screenHeight * 0.02f);
        float resultBottomBodyStart = acceptButtonPosition - ((Assets.isLandscapeFormat ? 2.05f : 2.02f) * (resultPositionLimit));

        // Long text widens the scroll range; for example, a 1280 px portrait screen with the
        // accept row at -600 gives a limit of -625.6, a bottomBodyStart of about 663.7 and a
        // bottomBodyLimit of about 983.7.
        if (resultPositionLimit < Assets.screenHeight * 0.05f) {

            bottomBodyStart = resultBottomBodyStart;
            bottomBodyLimit = resultBottomBodyStart + Assets.screenHeight / 4.0f;
        }

        // Order matters: gestures reach pan first, then this class, then the fixed header stage,
        // then the body stage; all handlers here return false, so touches still reach the buttons.
        GestureDetector gd = new GestureDetector(this);
        myMultiplexer.addProcessor(gd);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);
        // Only the body stage uses this camera; the header stage keeps its own default viewport.
        stageBody.getViewport().setCamera(camera);


    }

    @Override
    public void render(float delta) {

        // Clears to a fixed opaque color before the stages draw.
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        stageBody.act(Gdx.graphics.getDeltaTime());
        // The body is drawn before the header, so the menu and bottom bar cover scrolled text.
        stageBody.draw();

        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        // Reinstalled every frame while this screen renders, so input returns even after hide or
        // dispose set it to null.
        Gdx.input.setInputProcessor(myMultiplexer);

    }

    /**
     * velX is ignored; velY is negated because pan deltas grow downward while stage y grows
     * upward, so dragging up raises the stage and reveals later text.
     */
    private void moveStage(int velX, int velY) {

        int correctedY = checkStageOutSection(-velY);

        stagePositionY += correctedY;
        // Each call starts a one-second eased move toward the new target, so rapid pans chain
        // smoothly.
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
    }


    /**
     * Shrinks the step so the target stays within [topBodyLimit, bottomBodyLimit]; for a 1280 px
     * screen at -140 with a step of -30, the target would be -170, so the step becomes -10.
     */
    private int checkStageOutSection(int velY) {
        //Check if result out of camera area
        if (stagePositionY + velY <= topBodyLimit) {
            velY = (int) (topBodyLimit - stagePositionY);
        }
        if (stagePositionY + velY >= bottomBodyLimit) {
            velY = (int) (bottomBodyLimit - stagePositionY);
        }

        if (isStageCorrect) {
            // This may overwrite stagePositionY directly; the caller then adds the returned step
            // to the new value.
            stageCorrecter(velY);
        }
        // The snap flag is cleared only strictly inside the limits, so a position exactly on a
        // limit keeps snapping on later pans.
        if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
            isStageCorrect = false;
        }

        return velY;
    }

    /**
     * For a 1280 px screen, a position at or below -20 jumps to 10, and one at or above about
     * 81.78 jumps to about 51.78; the step is weighted five times in both tests.
     */
    private void stageCorrecter(int velY) {

        if (stagePositionY + velY * 5 <= topBodyStart - 30) {
            stagePositionY = (float) topBodyStart;
        }
        if (stagePositionY + velY * 5 >= bottomBodyStart + 30) {
            stagePositionY = (float) bottomBodyStart;
        }
    }


    /**
     * A hidden screen receives no more input.
     */
    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Clears input first so no events reach the disposed stages; the shared skin belongs to the
     * game and is left alone.
     */
    @Override
    public void dispose() {
        Gdx.input.setInputProcessor(null);
        stageHeader.dispose();
        stageBody.dispose();
    }


    /**
     * Deltas are truncated to int, so a drag of 0.9 px does not move the stage.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        if (!screenJustCreated) {
            moveStage((int) deltaX, (int) deltaY);
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The hardware back key behaves like the back button, even in mandatory mode.
        if (keycode == Input.Keys.BACK) {
            dispose();
            myBioAppGame.setScreen(previousScreen);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public void resume() {

    }

    /**
     * Every release sets the snap flag and triggers a zero-length move, so the stage settles near
     * its start.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        isStageCorrect = true;
        moveStage(0, 0);
        return false;
    }

    @Override
    public void show() {
    }

    @Override
    public boolean longPress(float x, float y) {

        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {

        return false;
    }

    /**
     * No background scrolls on this screen, so every position is reported as 0.
     */
    @Override
    public float getBackgroundPositionY() {
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionY() {
        return 0;
    }

    @Override
    public float getBackgroundPositionYCopy() {
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        return false;
    }


    /**
     * Returning false lets the touch pass on to the stages.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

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
    public boolean tap(float x, float y, int count, int button) {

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
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    /**
     * Reports zero and removes no elements.
     */
    @Override
    public float removeGuiElements() {
        return 0;
    }

    /**
     * Layout is fixed in the constructor from the Assets sizes and is not recomputed on resize.
     */
    @Override
    public void resize(int width, int height) {

    }

    /**
     * Holds no state to save or release on pause.
     */
    @Override
    public void pause() {

    }

}
