/*
 * Builds a settings screen on a scene2d stage: a top menu, then rows with sliders for music and
 * effect volume, two on/off sliders for the highscore and the draw, and labels that open text
 * dialogs for nickname and email. Slider and dialog callbacks write their values into
 * myBioAppGame.gamer; the music slider also sets the four background music layers live. Input
 * passes through an InputMultiplexer that asks this screen before the stage, so touchDown clears
 * isEffectVolumeChanged, the effect slider sets it, and touchUp plays a sample sound when it is
 * set. The left button and the back key return to previousScreen, the close button leads to
 * initialScreen or a new Olympiade question screen, and each of these exits calls dispose().
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Settingsscreen: 
 * This screen contains and handles the gamer settings.
 * You can adjust effectsound volume and backgroundmusic volume.
 * 
 * The left button in topMenu returns to the previous screen,
 * the close button returns to the initial screen.
 * 
 */
public class SettingsScreen implements Screen, InputProcessor, ScreenBackground {

	Slider betamodeSlider;
	Slider cheatmodeSlider;

	// set to refresh the email and nickname text fields
	boolean dataChanged;

	// SCREEN CONSTANTS
	final int SPACE_BETWEEN_ELEMENTS = 5;
	/**
	 * Base height of a settings row, 8% of screenReference; with a reference of 1000 rows are 80
	 * units tall, or 96 for the first two rows in portrait.
	 */
	final float ELEMENT_SIZE = Assets.screenReference * 0.08f;
	final float BAR_EXTREM_WIDTH = (float) (Assets.screenWidth * 0.03);
	
	int counter = 0;
	
	// screen which started settings screen
	private Screen previousScreen;
	// used to determine if the effect volume has been changed
	boolean isEffectVolumeChanged;
	// Sound for iOS devices
	Music effectSound;

	// Game Object
	BioApp myBioAppGame;

	// inputPrcessor Manager
	private InputMultiplexer myMultiplexer;

	// Objects for handling screen
	OrthographicCamera camera;
	Stage stage;

	// Skin
	Skin mainSkin;

	// TopMenu
	private TopMenu topMenu;

	// sliders music and effect volume
	Slider volumenSlider;
	Slider effectSlider;

	// slider for participate highscore ranking
	Slider highscoreSlider;

	// Nickname and Email label
	Label txtNickname;
	// slider for participate in the draw
	Slider verlosungSlider;
	Label txtEmail;

