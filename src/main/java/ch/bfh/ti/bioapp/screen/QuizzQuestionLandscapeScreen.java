/*
 * Builds and runs the landscape quiz-question screen on libGDX. The constructor finds the
 * question's topic and level and fills two stages. The header stage holds the top menu, a rotating
 * settings button, the answer cartridges and an optional source logo. The body stage holds the
 * question label and an optional rounded image. Input passes through a multiplexer to the gesture
 * detector, then this screen, then both stages; vertical pans move the body stage between scroll
 * limits, and releasing snaps it back. Clicking a cartridge records that response and, after the
 * exit animations, disposes this screen and opens the result screen.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

/**
 * Screen supplies the lifecycle calls, GestureListener receives pan and fling through a
 * GestureDetector, and InputProcessor supplies touchUp; the ScreenBackground getters at the end
 * all return 0.
 */
public class QuizzQuestionLandscapeScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {

	// region Fields

	Image imgResponseSelected;
	float lastTimeMoved;
	/**
	 * Target position of the body stage. X is set to 0 in show and never changes; Y is accumulated
	 * by moveStage and can be overwritten by stageCorrecter.
	 */
	private float stagePositionX;
	private float stagePositionY;
	/**
	 * Set by touchUp so the next moveStage snaps the body back. Cleared in checkStageOutSection
	 * once the position lies strictly between the two limits.
	 */
	boolean isStageCorrect = false;

	/**
	 * Scroll bounds scale with screen height, for example at 720: topBodyStart 5.625, topBodyLimit
	 * -84.375, bottomBodyStart 29.126, bottomBodyLimit 130.5. The limits clamp panning, and the
	 * start values are the snap-back targets; the constructor may raise the bottom pair for long
	 * content.
	 */
	private double topBodyStart = Assets.screenHeight * 0.0078125;
	private double topBodyLimit = Assets.screenHeight * -0.1171875;
	private double bottomBodyStart = Assets.screenHeight * 0.040453125;
	private double bottomBodyLimit = (Assets.screenHeight * 0.18125);
	int animatorSpeed = 0;
	QuizzQuestionLandscapeScreen quizzScreen = this;
	/**
	 * Makes only the first cartridge click count; later clicks return at once.
	 */
	boolean responseSelected = false;
	ActorGestureListener myActorGestureListener;

	BioApp myBioAppGame;
	InputMultiplexer myMultiplexer;

	OrthographicCamera camera;

	Texture myTexture;
	Stage stageHeader;
	Stage stageBody;

	Skin mainSkin;

	Question currentQuestion;

	private TopMenu tm;
	private TextButton btnSettings;
	private Timer.Task settingsTask;
	/**
	 * Stops the stages being disposed twice, since selectResponse and the framework can both call
	 * dispose.
	 */
	private boolean disposed;

	private Boolean screenJustCreated;

