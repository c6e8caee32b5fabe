/*
 * Shows the screen that follows when an Olympiade round runs out of time: a top bar titled "Zeit
 * abgelaufen" and a cartridge button that opens the result overview. The constructor builds
 * everything once (camera, stage, button styles, top menu, cartridge), and render only clears the
 * background and acts and draws the stage. Leaving through a button first calls dispose, which
 * detaches input and frees the stage at most once, and then hands a new screen to the game.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class OlympiadeEndTimeScreen implements Screen, ScreenBackground {
    final float MNU_HEIGHT = Assets.headerHeight;
    BioApp myBioAppGame;
    OrthographicCamera camera;
    Sound soundReponse;
    Stage stage;
    Skin mainSkin;
    TopMenu tm;
    Timer timerNextQuestion;
    /**
     * Set by dispose so the stage is disposed only once, even when dispose runs from a button
     * listener and again later.
     */
    private boolean disposed;

    public OlympiadeEndTimeScreen(BioApp game) {
        this.myBioAppGame = game;
        camera = new OrthographicCamera();
        // Passing false keeps the y axis pointing up, so y = 0 is the bottom of a view sized to
        // Assets.screenWidth by Assets.screenHeight.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        // #5 Stage iniitialisieren
        stage = new Stage();
        // #6 Skin Instanzvariable mit game.bioAppSkin gleichsetzen, damit endgültig der Projektskin verwendet wird.
        this.mainSkin = myBioAppGame.bioAppSkin;

        // #7 TextButtonStyle definieren und Attribute mit den korrekten Texturen verknüpfen (SpeilmenüButton)

        TextButton.TextButtonStyle bmnuButtonStyle = new TextButton.TextButtonStyle();
        bmnuButtonStyle.font = Assets.font;
        bmnuButtonStyle.up = mainSkin.getDrawable("btnMnu");

        TextButton.TextButtonStyle topBarStyle = new TextButton.TextButtonStyle();
        topBarStyle.font = Assets.font;
        topBarStyle.up = mainSkin.getDrawable("topBar");

        // Wird nicht zur Stage hinzugefügt
        TextButton btnHomeButton = new TextButton("", bmnuButtonStyle);
        // LISTENER

        btnHomeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // hier die events einsetzen, welches passiert sobald der button gedrückt wird

                //Zuerst irgendwelche restlichen Prozesse canceln.
                timerNextQuestion.clear();
                // The stage is disposed before OptionsScreen takes over, and this screen is passed
                // to OptionsScreen as its second argument.
                dispose();

                myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, OlympiadeEndTimeScreen.this));
            }
        });

        // Both side images are hidden so only the title shows, and the menu is placed at y =
        // screenHeight, the top edge of the camera view.
        tm = new TopMenu(game, this, "Zeit abgelaufen", null);
        tm.setPosition(0, Assets.screenHeight);
        tm.hideLeftImage();
        tm.hideRightImage();


        stage.addActor(tm);

        try {
            // The cartridge's minimum side is a quarter of the screen height, for example 800 *
            // 0.25 = 200.
            int minSideSize = (int) (Assets.screenHeight * 0.25);
            String nextBtnText = Assets.myBundle.get("resultNextQuestion");
            Drawable cartridgeLeftBtnImg = mainSkin.getDrawable("btnArrowFull");
            Drawable cartridgeRightBtnImg = mainSkin.getDrawable("btnArrowFull");
            float effectVolume = myBioAppGame.gamer.getEffectVolume();
            BitmapFont fontNextBtn = Assets.fontTopicLevelCaption;
            Cartridge btnNextQuestion = new Cartridge("toResult", minSideSize, nextBtnText, null, cartridgeLeftBtnImg, cartridgeRightBtnImg, effectVolume, fontNextBtn);
            // This text replaces the bundle text given to the constructor.
            btnNextQuestion.setText("Zur Auswertung");
            // Subtracting half the cartridge height puts its vertical middle on
            // CARTRIDGE_BOTTOM_SPACE, for example 100 - 80 * 0.5 = 60 for the bottom edge.
            btnNextQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, Settings.CARTRIDGE_BOTTOM_SPACE - (btnNextQuestion.getCartridgeHeight() *0.5f));
            btnNextQuestion.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // On touch-down this screen is disposed before the result overview is set.
                    // Returning false leaves the event unhandled for other listeners.
                    if (event.toString() == "touchDown") {
                        dispose();
                        myBioAppGame.setScreen(new OlympiadeResultOverview(myBioAppGame));
                    }
                    return false;
                }
            } );

            stage.addActor(btnNextQuestion);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void show() {
    }

    @Override
    public void render(float delta) {
        // Each channel is a hex byte divided by 255, so 0xf4 gives 244 / 255 ≈ 0.957, a near-white
        // clear color.
        Gdx.gl.glClearColor(0xf4 / 255.0f, 0xf1 / 255.0f, 0xf0 / 255.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);

        myBioAppGame.batch.begin();


        myBioAppGame.batch.end();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // The stage is set as input processor on every frame, so it receives input as long as this
        // screen renders.
        Gdx.input.setInputProcessor(stage);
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
    }

    @Override
    public void dispose() {
        // Input is detached on every call, before the guard, so repeated calls still leave no
        // processor pointing at the disposed stage.
        Gdx.input.setInputProcessor(null);
        if (!disposed) {
            stage.dispose();
        }
        disposed = true;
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

    @Override
    public float removeGuiElements() {
        return 0;
    }
}
