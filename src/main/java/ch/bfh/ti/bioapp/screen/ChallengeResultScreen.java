package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

//Zeigt das Resultat einer falschen Antwort an.
//Bei falscher Antwort verschwindet ein Leben (Herz).
public class ChallengeResultScreen implements Screen, ScreenBackground {

	/**
	 * Header height, taken once from the shared assets when the screen is built.
	 */
	final float MNU_HEIGHT = Assets.headerHeight;

	BioApp myBioAppGame;
	OrthographicCamera camera;
	Stage stage;
	Skin mainSkin;
	TopMenu tm;
	Timer timerNextQuestion;// Timer used to wait some seconds before to go to
							// next question
	private float volumeLevel = 1; // Volume used for effect sound;

	/*
	 * Definition der Zeit, nachdem automatisch zur naechsten Frage gesprungen
	 * wird
	 */
	private static final float TIME_NEXT_QUESTION = 5f;

	/**
	 * Reads life, score and the current question's topic once, so the screen shows the game state
	 * as it was when it was created.
	 */
	public ChallengeResultScreen(final BioApp myBioAppGame) {
		this.myBioAppGame = myBioAppGame;

		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

		stage = new Stage();
		mainSkin = this.myBioAppGame.bioAppSkin;

		/* Volume used for effect sound */
		volumeLevel = this.myBioAppGame.gamer.getEffectVolume();

		// Rueckruf fuer Menu-Button
		ClickListener myListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Stops the auto-advance task so it cannot switch screens while the options screen
				// is open.
				timerNextQuestion.clear();
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame,
						ChallengeResultScreen.this));
			}
		};

		/*
		 * Ermittelt passende Bezeichnung zum Topic und merkt sich das Icon
		 * (Bild)
		 */
		Topic tempTopic = Assets.topics.topics.first();
		// Falls back to the first topic when no topic id matches the current question's topic id.
		for (Topic topic : Assets.topics.topics) {
			if (topic.getId().equals(
					myBioAppGame.currentGame.getCurrentQuestion().getTopicId())) {
				tempTopic = topic;
				break;
			}
		}
		Image iconTemp = tempTopic.getIcon();
		// When the topic has no ready icon, one is built from the skin drawable named by the
		// topic's resource.
		if (iconTemp == null) {
			iconTemp = new Image(mainSkin.getDrawable(tempTopic.resource));
		}

		/* Definiert und fuegt 'TopMenu' auf 'Resultat-Seite' hinzu */
		tm = new TopMenu(myBioAppGame, this, iconTemp.getDrawable(), null, -1,
				-1, myBioAppGame.currentGame.getScore());
		tm.setPosition(0, Assets.screenHeight);
		tm.replaceRightButtonListener(myListener);
		stage.addActor(tm);

		/* Definiert und fuegt 'Ueberschrift' auf 'Resultat-Seite' hinzu */
		Label titleLabel = new Label(Assets.myBundle.get("resultWrong"),
				new Label.LabelStyle(Assets.fontResultTitle,
						Settings.FONT_COLOR_GREEN_TITLE));
		titleLabel.setAlignment(Align.center);
		titleLabel.setWidth(Assets.screenWidth);
		// Relative heights: with a screen height of 800 the title sits at y 624 in portrait and at
		// y 560 in landscape.
		float titleRelativeY = 0.78f;
		if (Assets.isLandscapeFormat)
			titleRelativeY = 0.7f;
		titleLabel.setPosition(0, Assets.screenHeight * titleRelativeY);
		stage.addActor(titleLabel);

		/*
		 * Definiert und fuegt die drei 'Herz'-Symbole auf 'Resultat-Seite' hinzu
		 * 
		 * Ist Leben vorbei, blinkt es und wird dann leer und grau
		 */
		Table tableLife = new Table();
		float tableLifeRelativeY = 0.65f;
		if (Assets.isLandscapeFormat)
			tableLifeRelativeY = 0.6f;
		for (int i = 0; i < Settings.INI_LIFE_CHALLENGE; i++) {
			float imgSize;
			final Image imgHeart = new Image(mainSkin.getDrawable("heart"));
			// Only the heart whose index equals the remaining life blinks. It fades 3 × (0.5 s out
			// + 0.5 s in), fades out, turns gray and empty, then snaps back to full alpha. That
			// takes 3.5 s, which ends before the 5 s auto-advance.
			if (myBioAppGame.currentGame.getLife() == i) {
				Runnable runnable = new Runnable(){

					@Override
					public void run() {
						imgHeart.setDrawable(mainSkin.getDrawable("heartEmpty"));
						imgHeart.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
					}
					
				};
				imgHeart.addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f))), Actions.fadeOut(0.5f), Actions.run(runnable), Actions.fadeIn(0f)));
			}
			// Hearts above the remaining-life index are shown empty at once. With life 1, heart 0
			// stays full, heart 1 blinks and the rest are gray.
			if(myBioAppGame.currentGame.getLife() < i) {
				imgHeart.setDrawable(mainSkin.getDrawable("heartEmpty"));
				imgHeart.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
			}

			// Heart width is 0.91 × header height, and height keeps the image ratio. A header of
			// 100 gives about 91 × 79.
			imgSize = Assets.headerHeight*0.65f*1.4f;
			imgHeart.setSize(imgSize, imgSize * 0.8683f);// Keeps image ratio
			tableLife.add(imgHeart).width(imgHeart.getWidth()).height(imgHeart.getHeight());
			// A spacer of 2% of the screen width follows every heart, including the last one.
			tableLife.add().width(Assets.screenWidth * 0.02f);
		}
		tableLife.setPosition(Assets.screenWidth * 0.5f
				- tableLife.getWidth() * 0.5f, Assets.screenHeight
				* tableLifeRelativeY);
		stage.addActor(tableLife);

		/*
		 * Definiert Text-Element 'Naechste Frage' auf 'Resultat-Seite' hinzu
		 * 
		 * Wenn keine Leben mehr besteht, heisst dieses Element 'Spielende'
		 */
		try {
			Cartridge nextQuestionCartridge = new Cartridge("nextQuestion",
					-1, Assets.myBundle.get("resultNextQuestion"), null,
					mainSkin.getDrawable("btnArrowFull"),
					mainSkin.getDrawable("btnArrowFull"),
					this.myBioAppGame.gamer.getEffectVolume(),
					Assets.fontTopicLevelCaption);

			// Same end-of-game rule as in displayNextQuestion; keep both in sync. With 10
			// questions, the label reads end game once 9 answers are counted.
			if(myBioAppGame.currentGame.getLife() == 0 || myBioAppGame.currentGame.getNbrAnswer() >= myBioAppGame.currentGame.getNumberOfQuestions() - 1)
				nextQuestionCartridge.setText(Assets.myBundle.get("resultEndGame"));

			// The cartridge is vertically centred on the bottom spacing line.
			nextQuestionCartridge.setPosition(Settings.SCREEN_MARGIN_LEFT,
					Settings.CARTRIDGE_BOTTOM_SPACE
							- nextQuestionCartridge.getCartridgeHeight()
							* 0.5f);
			nextQuestionCartridge.addListener(new EventListener() {
				@Override
				public boolean handle(Event event) {
					// Returns false so the event keeps propagating to other listeners.
					if (event.toString() == "touchDown")
						displayNextQuestion();
					return false;
				}
			});

			stage.addActor(nextQuestionCartridge);
		} catch (FileNotFoundException e) {
			// If the cartridge cannot be built, there is no button, but the timer still advances
			// the game.
			e.printStackTrace();
		}

	}

	/* Geht zur neuen Frage oder zur 'Endseite', wenn keine Leben mehr besteht */
	private void displayNextQuestion() {
		// The timer is cleared first so a touch and the scheduled task do not both switch screens.
		// The stage is disposed before the next screen is set.
		timerNextQuestion.clear();
		dispose();
		// Ends the game when no life is left or the last question has been answered; otherwise
		// opens a question screen that matches the orientation.
		if (myBioAppGame.currentGame.getLife() < 1 || myBioAppGame.currentGame.getNbrAnswer() >= myBioAppGame.currentGame.getNumberOfQuestions() - 1)
			myBioAppGame.setScreen(new ChallengeEndGameScreen(myBioAppGame));
		else {
			if (Assets.isLandscapeFormat)
				myBioAppGame.setScreen(new ChallengeQuestionLandscapeScreen(
						myBioAppGame));
			else
				myBioAppGame.setScreen(new ChallengeQuestionScreen(myBioAppGame));
		}
	}

	@Override
	public void show() {
		/*
		 * Spielt den Sound, der das 'Aufleuchten des Leben-Symbols' untermalt
		 */
		try {
			// On iOS a wav file is played as music
			if (Assets.osVersion.equals("ios")) {
				// Each show opens a new Music instance, which is disposed in its completion
				// listener.
				Music soundLifeMusic = Gdx.audio.newMusic(Gdx.files
						.internal("sounds/effects/Leben_weg_1.wav"));
				soundLifeMusic.setVolume(volumeLevel);
				soundLifeMusic.play();
				soundLifeMusic.setOnCompletionListener(new Music.OnCompletionListener() {
					@Override
					public void onCompletion(Music music) {
						music.dispose();
					}
				});
			} else {
				Assets.soundLife.play(volumeLevel);
			}
		} catch (Exception e) {
			// A sound failure is only logged; the timer below is still started.
			Gdx.app.log("sounds", "" + e.getStackTrace());
		}

		/*
		 * Startet einen Timer, wo nach definierter Zeit automatisch zur naechsten
		 * Frage gesprungen wird
		 */
		timerNextQuestion = new Timer(); // Timer newly created on each show
		// Automatically advances TIME_NEXT_QUESTION seconds after the screen is shown.
		timerNextQuestion.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				displayNextQuestion();
			}
		}, TIME_NEXT_QUESTION);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(245f / 255, 241f / 255, 240f / 255, 1f); // #F5F1F0
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();

		// Drives the heart actions; without act the blinking never progresses.
		stage.act(Gdx.graphics.getDeltaTime()); // ActivatesActions
		stage.draw(); // draw stage

		// Set every frame, so the stage takes input again after another screen has reset the
		// processor.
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
		timerNextQuestion.scheduleTask(new Timer.Task(){
			@Override
			public void run() {}
		}, 3.5f);
	}

	@Override
	public void hide() {
		// Drops pending tasks so a hidden screen never advances on its own.
		timerNextQuestion.clear();
	}

	@Override
	public void dispose() {
		// Input is detached before the stage is disposed, so no event reaches a disposed stage.
		Gdx.input.setInputProcessor(null); // das Inputprocessing deaktivieren
		stage.dispose();
	}

	@Override
	public float getBackgroundParalaxPositionY() {
		return 0;
	}

	@Override
	public float getBackgroundPositionY() {
		return 0;
	}

	@Override
	public float removeGuiElements() {
		return 0;
	}

	@Override
	public float getBackgroundParalaxPositionYCopy() {
		return 0;
	}

	@Override
	public float getBackgroundPositionYCopy() {
		return 0;
	}

}