	/**
	 * previousScreen is where the left button and the back key lead; initialScreen is where the
	 * close button leads. All widgets are built here once, so myBioAppGame.gamer and
	 * myBioAppGame.bioAppSkin must already be set.
	 */
	public SettingsScreen(BioApp g, Screen previousScreen, Screen initialScreen) {
		// save previous screen
		this.previousScreen = previousScreen;
		// effect sound changed default false
		isEffectVolumeChanged = false;
		// load effect sound for iOS devices
		try {
			// Only on iOS is a Music instance loaded here, and touchUp's iOS branch plays it;
			// other platforms play Assets.soundAnswerCorrect instead.
			if (Assets.osVersion.equals("ios"))
				effectSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/richtig.wav"));
		} catch (Exception e) {
			// A load failure is only logged, and construction goes on without the sound.
			Gdx.app.log("info", "" + e.getStackTrace());
		}
		// save Game Object
		this.myBioAppGame = g;
		// catch the back key and handle it manually
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		// Multiplexer for InputProcessor
		myMultiplexer = new InputMultiplexer();
		// orthographic camera
		camera = new OrthographicCamera();
		// The camera spans the whole screen in the same units as the Assets sizes used for the
		// layout below.
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		// stage for scene2d objects
		stage = new Stage();
		// get skin
		mainSkin = myBioAppGame.bioAppSkin;

		// left button click listener
		ClickListener leftButtonListener = new ClickListener() {
			// Both slider values are stored in the gamer before leaving; dispose() releases the
			// stage and unhooks input before previousScreen is shown.
			public void clicked(InputEvent event, float x, float y) {
				myBioAppGame.gamer.setEffectVolume(effectSlider.getValue());
				myBioAppGame.gamer.setMusicVolume(volumenSlider.getValue());
				dispose();
				myBioAppGame.setScreen(previousScreen);

			}
		};
		// x button click listener
		ClickListener rightButtonListener = new ClickListener() {
			// The close button leaves the menu for good, so previousScreen is disposed after the
			// volumes are stored.
			public void clicked(InputEvent event, float x, float y) {
				myBioAppGame.gamer.setEffectVolume(effectSlider.getValue());
				myBioAppGame.gamer.setMusicVolume(volumenSlider.getValue());
				previousScreen.dispose(); // the menu is left for good
				// In Olympiade mode the initial screen is disposed too, and a fresh question
				// screen matching the current orientation is created.
				if (myBioAppGame.currentGame != null && myBioAppGame.currentGame.getModus() == BioAppMode.olympiade) {
					initialScreen.dispose();
					myBioAppGame.setScreen(
							Assets.isLandscapeFormat 
							? new OlympiadeQuestionLandscapeScreen(myBioAppGame) 
							: new OlympiadeQuestionScreen(myBioAppGame));

				} else {
					// With a challenge running, lives above zero and a challenge question screen
					// as initialScreen, selectResponse(null, 0.4f) is called on it before it is
					// shown again.
					if (myBioAppGame.currentGame != null 
							&& myBioAppGame.currentGame.getModus() == BioAppMode.challenge
							&& myBioAppGame.currentGame.getLife() > 0 && initialScreen instanceof ChallengeQuestionLandscapeScreen) {
						// in challenge modus at first a false button pushed
						if (Assets.isLandscapeFormat) {
							((ChallengeQuestionLandscapeScreen) initialScreen).selectResponse(null, 0.4f);
						} else {
							((ChallengeQuestionScreen) initialScreen).selectResponse(null, 0.4f);
						}
					}
					// Without a current game, or in any other mode, initialScreen is shown again
					// as it is.
					myBioAppGame.setScreen(initialScreen);
				}
				// Unlike the left button, this path disposes this screen only after the new screen
				// is set.
				dispose();

			}
		};

		// Top Menu
		topMenu = new TopMenu(myBioAppGame, this, "Einstellungen", null);
		// Placed at the top edge; the rows below start SPACE_BETWEEN_ELEMENTS under
		// topMenu.getExceedPoint().
		topMenu.setPosition(0, Assets.screenHeight);
		// The menu's default button handlers are replaced by the two listeners defined above.
		topMenu.replaceLeftButtonListener(leftButtonListener);
		topMenu.replaceRightButtonListener(rightButtonListener);
		topMenu.replaceRightImage(mainSkin.getDrawable("btnClose"),
				mainSkin.getDrawable("btnCloseDark"));
		stage.addActor(topMenu);

		// row y position
		float row_y_position = topMenu.getExceedPoint() - SPACE_BETWEEN_ELEMENTS;

		// label style
		Label.LabelStyle lblStyle = new Label.LabelStyle(Assets.fontMessageModalWindows, Settings.FONT_COLOR_BRAUN);

		// ROW 1 -----------------------------------------------------------------------------------------------------

		// create row
		Image row1 = new Image(mainSkin.getDrawable("lblResponseCenter"));
		// Example with ELEMENT_SIZE 80: landscape height 80, portrait 80 * 1.2 = 96.
		row1.setSize(Assets.screenWidth, ELEMENT_SIZE * (Assets.isLandscapeFormat ? 1f : 1.2f));
		// Row 1 sits two of its heights below the start; a start of 900 in landscape gives y = 900
		// - 160 = 740.
		row1.setPosition(0, row_y_position - row1.getHeight() * 2);

		// label volumen
		Label volumenLabel = new Label("Musik", lblStyle);
		// The label is centred vertically in its row, y = rowY + rowHeight/2 - labelHeight/2, and
		// indented 30% of the width in landscape and 10% in portrait.
		volumenLabel.setPosition(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.3f : 0.1f),
				row1.getY() + row1.getHeight() / 2 - volumenLabel.getHeight() / 2);

