/*
 * Builds a scrollable credits-and-contacts page on two scene2d stages: a fixed header stage with a
 * top menu, and a body stage holding a version label, a data-refresh button, captioned text blocks
 * that fade in one after another, and a row of clickable logos. The constructor lays out every
 * body actor from the top down by moving a running y coordinate. Pan gestures shift the body stage
 * vertically within clamped limits, and releasing a touch snaps it back to a start position if it
 * was dragged too far. Each exit path disposes both stages first and then hands control to the
 * previous or initial screen.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements GestureListener so pans scroll the body, and InputProcessor for the back key and
 * touch release; every ScreenBackground getter returns 0.
 */
public class ImpressumScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

    //########## Attributes ############################################################################

    // ********** Stages **********
    Stage stageBody;
    Stage stageHeader;
    /**
     * stagePositionX is never assigned, so moves are purely vertical; stagePositionY holds the sum
     * of all clamped pan deltas and is the y target of every moveTo action.
     */
    private float stagePositionX;
    private float stagePositionY;
    // ********** Gui elements **********
    private TopMenu topMenu;
    // ********** Animator **********
    Timer.Task timer;
    /**
     * In landscape the text column takes under half the width so two columns fit side by side,
     * e.g. screenWidth 1280 gives 576; in portrait a single column takes 90%.
     */
    private final float TEXT_WIDTH = Assets.isLandscapeFormat ? Assets.screenWidth * 0.45f : Assets.screenWidth * 0.9f;
    private final float SPACE_BETWEEN_CONTENT = Assets.screenHeight * 0.01f;
    private final float SPACE_BETWEEN_PARAGRAPHS = Assets.screenHeight * 0.04f;
    /**
     * The landscape branch reduces to screenWidth * 0.08 apart from float rounding, e.g. 1280
     * gives 102.4.
     */
    private final float SPACE_BETWEEN_IMAGE = Assets.isLandscapeFormat ? Assets.screenWidth / Assets.screenHeight * Assets.screenHeight * 0.08f : Assets.screenHeight * 0.02f;
    /**
     * Four logos and five gaps share the row width; e.g. portrait width 1000, height 2000: gap 40,
     * logo width (900 - 200) / 4 = 175.
     */
    private final float LOGO_WIDTH = (Assets.screenWidth * (Assets.isLandscapeFormat ? 1f : 0.9f) - 5 * SPACE_BETWEEN_IMAGE) / 4f;
    /**
     * Set on every touch release and cleared once the stage lies strictly between the two limits,
     * so snapping back only happens right after a finger lifts.
     */
    boolean isStageCorrect = false;
    /**
     * The two Start values are snap targets and the two Limit values are hard bounds for
     * stagePositionY; the bottom pair is replaced after layout when the logos run below the
     * screen.
     */
    private double topBodyStart = Assets.screenHeight * 0.0078125;
    private double topBodyLimit = Assets.screenHeight * -0.1171875;
    private double bottomBodyStart = Assets.screenHeight * 0.040453125;
    private double bottomBodyLimit = Assets.screenHeight * 0.18125;
    int animatorSpeed = 0;
    // ********** Data **********
    private Map<String, List<String>> content = new LinkedHashMap<>();
    /**
     * LinkedHashMap keeps insertion order, which is the on-screen order of the sections and of the
     * logos.
     */
    private Map<String, String> logos = new LinkedHashMap<>();

    // ********** Helper **********
    private Boolean screenJustCreated;
    InputMultiplexer myMultiplexer;

    // ********** Game reference **********
    BioApp myBioAppGame;
    private Screen previousScreen;
    // ********** Camera **********
    OrthographicCamera camera;
    // ********** Skins **********
    Skin mainSkin;
    //########## Constructor ############################################################################

    public ImpressumScreen(final BioApp myBioAppGame, final Screen previousScreen, final Screen initialScreen) {

        // Each key becomes a caption and each list element a text line below it; elements
        // containing "www" or "@" are turned into links during layout, and an embedded "\n"
        // produces a two-line label.
        content.put("Herausgeber", Arrays.asList("Muster Schulnetzwerk (MSN)"));
        content.put("Projektbegleitung", Arrays.asList("Beispielverband"));
        content.put("Ton", Arrays.asList("Lena Klang", "www.tonstudio.example"));
        content.put("App", Arrays.asList("Hochschule Nord HN", "Abteilung Digitale Medien ADM"));
        content.put("Fragen & Grafiken", Arrays.asList("Muster Schulnetzwerk (MSN)", "Gesellschaft Beispiel - Dachorganisation\nLernwettbewerbe"));
        content.put("Kontakt", Arrays.asList("App: support@impressum.example", "Fragen & Grafiken: redaktion@impressum.example"));

        // Keys must name drawables in the skin; the values are the URIs opened when the logo is
        // tapped.
        logos.put("logoBFH", "https://hochschule.example");
        logos.put("logoIBO", "https://olympiade.example/");
        logos.put("logoBCN", "https://schulnetzwerk.example");
        logos.put("logoInterpharma", "http://verband.example");

        //********* Help things ******************************
        // ignore pan gestures during the first half second
        screenJustCreated = true;
        // Until this task fires, pan() ignores gestures, so a drag that began on the previous
        // screen cannot scroll this one.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screenJustCreated = false;
            }
        }, 0.5f);

        // catch the back key
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // PREPARE INPUT
        myMultiplexer = new InputMultiplexer();

        // PREPARE SCREEN
        this.myBioAppGame = myBioAppGame;
        this.previousScreen = previousScreen;
        camera = new OrthographicCamera();
        // Full-screen camera with y pointing up; it is attached to the body stage's viewport at
        // the end of the constructor.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
        stageHeader = new Stage();
        stageBody = new Stage();
        // The skin comes from the game object; dispose() releases only the two stages, never the
        // skin.
        mainSkin = this.myBioAppGame.bioAppSkin;


        // CLOSE LISTENER
        ClickListener closeListener = new ClickListener() {
            // Used for the top menu's left button: returns to the screen this one was opened from.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
                myBioAppGame.setScreen(previousScreen);
            }
        };
        // Used for the right (close) button; it always disposes previousScreen. In olympiade mode
        // it also disposes initialScreen and opens a new question screen matching the orientation.
        // Otherwise it returns to initialScreen, first calling selectResponse(null, 0.4f) when a
        // challenge with life left is running.
        ClickListener responseListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                previousScreen.dispose(); // the menu is left for good
                // back to the current question
                if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.olympiade) {
                    initialScreen.dispose();
                    dispose();
                    myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(myBioAppGame));
                } else {
                    if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.challenge && myBioAppGame.currentGame.getLife() > 0 && initialScreen instanceof ChallengeQuestionLandscapeScreen) {
                        // select the response for the running challenge
                        if (Assets.isLandscapeFormat) {
                            ((ChallengeQuestionLandscapeScreen) initialScreen).selectResponse(null, 0.4f);
                        } else {
                            ((ChallengeQuestionScreen) initialScreen).selectResponse(null, 0.4f);
                        }
                    }
                    dispose();
                    myBioAppGame.setScreen(initialScreen);
                }
            }
        };

        // header
        topMenu = new TopMenu(this.myBioAppGame, this, "Impressum", null);
        // The right button shows a close icon and its listener is replaced by responseListener,
        // while the left button gets closeListener.
        topMenu.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));
        topMenu.addLeftButtonListener(closeListener);
        topMenu.replaceRightButtonListener(responseListener);
        // The header is positioned at screen height; getExceedPoint() then supplies the y below it
        // where the body content begins.
        topMenu.setPosition(0, Assets.screenHeight);
        stageHeader.addActor(topMenu);

        // PREPARE ALL LABEL STYLES
        Label.LabelStyle captionStyle = new Label.LabelStyle();
        captionStyle.font = Assets.fontTopicLevelCaption;
        captionStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;

        Label.LabelStyle termStyle = new Label.LabelStyle();
        termStyle.font = Assets.fontTerms;
        termStyle.fontColor = Settings.FONT_COLOR_BLACK_TEXT;


        // version label
        int currentDataSetVersion = Assets.currentDataSetVersion;
        // A version of -1 is shown as 0, so the label never ends in a negative number.
        if (Assets.currentDataSetVersion == -1) {
            currentDataSetVersion = 0;
        }
        Label label = new Label("BioApp — Version 2.0.8." + currentDataSetVersion, termStyle);
        label.setWrap(true);
        label.setWidth(TEXT_WIDTH);
        // layout() is called before getHeight() is read for positioning the label.
        label.layout();
        label.setPosition(Settings.SCREEN_MARGIN_LEFT, topMenu.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - label.getHeight());
        stageBody.addActor(label);

        // Touching the button shows an information message at once, then after 5 seconds writes a
        // marker value into currentDataSetVersion and starts a download that refreshes data and
        // the screen.
        BioAppButton button = new BioAppButton(mainSkin, Assets.isLandscapeFormat ? ButtonSize.smallMiddle : ButtonSize.wide, "Frageset aktualisieren", "iconDownload");
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonId) {

                try
                {
                    Assets.displayInformationMessage(stageHeader);

                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {

                            // mark as versionized dataSet
                            Assets.currentDataSetVersion = 3626;

                            // download, update data and refresh screen
                            Assets.downloadAndUpdateData(true, stageHeader);
                        }
                    }, 5f);

                }
                catch (Exception ex)
                {
                    Gdx.app.log("info", "Try to refresh the cache");
                }

                // Returning true keeps the stage routing the rest of this touch to the button.
                return true;
            }
        });
        // Right-aligned in landscape, near the left margin in portrait, one paragraph gap below
        // the version label.
        button.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth - button.getWidth() - Settings.SCREEN_MARGIN_LEFT : Settings.SCREEN_MARGIN_LEFT * 0.7f, label.getY() - label.getHeight() - SPACE_BETWEEN_PARAGRAPHS);
        stageBody.addActor(button);

        // y is the layout cursor: each section header is placed one paragraph gap below it.
        float y = button.getY() - SPACE_BETWEEN_PARAGRAPHS * 0.5f;
        float x = Settings.SCREEN_MARGIN_LEFT;

        // Fade-ins are staggered by 0.1 s per label in layout order: first caption at 0 s, its
        // line at 0.1 s; with the six sections and their ten lines, the last label starts fading
        // at 1.5 s.
        float time = 0;
        for (Map.Entry<String, List<String>> entrySet : content.entrySet()) {
            String key = entrySet.getKey();
            List<String> value = entrySet.getValue();

            final Label lblHeader = new Label(key, captionStyle);
            lblHeader.setWrap(true);
            lblHeader.setWidth(TEXT_WIDTH);
            lblHeader.layout();
            lblHeader.setPosition(x, y - SPACE_BETWEEN_PARAGRAPHS);
            // alpha(0) hides the label right away; the scheduled fadeIn then reveals it over 3
            // seconds.
            lblHeader.addAction(Actions.alpha(0));
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    lblHeader.addAction(Actions.fadeIn(3, Interpolation.swingIn));
                }
            }, time);
            stageBody.addActor(lblHeader);
            time = time + 0.1f;

            // helpY follows the bottom of the most recent label so each entry line stacks under
            // the previous one.
            float helpY = lblHeader.getY();
            for (final String elementTxt : value) {
                final Label lblElement = new Label(elementTxt, termStyle);
                lblElement.setWidth(TEXT_WIDTH);
                lblElement.setWrap(true);
                // With wrap and width set, the preferred height counts the wrapped lines, so a
                // two-line entry pushes the next line further down.
                lblElement.setHeight(lblElement.getPrefHeight());
                lblElement.layout();
                lblElement.setPosition(x, helpY - lblElement.getHeight() - SPACE_BETWEEN_CONTENT);
                if (elementTxt.contains("www")) {
                    lblElement.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.net.openURI("http://" + elementTxt);
                        }
                    });
                }
                if (elementTxt.contains("@")) {
                    lblElement.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Only the text after the last space is used as address, e.g. "Label:
                            // name@host" gives "mailto:name@host"; text without a space is used
                            // whole.
                            Gdx.net.openURI("mailto:" + elementTxt.substring(elementTxt.lastIndexOf(" ") + 1));
                        }
                    });

                }
                lblElement.addAction(Actions.alpha(0));
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        lblElement.addAction(Actions.fadeIn(3, Interpolation.swingIn));
                    }
                }, time);
                stageBody.addActor(lblElement);
                time = time + 0.1f;

                helpY = lblElement.getY();
            }
            // In landscape, sections alternate columns: after a left-column section the next
            // starts at half width with y reset so its header aligns with this one; after a
            // right-column section x returns to the margin and y drops below this section's last
            // line. In portrait x stays at the margin and sections simply stack.
            if (x <= Settings.SCREEN_MARGIN_LEFT && Assets.isLandscapeFormat) {
                x += Assets.screenWidth / 2;
                y = lblHeader.getY() + SPACE_BETWEEN_PARAGRAPHS;
            } else {
                x = Settings.SCREEN_MARGIN_LEFT;
                y = helpY - termStyle.font.getLineHeight();
            }
        }

        //########## Add images ######################

        y -= (Assets.isLandscapeFormat ? SPACE_BETWEEN_PARAGRAPHS * 3.5f : SPACE_BETWEEN_PARAGRAPHS * 1.5f);
        // Logos form one row starting at the left margin below the text.
        x = Settings.SCREEN_MARGIN_LEFT;

        for (Map.Entry<String, String> entrySet : logos.entrySet()) {
            String key = entrySet.getKey();
            final String url = entrySet.getValue();
            Image image = new Image(mainSkin.getDrawable(key));
            image.setWidth(LOGO_WIDTH);
            image.setScaling(Scaling.fit);
            image.setOrigin(Align.bottom);
            // Very wide logos (aspect over 5) get 40% more height, e.g. 600x100 (ratio 6) yields
            // height 140 before fitting; Scaling.fit keeps the aspect inside the bounds.
            float scaleY = (image.getPrefWidth() / image.getPrefHeight()) > 5 ? 1.4f : 1f;
            image.setHeight(image.getPrefHeight() * scaleY);
            // Landscape centres each logo vertically on y; portrait places 40% of its height below
            // y.
            image.setPosition(x, (float) (y - image.getHeight() / (Assets.isLandscapeFormat ? 2 : 2.5)));
            image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.net.openURI(url);
                }
            });
            stageBody.addActor(image);
            // The next logo starts one gap to the right of this one.
            x = image.getRight() + SPACE_BETWEEN_IMAGE;
        }
        // If less than 5% of screen height remains above the bottom edge, the logos overflow and
        // the bottom scroll bounds are recomputed. Example, screenHeight 1000, y = -100: allowed =
        // -120, ourY = 140, bottomBodyStart 140, bottomBodyLimit 390, letting the body move up far
        // enough to show them.
        float allowedSpaceImagesAndHeader = y - Assets.screenHeight * 0.02f;
        float ourY = y - 2 * allowedSpaceImagesAndHeader;
        if (!(allowedSpaceImagesAndHeader >= Assets.screenHeight * 0.05f)){
            bottomBodyStart = ourY;
            bottomBodyLimit = ourY + Assets.screenHeight / 4;
        }

        // prepare multiplexer
        GestureDetector gestureDetector = new GestureDetector(this);
        // Order matters: the gesture detector sees drags first for panning and this screen sees
        // keys and touch release next; since this screen's handlers return false, events still
        // reach both stages for the buttons and links.
        myMultiplexer.addProcessor(gestureDetector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);

        // Only the body stage is switched to this camera; the header stage keeps its own viewport
        // camera.
        stageBody.getViewport().setCamera(camera);
    }

    //########## Methods ############################################################################

    @Override
    public void render(float delta) {
        // First clear the screen:
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.94117647f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //Then update the camera:
        camera.update();

        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        // body
        stageBody.act(Gdx.graphics.getDeltaTime());
        // Body is drawn before the header so the fixed header covers scrolled content; the
        // multiplexer is then set again on every frame.
        stageBody.draw();

        // header
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();

        //Set Multiplexer as input handler:
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    /**
     * velocityX is ignored. The y delta is negated, so dragging upward (negative deltaY) raises
     * the stage to reveal lower content; each call adds a new 1-second swingOut moveTo toward the
     * updated position.
     */
    private void moveStage(int velocityX, int velocityY) {
        // checkStageOutSection may reset stagePositionY, so it runs before the addition
        int allowedDelta = checkStageOutSection(-velocityY);
        stagePositionY += allowedDelta;
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
    }

    /**
     * Clamps the requested delta so the position lands exactly on a limit, e.g. limits -150 and
     * 232 with position 220: a request of +30 becomes 12. The int cast truncates fractional
     * distances.
     */
    private int checkStageOutSection(int velocityY) {
        if ((stagePositionY + velocityY) <= topBodyLimit) {
            velocityY = (int) (topBodyLimit - stagePositionY);
        }
        if ((stagePositionY + velocityY) >= bottomBodyLimit) {
            velocityY = (int) (bottomBodyLimit - stagePositionY);
        }
        // has to run after velocityY is clamped; it may snap stagePositionY back to its start position
        if (isStageCorrect) {
            // Runs only after a touch release; a snap here changes stagePositionY before moveStage
            // adds the returned delta to it.
            stageCorrecter(velocityY);
        }
        // observer if the stage is in out section
        if ((stagePositionY > topBodyLimit) && (stagePositionY < bottomBodyLimit)) {
            isStageCorrect = false;
        }

        return velocityY;
    }

    /**
     * Projects the position five deltas ahead and snaps it to the matching start value when beyond
     * 30 units of slack. On release the delta is 0, so with topBodyStart 10 a position of -100 (at
     * most -20) snaps to 10; positions between the two slack bounds stay unchanged.
     */
    private void stageCorrecter(int velocityY) {
        if (stagePositionY + velocityY * 5 <= topBodyStart - 30) {
            stagePositionY = (float) topBodyStart;

        }
        if (stagePositionY + velocityY * 5 >= bottomBodyStart + 30) {
            stagePositionY = (float) bottomBodyStart;
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // render() sets the multiplexer again on each frame, so this only matters while the screen
        // is not rendered.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Input is detached before the stages are disposed so no handler reaches a disposed stage.
        Gdx.input.setInputProcessor(null);
        stageHeader.dispose();
        stageBody.dispose();
    }

    // press the back button
    @Override
    public boolean keyDown(int keycode) {
        // The back key behaves like the left menu button: dispose, then return to previousScreen.
        if (keycode == Input.Keys.BACK) {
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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A release always runs moveStage with zero delta, so the clamp and snap checks run
        // without moving the finger.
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
        // Pan deltas are truncated to int, so movements under one pixel per event are dropped.
        if (!screenJustCreated) {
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
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                         Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }


    @Override
    public float getBackgroundParalaxPositionY() {
        // The ScreenBackground getters all report 0, and removeGuiElements() returns 0 without
        // removing anything.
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
