/*
 * Shows the result of a finished challenge game and does nearly all of its work in the
 * constructor. The constructor reads the player's earlier challenge highscore for the level,
 * records the new score and builds a stage with a top menu, an animated points bar, a
 * new-highscore banner when earned and two buttons. It then builds the game's statistics record,
 * sends the highscores and marks the game's statistic as sent. render clears the screen, advances
 * and draws the stage and hands input to it on every frame, while the home and play-again paths
 * dispose the stage before switching screens.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Challenge;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ProgressBarPoints;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.HighScoreSender;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class ChallengeEndGameScreen implements Screen, ScreenBackground {
	final float PROGRESS_BAR_WIDTH = Settings.PROGRESSBAR_WIDTH;
	final float MARGIN_LEFT = Assets.screenWidth * 0.13f;
	final float INITIAL_PERCENT_FOR_JOKER_POINT = 0.60f;

	BioApp myBioAppGame;

	Sound soundNewLevel = null;
	int currentHighScore = 0;
	int currentPoints = 0;
	int maximumPoints = 0;
	int pointsBeforeJoker = 0;


	OrthographicCamera camera;
	Stage stage;
	Skin mainSkin;
	TopMenu tm;

	/**
	 * Built once in the constructor from the starting value, the reached points and the bar
	 * maximum computed there, then animated immediately.
	 */
	final ProgressBarPoints pbPoints;

	/** Statistics of the finished game. */
	public StatGame g;


    public ChallengeEndGameScreen(final BioApp bioAppMainGameClass) {
		this.myBioAppGame = bioAppMainGameClass;

		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stage = new Stage();
        
		mainSkin = this.myBioAppGame.bioAppSkin;
		
		// Read before setScore records this game's score, so every comparison below is against the
		// stored value from before this game.
		currentHighScore = bioAppMainGameClass.gamer.getHighscoreChallenge(bioAppMainGameClass.currentLevel);
		// A negative stored value, such as -1, is treated as 0, which sends the bar setup down its
		// first-highscore branch.
		currentHighScore = currentHighScore >= 0 ? currentHighScore : 0;
		this.myBioAppGame.gamer.setScore(BioAppMode.challenge, this.myBioAppGame.currentLevel, new Topic(), this.myBioAppGame.currentGame.getScore());
		float soundVolume = this.myBioAppGame.gamer.getEffectVolume();


		/** Returns to the main menu. */
		ClickListener homeListener = new ClickListener() {
			// Starts the screen transition first, then does the disposal and screen switch in a
			// timer task.
			public void clicked(InputEvent event, float x, float y) {
				myBioAppGame.setTransition(null, 0.3f);
				// A zero delay still moves the work out of the stage's click dispatch, so the
				// stage is not disposed while it is delivering this event.
				Timer.schedule(new Timer.Task(){
					@Override
					public void run() {
						// Uses the larger of the background image height and the screen height,
						// negated for each of the last two MainMenuScreen arguments.
						int backgroundHeight = (int) (Assets.backgroundImage.getHeight()>Assets.screenHeight ? Assets.backgroundImage.getHeight() : Assets.screenHeight);
						dispose();
						myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, -backgroundHeight, -backgroundHeight));

					}
				}, 0.0f);
			}
		};

		tm = new TopMenu(this.myBioAppGame, this, "Spielende", mainSkin.getDrawable("timer"));
		tm.setPosition(0, Assets.screenHeight);
		// The top menu's left button becomes the home button, wired to homeListener.
		tm.replaceLeftImage(mainSkin.getDrawable("btnHome"), mainSkin.getDrawable("btnHomeDark"));
		tm.replaceLeftButtonListener(homeListener);

		stage.addActor(tm);

		Label l = new Label("Deine Punkte", new Label.LabelStyle(Assets.font, Settings.FONT_COLOR_GREEN_TITLE));

		// Portrait example: on a 1080 by 1920 screen the label sits at x 140.4 and y 1536;
		// landscape uses the fixed left margin and 65 percent of the height.
		l.setPosition(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT : 0.13f * Assets.screenWidth, Assets.isLandscapeFormat ? Assets.screenHeight * 0.65f : Assets.screenHeight * 0.80f);
		stage.addActor(l);

		currentPoints = this.myBioAppGame.currentGame.getScore();
		maximumPoints = this.myBioAppGame.currentGame.getMaximumPoint();

		// Bar range examples: highscore 0 and 60 points gives maximum 60 and start 60; highscore
		// 80 and 60 points gives maximum 100 and start 80; highscore 80 and 120 points gives
		// maximum 150 and start 80.
		if (currentHighScore <= 0) {
			maximumPoints = currentPoints;
			pointsBeforeJoker = maximumPoints;
		} else if (currentPoints <= currentHighScore) {
			maximumPoints = (int) (currentHighScore * 1.25f);
			pointsBeforeJoker = currentHighScore;
		} else if (currentPoints > currentHighScore) {
			maximumPoints = (int) (currentPoints * 1.25f);
			pointsBeforeJoker = currentHighScore;
		} else if (currentPoints == maximumPoints) {
			pointsBeforeJoker = currentHighScore;
		}

		pbPoints = new ProgressBarPoints(mainSkin, PROGRESS_BAR_WIDTH, pointsBeforeJoker, currentPoints, maximumPoints, soundVolume);
		// In landscape the bar sits to the right of the label on the same line; in portrait it
		// sits one bar height plus a margin below it.
		pbPoints.setPosition(Assets.isLandscapeFormat ? Settings.SCREEN_MARGIN_LEFT * 2 + l.getWidth() :Assets.screenWidth * 0.10f, Assets.isLandscapeFormat ? l.getY() : l.getY() - Settings.PROGRESSBAR_HEIGTH - Settings.MARGIN);
		
		stage.addActor(pbPoints);
		pbPoints.animate();

		/** Check if it is a possible new highscore. */
		for (Level level : Assets.levels.levels) {
			// The banner is only added when the current level's name matches an entry in the
			// loaded levels, the score is positive and it beats the earlier highscore.
			if (level.name.equals(myBioAppGame.currentLevel.name)) {
				if (myBioAppGame.currentGame.getScore() > 0) {
					if (myBioAppGame.currentGame.getScore() > currentHighScore) {
						Image img = new Image(mainSkin.getDrawable("lblResponseCenter"));
						img.setSize(Assets.screenWidth, Assets.screenHeight * 0.08f);
						img.setPosition(0, Assets.isLandscapeFormat ? Assets.screenHeight * 0.4f : Assets.screenHeight * 0.5f);
						Label.LabelStyle ls = new Label.LabelStyle(Assets.fontScore, Settings.FONT_COLOR_BRAUN);
						Label.LabelStyle ls2 = new Label.LabelStyle(Assets.fontScore, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
						Label lblHighScore = new Label("Neuer Highscore", ls);
						// The banner text is vertically centred on the image strip and aligned
						// with the points label, while the score is right-aligned to end at 90
						// percent of the screen width.
						lblHighScore.setPosition(l.getX(), img.getY() + img.getHeight() / 2f - lblHighScore.getHeight() / 2f);
						Label value = new Label(myBioAppGame.currentGame.getScore() + "", ls2);
						value.setAlignment(Align.right);
						value.setWidth(Assets.screenWidth * 0.15f);
						value.setPosition(Assets.screenWidth * 0.9f - value.getWidth(), lblHighScore.getY());

						stage.addActor(img);
						stage.addActor(lblHighScore);
						stage.addActor(value);
					}
				}
			}
		}
		

		try {
			Cartridge btnPlayAgain = new Cartridge("playAgain", -1, "Nochmal spielen", null, mainSkin.getDrawable("btnPlayAgain"), mainSkin.getDrawable("btnPlayAgain"), myBioAppGame.gamer.getEffectVolume(), Assets.fontTopicLevelCaption);
			// The play-again button is centred vertically on the bottom spacing line, and the
			// highscore button below is stacked one spacing above its top.
			btnPlayAgain.setPosition(Settings.SCREEN_MARGIN_LEFT, Settings.CARTRIDGE_BOTTOM_SPACE - btnPlayAgain.getCartridgeHeight() *0.5f);
			btnPlayAgain.addListener(new EventListener(){
				@Override
				public boolean handle(Event event) {
					if (event.toString() == "touchDown"){
						// The finished game is cleared here and replaced in playAgain by a new
						// Challenge built from the current topics and level.
						myBioAppGame.currentGame = null;
						playAgain();
					}
					return false;
				}
			});

			Cartridge highScore = new Cartridge("iconCup", -1, "Highscore ansehen", null, mainSkin.getDrawable("btnHighScoreNoShadow"), mainSkin.getDrawable("btnHighScoreNoShadow"), myBioAppGame.gamer.getEffectVolume(), Assets.fontTopicLevelCaption);
			highScore.setPosition(Settings.SCREEN_MARGIN_LEFT, btnPlayAgain.getTop() + Settings.CARTRIDGE_BOTTOM_SPACE);
			highScore.addListener(new EventListener(){
				@Override
				public boolean handle(Event event) {
					if (event.toString() == "touchDown"){
						// Input is cleared before the highscore screen takes over; render hands it
						// back to this stage whenever this screen draws again.
						Gdx.input.setInputProcessor(null);
						myBioAppGame.setScreen(new HighscoreScreen(myBioAppGame, ChallengeEndGameScreen.this, ChallengeEndGameScreen.this));
					}
					return false;
				}
			});

			stage.addActor(btnPlayAgain);
			stage.addActor(highScore);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}


		
		/** Create and format data for statistics. */
		g = new StatGame(myBioAppGame.currentGame.getStartTime(), myBioAppGame.currentGame.getModus().getValue(), myBioAppGame.currentLevel.id);
		// The third count passed to endGame is the number of answers minus the initial challenge
		// life count.
		g.questions = StatQuestion.createArrayFrom(myBioAppGame.currentGame.getAllAnsweredQuestions());
		g.endGame(myBioAppGame.currentGame.getScore(), -1, myBioAppGame.currentGame.getNbrAnswer() - Settings.INI_LIFE_CHALLENGE, myBioAppGame.currentGame.getNbrAnswer());

		// Runs after setScore above, so the gamer passed here already holds this game's score.
		HighScoreSender.sendHighScore(myBioAppGame.gamer);

		myBioAppGame.currentGame.setStatisticSent(true);

	}
	
	/**
	 * Starts the game again.
	 */
	protected void playAgain() {
		// Disposes first, which also clears the input processor; if building the new Challenge or
		// its screen throws, the main menu is shown instead.
		dispose();
		try {
			myBioAppGame.currentGame = new Challenge(myBioAppGame.currentTopics, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());
			myBioAppGame.setScreen(Assets.isLandscapeFormat ? new ChallengeQuestionLandscapeScreen(myBioAppGame) : new ChallengeQuestionScreen(myBioAppGame));
		} catch (Exception e) {
			myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, 0, 0, - Assets.screenHeight, - Assets.screenHeight));
		}

	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(244f / 255, 241f / 255, 240f / 255, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// Reassigned on every frame, so any earlier clearing of the input processor is undone as
		// soon as this screen renders again.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void show() {}

	@Override
	public void hide() {	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void dispose() {
		// Input is cleared before the stage goes away so no events reach a disposed stage.
		Gdx.input.setInputProcessor(null);
		stage.dispose();
	}

	/**
	 * Every ScreenBackground position is reported as 0, and removeGuiElements below removes
	 * nothing and also returns 0.
	 */
	@Override
	public float getBackgroundParalaxPositionY() {
		return 0;
	}

	@Override
	public float getBackgroundPositionYCopy() {
		return 0;
	}

	@Override
	public float getBackgroundPositionY() {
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
