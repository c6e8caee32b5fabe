/*
 * Runs the app on libGDX: create loads the skin and assets, reads the gamer's settings, starts the
 * looping base music, opens the terms or main menu screen and schedules a statistics upload.
 * Screen changes go through setScreen. When a ScreenTransition is set, the new screen waits in
 * nextScreen while render draws both screens into frame buffers and blends them, then swaps them
 * once the timer reaches the duration. Pause, resume, resize and dispose are forwarded to both
 * screens, the music layers and the statistics session.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.screen.MainMenuScreen;
import ch.bfh.ti.bioapp.screen.TermsScreen;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.statistics.StatSession;
import ch.bfh.ti.bioapp.statistics.StatisticManager;
import ch.bfh.ti.bioapp.utils.ScreenTransition;
import ch.bfh.ti.bioapp.utils.TransitionListener;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class BioApp extends Game {

	public SpriteBatch batch;
	public Gamer gamer;
	public Level currentLevel;
	public Topic currentTopic;
	public Array<Topic> currentTopics;
	public GameSession currentGame;
	public Skin bioAppSkin;

	/**
	 * Off-screen targets for the outgoing and incoming screen during a transition; they match the
	 * window size and resize replaces them.
	 */
	protected FrameBuffer currentScreenFBO;
	protected FrameBuffer nextScreenFBO;

	/**
	 * Set only between a setScreen made with a transition and the render frame that completes the
	 * swap.
	 */
	protected Screen nextScreen;

	private ScreenTransition transition;

	/**
	 * Transition length and the time elapsed, both in getDeltaTime seconds; render derives
	 * progress from them.
	 */
	private float duration;
	private float currentTimer;
	private final Array<TransitionListener> listeners = new Array<TransitionListener>();
	private boolean transitionInProgress;
	/**
	 * Ended on pause and replaced on resume, so each foreground period gets its own session.
	 */
	public StatSession statSession = new StatSession();

	public BioApp() {
	}

	@Override
	public void create() {
		bioAppSkin = new Skin();
		bioAppSkin.addRegions(new TextureAtlas(Gdx.files.internal("bioappTextureUI.atlas")));

		Assets.bioAppSkin = bioAppSkin;

		Assets.loadLanguage();
		Assets.load();
		Assets.loadDrawables();

		readGamerSettings();
		Assets.downloadAndUpdateData(false, null);

		// A stored volume of -1 is replaced by full volume 1f; resume applies the same rule.
		float musicVolume = gamer.getMusicVolume();
		if (musicVolume == -1) {
			musicVolume = 1f;
		}

		Assets.backgroundMusicBasis.setVolume(musicVolume);
		Assets.backgroundMusicBasis.setLooping(true);
		Assets.backgroundMusicBasis.play();

		// Cheat and beta modes are switched off on every start, so neither survives a relaunch.
		if (gamer.getCheatModeValue()) {
			gamer.setCheatModeValue(false);
		}

		if (gamer.getBetaModeValue()) {
			gamer.setBetaModeValue(false);
		}

		// The larger of the background image height and the screen height, negated for the main
		// menu's end coordinates; an image 1200 high on an 800 high screen gives -1200 for both.
		int height = (int) (Assets.backgroundImage.getHeight() > Assets.screenHeight ? Assets.backgroundImage.getHeight() :
				Assets.screenHeight);

		// The main menu opens only when conditions were accepted and the accepted version is
		// exactly "1.0"; otherwise the terms screen is shown.
		if (gamer.areConditionsAccepted()) {
			if ( gamer.getAcceptedConditionsVersion( ).equals("1.0")) {
				float start_x = 0, start_y = 0, end_x = -height, end_y = -height;
				this.setScreen(new MainMenuScreen(this, start_x, start_y, end_x, end_y));
			} else {
				this.setScreen(new TermsScreen(this, true, null, null));
			}
		} else {
			this.setScreen(new TermsScreen(this, true, null, null));
		}

		batch = new SpriteBatch();

		// send statistics after 3 seconds
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				StatisticManager.sendStatistics(gamer.getStatId(), false);
			}
		}, 3);

		currentScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		nextScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
	}

	private void readGamerSettings() {
		gamer = new Gamer();
		// When the gamer's settings ask for the test server, the static web service base in
		// Settings is replaced.
		if (gamer.useTestServer()) {
			Settings.URL_WEBSERVICE = "http://quizserver.example/TestWebServices/api/App/";
		}
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();

		if (nextScreen == null) {
			screen.render(delta);
		} else {
			// Once the timer reaches the duration, the old screen is hidden and the new one
			// becomes current and is resumed, since setScreen paused it. Listeners are told, and
			// the new screen is drawn in this same frame.
			if (transitionInProgress && currentTimer >= duration) {
				screen.hide();
				screen = nextScreen;
				screen.resume();
				transitionInProgress = false;
				nextScreen = null;

				notifyFinished();
				screen.render(delta);
			} else if (transition != null) {
				currentScreenFBO.begin();
				screen.render(delta);
				currentScreenFBO.end();

				nextScreenFBO.begin();
				nextScreen.render(delta);
				nextScreenFBO.end();

				// With duration 0.5 and 0.2 s elapsed, progress is 0.4. The timer advances after
				// drawing, so the first frame uses progress 0.
				float progress = currentTimer / duration;
				transition.render(batch, currentScreenFBO.getColorBufferTexture(), nextScreenFBO.getColorBufferTexture(), progress);

				currentTimer += delta;
			}
		}
	}

	@Override
	public void dispose() {
		batch.dispose();

		// A game still open at exit is recorded. Code mode casts to Olympiade and uses its preset
		// id, and quiz and olympiade modes use the current level id. Challenge is not stopped and
		// passes answered questions in place of total questions.
		if (this.currentGame != null) {
			switch (this.currentGame.getModus()) {
				case code:
					this.currentGame.stopGame();
					Olympiade playlistGame = (Olympiade) this.currentGame;
					StatGame playlistStatistics = new StatGame(this.currentGame.getStartTime(), this.currentGame.getModus().getValue(), playlistGame.getPresetId());
					playlistStatistics.questions = StatQuestion.createArrayFrom(this.currentGame.getAllAnsweredQuestions());
					playlistStatistics.endGame(-1, -1, this.currentGame.getNumberCorrectAnswer(), this.currentGame.getNumberOfQuestions());
					break;

				case quizz:
				case olympiade:
				case olympiadeExpress:
					this.currentGame.stopGame();
					StatGame gameStatistics = new StatGame(this.currentGame.getStartTime(), this.currentGame.getModus().getValue(), currentLevel.id);
					gameStatistics.questions = StatQuestion.createArrayFrom(this.currentGame.getAllAnsweredQuestions());
					gameStatistics.endGame(-1, -1, this.currentGame.getNumberCorrectAnswer(), this.currentGame.getNumberOfQuestions());
					break;

				case challenge:
					StatGame challengeStatistics = new StatGame(this.currentGame.getStartTime(), this.currentGame.getModus().getValue(), currentLevel.id);
					challengeStatistics.questions = StatQuestion.createArrayFrom(this.currentGame.getAllAnsweredQuestions());
					challengeStatistics.endGame(-1, -1, this.currentGame.getNumberCorrectAnswer(), this.currentGame.getNbrAnswer());
					break;

				default:
					break;
			}
		}

		// Both screens are hidden, the frame buffers freed and each music layer still playing is
		// stopped.
		if (screen != null) {
			screen.hide();
		}

		if (nextScreen != null) {
			nextScreen.hide();
		}

		currentScreenFBO.dispose();
		nextScreenFBO.dispose();

		if (Assets.backgroundMusicBasis.isPlaying()) {
			Assets.backgroundMusicBasis.stop();
		}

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

	@Override
	public void pause() {
		if (screen != null) {
			screen.pause();
		}

		if (nextScreen != null) {
			nextScreen.pause();
		}

		if (Assets.backgroundMusicBasis.isPlaying()) {
			Assets.backgroundMusicBasis.pause();
		}

		if (Assets.backgroundMusicLayerQuiz.isPlaying()) {
			Assets.backgroundMusicLayerQuiz.pause();
		}

		if (Assets.backgroundMusicLayerChallenge.isPlaying()) {
			Assets.backgroundMusicLayerChallenge.pause();
		}

		if (Assets.backgroundMusicLayerOlympiade.isPlaying()) {
			Assets.backgroundMusicLayerOlympiade.pause();
		}

		statSession.endSession();
	}

	@Override
	public void resume() {
		if (screen != null) {
			screen.resume();
		}

		if (nextScreen != null) {
			nextScreen.resume();
		}

		statSession = new StatSession();

		// Base music restarts only when no game is running.
		if (currentGame == null) {
			Assets.backgroundMusicBasis.setVolume(gamer.getMusicVolume() == -1 ? 1f : gamer.getMusicVolume());
			Assets.backgroundMusicBasis.play();
		}
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
		if (nextScreen != null) {
			nextScreen.resize(width, height);
		}

		// A frame buffer keeps the size it was created with, so the old ones are disposed and new
		// ones made at the new size.
		currentScreenFBO.dispose();
		nextScreenFBO.dispose();

		currentScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
		nextScreenFBO = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
	}

	/**
	 * While a transition is running, a null transition is refused with false. Any other call
	 * stores the transition and duration, which take effect on the next setScreen, and returns
	 * true.
	 */
	public boolean setTransition(ScreenTransition transition, float duration) {
		if (transitionInProgress) {
			if (transition == null)
				return false;
		}
		this.transition = transition;
		this.duration = duration;
		return true;
	}

	@Override
	public Screen getScreen() {
		return screen;
	}

	@Override
	public void setScreen(Screen screen) {
		screen.show();

		if (transitionInProgress) {
			Gdx.app.log(BioApp.class.getSimpleName(), "Changed Screen while transition in progress");
		}

		if (this.screen == null) {
			this.screen = screen;
		} else if (transition == null) {
			this.screen.hide();
			this.screen = screen;
		} else {
			this.nextScreen = screen;
			this.screen.pause();
			nextScreen.pause();
			currentTimer = 0;
			transitionInProgress = true;
			notifyStarted();
		}
		this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public Screen getNextScreen() {
		return nextScreen;
	}

	public void addTransitionListener(TransitionListener listener) {
		listeners.add(listener);
	}

	/**
	 * Drops the transition and clears the in-progress flag; always returns true.
	 */
	public boolean removeTransition() {
		transition = null;
		transitionInProgress = false;
		return true;
	}

	public void clearTransitionListeners() {
		listeners.clear();
	}

	private void notifyFinished() {
		for (TransitionListener l : listeners) {
			l.onTransitionFinished();
		}
	}

	private void notifyStarted() {
		for (TransitionListener l : listeners) {
			l.onTransitionStart();
		}
	}
}
