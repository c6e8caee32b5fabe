package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Answer review screen: each response row shows the gamer's choice by its status icon and
 * correctness by its bar colour. stageBody scrolls vertically by panning; stageHeader holds the
 * top menu, footer bar and confirm button and does not scroll.
 */
public class QuizzQuestionResponse implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground{

	//*******DEFINITION VARIABLES
	final float MNU_HEIGHT = Assets.headerHeight;
	float GOOD_ANSWER_BAR_HEIGTH = Assets.screenHeight*0.035f;
	float BAR_EXTREM_WIDTH =Assets.screenWidth*0.035f;
	private float stagePositionX = 0;
	private float stagePositionY = 0;
	boolean isStageCorrect = false;
	/**
	 * Scroll bounds as fractions of screenHeight on a 256 scale. For a height of 1024:
	 * topBodyStart 8, topBodyLimit -120, bottomBodyStart about 41.4, bottomBodyLimit 185.6.
	 * Response rows and the footer logo may raise the bottom values.
	 */
	private double topBodyStart = (Assets.screenHeight) * (2.0 / 256.0);
	private double topBodyLimit = (Assets.screenHeight)* (-30.0 / 256.0);
	private double bottomBodyStart = (Assets.screenHeight) * (10.356 / 256.0);
	private double bottomBodyLimit =(Assets.screenHeight) * (46.4 / 256.0);
	float lastTimeMoved;
	int animatorSpeed = 0;
	QuizzQuestionResponse quizzScreen = this;
	boolean responseSelected = false; // if a response is already selected
	Image imgResponseSelected;
	//Default time of Quiz s.
	int timeRemain = 0;
	Timer.Task timerId;

    //***ADDITIONAL CLASSES
	BioApp myBioAppGame;
	InputMultiplexer myMultiplexer;
	Stage stageHeader;
	Stage stageBody;
	OrthographicCamera camera;
	Skin mainSkin;
	ActorGestureListener myActorGestureListener;
	//TODO: actually not used.
	GestureDetector myGestureDetector; //Gestures (controls for Drag and so on...
	Texture myTexture;
	private TopMenu topMenu;
	private Boolean screenJustCreated;
	private boolean disposed;

	// Local question reference
	Question currentQuestion;