	public QuizzQuestionLandscapeScreen(final BioApp bioAppGame) {

		// If the screen is first loaded, there might be fake gesture-events, like
		// 'pan' This boolean checks if the screen was just created (first 0.5 seconds
		// after start)
		// Set 0.5 seconds for user-interactions in this timeframe will be ignored
		screenJustCreated = true;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				screenJustCreated = false;
			}
		}, 0.5f);

		myBioAppGame = bioAppGame;
		myMultiplexer = new InputMultiplexer();

		// Camera for the body-stage
		camera = new OrthographicCamera();
		// y-up camera the size of the screen; it becomes the body stage's camera and sets the
		// batch projection in render.
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

		// Stage for the Header is needed to place it above the body-elements
		stageHeader = new Stage();

		stageBody = new Stage();

		mainSkin = myBioAppGame.bioAppSkin;

		currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

		// Re-resolves the topic only when none is set or it differs from the question's. If no
		// topic matches, currentTopic keeps its previous value.
		if (myBioAppGame.currentTopic == null || !myBioAppGame.currentTopic.getId().equals(currentQuestion.getTopicId())) {
			// Find Topic for Question
			alleTopics: for (Topic tpc : Assets.topics.topics) {
				if (tpc.getId().equals(currentQuestion.getTopicId())) {
					myBioAppGame.currentTopic = tpc;
					break alleTopics;
				}
			}
		}

		// Same lookup for the level; with no match, currentLevel is left unchanged.
		if (myBioAppGame.currentLevel == null || !myBioAppGame.currentLevel.getId().equals(currentQuestion.getLevelId())) {
			// Find Level for Question
			alleLevel: for (Level lvl : Assets.levels.levels) {
				if (lvl.getId().equals(currentQuestion.getLevelId())) {
					myBioAppGame.currentLevel = lvl;
					break alleLevel;
				}
			}
		}

		// Load topic-image
		Image myTopicImg = myBioAppGame.currentTopic.getIcon();
		// Topics without a loaded icon fall back to the skin drawable named by their resource.
		if (myTopicImg == null) {
			myTopicImg = new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
		}

		// The progress text is answered/total, for example "3/10", and the score is passed as a
		// string.
		tm = new TopMenu(myBioAppGame, quizzScreen, myTopicImg.getDrawable(), myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(), mainSkin.getDrawable(myBioAppGame.currentLevel.resource), "" + myBioAppGame.currentGame.getScore());
		tm.setPosition(0, Assets.screenHeight);
		stageHeader.addActor(tm);

		// Add setting-button to the header
		TextButton.TextButtonStyle myBtnStyle = new TextButton.TextButtonStyle();
		myBtnStyle.font = Assets.font;
		myBtnStyle.up = mainSkin.getDrawable("btnSettings");
		btnSettings = new TextButton("", myBtnStyle);
		btnSettings.setTransform(true); // Important for animation. Scaling, rotating of target must be possible

		btnSettings.setSize(Assets.screenHeight * 0.1f, Assets.screenHeight * 0.1f);
		// Bottom-right corner, inset by a third of SCREEN_MARGIN_LEFT from the right and bottom
		// edges.
		btnSettings.setPosition(Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT / 3f - btnSettings.getWidth(), Settings.SCREEN_MARGIN_LEFT / 3f);
		btnSettings.addListener(new ChangeListener() {

			// Passes the current screen to the options screen.
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// If settings-button clicked, show the options-screen
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, myBioAppGame.getScreen()));
			}
		});

		// Transform-settings. Scale, rotate, ...
		btnSettings.setOrigin(btnSettings.getWidth() / 2, btnSettings.getHeight() / 2);
		stageHeader.addActor(btnSettings);

		// Rotate the settings-button continuously
		settingsTask = Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// Runs every 0.1 s and turns the button 1 degree each time, about 10 degrees per
				// second. The task is kept so dispose can cancel it.
				btnSettings.addAction(Actions.rotateBy(1f));
			}
		}, 0, 0.1f);

		// region Body
		String myQuestionStr = "";
		// If getLabel throws, the label shows an empty string and the ID is logged.
		try {
			myQuestionStr = currentQuestion.getLabel();
		} catch (Exception e) {
			Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
		}

		Label lblQuestion = new Label(myQuestionStr, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
		lblQuestion.setAlignment(Align.topLeft);
		lblQuestion.setWidth(Assets.screenWidth * 0.44f);
		lblQuestion.setWrap(true);
		// The y uses the label's height before layout, placing it below the header's exceed point
		// minus the header-to-question spacing.
		lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.60f, (tm.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION) - lblQuestion.getHeight());
		lblQuestion.layout();
		// The first cartridge starts twice the header spacing below the exceed point; each
		// following one is placed lower.
		final int initialYPosition = (int) (tm.getExceedPoint() - (Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 2));

		if (currentQuestion.getImageId() != null) {
			float imgHeight = Assets.screenHeight * 0.41f;
			float imgWidth = Assets.screenWidth;

			Image imgShadowBack = null;
			Image imgShadowFront = null;
			try {

				imgShadowBack = new Image(mainSkin.getDrawable("imgShadow"));
				imgShadowFront = new Image(mainSkin.getDrawable("imgShadow"));

				// Load Image to create the rounded image of the question

				RoundedImageButton imgRoundedImage;
				try {
					// Image files are read from local storage under "Images/" plus the question's
					// image ID.
					Pixmap pxmQuestion = new Pixmap(Gdx.files.local("Images/" + currentQuestion.getImageId()));

					// Save background-color
					currentQuestion.imgBackgroundcolor = pxmQuestion.getPixel(1, 1);

					currentQuestion.setImagePixmap(RoundedImageButton.generateRoundPixMap(pxmQuestion));
				} catch (Exception fileNotFoundException) {
					Gdx.app.log("resources", "File not found: " + Gdx.files.getLocalStoragePath() + "Images/" + currentQuestion.getImageId());
				}

				imgRoundedImage = new RoundedImageButton(currentQuestion.getImagePixmap());

				// Calc Size of shadows
				imgShadowBack.setSize(imgRoundedImage.getHeight(), imgRoundedImage.getHeight());
				imgShadowFront.setSize(imgRoundedImage.getWidth(), imgRoundedImage.getWidth());

				// Image is centered into the box, but if question is longer the image must be
				// pushed down
				float imgPossibleY = Settings.SCREEN_MARGIN_LEFT * 0.6f + ((imgHeight - imgRoundedImage.getHeight()) / 2);
				// When the wrapped label is taller than 40% of the screen, the image moves down by
				// the overflow plus half the spacing. For example, prefHeight 320 at height 720
				// gives 320 − 288 + 0.5·spacing.
				if (lblQuestion.getPrefHeight() > Assets.screenHeight * 0.4f) {
					// Let the image follow the question by, the question is higher than 0.4*height
					// of the screen
					imgPossibleY -= lblQuestion.getPrefHeight() - Assets.screenHeight * 0.4f + (Settings.SPACE_BETWEEN_HEADER_AND_QUESTION * 0.5f);

					// correct scrollable area
					bottomBodyStart = ((Assets.screenHeight * 0.040453125) - imgPossibleY);
					bottomBodyLimit = ((Assets.screenHeight * 0.18125) - imgPossibleY);
				}

				imgRoundedImage.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, imgPossibleY);
				imgShadowBack.setPosition(imgRoundedImage.getX() + 30f + (imgRoundedImage.getWidth() - imgRoundedImage.getHeight()), imgRoundedImage.getY() - 30f);
				imgShadowFront.setPosition(imgRoundedImage.getX() + 30f, imgRoundedImage.getY() - 30f);

				stageBody.addActor(imgRoundedImage);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Requests NBR_DISPLAYED_RESPONSES answers chosen for the current level and the gamer's
		// cheat-mode value.
		Array<Response> possibleResponses = currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue());

		final Array<Cartridge> cartridges = new Array<Cartridge>();
		float delay = 0.0f;
		int top = initialYPosition;
		// Each cartridge's entrance starts 0.1 s after the previous one (0, 0.1, 0.2, …) at the
		// current top.
		for (final Response response : possibleResponses) {
			Cartridge cartridge = new Cartridge(response.getId(), top, response.getLabel(), response, myBioAppGame.gamer.getEffectVolume(),
					Assets.isLandscapeFormat ? Assets.fontSmall : Assets.fontTopicLevelCaption);

			cartridge.addAnimation(top, delay);
			delay += 0.1f;

			cartridge.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, float x, float y) {
					// Every cartridge whose name differs from the clicked actor's animates out,
					// and the matching one is selected. Delays grow by 0.1 s per cartridge plus
					// 0.4 s, so 4 cartridges give 0.8 s before the result screen.
					if (responseSelected) return;
					responseSelected = true;
					float delay = 0f;
					Response myResponse = null;
					for (Cartridge c : cartridges) {
						if (c.getName() != event.getListenerActor().getName()) {
							// animate out the other cartridges, which are not selected
							c.removeAnimation(delay);
						} else {
							myResponse = c.getResponse();
							c.selectCartridge();
						}
						delay += 0.1f;
					}
					delay += 0.4f;
					selectResponse(myResponse, delay);
				}
			});

			cartridges.add(cartridge);

			stageHeader.addActor(cartridge);

			// The next cartridge sits one cartridge height plus 1% of screen height lower,
			// truncated to int.
			top -= (int) (cartridge.getCartridgeHeight() + Assets.screenHeight * 0.01);

			// Correct Start / Limit of scrool-area, if cartridges to long
			if (top < 0) {
				// When top goes negative, the bottom bounds become the cartridge y minus twice
				// top. For example, y 10 and top −40 give a start of 90 and a limit of 90 +
				// height/4.
				bottomBodyStart = cartridge.getY() - top - top;
				bottomBodyLimit = cartridge.getY() - top - top + Assets.screenHeight / 4;
			}
		}
		stageBody.addActor(lblQuestion);
		
		// Add Source-Name to header if exist
		Image mySourceLogo = null;
		// The loop has no break, so every source is checked and the last one whose ID matches
		// supplies the logo.
		alleSourcen: for (Source src : Assets.sources.sources) {
			if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(src.getId())) {
				mySourceLogo = src.getLogo();
			}
		}

		if (mySourceLogo != null) {
			float sourceWidth = mySourceLogo.getWidth();
			float sourceHeigth = mySourceLogo.getHeight();
			float calcSourceHeight = Assets.screenHeight * 0.04f;
			mySourceLogo.setHeight(calcSourceHeight);
			// Width keeps the logo's aspect ratio. For example, a 200×50 logo at screen height 720
			// becomes 28.8 high and 115.2 wide.
			mySourceLogo.setWidth(mySourceLogo.getHeight() * (sourceWidth / sourceHeigth));
			// Vertically centred in the header band, at the left margin used by the label.
			mySourceLogo.setPosition(Settings.SCREEN_MARGIN_LEFT * 0.6f, Assets.screenHeight - Assets.headerHeight * 0.5f - mySourceLogo.getHeight() * 0.5f);

			// logoBottom is 1% of screen height below the logo, truncated; if it falls under 5% of
			// the height, the bottom bounds are moved the same way as for cartridges.
			float logoBottom = (int) (mySourceLogo.getY() - Assets.screenHeight * 0.01);
			if (logoBottom < Assets.screenHeight * 0.05f) {
				bottomBodyStart = mySourceLogo.getY() - logoBottom - logoBottom;
				bottomBodyLimit = mySourceLogo.getY() - logoBottom - logoBottom + Assets.screenHeight / 4;
			}
			stageHeader.addActor(mySourceLogo);
		}

		// The detector turns raw touches into calls to this screen's pan and fling.
		GestureDetector myDetector = new GestureDetector(this);

		// Set the InputMultiplexer to catch first all inputs
		myMultiplexer.addProcessor(myDetector);
		// Order matters: the detector sees events first, then this screen's touchUp. Since every
		// handler here returns false, the same events still reach the header stage (cartridges,
		// settings button) and then the body stage.
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(this.stageHeader);
		myMultiplexer.addProcessor(this.stageBody);

		// The body stage draws through the screen camera, while the header stage keeps its own
		// default camera.
		stageBody.getViewport().setCamera(camera);

	}

	/**
	 * The response is recorded at once, but the screen changes only after the delay so the
	 * cartridge animations can finish. dispose runs before setScreen.
	 */
	private void selectResponse(final Response myResponse, float delay) {
		myBioAppGame.currentGame.setResponse(myResponse);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// show the result-screen
				dispose(); // we do not need this screen
				myBioAppGame.setScreen(new QuizzResultScreen(myBioAppGame));
			}
		}, delay);

	}

	// endregion
	//
	// region Screen Methods
	@Override
	public void show() {

		// Move to the start-position
		stagePositionX = 0;
		stagePositionY = 0;
		// Moves the body to topBodyStart almost instantly, while stagePositionY is reset to 0.
		stageBody.addAction(Actions.moveTo(0, (float) topBodyStart, 0.01f, Interpolation.swingOut));
	}

	@Override
	public void render(final float delta) {

		// Set a background color
		Gdx.gl.glClearColor(0.956862745f, 0.945098039f, 0.941176471f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);

		myBioAppGame.batch.begin();

		myBioAppGame.batch.end();

		// The body is drawn before the header, so the header stage (menu, cartridges, logo) covers
		// the scrolling body.
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();

		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// Installed on every frame, so input returns after hide has cleared it.
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	/**
	 * Only y is used. Pan delta y is negated to match the y-up stage, clamped, then added, and the
	 * stage glides there over 1 s.
	 */
	private void moveStage(int x, int y) {
		y = checkStageOutSection(-y);
		stagePositionY += y;
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
	}

	/**
	 * Shortens a step that would cross a limit. For example, at height 720, position −80 with step
	 * −10 reaches −90 ≤ −84.375, so the step becomes (int)(−4.375) = −4.
	 */
	private int checkStageOutSection(int yPos) {
		if (stagePositionY + yPos <= topBodyLimit) {
			yPos = (int) (topBodyLimit - stagePositionY);
		}

		if (stagePositionY + yPos >= bottomBodyLimit) {
			yPos = (int) (bottomBodyLimit - stagePositionY);
		}

		// If stage out of the border, centering back to the border
		if (isStageCorrect) {
			// After a release, the correction may overwrite stagePositionY before moveStage adds
			// the clamped step.
			stageCorrecter(yPos);
		}

		// Uses the position as it stands after any correction, so a snap back inside the limits
		// clears the flag in the same call.
		if (stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit) {
			isStageCorrect = false;
		}

		return yPos;
	}

	private void stageCorrecter(final int yPos) {
		// Checks a step five times the clamped one against the start values. On release the step
		// is 0, so at height 720 a position of −50 snaps to 5.625 and 40 snaps to about 29.13;
		// values in between stay.
		if (stagePositionY + (yPos * 5) < topBodyStart) stagePositionY = (float) topBodyStart;
		if (stagePositionY + (yPos * 5) > bottomBodyStart) stagePositionY = (float) bottomBodyStart;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// Detaches input while another screen is shown; render reinstalls it.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		// The timer task is cancelled on every call, even when the stages were already disposed.
		settingsTask.cancel();
		if (disposed) return;
		disposed = true;
		stageHeader.dispose();
		stageBody.dispose();
	}

	@Override
	public void resize(int width, int height) {

	}


	// endregion

	// region GestureListener
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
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
	public boolean fling(final float velocityX, final float velocityY, int button) {
		// fling-easing-logic
		animatorSpeed = (int) (velocityY / 30);

		return false;
	}

	@Override
	public boolean pan(final float x, final float y, final float deltaX, final float deltaY) {

		// If the stage was just created, ignore gesture-events initially
		if (!screenJustCreated) {
			animatorSpeed = 0;
			// Vertical movement is halved, so a 40-pixel drag moves the body 20.
			moveStage((int) deltaX, (int) (deltaY * 0.5f));
		}
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		// not needed

		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		// not needed

		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		// not needed
		return false;
	}

	@Override
	public void pinchStop() {
		// not needed

	}

	// endregion

	// Inputprocessor methods

	@Override
	public boolean keyDown(int keycode) {
		// not needed
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// not needed
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		// not needed
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Move the stage back inside its borders after release
		isStageCorrect = true;
		// A zero step only triggers the snap-back enabled by the flag set above.
		moveStage(0, 0);
		return false;
	}

	/**
	 * The ScreenBackground getters here report no background offset.
	 */
	@Override
	public float getBackgroundPositionY() {
		// not implemented
		return 0;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// not needed
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		// not needed
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// not needed
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// not needed
		return false;
	}

	// backgroundinterface methods

	@Override
	public float getBackgroundPositionYCopy() {
		// not needed
		return 0;
	}

	@Override
	public float getBackgroundParalaxPositionY() {
		// not needed
		return 0;
	}

	@Override
	public float getBackgroundParalaxPositionYCopy() {
		// not needed
		return 0;
	}

	@Override
	public float removeGuiElements() {
		// not needed
		return 0;
	}
}
