/*
 * Builds the level-selection screen for the current topic and runs it until a level is chosen or
 * the player goes back. The constructor creates one row per level, made of a button, an icon, a
 * bar, a caption and either a lock or a highscore. Staggered timers slide the rows in, and a top
 * menu is added whose left button leads back. Choosing any part of a row calls launchQuizz, which
 * fades the music, creates a Quizz, slides the rows out via removeGuiElements and then opens the
 * question screen. render draws a scrolling two-layer background whose four offsets arrive from
 * the previous screen and are handed to the next one.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Quizz;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class QuizzLevelScreen implements Screen, InputProcessor , ScreenBackground{
	
	/**
	 * Vertical gap between rows, 3% of screen height; a screen 800 high gives 24.
	 */
	private final float SPACE_BETWEEN_LEVEL = Assets.screenHeight * 0.03f;
	/**
	 * Added to the start delay of each row in turn: the constructor starts at 0.5, so rows begin
	 * sliding at 0.7 s, 0.9 s, 1.1 s and so on.
	 */
	private final float TIME_BETWEEM_LEVEL = 0.2f;
	/**
	 * Durations in seconds of the slide-in and slide-out moveTo actions.
	 */
	private final float LEVEL_ENTRANCE_SPEED = 0.7f;
	private final float LEVEL_DEPARTURE_SPEED = 0.5f;

	private BioApp myBioAppGame;
	private OrthographicCamera camera;
	private Stage stage;
	private Skin mainSkin;
	private TopMenu tm;

	/**
	 * The background is drawn at least as large as the screen; a larger image keeps its own size.
	 */
	float backgroundWidth = (Assets.backgroundImage.getWidth() > Assets.screenWidth) ? Assets.backgroundImage.getWidth() : Assets.screenWidth;
	float backgroundHeight = (Assets.backgroundImage.getHeight() > Assets.screenHeight) ? Assets.backgroundImage.getHeight() : Assets.screenHeight;
	/**
	 * Each layer has a second copy offset from it, so one copy covers the screen while the other
	 * wraps around.
	 */
	float backgroundPositionY, backgroundParalaxPositionY;
	float backgroundPositionYCopy, backgroundParalaxPositionYCopy;
	/**
	 * nanoTime of the last background step; it starts at zero, so the first render steps at once.
	 */
	long paralaxDelay;

	private InputMultiplexer myMultiplexer;
	/**
	 * Rows in display order, used to disable them and to slide them out.
	 */
	private Array<Group> levelGroups;
	private Image imgTitleLogo;
	/**
	 * Guards stage.dispose against a second call, since several timers and handlers call dispose.
	 */
	private boolean disposed;
	
	public QuizzLevelScreen(BioApp myBioAppGame, float backgroundPositionY, float backgroundParalaxPositionY, float backgroundPositionYCopy, float backgroundParalaxPositionYCopy) {
		// Has the Android back key delivered to the app instead of the system default; keyDown
		// handles it.
		Gdx.input.setCatchKey(Keys.BACK, true);
		this.myMultiplexer = new InputMultiplexer();
		this.backgroundPositionY = backgroundPositionY;
		this.backgroundParalaxPositionY = backgroundParalaxPositionY;
		this.backgroundPositionYCopy = backgroundPositionYCopy;
		this.backgroundParalaxPositionYCopy = backgroundParalaxPositionYCopy;
		// Row height is a tenth of the reference length in landscape and a fifth otherwise.
		float borderTopic = (Assets.isLandscapeFormat) ? Assets.screenReference / 10 : Assets.screenReference / 5;
		this.levelGroups = new Array<Group>();
		this.myBioAppGame = myBioAppGame;
		this.camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		this.stage = new Stage();
		this.mainSkin = myBioAppGame.bioAppSkin;
		
		float sequenzialDelay = 0.5f;
		// The first row's bottom edge sits at 72.5% of screen height, and later rows stack
		// downward.
		float yPosition = (float) (Assets.screenHeight * 0.725);
		
		for (final Level myLevel : Assets.levels.levels) {
			// The last level is never listed. The loop ends at the first level the topic does not
			// list (unless beta mode is on), so levels after that one are not shown.
			if(myLevel.equals(Assets.levels.getLastLevel())) continue;
			if (this.myBioAppGame.currentTopic.possibleLevels.contains(myLevel.getId(), false) || this.myBioAppGame.gamer.getBetaModeValue()) {
				final Group levelgroup = new Group();
				// Starts 25 px past the right edge so the scheduled moveTo slides it into view.
				levelgroup.setPosition(Assets.screenWidth + 25, yPosition);

				// Background button of the level entry
				ImageButton.ImageButtonStyle levelStyle = new ImageButton.ImageButtonStyle();
				levelStyle.up = mainSkin.getDrawable("btnTopicEmpty");
				levelStyle.disabled = mainSkin.getDrawable("btnTopicEmptyDisable");
				ImageButton clickButton = new ImageButton(levelStyle);
				// The button is 1.0573 times as wide as high; the icon is centred in the part to
				// the right of a left strip of 0.0573 of that width.
				clickButton.setSize(borderTopic * 1.0573f, borderTopic);
				clickButton.setPosition(0, 0);
				clickButton.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						launchQuizz(myLevel);
					}
				});

				ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();
				imageButtonStyle.up = mainSkin.getDrawable(myLevel.resource);
				ImageButton levelIcon = new ImageButton(imageButtonStyle);
				levelIcon.setSize((float) (borderTopic * 0.65), (float) (borderTopic * 0.65));
				// This call only fixes the vertical centre; the next line replaces X. With a row
				// height of 100, the width is 105.73 and the strip 6.06, which leaves 99.67; the
				// 65-wide icon then lands at x ≈ 6.06 + 49.84 − 32.5 ≈ 23.4.
				levelIcon.setPosition(clickButton.getX() + clickButton.getHeight() / 2 - levelIcon.getHeight() / 2, clickButton.getY() + clickButton.getHeight() / 2 - levelIcon.getHeight() / 2);
				levelIcon.setPosition((float) (clickButton.getX() + clickButton.getWidth() * 0.0573 + (clickButton.getWidth()
						- clickButton.getWidth() * 0.0573) * 0.5 - levelIcon.getWidth() * 0.5), levelIcon.getY());
				// Each actor in the row gets the same listener, so a tap anywhere on the row
				// launches this level.
				levelIcon.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						launchQuizz(myLevel);
					}
				});

				ImageButton.ImageButtonStyle kategorieButtonStyle = new ImageButton.ImageButtonStyle();
				kategorieButtonStyle.up = mainSkin.getDrawable("katBar");
				ImageButton kategorie = new ImageButton(kategorieButtonStyle);
				// This height matches the button. The width set here is replaced by 1.1 × screen
				// width after the actor is added.
				kategorie.setSize(Assets.screenHeight, clickButton.getHeight());
				kategorie.setPosition(clickButton.getX() + clickButton.getWidth(), clickButton.getY());
				kategorie.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						launchQuizz(myLevel);
					}
				});

				TextButton.TextButtonStyle levelTextButtonStyle = new TextButton.TextButtonStyle();
				levelTextButtonStyle.font = Assets.fontTopicLevelCaption;
				levelTextButtonStyle.fontColor = Settings.FONT_COLOR_BRAUN;
				TextButton levelCaption = new TextButton(myLevel.name, levelTextButtonStyle);
				levelCaption.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						launchQuizz(myLevel);
					}
				});
				// The caption starts 15% of the button width into the bar and is centred
				// vertically on it.
				levelCaption.setPosition((float) (kategorie.getX() + clickButton.getWidth() * 0.15),
						(float) (kategorie.getY() + kategorie.getHeight() * 0.5 - levelCaption.getHeight() * 0.5));

				levelgroup.addActor(clickButton);
				levelgroup.addActor(levelIcon);
				levelgroup.addActor(kategorie);
				levelgroup.addActor(levelCaption);
				
				kategorie.setWidth(Assets.screenWidth * 1.1f);
				levelgroup.setWidth(Assets.screenWidth * 1.5f);
				
				this.stage.addActor(levelgroup);
				this.levelGroups.add(levelgroup);
				
				// The row keeps its Y and moves only to the left margin, with swingOut
				// overshooting slightly before settling.
				Timer.Task levelTask = new Timer.Task() {
					@Override
					public void run() {
						levelgroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, levelgroup.getY(), LEVEL_ENTRANCE_SPEED,
								Interpolation.swingOut));
						
					}
				};
				sequenzialDelay += TIME_BETWEEM_LEVEL;
				Timer.schedule(levelTask, sequenzialDelay);

				int bestQuizzScore = this.myBioAppGame.gamer.getBestScoreQuiz(this.myBioAppGame.currentTopic, myLevel);
				// A row is locked when the player has not enabled it, it is not the first level
				// and beta mode is off. Disabled buttons fire no change events, so locked rows
				// cannot launch.
				if (!this.myBioAppGame.gamer.isLevelEnabled(this.myBioAppGame.currentTopic, myLevel) && !Assets.levels.isFirstLevel(myLevel) && !this.myBioAppGame.gamer.getBetaModeValue()) {
					levelTextButtonStyle.fontColor = Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT;
					clickButton.setDisabled(true);
					levelIcon.setDisabled(true);
					levelCaption.setDisabled(true);
					kategorie.setDisabled(true);

					Image imgLock = new Image(mainSkin.getDrawable("lock"));
					// The lock is half the icon width high with a fixed aspect of 0.77777,
					// overlapping the icon's lower right corner.
					imgLock.setHeight(levelIcon.getWidth() / 2);
					imgLock.setWidth(0.77777f * imgLock.getHeight());
					imgLock.setPosition(levelIcon.getRight() - Assets.screenWidth*0.01f, levelIcon.getY() - imgLock.getHeight() * 0.13f);
					levelgroup.addActor(imgLock);
					
				} else if (bestQuizzScore > 0) {
					TextButton.TextButtonStyle highscoreStyle = new TextButton.TextButtonStyle();
					highscoreStyle.font = Assets.fontTopicLevelCaption;
					highscoreStyle.fontColor = Settings.FONT_COLOR_BRAUN;
					TextButton highscoreCaption = new TextButton("Highscore: ", highscoreStyle);
					highscoreCaption.getLabel().setAlignment(Align.right);
					highscoreCaption.addListener(new ChangeListener() {
						@Override
						public void changed(ChangeEvent event, Actor actor) {
							launchQuizz(myLevel);
						}
					});
					TextButton.TextButtonStyle highscoreValueStyle = new TextButton.TextButtonStyle();
					highscoreValueStyle.font = Assets.fontTopicLevelCaption;
					highscoreValueStyle.fontColor = Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT;
					TextButton highscoreValue = new TextButton("" + bestQuizzScore, highscoreValueStyle);

					highscoreValue.setWidth((float) (Assets.screenWidth * 0.06));
					// The value sits at 85% of screen width. The right-aligned label ends 2.5% of
					// screen width to its left, both on the caption's baseline Y.
					highscoreValue.setPosition((float) (Assets.screenWidth * 0.85), levelCaption.getY());
					highscoreValue.addListener(new ChangeListener() {
						@Override
						public void changed(ChangeEvent event, Actor actor) {
							launchQuizz(myLevel);
						}
					});

					highscoreCaption.setPosition((float) ((highscoreValue.getX() - highscoreCaption.getWidth()) - Assets.screenWidth * 0.025),
							levelCaption.getY());

					levelgroup.addActor(highscoreCaption);
					levelgroup.addActor(highscoreValue);
				}
				// The next row goes one row height plus the gap lower.
				yPosition -= (clickButton.getHeight() + SPACE_BETWEEN_LEVEL);
			}else{
				break;
			}
			
		}
		
		imgTitleLogo = this.myBioAppGame.currentTopic.getIcon();
		// Falls back to the skin drawable named by the topic resource when the topic supplies no
		// icon.
		if(imgTitleLogo == null) imgTitleLogo = new Image(mainSkin.getDrawable(this.myBioAppGame.currentTopic.resource));
		
		// The getters run inside the task, so the topic screen receives the offsets as they are
		// after the slide-out, and scrolling continues without a jump.
		ClickListener clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				float returnDelay = removeGuiElements();
				Timer.schedule(new Task() {
					@Override
					public void run() {
						dispose();
						myBioAppGame.setScreen(new QuizzTopicScreen(myBioAppGame, getBackgroundPositionY(), getBackgroundParalaxPositionY(), getBackgroundPositionYCopy(), getBackgroundParalaxPositionYCopy()));
					}
				}, returnDelay + 0.5f);
			}
		};
		tm = new TopMenu(myBioAppGame, this, Assets.myBundle.get("levelTitle"), imgTitleLogo.getDrawable());
		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(clickListener);
		this.stage.addActor(tm);
		
		// This screen is added first, so it sees keys before the stage; since its handlers return
		// false, the stage still receives every event.
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stage);
		
	}
	
	
	/**
	 * Starts the chosen level's quiz, or returns to the main menu if building the Quizz throws.
	 */
	protected void launchQuizz(final Level currentLevel) {
		// Fade out the background music track
		Timer.schedule(new Task() {
			@Override
			public void run() {
				Assets.backgroundMusicBasis.setVolume(Assets.backgroundMusicBasis.getVolume() - 0.12f);
				Assets.backgroundMusicLayerQuiz.setVolume(Assets.backgroundMusicLayerQuiz.getVolume() - 0.12f);
				if (Assets.backgroundMusicBasis.getVolume() < 0.01) {
					Assets.backgroundMusicBasis.stop();
					Assets.backgroundMusicLayerQuiz.stop();
					Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
					Assets.backgroundMusicLayerQuiz.setVolume(myBioAppGame.gamer.getMusicVolume());
					cancel();
				}
			}
		}, 0.1f, 0.1f, 10);
		
		// Set before the Quizz is built. Menu and rows become untouchable so a second tap cannot
		// start another launch during the slide-out.
		myBioAppGame.currentLevel = currentLevel;
		tm.disableMenu();
		for (Group levelGroup : levelGroups) {
			levelGroup.setTouchable(Touchable.disabled);
		}
		myBioAppGame.setTransition(null, 0.3f);
		
		try {

			// Any exception here, from this constructor or from the scheduling after it, leads to
			// the catch branch: the screen is disposed at once and the main menu opens with the
			// current background offsets.
			myBioAppGame.currentGame = new Quizz(Settings.NBR_QUESTION_QUIZZ, myBioAppGame.currentTopic, currentLevel, this.myBioAppGame.gamer.getBetaModeValue());

			float delayQuizGUI = removeGuiElements();
			Timer.schedule(new Task() {
				public void run() {
					dispose();
					// The orientation flag picks the landscape or portrait question screen.
					myBioAppGame.setScreen((Assets.isLandscapeFormat) ? new QuizzQuestionLandscapeScreen(myBioAppGame) : new QuizzQuestionScreen(myBioAppGame));
				}
			}, delayQuizGUI);
		} catch (Exception e) {
			Gdx.app.log("info", e.toString());
			dispose();
			myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
		}
	}

	
	@Override
	public void show() {
		
		// Start background music
		if (!Assets.backgroundMusicBasis.isPlaying()) {
			Assets.backgroundMusicBasis.setVolume(myBioAppGame.gamer.getMusicVolume());
			Assets.backgroundMusicBasis.play();
		}
		if (!Assets.backgroundMusicLayerQuiz.isPlaying()) {
			Assets.backgroundMusicLayerQuiz.setVolume(myBioAppGame.gamer.getMusicVolume());
			Assets.backgroundMusicLayerQuiz.play();
		}
		
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(0.85f, 0.82f, 0.8f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		
		myBioAppGame.batch.begin();
		// Repeat wrap makes the draws below tile a texture when the source region is larger than
		// the texture.
		Assets.backgroundImage.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		Assets.backgroundParalax.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		// Each copy of each layer is drawn with a source region of backgroundWidth ×
		// backgroundHeight at its own Y offset.
		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0, (int)backgroundWidth, (int)backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0,0, (int)backgroundWidth, (int)backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0, (int)backgroundWidth, (int)backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0,0, (int)backgroundWidth, (int)backgroundHeight);
		
		myBioAppGame.batch.end();
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Set on every frame because dispose of the previous screen sets the input processor to
		// null.
		Gdx.input.setInputProcessor(myMultiplexer);
		backgroundMover();
	}

	@Override
	public float removeGuiElements() {
		float returnDelay = 0;
		for (final Group myGroup : this.levelGroups) {
			Timer.Task hideLevelTask = new Timer.Task() {
				@Override
				public void run() {
					myGroup.addAction(Actions.moveTo(Assets.screenWidth + 25, myGroup.getY(), LEVEL_DEPARTURE_SPEED, Interpolation.swingIn));
				}
			};
			returnDelay += 0.1f;

			Timer.schedule(hideLevelTask, returnDelay);
		}
		return (returnDelay + 0.3f);
	}
	
	/**
	 * Advances the background at most 50 times a second, once every 20 ms, independent of frame
	 * rate. Each step moves the base layer 1 px and the parallax layer 2 px (moveHeight/moveHeight
	 * and moveHeight/(moveHeight/2)). A layer that passes moveHeight jumps to −moveHeight, so at
	 * 50 steps per second the base scrolls 50 px/s and the parallax 100 px/s.
	 */
	private void backgroundMover(){
		
		// Now move the Background Image at it's position Y
		if ( TimeUtils.timeSinceNanos(paralaxDelay) > (1000000000/50)) {
			float moveHeight = (Assets.backgroundImage.getHeight() > Assets.screenHeight) ? Assets.backgroundImage
					.getHeight() : Assets.screenHeight;
			backgroundPositionY += moveHeight / moveHeight;
			backgroundParalaxPositionY += moveHeight / (moveHeight / 2);

			backgroundPositionYCopy += moveHeight / moveHeight;
			backgroundParalaxPositionYCopy += moveHeight / (moveHeight / 2);

			if (backgroundPositionY > moveHeight)
				backgroundPositionY = -moveHeight;
			if (backgroundPositionYCopy > moveHeight)
				backgroundPositionYCopy = -moveHeight;
			if (backgroundParalaxPositionY > moveHeight)
				backgroundParalaxPositionY = -moveHeight;
			if (backgroundParalaxPositionYCopy > moveHeight)
				backgroundParalaxPositionYCopy = -moveHeight;

			paralaxDelay = TimeUtils.nanoTime();
		}
		
	}
	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void hide() {}
	
	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		myBioAppGame.setTransition(null, 0.3f);
		if (disposed) return;
		disposed = true;
		stage.dispose();
	}


	@Override
	public boolean keyDown(int keycode) {
		// Back slides the rows out and opens the topic screen once they are gone, passing the
		// offsets as they are when the task runs. Returning false still lets the stage see the
		// key.
		if (keycode == Keys.BACK) {
			float returnDelay = removeGuiElements();
			myBioAppGame.setTransition(null, 0.3f);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					dispose();
					myBioAppGame.setScreen(new QuizzTopicScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
				}
			}, returnDelay);
		}
		
		return false;
	}

	@Override
	public float getBackgroundPositionY() {
		return backgroundPositionY;
	}


	@Override
	public float getBackgroundParalaxPositionY() {
		return backgroundParalaxPositionY;
	}


	@Override
	public float getBackgroundPositionYCopy() {
		return backgroundPositionYCopy;
	}


	@Override
	public float getBackgroundParalaxPositionYCopy() {
		return backgroundParalaxPositionYCopy;
	}
	

	@Override
	public boolean keyTyped(char character) {
		// All remaining input handlers return false so every event falls through to the stage.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	

	/* #########  Touch, Move, Scroll  ######## */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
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
	/*  ########## END ##########  */


}