	public QuizzQuestionResponse(BioApp myBioAppGame) {
		this.myBioAppGame = myBioAppGame;
		this.myMultiplexer = new InputMultiplexer();
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		this.stageHeader = new Stage();
		this.stageBody = new Stage();
		this.mainSkin = this.myBioAppGame.bioAppSkin;
		currentQuestion = myBioAppGame.currentGame.getCurrentQuestion();

		/*
		DESCRIPTION: Avoid moving the stage when the Screen was just created
		 */

		screenJustCreated = true;
		// Pans are ignored until this fires 0.5 s later, so a drag still under way from the
		// previous screen does not scroll the new body.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				screenJustCreated = false;
			}
		}, 0.5f);

		// Default question label
		String questionText = "";

		/*************MENU DECLARATION*****************/
		//Get the Image
		Image imgTopicIcon = myBioAppGame.currentTopic.getIcon();
		//If there is no icon, take the topic's drawable from the skin.
		if (imgTopicIcon == null) {
			imgTopicIcon =  new Image(mainSkin.getDrawable(myBioAppGame.currentTopic.resource));
		}

		// Create the Topic - Quality - Score bar
		topMenu = new TopMenu(
				myBioAppGame,
				this,
				imgTopicIcon.getDrawable(),
				myBioAppGame.currentGame.getNbrAnswer() + "/" + myBioAppGame.currentGame.getNumberOfQuestions(),
				mainSkin.getDrawable(myBioAppGame.currentLevel.resource),
				myBioAppGame.currentGame.getScore()+""
		);
		// Place at top
		topMenu.setPosition(0,Assets.screenHeight);
		// Add to the header stage
		stageHeader.addActor(topMenu);


		/*****************QUESTION HEADER*************************************/

		//Description: Get the label placed offset to the Topic-Menu.
		// The question might have no label.
		try {
			// If reading the label throws, the question text stays empty and the failure is only
			// logged.
			questionText = currentQuestion.getLabel();

		} catch (Exception e) {
			Gdx.app.log("resources", "No Question-Label for Question: "+currentQuestion.getId());
		}
		Label lblQuestion = new Label(questionText, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
		lblQuestion.setAlignment(Align.topLeft);
		lblQuestion.setWidth((float) (Assets.screenWidth * 0.9));
		lblQuestion.setWrap(true);
		// The label's y is its bottom edge, so its height is subtracted to hang it below the top
		// menu's exceed point.
		lblQuestion.setPosition(Settings.SCREEN_MARGIN_LEFT, topMenu.getExceedPoint() - Settings.SPACE_BETWEEN_HEADER_AND_QUESTION - lblQuestion.getHeight());
		lblQuestion.layout();


		// Calculate current Y position to start from (determines if an image is present)
		int currentYHeight = (int) (lblQuestion.getTop() - lblQuestion.getGlyphLayout().height - (Assets.screenHeight * 0.1));

		//Add the image if present
		if (currentQuestion.getImageId() != null) {
			//Set the shadow
			Image imgShadow;
			//Magniglass for the expansion of the image.
			Image magniView = new Image(mainSkin.getDrawable("magnifier"));
			//The image and it's clickListener
			RoundedImageButton imageButton;
			// If any step of building the image throws, the trace is printed and layout carries on
			// from the current running Y.
			try {
				//Load the shadow
				imgShadow = new Image(mainSkin.getDrawable("imgShadow"));
				imageButton = new RoundedImageButton(currentQuestion.getImagePixmap());
				imgShadow.setSize(imageButton.getWidth(), imageButton.getHeight());
				// The running Y is lowered by the image height here, and the new value becomes the
				// image's bottom.
				imageButton.setPosition((float) (Assets.screenWidth * 0.8), currentYHeight -= imageButton.getHeight());
				imgShadow.setPosition(imageButton.getX() + 5, imageButton.getY() - 5);
				magniView.setSize(imageButton.getWidth() / 3, imageButton.getHeight() / 3);
				magniView.setPosition(imageButton.getX() + 5 , imageButton.getY() + 5);
				// Add a listener to the image to
				// a) respond to press events
				// b) launch the full screen image screen
				imageButton.addListener(new EventListener(){
					@Override
					public boolean handle(Event event) {
						// Opens the full-screen viewer and passes this screen so the viewer can
						// come back to it.
						if (event.toString() == "touchDown") myBioAppGame.setScreen(new FullScreenImageScreen(myBioAppGame, ("Images/" + currentQuestion.getImageId()), quizzScreen));
						return false;
					}
				});
				// Add the image to the stage
				stageBody.addActor(imgShadow);
				stageBody.addActor(imageButton);
				stageBody.addActor(magniView);
				// Move the Y position down
				currentYHeight -= Assets.screenHeight * 0.05;

				//if the question text is short, the label is narrowed and the image is placed beside it at the top.
				if (lblQuestion.getGlyphLayout().height < Assets.screenHeight * 0.3) {
					// The label narrows to 0.7 of the width so it does not run under the image at
					// x = 0.8 of the width. The image's top is aligned with the label's top.
					lblQuestion.setWidth((float) (Assets.screenWidth * 0.7));
					imageButton.setY(lblQuestion.getTop() - imageButton.getHeight() );
					imgShadow.setY(imageButton.getY() -5);
					magniView.setY(imageButton.getY() +5);
					lblQuestion.layout();
					currentYHeight = (int) (lblQuestion.getY() + lblQuestion.getHeight() - lblQuestion.getGlyphLayout().height - (Assets.screenHeight * 0.04 ));
				}
				//if the text is lower than the Image, place the responses below the Image.
				if (lblQuestion.getGlyphLayout().height < imageButton.getHeight()){
					// Text shorter than the image: responses start below the image, not below the
					// text.
					currentYHeight = (int) (imageButton.getY() - Assets.screenHeight * 0.04);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			}

		// One row per response: background bar, status icon, label. Rows stack downward from the
		// running Y with a gap of 0.02 screenHeight.
		for (Response response : currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES, myBioAppGame.currentLevel, myBioAppGame.gamer.getCheatModeValue())) {
			Label lblResponse = new Label(
					response.getLabel(),
					new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT)
			);
			lblResponse.setAlignment(Align.left);
			lblResponse.setWidth(Assets.screenWidth * 0.78f);
			lblResponse.setWrap(true);
			lblResponse.layout();
			// Height follows the wrapped text. With screenHeight 1000 and text 60 px high, the bar
			// below is 60 + 50 = 110 px.
			lblResponse.setHeight(lblResponse.getGlyphLayout().height);

			Image imgResponse = new Image(mainSkin.getDrawable("lblResponseCenter"));
			imgResponse.setAlign(Align.left);
			imgResponse.setWidth(Assets.screenWidth);
			imgResponse.setHeight(lblResponse.getHeight() + (Assets.screenHeight*0.05f));
			imgResponse.setPosition(0, currentYHeight - imgResponse.getHeight());

			// Centres the label vertically inside its bar.
			lblResponse.setPosition(Assets.screenWidth * 0.2f, imgResponse.getY() + (imgResponse.getHeight()/2) - (lblResponse.getHeight()/2));

			Image imglblResponseStatus = new Image();
			imglblResponseStatus.setAlign(Align.left);
			imglblResponseStatus.setHeight(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.03f : 0.10f));
			imglblResponseStatus.setWidth(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.03f : 0.10f));
			// Selection and correctness are shown independently. A selected wrong answer gets the
			// selected icon on a grey bar.
			if (currentQuestion.getGamerResponses().contains(response,false)) {
				imglblResponseStatus.setDrawable(Assets.imgAnswerSelected);
			} else {
				imglblResponseStatus.setDrawable(Assets.imgAnswerNotSelected);
			}
			if (currentQuestion.isResponseCorrect(response)) {
				imgResponse.setColor(Settings.BG_COLOR_GREEN);
			}else {
				imgResponse.setColor(Settings.BG_COLOR_GREY);
			}
			// The icon sits centred in the left margin: half of the label's x, which is 0.1 of the
			// width. Vertically it is centred on the bar.
			imglblResponseStatus.setPosition((lblResponse.getX()/2) - (imglblResponseStatus.getWidth()/2), currentYHeight - (imgResponse.getHeight()/2) - (imglblResponseStatus.getHeight() /2));

			stageBody.addActor(imgResponse);
			stageBody.addActor(imglblResponseStatus);
			stageBody.addActor(lblResponse);

			currentYHeight = (int) (imgResponse.getY() - (Assets.screenHeight*0.02f));

			//the body animation skale depends on te last y position of the items on the response window.
			float bodyAnimationSkale = (lblResponse.getY() - currentYHeight - currentYHeight);
			//The responses reach below the screen: extend the scroll range
			if (currentYHeight < 0) {
				// Rows below the screen bottom: the bottom scroll start and limit are raised so
				// the body can be pulled up far enough to show them.
				bottomBodyStart = (Assets.screenHeight * 0.15f + bodyAnimationSkale);
				bottomBodyLimit = (bodyAnimationSkale + Assets.screenHeight * 0.2f);
			}
		}

        // CREDITS FOOTER
		//ON THE BOTTOM OF QUESTION

                Image imgBottomBarBg = new Image(Assets.bottomBarBackground);
                imgBottomBarBg.setSize(Assets.screenWidth, Assets.screenHeight * 0.13f);
                imgBottomBarBg.setPosition(0, 0);

                Image imgLogo = null;

                // Get source data for the current question
                for (Source mySource : Assets.sources.sources) {
                    // If several sources match the question's id, the last one's logo is used.
                    if (myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(mySource.getId())){
                        imgLogo = mySource.getLogo();
                    }
                }

                // add the footer logo if the source has one
                if (imgLogo != null) {
                    //Get the aspect ratio of the logo
                    float originalHeight = imgLogo.getHeight();
                    float originalWidth = imgLogo.getWidth();

                    //Set the height of the logo
                    imgLogo.setHeight(Assets.screenWidth * 0.035f);
					// Keeps the aspect ratio. A 200x50 logo at screenWidth 1000 becomes 35 high
					// and 140 wide.
					imgLogo.setWidth((originalWidth / originalHeight) * imgLogo.getHeight());

                    //Place the logo below the responses if they reach below the screen
                    if (currentYHeight > 0){
                        // Content ends above the bottom: the logo sits at a fixed height.
                        // Otherwise it goes just below the last response.
                        imgLogo.setPosition((Assets.screenWidth * 0.5f) - (imgLogo.getWidth() * 0.5f), Assets.screenWidth * 0.05f);
                    }else {
                        imgLogo.setPosition((Assets.screenWidth * 0.5f) - (imgLogo.getWidth() * 0.5f), currentYHeight - Assets.screenWidth * 0.05f - imgLogo.getHeight());
                    }

                    //For auto scroll funktion correction of footer.
                    // Add credits space for the body scroll to the max bottom of the stage
                    float bodyAnimationSkale = (imgLogo.getY() - ((int) (imgLogo.getY() - (Assets.screenHeight * 0.02))) - ((int) (imgLogo.getY() - (Assets.screenHeight * 0.02))));
                    // A logo near or below the bottom extends the scroll range so it can be
                    // scrolled into view.
                    if ((int) (imgLogo.getY() - (Assets.screenHeight * 0.02)) < (Assets.screenHeight * 0.05f)) {
                        bottomBodyStart = (Assets.screenHeight * 0.13f + bodyAnimationSkale);
                        bottomBodyLimit = (bodyAnimationSkale + Assets.screenHeight * 0.2f);
                    }
                    stageBody.addActor(imgLogo);
                }

		// Button
		//CONFIRMATION
		BioAppButton btnConfirm = new BioAppButton(
				mainSkin,
				ButtonSize.middle,
				"Weiter",
				"iconNextButton"
		);
		// Centred horizontally; vertically centred at 40% of the bottom bar's height.
		btnConfirm.setPosition(Assets.screenWidth * 0.5f - (btnConfirm.getWidth() * 0.5f), (imgBottomBarBg.getHeight() * 0.8f * 0.5f) - (btnConfirm.getHeight() * 0.5f));
		btnConfirm.addListener(new EventListener(){
			@Override
			public boolean handle(Event event) {
				if (event.toString() == "touchDown") displayNextQuestion();
				return false;
			}
		});


		//ADD TO THE STAGE (Header)

        // Add the footer background to the stage
        stageHeader.addActor(imgBottomBarBg);
        stageHeader.addActor(btnConfirm);
        //ADD TO THE STAGE (Body)
        	stageBody.addActor(lblQuestion);

		// Order of processors: gestures (pan, fling), then this screen (touchUp), then the header
		// and body stages. Every handler here returns false, so each event reaches all of them.
		GestureDetector myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);
		// Only the body stage is drawn through this screen-sized camera.
		stageBody.getViewport().setCamera(this.camera);
	}


	/**
	 * Main render loop. Constantly executing.
	 * @param delta
	 */
	@Override
    public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.camera.update();
		this.myBioAppGame.batch.setProjectionMatrix(this.camera.combined);
		this.myBioAppGame.batch.begin();

		this.myBioAppGame.batch.end();
		this.stageBody.act(Gdx.graphics.getDeltaTime());
		this.stageBody.draw();
		this.stageHeader.act(Gdx.graphics.getDeltaTime());
		this.stageHeader.draw();
		// Set every frame because hide and dispose reset the input processor to null; rendering
		// reinstates it.
		Gdx.input.setInputProcessor(this.myMultiplexer);
	}


	private void displayNextQuestion() {
		// Disposes before switching screens. The disposed flag turns any later dispose call into a
		// no-op.
		dispose();
		// Questions remain: advance and show the layout for the current orientation. Otherwise the
		// game ends.
		if (myBioAppGame.currentGame.getNbrAnswer() < myBioAppGame.currentGame.getNumberOfQuestions()) {
			myBioAppGame.currentGame.getNextQuestion();
			myBioAppGame.setScreen(Assets.isLandscapeFormat ? new QuizzQuestionLandscapeScreen(myBioAppGame) : new QuizzQuestionScreen(myBioAppGame));
		}else{
			myBioAppGame.setScreen(new QuizzEndGameScreen(myBioAppGame));
		}
	}

	/**
	 * Move the body of the stage with onTouch event
	 * @param myX = Delta on x Axis
	 * @param myY = Delta on y Axis
	 */
	private void moveStage(int myX, int myY){
		//depending on page length and so on.
		myY = myY * -1;
		myY = checkStageOutSection(myY); //check if Stage is out off bounce.
		stagePositionY = stagePositionY + myY; // +myY
		// Each pan queues a 1 s swingOut move to the accumulated target. Later moves target the
		// updated position.
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f, Interpolation.swingOut));
	}

	/**
	 * Checks if the Stage is out of section and corrects the position if necessary.
	 * Check if extrem high or extrem law.
	 * @param myY = Delta on y Axis
	 * @return myY coordinates
	 */
	private int checkStageOutSection(int myY){
		//the stage has to stay within the limits.
		if (stagePositionY + myY <= topBodyLimit) {
			myY = (int) (topBodyLimit - stagePositionY );
		}
		if (stagePositionY + myY >= bottomBodyLimit ){
			myY = (int) (bottomBodyLimit - stagePositionY );
		}

		// Stage correction after touchUp
		if (isStageCorrect) stageCorrecter(myY);//only for the touchUpEvent

		 //Stopping correction with or withOut scrolling.
		if ( stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit  )	isStageCorrect = false;
		// Correction stays on until the position is strictly between the limits; only then is
		// isStageCorrect cleared.
		return myY;
	}

	/**
	 *  Snaps the stage back to its start position if it was moved too far.
	 * @param myY = Delta on y Axis
	 */
	private void stageCorrecter(int myY){
		// A position 30 px or more past a start value, after adding five times the delta, snaps
		// back to that start value.
		if (stagePositionY +(5*myY) <= topBodyStart - 30) {
			stagePositionY = (float) topBodyStart;
		}
		if (stagePositionY +(5*myY)  >= bottomBodyStart + 30){
			stagePositionY = (float) bottomBodyStart;
		}
	}

	@Override
	public float removeGuiElements() {
		return 0;
	}

	//******** Interface methods not used by this screen.
	@Override public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	@Override public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}
	@Override public boolean tap(float x, float y, int count, int button) {
		return false;
	}
	@Override public boolean longPress(float x, float y) {
		return false;
	}
	@Override 	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	@Override public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	@Override public boolean keyDown(int keycode) {
		return false;
	}
	@Override 	public boolean keyUp(int keycode) {
		return false;
	}
	@Override public boolean keyTyped(char character) {
		return false;
	}
	@Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	@Override public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override	public void pinchStop() {
	}
	@Override	public void hide() {
		Gdx.input.setInputProcessor(null);
	}
	@Override	public void show() {
	}
	@Override	public void resize(int width, int height) {
	}
	@Override	public void pause() {
	}
	@Override	public void resume() {
	}
	@Override	public void dispose() {
		Gdx.input.setInputProcessor(null);
		// The input processor is cleared even on repeated calls; the stages are disposed only
		// once.
		if (disposed) return;
		disposed = true;
		stageHeader.dispose();
		stageBody.dispose();
	}
	@Override	public boolean fling(float velocityX, float velocityY, int button) {
		animatorSpeed = (int) (velocityY / 30);
		return false;
	}
	@Override public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Horizontal deltas are passed on but only Y moves the stage.
		if (!screenJustCreated) moveStage((int)deltaX,(int)deltaY);
		return false;
	}
	@Override public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	@Override	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Release turns on snap-back; moveStage(0,0) then applies clamp and snap without any pan
		// delta.
		isStageCorrect = true;
		moveStage(0,0);
		return false;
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
	public float getBackgroundPositionY() {
		return 0;
	}
	@Override
	public float getBackgroundPositionYCopy() {
		return 0;
	}
}
