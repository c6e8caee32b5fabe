/*
 * Shows the player's challenge high score for each level in a table under a top menu bar, and
 * passes the gamer to HighScoreSender.sendHighScore each time the screen is shown. The constructor
 * builds the whole stage once: the top menu, an icon, a heading, and the score table with a
 * background strip behind it. It then registers this screen and the stage in one input
 * multiplexer, which render reinstalls on every frame. The back key and the left menu button
 * return to previousScreen. The close button returns to a new olympiade question screen or to
 * initialScreen, disposing the screens that will not be shown again.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.HighScoreSender;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class HighscoreScreen implements Screen, InputProcessor, ScreenBackground {

	BioApp myBioAppGame;
	OrthographicCamera camera;
	Stage stage;
	private Screen previousScreen;
	private InputMultiplexer myMultiplexer;
	boolean dataChanged;

	Label txtNickname;
	Label txtEmail;

	Slider volumenSlider;
	Slider effectSlider;
	Slider verlosungSlider;
	Slider highscoreSlider;
	Slider serverSlider;
	final int SPACE_BETWEEN_ELEMENTS = 5;
	final float ELEMENT_SIZE = Assets.screenHeight * 0.08f;
	int i = 0;

	Skin mainSkin;

	private TopMenu tm;

	public HighscoreScreen(final BioApp myBioAppGame, final Screen previousScreen, final Screen initialScreen) {
		this.myBioAppGame = myBioAppGame;

		// Catching BACK stops the platform from handling the back key itself, so keyDown can route
		// it to previousScreen instead.
		Gdx.input.setCatchKey(Keys.BACK, true);

		myMultiplexer = new InputMultiplexer();
		this.previousScreen = previousScreen;

		this.camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

		this.stage = new Stage();
		mainSkin = this.myBioAppGame.bioAppSkin;

		ClickListener leftListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only this screen's stage is disposed; previousScreen is kept alive because it is
				// shown again right away.
				dispose();
				myBioAppGame.setScreen(previousScreen);
			}
		};

		ClickListener rightListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// previousScreen is disposed only when it differs from initialScreen, because
				// initialScreen may be shown again in the else branch below.
				if (previousScreen != initialScreen) {
					previousScreen.dispose(); // the menu is left for good
				}
				// In olympiade mode, initialScreen is disposed as well and a fresh question screen
				// is built, landscape or portrait according to Assets.isLandscapeFormat.
				if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.olympiade) {
					// Zurück zum Olymiade-Screen
					initialScreen.dispose();
					dispose();
					myBioAppGame.setScreen(Assets.isLandscapeFormat ? new OlympiadeQuestionLandscapeScreen(myBioAppGame) : new OlympiadeQuestionScreen(
							myBioAppGame));
				} else {
					// In challenge mode with lives left, selectResponse(null, 0.4f) is called on
					// the question screen before it is shown again.
					if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.challenge && myBioAppGame.currentGame.getLife() > 0 && initialScreen instanceof ChallengeQuestionLandscapeScreen) {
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

		tm = new TopMenu(myBioAppGame, this, "Highscore", null);

		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(leftListener);
		tm.replaceRightButtonListener(rightListener);
		tm.replaceRightImage(mainSkin.getDrawable("btnClose"), mainSkin.getDrawable("btnCloseDark"));

		// When both screens are the same, the left and right buttons would lead to the same place,
		// so only the close button is kept.
		if (previousScreen == initialScreen) {
			tm.hideLeftImage();
		}

		stage.addActor(tm);

		Image image = new Image(mainSkin.getDrawable("btnHighScoreNoShadow"));

		float edgeL = Assets.screenHeight * 0.10f;
		image.setSize(edgeL, edgeL);
		image.setAlign(Align.center);
		// The icon is centred horizontally, and its top sits 5% of the screen height below the
		// menu's exceed point. For a screen height of 800 this gives an 80-pixel icon with a
		// 40-pixel gap.
		image.setPosition(Assets.screenWidth / 2f - image.getWidth() / 2, tm.getExceedPoint() - Assets.screenHeight * 0.05f - image.getHeight());

		stage.addActor(image);

		Label.LabelStyle style = new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_BRAUN);

		Label l = new Label("Challenge", style);
		l.setPosition(image.getX() + image.getWidth() * 0.5f - l.getWidth() * 0.5f, image.getY() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - l.getHeight());

		stage.addActor(l);

		Table table = new Table();
		// The table is centred in either orientation: 35% + 30%/2 = 50% in landscape, and 25% +
		// 50%/2 = 50% in portrait.
		table.setWidth(Assets.isLandscapeFormat ? Assets.screenWidth * 0.3f : Assets.screenWidth * 0.5f);
		table.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.35f : Assets.screenWidth * 0.25f,
				image.getY() - image.getHeight() - Assets.screenHeight * 0.15f - l.getHeight());
		int highscoreChallenge = 0;

		// The last level gets no row. Every other level gets its name in a 70% column and its
		// score right-aligned in a 30% column.
		for (Level level : Assets.levels.levels) {
			if (level == Assets.levels.getLastLevel()) {
				continue;
			}
			highscoreChallenge = this.myBioAppGame.gamer.getHighscoreChallenge(level);
			table.row();
			table.add(new Label(level.name, new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_BRAUN))).width(table.getWidth() * 0.7f);
			Label value = new Label("", new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_BRAUN));
			value.setAlignment(Align.right);
			// A negative stored score is shown as "-" instead of a number.
			if (highscoreChallenge < 0) {
				value.setText("-");
				table.add(value).width(table.getWidth() * 0.3f);
			} else {
				value.setText("" + highscoreChallenge);
				table.add(value).width(table.getWidth() * 0.3f);
			}

		}

		// pack sizes the table to its rows, so the background strip below can take its height from
		// the table.
		table.pack();

		Image bgCenter = new Image(mainSkin.getDrawable("lblResponseCenter"));
		bgCenter.setAlign(Align.left);
		bgCenter.setWidth(Assets.screenWidth);
		// The strip spans the full width and reaches 2.5% of the screen height past both table
		// edges. For a table 200 high and a screen 800 high, it is 240 high and starts 20 below
		// the table.
		bgCenter.setHeight(table.getHeight() + Assets.screenHeight * 0.05f);
		bgCenter.setPosition(0, table.getY() - Assets.screenHeight * 0.025f);

		// The strip is added before the table so that it is drawn behind it.
		stage.addActor(bgCenter);
		stage.addActor(table);

		// This screen is added before the stage, so keyDown sees BACK first. Because it returns
		// false, the stage still receives the event.
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stage);

	}

	@Override
	public void show() {
		HighScoreSender.sendHighScore(myBioAppGame.gamer);
	}

	@Override
	public void render(float delta) {
		if (dataChanged) {
			txtEmail.setText(myBioAppGame.gamer.getEmail());
			txtNickname.setText(myBioAppGame.gamer.getNickname());
			dataChanged = false;
		}

		// The RGB values 244, 241 and 240 are divided by 255 to fit the 0..1 range that OpenGL
		// expects.
		Gdx.gl.glClearColor(244f / 255f, 241f / 255f, 240f / 255f, 1f);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();

		stage.act(Gdx.graphics.getDeltaTime());

		stage.draw();

		// The multiplexer is reinstalled on every frame while this screen renders; dispose sets
		// the processor back to null.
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

	}

	@Override
	public void dispose() {
		// The global input processor is cleared before the stage is disposed, so no further events
		// reach the disposed stage.
		Gdx.input.setInputProcessor(null);
		stage.dispose();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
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
	 * All ScreenBackground position queries on this screen report zero.
	 */
	@Override
	public float removeGuiElements() {
		return 0f;
	}

	@Override
	public float getBackgroundPositionY() {
		return 0f;
	}

	@Override
	public float getBackgroundPositionYCopy() {
		return 0f;
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK behaves like the left menu button: it disposes this screen and shows
		// previousScreen. It returns false in every case.
		if (keycode == Keys.BACK) {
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
	public float getBackgroundParalaxPositionY() {
		return 0f;
	}

	@Override
	public float getBackgroundParalaxPositionYCopy() {
		return 0f;
	}

}
