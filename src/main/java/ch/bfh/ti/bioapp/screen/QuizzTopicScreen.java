/*
 * Builds the quiz topic picker. The constructor makes one group of buttons for each topic the
 * player may see, parks each group off the right edge and schedules a staggered slide-in. render
 * draws a scrolling two-layer background and both stages, and re-applies the drag limits on every
 * frame. Every part of a topic group calls setTopic, which locks the groups and the menu and
 * stores the topic on the game. Once removeGuiElements has slid the groups out, setTopic disposes
 * this screen and opens the level screen. The Back key and the top menu's left button take the
 * same slide-out path to the main menu, and drags move the body stage through moveStage, whose
 * target is clamped between limits derived from the topic count.
 */
package ch.bfh.ti.bioapp.screen;

import java.util.Iterator;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * Acts as its own gesture and input listener; every listener method returns false, so each event
 * still travels on to the header and body stages in the multiplexer.
 */
public class QuizzTopicScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

	/**
	 * Vertical gap between topic rows, 2% of screen height, e.g. 20 px on a 1000 px tall screen.
	 */
	private final float SPACE_BETWEEN_TOPIC = Assets.screenHeight * 0.02f;
	/**
	 * Delay added before each successive topic's entrance task; the first fires at 0.5 + 0.2 = 0.7
	 * s, the next at 0.9 s.
	 */
	private final float TIME_BETWEEM_TOPIC = 0.2f;
	private final float TOPIC_ENTRANCE_TIME = 0.7f;
	private final float TOPIC_DEPARTURE_TIME = 0.5f;
	/**
	 * Side of the topic background button: a tenth of the reference size in landscape, a fifth in
	 * portrait, e.g. 80 or 160 for a reference of 800.
	 */
	private final float IMG_BTN_CAT_EMPTY_SIZE = (Assets.isLandscapeFormat) ? Assets.screenReference / 10f : Assets.screenReference / 5f;
	/**
	 * 62.5% of the button side, e.g. 100 for 160.
	 */
	private final float IMG_LOGO_TOPIC_SIZE = IMG_BTN_CAT_EMPTY_SIZE * 0.625f;
	private float stagePositionX;
	private float stagePositionY;

	/**
	 * Set on every touch release; while true, checkStageOutSection lets stageCorrecter snap an
	 * overscrolled stage back, and it clears once the stage rests strictly between the limits.
	 */
	boolean isStageCorrect = false; // Correct Animation of Map Topics

	/**
	 * Scroll bounds for stagePositionY: the limits clamp each move and the start values are where
	 * stageCorrecter snaps back to; for a 1000 px screen the top pair is 7 and -117.
	 */
	private double topBodyStart = Assets.screenHeight * 0.007;
	private double topBodyLimit = Assets.screenHeight * -0.117;
	/**
	 * The bottom pair stays 0 until the constructor derives it from the number of topic groups.
	 */
	private double bottomBodyStart = 0;
	private double bottomBodyLimit = 0;

	int animatorSpeed = 0;
	float volumeLevel = 1f;
	long paralaxDelay;

	/**
	 * Pending slide-in tasks, kept so removeGuiElements can cancel entrances that have not fired
	 * yet.
	 */
	private Array<Task> entranceTasks = new Array<Task>();

	//Background properties
	float backgroundWidth;
	/**
	 * Width and height of the tiled background are the larger of texture and screen size; the four
	 * positions below are the scroll offsets of the base layer, the parallax layer and a second
	 * copy of each, handed in by the previous screen.
	 */
	float backgroundHeight;
	float backgroundPositionY;
	float backgroundParalaxPositionY;
	float backgroundPositionYCopy;
	float backgroundParalaxPositionYCopy;

	protected Array<Group> topicGroups;
	private InputMultiplexer myMultiplexer;
	protected BioApp myBioAppGame;
	private OrthographicCamera camera;
	private Stage stageHeader;
	private Stage stageBody;
	private boolean disposed;
	private Skin mainSkin;
	protected TopMenu tm;

	public QuizzTopicScreen(final BioApp myBioAppGame, float backgroundPositionY, float backgroundParalaxPositionY, float backgroundPositionYCopy, float backgroundParalaxPositionYCopy) {

		this.backgroundWidth = (Assets.backgroundImage.getWidth() > Assets.screenWidth) ? Assets.backgroundImage.getWidth() : Assets.screenWidth;
		this.backgroundHeight = (Assets.backgroundImage.getHeight() > Assets.screenHeight) ? Assets.backgroundImage.getHeight() : Assets.screenHeight;

		//Android Back Button
		Gdx.input.setCatchKey(Keys.BACK, true);

		//Background settings
		this.backgroundPositionY = backgroundPositionY;
		this.backgroundParalaxPositionY = backgroundParalaxPositionY;
		this.backgroundPositionYCopy = backgroundPositionYCopy;
		this.backgroundParalaxPositionYCopy = backgroundParalaxPositionYCopy;

		topicGroups = new Array<Group>();
		myMultiplexer = new InputMultiplexer();
		this.myBioAppGame = myBioAppGame;
		volumeLevel = myBioAppGame.gamer.getEffectVolume();
		camera = new OrthographicCamera();
		// The same camera is later given to the body stage's viewport, so background and topic
		// groups share one projection sized to the screen.
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		stageHeader = new Stage();
		stageBody = new Stage();
		mainSkin = myBioAppGame.bioAppSkin;

		// Routine for every Topic
		float tTime = 0.5f;
		float y = Assets.screenHeight * 0.76f;
		// Each topic that passes the filter becomes one group; y starts at 76% of screen height
		// and drops per row.
		for (Iterator<Topic> iterator = Assets.topics.topics.iterator(); iterator.hasNext();) {
			final Topic myTopic = iterator.next();

			// Limitation of Topic Lists 
			if (myBioAppGame.gamer.getBetaModeValue() || myTopic.possibleLevels.contains(Assets.levels.levels.first().id, false)) {

				// Group the Elements
				final Group topicGroup = new Group();
				// Starts 25 px beyond the right edge until its scheduled task slides it in;
				// removeGuiElements skips groups whose x is still at or past the screen width.
				topicGroup.setPosition(Assets.screenWidth + 25f, y);
				topicGroup.setWidth((Assets.isLandscapeFormat) ? Assets.screenReference * 0.4f : Assets.screenReference - Settings.SCREEN_MARGIN_LEFT);

				// Image Button as Background
				ImageButtonStyle imgBtnTopicStyle = new ImageButtonStyle();
				imgBtnTopicStyle.up = mainSkin.getDrawable("btnTopicEmpty");
				imgBtnTopicStyle.disabled = mainSkin.getDrawable("btnTopicEmptyDisable");
				final ImageButton imgBtnTopic = new ImageButton(imgBtnTopicStyle);
				// Landscape buttons are relatively wider and 10% taller; e.g. a side of 160 in
				// portrait gives 169.2 x 160.
				imgBtnTopic.setSize(IMG_BTN_CAT_EMPTY_SIZE * ((Assets.isLandscapeFormat) ? 1.16303f : 1.0573f), IMG_BTN_CAT_EMPTY_SIZE * ((Assets.isLandscapeFormat) ? 1.1f : 1f));
				imgBtnTopic.setPosition(0, 0);
				imgBtnTopic.setName(myTopic.getId());
				// Every actor in the group carries the same listener, so a tap anywhere on the row
				// chooses the topic.
				imgBtnTopic.addListener(new ChangeListener() {

					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic);
					}
				});

				// Image Button as Icon
				ImageButtonStyle imgBtnIconStyle = new ImageButtonStyle();
				// Uses the topic's own icon if it has one, otherwise a skin drawable named by its
				// resource.
				Image imgIcon = myTopic.getIcon();
				if (imgIcon == null)
					imgIcon = new Image(mainSkin.getDrawable(myTopic.resource));
				imgBtnIconStyle.up = imgIcon.getDrawable();
				final ImageButton imgBtnIcon = new ImageButton(imgBtnIconStyle);
				imgBtnIcon.setSize(IMG_LOGO_TOPIC_SIZE, IMG_LOGO_TOPIC_SIZE);
				// Because imgBtnTopic sits at x 0, getRight() equals its width w, so x is 0.0573w
				// plus half the remaining 0.9427w minus half the icon, centring the icon right of
				// a 5.73% strip; vertically it sits 0.45 of its height below the button's centre,
				// slightly above true centre. E.g. w 169.2 and icon 100: x ≈ 9.7 + 79.75 - 50 =
				// 39.4.
				imgBtnIcon.setPosition((float) (imgBtnTopic.getRight() * 0.0573 + (imgBtnTopic.getWidth() - imgBtnTopic.getWidth() * 0.0573) * 0.5 - imgBtnIcon.getWidth() * 0.5), (float) ((imgBtnTopic.getY() + imgBtnTopic.getHeight() / 2f) - imgBtnIcon.getHeight() * 0.45));
				imgBtnIcon.addListener(new ChangeListener() {

					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic);
					}
				});

				// Height of the round edge, slightly taller than the background button
				float edgeHeight = imgBtnTopic.getHeight() * 1.035f;

				// Image Button as Bar with Title behind 
				ImageButtonStyle imgBtnBarStyle = new ImageButtonStyle();
				imgBtnBarStyle.up = mainSkin.getDrawable("katBar");
				final ImageButton imgBtnBar = new ImageButton(imgBtnBarStyle);
				// The landscape bar spans 35% of the width minus most of the round edge; the
				// portrait bar is 1.1 screens wide, running past the right edge. It starts at the
				// background button's right side.
				imgBtnBar.setSize(((Assets.isLandscapeFormat) ? Assets.screenWidth * 0.35f - 0.450f * edgeHeight : Assets.screenWidth * 1.1f), imgBtnTopic.getHeight());
				imgBtnBar.setPosition(imgBtnTopic.getRight(), imgBtnTopic.getY());
				imgBtnBar.addListener(new ChangeListener() {

					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic);
					}
				});

				// Image Button as Edge and right termination of the Bar
				final ImageButton imgBtnDecoration = new ImageButton(mainSkin.getDrawable("katRoundEdge"));
				imgBtnDecoration.setSize(0.55058f * edgeHeight, edgeHeight);
				// Overlaps the bar's end by 4.1% of edgeHeight and is shifted down by half its
				// extra height so it stays vertically centred on the bar.
				imgBtnDecoration.setPosition(imgBtnBar.getRight() - 0.04100f * edgeHeight, imgBtnTopic.getY() - (edgeHeight - imgBtnTopic.getHeight()) / 2);
				imgBtnDecoration.addListener(new ChangeListener() {

					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic);
					}
				});

				// Text Button as Text of the Topic
				TextButtonStyle topicCaptionStyle = new TextButtonStyle();
				topicCaptionStyle.font = Assets.fontTopicLevelCaption;
				topicCaptionStyle.fontColor = Settings.FONT_COLOR_BRAUN;
				final TextButton topicCaption = new TextButton(myTopic.name, topicCaptionStyle);
				topicCaption.getLabel().setAlignment(Align.left);
				topicCaption.setWidth((Assets.isLandscapeFormat) ? Assets.screenWidth * 0.25f : Assets.screenWidth * 0.515f);
				topicCaption.getLabel().setWrap(true);
				topicCaption.addListener(new ChangeListener() {

					@Override
					public void changed(ChangeEvent event, Actor actor) {
						setTopic(myTopic);
					}
				});
				// The caption is indented by 10% of the button width from the bar's start and
				// centred vertically on the bar.
				topicCaption.setPosition(imgBtnBar.getX() + imgBtnTopic.getWidth() * 0.1f, imgBtnBar.getY() + imgBtnBar.getHeight() * 0.5f - topicCaption.getHeight() * 0.5f);

				// Empty placeholder image
				final Image imgPlaceholder = new Image();
				myBioAppGame.gamer.getBetaModeValue();

				// Create the Topics on the single Group
				topicGroup.addActor(imgBtnDecoration);
				topicGroup.addActor(imgBtnTopic);
				topicGroup.addActor(imgBtnIcon);
				topicGroup.addActor(imgBtnBar);
				topicGroup.addActor(topicCaption);
				topicGroup.addActor(imgPlaceholder);

				String drawableLevel = "";
				int bestScoreQuestion = 0;

				// Walks every level in list order and keeps the last one that is enabled for this
				// topic, or is the first level, and has a best score of 0 or more; that level's
				// resource and score are what the row shows.
				for (Level level : Assets.levels.levels) {

					// Value either of enabled topic or of first level
					if (myBioAppGame.gamer.isLevelEnabled(myTopic, level) || Assets.levels.isFirstLevel(level)) {
						if (myBioAppGame.gamer.getBestScoreQuiz(myTopic, level) >= 0) {
							bestScoreQuestion = myBioAppGame.gamer.getBestScoreQuiz(myTopic, level);
							drawableLevel = level.resource;
						}
					}
				}

				// define star pictures and number of best score question
				if (drawableLevel != "") {

					// Reached only once the loop has assigned a level resource; that drawable
					// becomes the badge background, tinted orange.
					TextButtonStyle starTC = new TextButtonStyle();
					starTC.font = Assets.font;
					starTC.up = mainSkin.getDrawable(drawableLevel);
					final TextButton starStars = new TextButton("", starTC);
					starStars.setColor(new Color(1.0f, 0.50588f, 0.17255f, 1.0f));
					starStars.setWidth((float) (Assets.screenWidth * ((Assets.isLandscapeFormat) ? 0.03 : 0.08)));
					starStars.setHeight(starStars.getWidth());
					// The badge is square, at 85% of the width in portrait or 38% in landscape,
					// and vertically centred on the caption.
					starStars.setPosition(Assets.screenWidth * ((Assets.isLandscapeFormat) ? 0.38f : 0.85f), topicCaption.getY() + (topicCaption.getHeight() / 2f - starStars.getHeight() / 2f));
					starStars.addListener(new ChangeListener() {

						@Override
						public void changed(ChangeEvent event, Actor actor) {
							setTopic(myTopic);
						}
					});

					TextButtonStyle bestScoreStyle = new TextButtonStyle();
					bestScoreStyle.font = Assets.fontTopicLevelCaption;
					bestScoreStyle.fontColor = new Color(1.0f, 0.50588f, 0.17255f, 1.0f);
					final TextButton bestScoreCaption = new TextButton("" + bestScoreQuestion, bestScoreStyle);
					bestScoreCaption.getLabel().setAlignment(Align.right);
					// The score's right edge sits a small gap left of the badge.
					bestScoreCaption.setPosition(starStars.getX() - ((Assets.isLandscapeFormat) ? Assets.screenWidth * 0.003f : Assets.screenWidth * 0.02f) - bestScoreCaption.getWidth(), topicCaption.getY());
					bestScoreCaption.addListener(new ChangeListener() {

						@Override
						public void changed(ChangeEvent event, Actor actor) {
							setTopic(myTopic);
						}
					});

					if (!imgBtnIcon.isDisabled() || myBioAppGame.gamer.getBetaModeValue()) {

						topicGroup.addActor(bestScoreCaption);
						topicGroup.addActor(starStars);
					}
				}

				// Add each single topic to the Topic Screen
				stageBody.addActor(topicGroup);
				// stageBody holds nothing but these groups, so each group's z-index equals its
				// position in topicGroups (0, 1, 2, ...), which the entrance task and the row step
				// rely on.
				topicGroups.add(topicGroup);

				// Topic Task and Timer
				Task myTask = new Task() {
					public void run() {

						// Logic depending on landscape or portrait MM
						if (Assets.isLandscapeFormat) {
							// Landscape lays topics out in two columns: even indices slide to the
							// left margin, odd ones to the right column.
							if (topicGroup.getZIndex() % 2 == 0) {

								// Move Elements
								topicGroup.addAction(Actions.moveTo(Settings.SCREEN_MARGIN_LEFT, topicGroup.getY(), TOPIC_ENTRANCE_TIME, Interpolation.swingOut));
							}
							else {
								topicGroup.addAction(Actions.moveTo(Assets.screenWidth - imgBtnTopic.getWidth() - Assets.screenWidth * 0.35f - Settings.SCREEN_MARGIN_LEFT, topicGroup.getY(), TOPIC_ENTRANCE_TIME, Interpolation.swingOut));
							}

						}
						else {
							// Portrait right-aligns the group, so its width decides how far in it
							// comes.
							topicGroup.addAction(Actions.moveTo(Assets.screenWidth - topicGroup.getWidth(), topicGroup.getY(), TOPIC_ENTRANCE_TIME, Interpolation.swingOut));
						}
					}
				};
				// Row step: portrait moves down after every group, landscape only after an odd
				// index, so groups 0 and 1 share a row and 2 and 3 the next. E.g. y 760, button
				// height 160 and gap 20 give 580 for the next row.
				tTime += TIME_BETWEEM_TOPIC;
				entranceTasks.add(Timer.schedule(myTask, tTime));

				// Adjust y coordinate of next level element
				if (!Assets.isLandscapeFormat || (Assets.isLandscapeFormat && topicGroup.getZIndex() % 2 > 0))
					y = y - (imgBtnTopic.getHeight() + SPACE_BETWEEN_TOPIC);
			}
		}

		//Menu MainMenu Back Button
		ClickListener leftAction = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Back to MainMenu
				Timer.schedule(new Task() {
					// Runs 0.5 s after the slide-out finishes; it passes this screen's background
					// getters, which return 0.
					public void run() {
						dispose();
						myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, getBackgroundPositionY(), getBackgroundParalaxPositionY(), getBackgroundPositionYCopy(), getBackgroundParalaxPositionYCopy()));
					}
				}, removeGuiElements() + 0.5f);
			}
		};

		//Top Menu
		tm = new TopMenu(myBioAppGame, this, Assets.myBundle.get("topicTitle"), mainSkin.getDrawable("titleLogo"));
		tm.setPosition(0, Assets.screenHeight);
		tm.addLeftButtonListener(leftAction);
		stageHeader.addActor(tm);

		// detection if MM should not be dragged any further
		// calculation of top and bottom edge to set ist free
		bottomBodyStart = Assets.screenHeight * ((Assets.isLandscapeFormat) ? stageBody.getActors().size * 0.5f * 0.04 : stageBody.getActors().size * 0.098);
		// Bottom bounds scale with the topic count n, with landscape counting rows as n/2. For n =
		// 5 in portrait on a 1000 px screen, start is 490 and limit 700; for n = 4 in landscape,
		// start is 80 and limit 280.
		bottomBodyLimit = Assets.screenHeight * (stageBody.getActors().size * ((Assets.isLandscapeFormat) ? 0.5f : 1f)) * 0.14;
		// Gestures come first, then this screen's raw input, then the stages; the multiplexer is
		// only installed in render.
		myMultiplexer.addProcessor(new GestureDetector(this));
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);
		stageBody.getViewport().setCamera(camera);
	}

	/**
	 * Touch is disabled on all groups and the menu before anything else, so further taps during
	 * the slide-out do not reach the rows.
	 */
	protected void setTopic(final Topic currentTopic) {

		// override disabling menu elements
		tm.disableMenu();
		for (Group topicGroup : topicGroups) {
			topicGroup.setTouchable(Touchable.disabled);
		}

		// Disabling Elements and jump with Timer to the dependent Level
		myBioAppGame.currentTopic = currentTopic;
		// The delay is whatever removeGuiElements reports, i.e. until the last group has left; the
		// screen is then disposed and replaced, carrying the live background offsets.
		Timer.schedule(new Task() {
			public void run() {
				dispose();
				myBioAppGame.setScreen(new QuizzLevelScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
			}
		}, removeGuiElements());
	}

	/**
	 * Cancels pending entrances, then schedules a 0.5 s slide-out for each group still left of the
	 * right edge, 0.2 s apart, and returns when the last one ends. With three visible groups they
	 * start at 0, 0.2 and 0.4 s, and 0.6 + 0.3 = 0.9 s is returned, the end of the last move; with
	 * none it returns 0.3.
	 */
	@Override
	public float removeGuiElements() {

		// Stop Topic down moving animation
		for (Iterator<Task> iterator = entranceTasks.iterator(); iterator.hasNext();) {
			iterator.next().cancel();
		}

		float topicTime = 0.0f;

		// Iterate each topic
		for (final Group myGroup : topicGroups) {

			// Only topics still inside the screen are moved out
			if (myGroup.getX() < Assets.screenWidth) {

				// Task with Timer to move out topic from screen
				Task hideTopicTask = new Task() {
					public void run() {
						myGroup.addAction(Actions.moveTo(Assets.screenWidth + 25f, myGroup.getY(), 0.5f, Interpolation.swingIn));
					}
				};
				Timer.schedule(hideTopicTask, topicTime);
				topicTime += 0.2f;
			}
		}

		return topicTime + 0.3f;
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	/**
	 * Starts the base music and the quiz layer at the player's music volume unless they are
	 * already playing; dispose stops only the quiz layer.
	 */
	@Override
	public void show() {

		//Playback of BackgroundMusic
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
		//Draw Background
		myBioAppGame.batch.begin();
		// Repeat wrap lets each draw tile its texture over backgroundWidth x backgroundHeight;
		// each layer is drawn twice, at its own offset and its copy's.
		Assets.backgroundImage.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		Assets.backgroundParalax.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionY, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionY, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundImage, 0, backgroundPositionYCopy, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
		myBioAppGame.batch.draw(Assets.backgroundParalax, 0, backgroundParalaxPositionYCopy, 0, 0, (int) backgroundWidth, (int) backgroundHeight);
		myBioAppGame.batch.end();

		//Update & Draw Stage
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();
		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// Reinstalled every frame, so this screen's multiplexer stays the active input processor
		// while shown; dispose clears it.
		Gdx.input.setInputProcessor(myMultiplexer);
		//Stage Animator
		stageAnimator();

		//Background Mover
		backgroundMover();
	}

	private void backgroundMover() {
		// Steps at most once per frame and only after more than 20 ms (20,000,000 ns): base layers
		// rise 1 px per step and parallax layers 2 px, since imgHeight / imgHeight is 1 and
		// imgHeight / (imgHeight / 2) is 2.
		if (TimeUtils.timeSinceNanos(paralaxDelay) > 20 * 1000000) {

			//Static speed
			float imgHeight = (Assets.backgroundImage.getHeight() > Assets.screenHeight) ? Assets.backgroundImage.getHeight() : Assets.screenHeight;

			//Back- and paralaxground increase by time
			backgroundPositionY = backgroundPositionY + imgHeight / imgHeight;
			backgroundParalaxPositionY = backgroundParalaxPositionY + imgHeight / (imgHeight / 2);
			//Copy of Background
			backgroundPositionYCopy = backgroundPositionYCopy + imgHeight / imgHeight;
			backgroundParalaxPositionYCopy = backgroundParalaxPositionYCopy + imgHeight / (imgHeight / 2);

			//Position check background
			if (backgroundPositionY > imgHeight) {
				// A layer that climbs past imgHeight wraps to -imgHeight, e.g. with a 1200 px
				// image 1201 becomes -1200.
				backgroundPositionY = -imgHeight;
			}
			if (backgroundPositionYCopy > imgHeight) {
				backgroundPositionYCopy = -imgHeight;
			}

			//Position check paralaxground
			if (backgroundParalaxPositionY > imgHeight) {
				backgroundParalaxPositionY = -imgHeight;
			}
			if (backgroundParalaxPositionYCopy > imgHeight) {
				backgroundParalaxPositionYCopy = -imgHeight;
			}
			paralaxDelay = TimeUtils.nanoTime();
		}
	}

	/**
	 * Called each frame with no delta, so the current target is re-clamped and, after a touch
	 * release, snapped back.
	 */
	private void stageAnimator() {

		moveStage(0, 0);
	}

	private void moveStage(int x, int y) {

		// The drag delta is negated before clamping; e.g. a pan deltaY of 40 arrives here as 20
		// and becomes -20.
		y = checkStageOutSection(-y);

		stagePositionY += y;

		// Adds a new 1 s swing-out move of the body stage's root toward the accumulated target on
		// each call, which includes every frame via stageAnimator.
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
	}

	/**
	 * Shrinks y so that stagePositionY + y stays within topBodyLimit and bottomBodyLimit,
	 * truncated to int. E.g. with limit -117, position -100 and y -30, the sum -130 is past the
	 * limit, so y becomes -17.
	 */
	private int checkStageOutSection(int y) {

		// check for Top maps
		if (stagePositionY + y <= topBodyLimit)
			y = (int) (topBodyLimit - stagePositionY);

		// check for Bottom maps
		if (stagePositionY + y >= bottomBodyLimit)
			y = (int) (bottomBodyLimit - stagePositionY);

		// The snap runs before the final range check, so a snap back into range clears the flag in
		// the same call.
		if (isStageCorrect)
			stageCorrecter(y);

		// check for correct possible
		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit)
			isStageCorrect = false;

		return y;
	}

	/**
	 * Snaps only when the position, plus five times the pending step, is at least 30 px past a
	 * start value. With topBodyStart 7 and position -117, -117 <= -23, so it snaps to 7; with
	 * bottom start 490 and position 700, 700 >= 520, so it snaps to 490.
	 */
	private void stageCorrecter(int y) {

		// check if top edge has been exceeded
		if (stagePositionY + y * 5 <= topBodyStart - 30)
			stagePositionY = (float) topBodyStart;

		// check if bottom edge has been exceeded
		if (stagePositionY + y * 5 >= bottomBodyStart + 30)
			stagePositionY = (float) bottomBodyStart;
	}

	/**
	 * Input is cleared on every call, but the disposed flag lets the stages be disposed only once;
	 * the screen-switch tasks call this just before setScreen.
	 */
	@Override
	public void dispose() {
		//Stop BackgroundMusic
		if (Assets.backgroundMusicLayerQuiz.isPlaying()) {
			Assets.backgroundMusicLayerQuiz.stop();
		}
		Gdx.input.setInputProcessor(null);
		if (disposed) return;
		disposed = true;
		stageHeader.dispose();
		stageBody.dispose();
	}

	/**
	 * All four background getters return a constant 0, not the fields; the top-menu back action
	 * passes these on, so the main menu reached that way starts its background at 0.
	 */
	@Override
	public float getBackgroundParalaxPositionY() {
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
	public boolean fling(float velocityX, float velocityY, int button) {
		// Stores the vertical fling speed divided by 30 and truncated, e.g. 900 gives 30.
		animatorSpeed = (int) (velocityY / 30f);
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Android Back Press Button   
		if (keycode == Keys.BACK) {
			// The constructor's setCatchKey keeps the system from handling Back; here it starts
			// the same slide-out and returns to the main menu with the live background offsets.
			myBioAppGame.setTransition(null, 0.3f);
			// Back to MainMenu
			Timer.schedule(new Task() {
				public void run() {
					dispose();
					myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
				}
			}, removeGuiElements());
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
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// The vertical drag is halved before it reaches moveStage.
		moveStage((int) deltaX, (int) (deltaY * 0.5f));
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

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
	public boolean touchDown(float x, float y, int pointer, int button) {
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
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Any release arms the snap-back, applied right away and on following frames until the
		// stage lies strictly inside the limits.
		isStageCorrect = true;
		moveStage(0, 0);
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
}