		// slider volumen style
		Slider.SliderStyle styleSlider = new Slider.SliderStyle();
		styleSlider.background = mainSkin.getDrawable("sliderBackground");
		// Bar and knob heights follow the label height, so the slider lines up with its text.
		styleSlider.background.setMinHeight(volumenLabel.getHeight());
		styleSlider.background.setMinWidth(Assets.screenWidth * 0.4f);
		styleSlider.knob = mainSkin.getDrawable("knobSlider");
		styleSlider.knob.setMinHeight(volumenLabel.getHeight());
		// Equal min width and height give the normal knob a square size.
		styleSlider.knob.setMinWidth(volumenLabel.getHeight());

		// slider volumen style small
		Slider.SliderStyle styleSlider_small = new Slider.SliderStyle();
		styleSlider_small.background = mainSkin.getDrawable("sliderBackground_small");
		styleSlider_small.background.setMinHeight(volumenLabel.getHeight());
		styleSlider_small.background.setMinWidth(Assets.screenWidth * 0.4f);
		styleSlider_small.knob = mainSkin.getDrawable("knobSlider_small");
		styleSlider_small.knob.setMinHeight(volumenLabel.getHeight());
		// The small knob is wider than tall: a label height of 30 gives a width of 30 / 0.75 = 40.
		styleSlider_small.knob.setMinWidth(volumenLabel.getHeight() / 0.75f);

		// slider volumen
		float startVolumen = myBioAppGame.gamer.getMusicVolume();
		// -1 from the gamer means no stored volume, so the slider starts at full volume 1.
		if (startVolumen == -1)
			startVolumen = 1;
		// Range 0 to 1 in steps of 0.05 gives 21 positions.
		volumenSlider = new Slider(0, 1, 0.05f, false, styleSlider);
		volumenSlider.setValue(startVolumen);
		volumenSlider.setWidth(Assets.screenReference * (Assets.isLandscapeFormat ? 0.2f : 0.3f));
		// In landscape the slider's right edge sits at 70% of the screen width; in portrait its
		// left edge sits at 60%.
		volumenSlider.setPosition(
				Assets.isLandscapeFormat ? Assets.screenWidth * 0.7f - volumenSlider.getWidth()
						: Assets.screenWidth * 0.6f,
				volumenLabel.getY());
		volumenSlider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Volume applies to every music layer while dragging; the gamer's music volume is
				// stored only on leaving through the buttons or the back key.
				Assets.backgroundMusicBasis.setVolume(volumenSlider.getValue());
				Assets.backgroundMusicLayerQuiz.setVolume(volumenSlider.getValue());
				Assets.backgroundMusicLayerChallenge.setVolume(volumenSlider.getValue());
				Assets.backgroundMusicLayerOlympiade.setVolume(volumenSlider.getValue());

			}
		});

		// Each row image is added before its label and slider so they draw on top of it.
		stage.addActor(row1);
		stage.addActor(volumenLabel);
		stage.addActor(volumenSlider);

		// next row position
		row_y_position = row_y_position - (ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS);
		// ROW 2 -----------------------------------------------------------------------------------------------------

		// create row
		Image row2 = new Image(mainSkin.getDrawable("lblResponseCenter"));
		row2.setSize(Assets.screenWidth, ELEMENT_SIZE * (Assets.isLandscapeFormat ? 1f : 1.2f));
		// Portrait uses 2.2 times row 1's height. Example with start 900 and ELEMENT_SIZE 80:
		// row_y_position becomes 815; portrait row 2 y = 815 - 96 * 2.2 = 603.8, and landscape row
		// 2 y = 815 - 160 = 655, its top 735 lying 5 below row 1 at 740.
		row2.setPosition(0,
				row_y_position - row1.getHeight() * (Assets.isLandscapeFormat ? 2 : 2.2f));

		// label effect volume
		Label effectLabel = new Label("Sound-Effekte", lblStyle);
		effectLabel.setPosition(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.3f : 0.1f),
				row2.getY() + row2.getHeight() / 2 - effectLabel.getHeight() / 2);

		// slider effect volume
		float startEffectVolumen = myBioAppGame.gamer.getEffectVolume();
		if (startEffectVolumen == -1)
			startEffectVolumen = 1;
		effectSlider = new Slider(0, 1, 0.05f, false, styleSlider);
		effectSlider.setValue(startEffectVolumen);
		effectSlider.setWidth(Assets.screenReference * (Assets.isLandscapeFormat ? 0.2f : 0.3f));
		// Uses volumenSlider's width; both sliders have the same width, so their x positions
		// match.
		effectSlider.setPosition(
				Assets.isLandscapeFormat 
				? Assets.screenWidth * 0.7f - volumenSlider.getWidth()
				: Assets.screenWidth * 0.6f,
				effectLabel.getY());
		effectSlider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The effect volume is stored right away, and the flag makes touchUp play a sample
				// once the finger lifts.
				myBioAppGame.gamer.setEffectVolume(effectSlider.getValue());
				isEffectVolumeChanged = true;
			}
		});

		stage.addActor(row2);
		stage.addActor(effectLabel);
		stage.addActor(effectSlider);

		// ROW 3 -----------------------------------------------------------------------------------------------------

		// create row
		Image row3 = new Image(mainSkin.getDrawable("lblResponseCenter"));
		row3.setSize(Assets.screenWidth, ELEMENT_SIZE);
		// Rows 3 to 6 are each ELEMENT_SIZE tall and hang one step of ELEMENT_SIZE +
		// SPACE_BETWEEN_ELEMENTS apart, starting from the current row_y_position.
		row3.setPosition(0, row_y_position - row3.getHeight());

		// label highscore ranking
		Label rankingLabel = new Label("Highscore teilnehmen", lblStyle);
		rankingLabel.setPosition(
				(float)(Assets.screenWidth * 0.1),
				row3.getY() + row3.getHeight() / 2 - rankingLabel.getHeight() / 2);

		// slider highscore ranking
		float startRankingVolumen = myBioAppGame.gamer.getHighscoreValue();
		// An unset highscore choice (-1) starts as off (0).
		if (startRankingVolumen == -1)
			startRankingVolumen = 0;
		// Range 0 to 1 with step 1 turns the slider into a two-position switch.
		highscoreSlider = new Slider(0, 1, 1f, false, styleSlider_small);
		highscoreSlider.setValue(startRankingVolumen);
		highscoreSlider.setWidth(Assets.screenWidth * 0.18f);
		// The switch's right edge lines up with the music slider's right edge.
		highscoreSlider.setPosition(volumenSlider.getRight() - highscoreSlider.getWidth(), rankingLabel.getY());
		// A switch that starts on gets the full background so it shows the on state at once.
		if (startRankingVolumen == 1) {
			highscoreSlider.getStyle().background = mainSkin.getDrawable("sliderFull_small");
			highscoreSlider.getStyle().background.setMinHeight(highscoreSlider.getStyle().knob.getMinHeight());
			highscoreSlider.getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
		}
		highscoreSlider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Value 1 swaps in the full background, anything else the empty one; the
				// background height is reset to the knob's min height and its min width to 40% of
				// the screen each time.
				if (((Slider) actor).getValue() == 1) {
					((Slider) actor).getStyle().background = mainSkin
							.getDrawable("sliderFull_small");
					((Slider) actor).getStyle().background
							.setMinHeight(((Slider) actor).getStyle().knob.getMinHeight());
					((Slider) actor).getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
				} else {
					((Slider) actor).getStyle().background = mainSkin
							.getDrawable("sliderBackground_small");
					((Slider) actor).getStyle().background
							.setMinHeight(((Slider) actor).getStyle().knob.getMinHeight());
					((Slider) actor).getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
				}
				// The switch position is stored in the gamer on every change.
				myBioAppGame.gamer.setHighscoreValue(highscoreSlider.getValue());
			}
		});

		// ROW 4 -----------------------------------------------------------------------------------------------------
		float row_position_y_nickname = row_y_position - (ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS);
		// create row
		Image row4 = new Image(mainSkin.getDrawable("lblResponseCenter"));
		row4.setSize(Assets.screenWidth, ELEMENT_SIZE);
		row4.setPosition(0, row_position_y_nickname - row4.getHeight());

		// label change nickname
		Label changeNicknameLabel = new Label("Nickname", lblStyle);
		changeNicknameLabel.setPosition(
				(float)(Assets.screenWidth * 0.1),
				row4.getY() + row4.getHeight() / 2 - changeNicknameLabel.getHeight() / 2);

		// create lable to change nickname text
		Label.LabelStyle txtNickLblStyle = new Label.LabelStyle();
		txtNickLblStyle.font = Assets.font;
		txtNickLblStyle.background = mainSkin.getDrawable("katBar");
		// Shows the gamer's current nickname and is left-aligned with the music slider.
		txtNickname = new Label(myBioAppGame.gamer.getNickname(), lblStyle);
		txtNickname.setPosition(volumenSlider.getX(), changeNicknameLabel.getY());

		// ROW 5 -----------------------------------------------------------------------------------------------------
		float rowPositionYDub = row_position_y_nickname - (ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS);
		// create row
		Image row5 = new Image(mainSkin.getDrawable("lblResponseCenter"));
		row5.setSize(Assets.screenWidth, ELEMENT_SIZE);
		row5.setPosition(0, (rowPositionYDub - row5.getHeight()));

		// label participate in the draw
		Label rankingVerlosung = new Label("Verlosung teilnehmen", lblStyle);
		// x is reused below for the email label.
		double x = Assets.screenWidth * 0.1;
		rankingVerlosung.setPosition((float)x,
				row5.getY() + row5.getHeight() / 2 - rankingVerlosung.getHeight() / 2);

		// slider participate in the draw
		float startRankingVerlosung = myBioAppGame.gamer.getVerlosungValue();
		if (startRankingVerlosung == -1)
			startRankingVerlosung = 0;
		// Assigning a new background on this copy changes only the copy's field, not
		// styleSlider_small.
		verlosungSlider = new Slider(0, 1, 1f, false, new Slider.SliderStyle(styleSlider_small)); // own style: the listeners change its background
		verlosungSlider.setValue(startRankingVerlosung);
		verlosungSlider.setWidth(Assets.screenWidth * 0.18f);
		verlosungSlider.setPosition(volumenSlider.getRight() - verlosungSlider.getWidth(), rankingVerlosung.getY());

		// Same start-state handling as the highscore switch: an initial 1 shows the full
		// background.
		if (startRankingVerlosung == 1) {
			verlosungSlider.getStyle().background = mainSkin.getDrawable("sliderFull_small");
			verlosungSlider.getStyle().background.setMinHeight(verlosungSlider.getStyle().knob.getMinHeight());
			verlosungSlider.getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
		}
		verlosungSlider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Same background swap as the highscore listener, then the value is stored in the
				// gamer.
				if (((Slider)actor).getValue() == 1) {
					((Slider)actor).getStyle().background = mainSkin.getDrawable("sliderFull_small");
					((Slider)actor).getStyle().background.setMinHeight(((Slider)actor).getStyle().knob.getMinHeight());
					((Slider)actor).getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
				} else {
					((Slider)actor).getStyle().background = mainSkin.getDrawable("sliderBackground_small");
					((Slider)actor).getStyle().background.setMinHeight(((Slider)actor).getStyle().knob.getMinHeight());
					((Slider)actor).getStyle().background.setMinWidth(Assets.screenWidth * 0.4f);
				}
				myBioAppGame.gamer.setVerlosungValue(verlosungSlider.getValue());
			}
		});

		// ROW 6 -----------------------------------------------------------------------------------------------------
		// create row
		Image row6 = new Image(mainSkin.getDrawable("lblResponseCenter"));
		row6.setSize(Assets.screenWidth, ELEMENT_SIZE);
		// Row 6 lies one row step below rowPositionYDub.
		row6.setPosition(0, rowPositionYDub - (ELEMENT_SIZE + SPACE_BETWEEN_ELEMENTS) - row6.getHeight());

		// label change email
		Label changeEmailLabel = new Label("Email", lblStyle);
		x = Assets.screenWidth * 0.1;
		changeEmailLabel.setPosition((float)x,
				row6.getY() + row6.getHeight() / 2 - changeEmailLabel.getHeight() / 2);

		// create lable to change email text
		Label.LabelStyle txtEmailLblStyle = new Label.LabelStyle();
		txtEmailLblStyle.font = Assets.font;
		txtEmailLblStyle.background = mainSkin.getDrawable("katBar");
		// Starts empty; the text appears after a dialog entry or when render sees dataChanged.
		txtEmail = new Label("", lblStyle);
		// An explicit size gives the label an area to tap while its text is empty.
		txtEmail.setWidth(changeEmailLabel.getWidth());
		txtEmail.setHeight(verlosungSlider.getHeight());
		txtEmail.setPosition(volumenSlider.getX(), changeEmailLabel.getY());

		// add listeners change Email
		txtEmail.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x1, float y1) {
				// Opens the platform text dialog with the current email filled in; input() stores
				// the entry and then shows the value read back from the gamer, and canceled()
				// leaves everything unchanged.
				Gdx.input.getTextInput(new Input.TextInputListener() {
					@Override
					public void input(String text) {
						myBioAppGame.gamer.setEmail(text);
						txtEmail.setText(myBioAppGame.gamer.getEmail());
					}

					@Override
					public void canceled() {
					}
				}, "E-mail", "", myBioAppGame.gamer.getEmail().toString());
			}
		});
		
		// add listeners change Nickname
		txtNickname.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x1, float y1) {
				// Same dialog flow as the email field, for the nickname.
				Gdx.input.getTextInput(new Input.TextInputListener() {
					@Override
					public void input(String text) {
						myBioAppGame.gamer.setNickname(text);
						txtNickname.setText(myBioAppGame.gamer.getNickname());
					}

					@Override
					public void canceled() {
					}
				}, "Nickname", "", myBioAppGame.gamer.getNickname().toString());
			}
		});

		// set InputProcessor
		myMultiplexer.addProcessor(this);
		// This screen is added first, so it sees every event before the stage; its handlers return
		// false, so the stage still gets them.
		myMultiplexer.addProcessor(stage);

	}

	/**
	 * Refreshes the two text labels when dataChanged is set, clears the screen, draws the stage
	 * and hooks up input.
	 */
	public void render(float deltaTime) {
		// refresh the text fields when the data has changed
		if (dataChanged) {
			txtEmail.setText(myBioAppGame.gamer.getEmail());
			txtNickname.setText(myBioAppGame.gamer.getNickname());
			// Reset so the labels are rewritten only once per change.
			dataChanged = false;
		}
		// screen template
		Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// camera actualisieren
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();

		// stage update and draw
		stage.act(Gdx.graphics.getDeltaTime());
		// After drawing, the multiplexer is installed again every frame, so this screen gets input
		// without show() doing it.
		stage.draw();

		// set Multiplexer to ensure InputProccessor worked
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	/**
	 * The lifecycle callbacks are empty; the layout is fixed once in the constructor from Assets
	 * sizes.
	 */
	public void resize(int width, int height) {

	}

	public void show() {

	}

	public void hide() {

	}

	public void pause() {

	}

	public void resume() {

	}

	/**
	 * Each exit path calls this; input is unhooked first, then the stage and its actors are
	 * released.
	 */
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		stage.dispose();
	}

	/**
	 * Each new touch clears the flag, so a sample plays only for touches that moved the effect
	 * slider; returning false passes the touch on to the stage.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		// reset the effect volume flag for this touch
		isEffectVolumeChanged = false;

		return false;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	/**
	 * When the touch changed the effect volume, one sample plays at the gamer's stored effect
	 * volume.
	 */
	public boolean touchUp(int x, int y, int pointer, int button) {
		// play sound if effect Volume changed
		if (isEffectVolumeChanged) {
			if (Assets.osVersion.equals("ios")) {
				effectSound.setVolume(myBioAppGame.gamer.getEffectVolume());
				effectSound.play();
			} else {
				Assets.soundAnswerCorrect.play(myBioAppGame.gamer.getEffectVolume());
			}
		}
		return false;

	}

	public boolean mouseMoved(int x, int y) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public boolean keyDown(int keycode) {
		// Handled because the constructor catches the back key; the music volume is stored here,
		// while the effect volume was already stored by its slider listener.
		if (keycode == Input.Keys.BACK) {
			myBioAppGame.gamer.setMusicVolume(volumenSlider.getValue());
			// back to previous screen
			myBioAppGame.setScreen(previousScreen);
			// Unlike the left button, this path switches screens before disposing.
			dispose();
		}

		// Returns false even for the back key, so the stage also receives it.
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	/**
	 * No labels need removing here, so 0 is returned.
	 */
	public float removeGuiElements() {
		// do nothing -> no labels for this screen
		return 0;
	}

	/** paralax scrolling is not possible **/
	public float getBackgroundPositionY() {
		// All background positions are 0, so this screen has no background offset.
		return 0;
	}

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
