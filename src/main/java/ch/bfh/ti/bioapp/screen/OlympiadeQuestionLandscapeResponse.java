/*
 * Builds a landscape result screen for the game's current question. The header says whether the
 * question was answered correctly, and the question text and optional image sit on a scrollable
 * body stage. Each displayed response sits on a fixed header stage, with its selection icon and a
 * green or grey background. The previous, next and overview controls change the game's current
 * question index, dispose this screen and construct a fresh one, so all layout happens once in the
 * constructor. Input runs through a multiplexer of a gesture detector, this screen and both
 * stages: pans shift the body stage within bounds computed during construction, and a release may
 * snap it back.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class OlympiadeQuestionLandscapeResponse implements Screen, GestureListener, InputProcessor, ScreenBackground {
	BioApp			myBioAppGame;
	final float		MNU_HEIGHT	= Assets.headerHeight;

	Question 		currentQuestion;
	/**
	 * Holds, in order, the gesture detector, this screen, the header stage and the body stage;
	 * render installs it as the input processor on every frame.
	 */
	InputMultiplexer myMultiplexer;
	OrthographicCamera camera;
	/**
	 * Actors on stageHeader stay put while pans move stageBody, so the response list, the buttons
	 * and the dialog never scroll.
	 */
	Stage 			stageHeader;
	Stage 			stageBody;
	
	float			popUpWidth;
	float			popUpHeight;
	Skin 			mainSkin;

	/**
	 * Target position of the body stage, accumulated by moveStage; stagePositionX is never
	 * assigned, so it stays at 0.
	 */
	private float stagePositionX;
	private float stagePositionY;
	/**
	 * Scroll bounds in pixels: a move is clamped between topBodyLimit and bottomBodyLimit, and on
	 * release a position 30 pixels beyond topBodyStart or bottomBodyStart snaps to that start
	 * value. The constructor may overwrite the two bottom values when the image, the responses or
	 * the source logo reach low on the screen.
	 */
	private double topBodyStart;
	private double topBodyLimit;
	private double bottomBodyStart;
	private double bottomBodyLimit;
	/**
	 * Set by touchUp so that the next clamp also runs the snap-back; cleared again once the
	 * position lies strictly between the limits.
	 */
	boolean isStageCorrect = false;
	/**
	 * True for the first half second after construction; pan ignores input while it is true.
	 */
	private Boolean screenJustCreated;
	/**
	 * Lets dispose run more than once while the stages are disposed only on the first call.
	 */
	private boolean disposed;
	
	/**
	 * Side length of each result dot in the overview dialog, 4.5% of the screen width.
	 */
	float pointSize = Assets.screenWidth * 0.045f;
	
	private Label lblNbrAnswer;
	private TextButton btnSettings;
	
	GestureDetector				myGestureDetector;
	ActorGestureListener		myActorGestureListener;
	/**
	 * Repeating task that spins the settings button; dispose must cancel it or it keeps acting on
	 * a disposed stage.
	 */
	Timer.Task					timerId;	
	int							animatorSpeed = 0;
	Texture						myTexture;
	OlympiadeQuestionLandscapeResponse self				= this;
	Image						imgResponseSelected;
	float						lastTimeMoved;
	boolean						responseSelected		= false;
	int							timeRemain				= 0;
	float GOOD_ANSWER_BAR_HEIGTH	= Assets.screenHeight*0.035f;
	float BAR_EXTREM_WIDTH 			= Assets.screenWidth*0.035f;
	TopMenu						tm;
	

	/**
	 * Everything here belongs to one question: navigation builds a new instance instead of
	 * updating this one.
	 */
	public OlympiadeQuestionLandscapeResponse(BioApp bioAppGame) {
		this.myBioAppGame = bioAppGame;
		myMultiplexer		= new InputMultiplexer();
		camera 				= new OrthographicCamera();
		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		
		stageHeader			= new Stage();
		stageBody			= new Stage();
		mainSkin			= myBioAppGame.bioAppSkin;
		currentQuestion 	= myBioAppGame.currentGame.getCurrentQuestion();
		
		// Default bounds as fractions of screen height; for a height of 1000 the body may move
		// between -117.1875 and 181.25, and the start values are 7.8125 and 40.453125.
		topBodyStart 		= Assets.screenHeight* 0.0078125;
		topBodyLimit 		= Assets.screenHeight*-0.1171875;
		bottomBodyStart 	= Assets.screenHeight* 0.040453125;
		bottomBodyLimit 	= Assets.screenHeight* 0.18125;

		screenJustCreated 	= true;
		popUpWidth 			= Assets.screenWidth * 0.5f;
		// For example, a width of 1280 gives a popup 640 wide and about 594.4 high.
		popUpHeight			= popUpWidth * 0.9288256f;

		// One-shot task after 0.5 seconds; until it runs, pan does nothing.
		Timer.schedule(new Task(){
			@Override
			public void run() {
			screenJustCreated = false;
			}}, 0.5f);
		
		// Falls back to the first topic when no id matches, so first() needs a non-empty topic
		// list.
		Topic topic = Assets.topics.topics.first();
		for(Topic currentTopic : Assets.topics.topics){
			if(currentTopic.getId().equals(currentQuestion.getTopicId())){
				topic = currentTopic;
				break;
			}
		}
		
		// A topic without its own icon uses the skin drawable named by its resource.
		Image img = topic.getIcon();
		if(img == null){
			img = new Image(mainSkin.getDrawable(topic.resource));
		}
		
		// The top menu keeps only the topic icon and the question number; getExceedPoint later
		// sets where the header label starts.
		tm = new TopMenu(myBioAppGame, this, img.getDrawable(),myBioAppGame.currentGame.getCurrentQuestionNumber(),myBioAppGame.currentGame.getNumberOfQuestions());
		tm.setPosition(0, Assets.screenHeight);
		tm.removeProgressBar();
		tm.removeProgressCircle();
		stageHeader.addActor(tm);

		// The text and colour set here are replaced below by one of three outcome texts.
		Label lblHeader = new Label("Resultat",new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
		lblHeader.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f, tm.getExceedPoint() - Settings.SCREEN_MARGIN_LEFT*0.3f - lblHeader.getHeight());
		
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		textButtonStyle.font		= Assets.font;
		textButtonStyle.up			= mainSkin.getDrawable("btnSettings");
		btnSettings	= new TextButton("", textButtonStyle);
		// Transform must be on, with the origin at the centre, for the rotate action to turn the
		// button about its middle.
		btnSettings.setTransform(true);
		btnSettings.setSize(Assets.screenHeight * 0.08f, Assets.screenHeight * 0.08f);
		btnSettings.setPosition(Assets.screenWidth - Settings.SCREEN_MARGIN_LEFT/3f - btnSettings.getWidth(),Settings.SCREEN_MARGIN_LEFT/3f);
		btnSettings.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) { 
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame,myBioAppGame.getScreen()));				
			}
		});
		btnSettings.setOrigin(btnSettings.getWidth()/2,btnSettings.getHeight()/2);
		stageHeader.addActor(btnSettings);
		// Starts at once and rotates 1 degree every 0.1 seconds, which is 10 degrees a second or a
		// full turn every 36 seconds.
		timerId = Timer.schedule(new Task(){
            @Override
            public void run() {
            	btnSettings.addAction(Actions.rotateBy(1));
            }},0,0.1f);
		
		String questionText = "";
		// If reading the label throws, the failure is logged and the label shows an empty string.
		try {
			questionText = currentQuestion.getLabel();
		} catch (Exception e) {
			Gdx.app.log("resources", "No Question-Label for Question: " + currentQuestion.getId());
		}
		
		Label questionLabel = new Label(questionText,new LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
		questionLabel.setAlignment(Align.topLeft);
		questionLabel.setWidth(Assets.screenWidth*0.44f);
		questionLabel.setWrap(true);


		// y is the running top edge in whole pixels: it places the question label on the left and
		// the first response on the right, then moves down past each response.
		double y =  lblHeader.getY() - (Settings.SCREEN_MARGIN_LEFT*0.2);
		y = (int)y;
		questionLabel.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f,(int)y - questionLabel.getHeight());
		
		questionLabel.layout();		

		float imageSpace = ( Assets.screenHeight*0.41f );
		// Any exception while building the image is printed and the screen goes on without the
		// image.
		if(currentQuestion.getImageId() != null ){
			try{
				Image shadow1 = new Image(mainSkin.getDrawable("imgShadow"));
				Image shadow2 = new Image(mainSkin.getDrawable("imgShadow"));
				RoundedImageButton img1 = new RoundedImageButton(currentQuestion.getImagePixmap());

				shadow1.setSize(img1.getHeight(), img1.getHeight());
				shadow2.setSize(img1.getWidth(), img1.getWidth());
				
				// vertically centered within the space reserved for the image
				float imgY = Settings.SCREEN_MARGIN_LEFT*0.6f + (imageSpace - img1.getHeight())/2;
				
				// Text taller than 35% of the height pushes the image down by its excess over 40%
				// plus half the header spacing. The bottom bounds become their defaults minus the
				// new imgY; for a height of 1000 and imgY of -60, bottomBodyLimit becomes 241.25.
				if(questionLabel.getPrefHeight() > (Assets.screenHeight*0.35f) ){
					imgY = imgY - (questionLabel.getPrefHeight() - Assets.screenHeight*0.40f +  Settings.SPACE_BETWEEN_HEADER_AND_QUESTION*0.5f);
					bottomBodyStart = Assets.screenHeight* 0.040453125 - imgY;
					bottomBodyLimit = Assets.screenHeight* 0.18125 - imgY;
				}
				
				img1.setPosition(Settings.SCREEN_MARGIN_LEFT*0.6f,imgY);
				
				
				shadow1.setPosition(img1.getX()+30 +((img1.getWidth()-img1.getHeight())), img1.getY()-30);
				shadow2.setPosition(img1.getX()+30 ,img1.getY()-30 );
				stageBody.addActor(img1);

			}catch(Exception e){
				e.printStackTrace();
			}
		}

		
		// Correctness is tested first, so the red texts separate only unanswered from wrongly
		// answered questions.
		if(currentQuestion.isCurrentResponseCorrect()){
			lblHeader.setText("Frage richtig beantwortet");
			lblHeader.setStyle(new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
			

		}else if(!currentQuestion.isAnswered()){
			lblHeader.setText("Frage nicht beantwortet");
			lblHeader.setStyle(new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));			
		}else{
			lblHeader.setText("Frage falsch beantwortet");
			lblHeader.setStyle(new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));
		}


		// One label, background and icon per displayed response, stacked downward from y on the
		// right half of the screen.
		for(Response r: currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES,this.myBioAppGame.currentLevel,myBioAppGame.gamer.getCheatModeValue())){
			Label responseLabel = new Label(r.getLabel(),new LabelStyle(Assets.fontSmall, Settings.FONT_COLOR_BLACK_TEXT));
			responseLabel.setAlignment(Align.left);
			responseLabel.setWidth(Assets.screenWidth*0.4f);
			responseLabel.setWrap(true);
			responseLabel.layout();
			// The height is taken from the wrapped glyph layout so the background padding below
			// fits the real text.
			responseLabel.setHeight(responseLabel.getGlyphLayout().height);

			Image lblBackground = new Image(mainSkin.getDrawable("lblResponseCenter"));
			lblBackground.setAlign(Align.left);
			lblBackground.setWidth(Assets.screenWidth*0.5f);
			// The background is the text height plus 5% of screen height; for 40 px of text on a
			// 1000 px screen it is 90 px, with the label centred inside.
			lblBackground.setHeight(responseLabel.getHeight() + Assets.screenHeight * 0.05f);
			lblBackground.setPosition(Assets.screenWidth * 0.5f, (int)y -lblBackground.getHeight());
			responseLabel.setPosition(Assets.screenWidth * 0.565f, lblBackground.getY() + (lblBackground.getHeight()/2) -((responseLabel.getHeight())/2));

			Image selectionIcon = new Image();
			selectionIcon.setAlign(Align.left);
			selectionIcon.setHeight(Assets.screenWidth * 0.04f);
			selectionIcon.setWidth(Assets.screenWidth * 0.04f);
			
			// With identity false, the gamer's responses are matched with equals().
			if(currentQuestion.getGamerResponses().contains(r, false)){
				selectionIcon.setDrawable(Assets.imgAnswerSelected);
			}else{
				selectionIcon.setDrawable(Assets.imgAnswerNotSelected);
			}

	
			// Colour marks correctness whatever the gamer chose, so a green background with the
			// empty icon is a correct response that was not picked.
			if(currentQuestion.isResponseCorrect(r)){
				lblBackground.setColor(Settings.BG_COLOR_GREEN);
			}else{
				lblBackground.setColor(Settings.BG_COLOR_GREY);
			}
			
			
			// The icon is centred on the background's middle and sits 1.35 icon widths left of the
			// text.
			selectionIcon.setPosition(responseLabel.getX() - selectionIcon.getWidth()*1.35f, (int)y - (lblBackground.getHeight()/2) - (selectionIcon.getHeight()/2));			

			stageHeader.addActor(lblBackground);
			stageHeader.addActor(selectionIcon);
			stageHeader.addActor(responseLabel);
			
			// The next response starts 2% of screen height below this background; a background at
			// y 500 on a 1000 px screen gives y 480.
			y = (int)(lblBackground.getY() - Assets.screenHeight*0.02f);
			// jumpMargin is the label's y minus twice y. For a label at 10 and y at -20 it is 50,
			// which on a 1000 px screen makes the bottom bounds 200 and 250.
			float jumpMargin = responseLabel.getY()-(int)y;
			jumpMargin = jumpMargin-(int)y;
			if(y < 0){
				bottomBodyStart = Assets.screenHeight*0.15f+jumpMargin;
				bottomBodyLimit = jumpMargin+Assets.screenHeight*0.2f;
			}
		}
		
		Image imgSource = null;
		// The loop does not break, so the last matching source supplies the logo; with no match
		// none is shown.
		for(Source source : Assets.sources.sources){
			if(myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(source.getId())){
				imgSource = source.getLogo();
			} 
		}
		
		
		if(imgSource != null){
			// Scaled to 5% of screen height while keeping its ratio: a 300x60 logo on a 1000 px
			// screen becomes 250x50.
			float aspectRatio =	imgSource.getHeight() / imgSource.getWidth();
			imgSource.setHeight(Assets.screenHeight*0.05f);
			imgSource.setWidth(1f/aspectRatio*imgSource.getHeight());
			
			imgSource.setPosition( Settings.SCREEN_MARGIN_LEFT*0.6f, Assets.screenHeight - Assets.headerHeight + imgSource.getHeight()*0.3f );
			
			// sourceBottom is the logo's y less 2% of screen height, truncated; offset is the
			// logo's y minus twice that value. The bottom bounds are replaced only when
			// sourceBottom is below 5% of the height.
			double sy = imgSource.getY();
			sy = sy-(Assets.screenHeight*0.02);
			float sourceBottom = (int)sy;
			float offset = imgSource.getY() - sourceBottom - sourceBottom;
			
			if(sourceBottom < Assets.screenHeight*0.05f){
				bottomBodyStart = Assets.screenHeight*0.13f+offset;
				bottomBodyLimit = offset+Assets.screenHeight*0.2f;
			}
			
			stageHeader.addActor(imgSource);
		}
		
		ButtonStyle previousQuestionStyle = new ButtonStyle();
		previousQuestionStyle.up = mainSkin.getDrawable("btnPreviousQuestion");
		Button previousQuestionButton = new Button(previousQuestionStyle);
		previousQuestionButton.setSize(Assets.screenHeight*0.0715f, Assets.screenHeight*0.0715f);
		previousQuestionButton.setPosition(Assets.screenWidth*0.51f,Settings.SCREEN_MARGIN_LEFT/3f);
		
		// Question numbers are zero-based here: previous is hidden and disabled at 0, and next at
		// the last index.
		if(myBioAppGame.currentGame.getCurrentQuestionNumber() < 1 ){
			previousQuestionButton.setDisabled(true);
			previousQuestionButton.setVisible(false);
		}
		
		previousQuestionButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) { 
				// The index changes first so the new screen's constructor reads the target
				// question. dispose clears input and stops the timer, and the new screen's render
				// installs its own multiplexer.
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber()-1);
				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
			}
		});
		
		ButtonStyle nextQuestionStyle = new ButtonStyle();
		nextQuestionStyle.up = mainSkin.getDrawable("btnNextQuestion");
		Button nextQuestionButton = new Button(nextQuestionStyle);
		// Height and width are passed swapped, which changes nothing because the previous button
		// is square.
		nextQuestionButton.setSize(previousQuestionButton.getHeight(), previousQuestionButton.getWidth());
		nextQuestionButton.setPosition(btnSettings.getX() - Settings.SCREEN_MARGIN_LEFT/3f - nextQuestionButton.getWidth(),Settings.SCREEN_MARGIN_LEFT/3f);
		if(myBioAppGame.currentGame.getCurrentQuestionNumber() >= myBioAppGame.currentGame.getNumberOfQuestions()-1){
			nextQuestionButton.setDisabled(true);
			nextQuestionButton.setVisible(false);
		}
		
		nextQuestionButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) { 
				myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber()+1);
				dispose();
				myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
			}
		});
		
		BioAppButton overview = new BioAppButton(mainSkin,  ButtonSize.middle, "Übersicht", "iconOverview");
		// Centres the overview button between the left edge of previous and the right edge of
		// next. Previous at 653 and next at 1100, 90 wide, give a half span of 268.5, so a 200
		// wide button goes to 821.5.
		float centerButtons = nextQuestionButton.getWidth()+nextQuestionButton.getX()-previousQuestionButton.getX();
		centerButtons= centerButtons/2;
		float buttonMargin = previousQuestionButton.getX() + centerButtons - overview.getWidth()*0.5f;
		overview.setPosition(buttonMargin, Settings.SCREEN_MARGIN_LEFT/3f);
		overview.addListener(new EventListener() {
					
					@Override
					public boolean handle(Event event) {
					// Runs only when the event's string form equals the touchDown literal, and it
					// always returns false. Clearing the input processor stops this screen's
					// gestures until the next render puts the multiplexer back.
					if (event.toString() == "touchDown") {
						Gdx.input.setInputProcessor(null);
						Window.WindowStyle window = new Window.WindowStyle();					
						window.titleFont									= Assets.fontTopicLevelCaption;
						window.titleFontColor								= Color.WHITE;
						window.background 									= myBioAppGame.bioAppSkin.getDrawable("windowsModal");
						window.stageBackground								= myBioAppGame.bioAppSkin.getDrawable("windowsModal_background");
	
						//Calc and position the dialog
						
						Dialog dialog = new Dialog("", window ){
							public float getPrefWidth(){
								return popUpWidth;
							}
							public float getPrefHeight(){
								return popUpHeight;
							} 
						};
						dialog.setModal (true);
						dialog.setMovable(false);
						dialog.setResizable(false);
	
						dialog.getTitleLabel().setText("Spielende");
						LabelStyle titleLabelStyle = new LabelStyle();
						titleLabelStyle.font 		= Assets.fontTopicLevelCaption;
						titleLabelStyle.fontColor 	= Settings.FONT_COLOR_BRAUN;
						// Shows the game's score against its maximum as "Punkte score/max".
						lblNbrAnswer = new Label("Punkte " + myBioAppGame.currentGame.getScore() + "/" + myBioAppGame.currentGame.getMaximumPoint(), titleLabelStyle);
						lblNbrAnswer.setAlignment(Align.center);
	
						dialog.getContentTable().setWidth(Assets.screenWidth*0.7f);
						dialog.getContentTable().add(lblNbrAnswer).width(Assets.screenWidth*0.7f).center().padTop(Assets.screenHeight*0.05f).row();
						Table answerTable = new Table();
						answerTable.setWidth(dialog.getPrefWidth()*0.90f);
						answerTable.align(Align.topLeft);
						dialog.getContentTable().add(answerTable).width(Assets.screenWidth*0.45f).center().padTop(Assets.screenHeight*0.05f).row();
						// Gap between dots so that ITEMS_IN_A_ROW dots fill the table width. With
						// 576 px, 57.6 px dots and five per row it is (576 - 288) / 4 = 72. A row
						// size of one gives a zero divisor and an infinite gap.
						float cellSpace = ( (answerTable.getWidth() - pointSize*Settings.ITEMS_IN_A_ROW) /(Settings.ITEMS_IN_A_ROW-1));

						int i = 0;
						answerTable.row().height(pointSize + cellSpace*0.5f);
						// Reading correctness moves the game's current question to each index in
						// turn, so after the loop it rests on the last question. Each dot's
						// listener sets its own index again before rebuilding.
						for(i=0;i<myBioAppGame.currentGame.getNumberOfQuestions();i++){
							myBioAppGame.currentGame.setCurrentQuestion(i);
							if (myBioAppGame.currentGame.getCurrentQuestion().isCurrentResponseCorrect()){
	
								ImageButton resultImage;
								resultImage = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestion"));
								resultImage.getImage().setFillParent(true);
								answerTable.add(resultImage).width(pointSize).height(pointSize).align(Align.top);

								// Final copy of the loop index so the listener can capture it.
								final int indexOfQuestion = i;
								resultImage.addListener(new ChangeListener() {
											
									@Override
									public void changed(ChangeEvent event, Actor actor) { 
										myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
										dispose();
										myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));						
									}
								});
								
							}else{
	
								ImageButton resultImage;
								resultImage = new ImageButton(mainSkin.getDrawable("btnAnsweredQuestionFalse"));
								resultImage.getImage().setFillParent(true);
								resultImage.setSize(pointSize, pointSize);
								answerTable.add(resultImage).width(pointSize).height(pointSize).align(Align.top);
	
								final int indexOfQuestion =i;
								resultImage.addListener(new ChangeListener() {
											
									@Override
									public void changed(ChangeEvent event, Actor actor) { 
										myBioAppGame.currentGame.setCurrentQuestion(indexOfQuestion);
										dispose();
										myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));						
									}
								});
	
							}
		
							// A spacer cell follows every dot, and a new row starts after each
							// ITEMS_IN_A_ROW dots.
							answerTable.add().width(cellSpace);
							if( (i+1 ) % Settings.ITEMS_IN_A_ROW == 0){
								answerTable.row().height(pointSize + cellSpace*0.5f);	
							}
						}
	
						BioAppButton infoButton = new BioAppButton(mainSkin,  ButtonSize.middle, "Mehr Infos", "iconMoreInfos");
						BioAppButton newGameButton = new BioAppButton(mainSkin,  ButtonSize.middle, "Neues Spiel", "iconNewGame");
	
	
						dialog.getButtonTable().add(infoButton).center().width(infoButton.getWidth()).padBottom(Assets.screenHeight*0.015f);
						dialog.getButtonTable().add(newGameButton).center().width(newGameButton.getWidth()).padBottom(Assets.screenHeight*0.015f);
						
						infoButton.addListener(new EventListener() {
	
							@Override
							public boolean handle(Event event) {
								if (event.toString() == "touchDown") {
									// Returns to the first question, index 0.
									myBioAppGame.currentGame.setCurrentQuestion(0);
									dispose();	
									myBioAppGame.setScreen(new OlympiadeQuestionLandscapeResponse(myBioAppGame));
								}
								return false;
							}
						});
						
						newGameButton.addListener(new EventListener() {
							
							@Override
							public boolean handle(Event event) {
							if (event.toString() == "touchDown") {
								  dispose();  
								  // In code mode a new olympiad is built from the same preset id
								  // and beta setting, and if that throws the main menu is shown
								  // instead. In other modes the intro screen opens and currentGame
								  // is cleared afterwards.
								  if(myBioAppGame.currentGame.getModus() == BioAppMode.code){
									  
									  Olympiade tmpOlympiade = (Olympiade) myBioAppGame.currentGame;
									  try{
										  Olympiade myOlympiade = new Olympiade(tmpOlympiade.getPresetId(),myBioAppGame.gamer.getBetaModeValue());
										  myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame, myOlympiade));						
											  
									  }catch (Exception e){
										  e.printStackTrace();

										  myBioAppGame.setScreen(new MainMenuScreen(myBioAppGame,0,0,0,0));
									  }
									  
								  }else{						  
									  myBioAppGame.setScreen(new OlympiadeIntroScreen(myBioAppGame));						
								  (myBioAppGame).currentGame = null;
								  }
	
							}
								return false;
							}
						});
	
						dialog.getTitleLabel().pack();
						dialog.getTitleTable().pack();
						dialog.getTitleTable().padLeft(Assets.screenWidth*0.05f);
						dialog.getTitleTable().padTop(popUpHeight *0.171f );
						dialog.getContentTable().setWidth(Assets.screenWidth*0.7f);
						dialog.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
						
						stageHeader.addActor(dialog);
						// Centres the dialog: half the screen minus half its preferred size on
						// each axis.
						float x = Assets.screenWidth*0.5f - dialog.getPrefWidth()*0.5f;
						float y = Assets.screenHeight*0.5f - dialog.getPrefHeight()*0.5f;
						dialog.show(stageHeader).setPosition(x, y);  
					}  
					return false;
				}
		});
		stageHeader.addActor(previousQuestionButton);
		stageHeader.addActor(overview);
		stageHeader.addActor(nextQuestionButton);
		stageBody.addActor(lblHeader);
		stageBody.addActor(questionLabel);

		
		// This local detector, not the field of the same name, joins the multiplexer.
		GestureDetector myGestureDetector;
		myGestureDetector = new GestureDetector(this);
		myMultiplexer.addProcessor(myGestureDetector);
		// Every handler in this class returns false, so touch events go on to both stages after
		// the gesture detector and this screen see them.
		myMultiplexer.addProcessor(this);
		myMultiplexer.addProcessor(stageHeader);
		myMultiplexer.addProcessor(stageBody);
		// Only the body stage uses the screen-sized camera; the header stage keeps the camera of
		// its own viewport.
		stageBody.getViewport().setCamera(camera);
	}	

	@Override
	public void render(float delta) {
		
		// Clears to white, then draws the body before the header so buttons, responses and the
		// dialog appear above the scrolling content.
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		myBioAppGame.batch.setProjectionMatrix(camera.combined);
		myBioAppGame.batch.begin();
		myBioAppGame.batch.end();
		
		stageBody.act(Gdx.graphics.getDeltaTime());
		stageBody.draw();
		stageHeader.act(Gdx.graphics.getDeltaTime());
		stageHeader.draw();

		// Installed again on every frame, which undoes the null input processor set by the
		// overview handler and by dispose.
		Gdx.input.setInputProcessor(myMultiplexer);
	}

	/////////////////////Stage Moving METHODS

	private void moveStage(int deltaX, int deltaY) {
		// deltaY is negated to turn a screen-space drag into a stage offset, and deltaX is
		// ignored. Each call adds a new one-second swingOut move towards the updated target.
		int correctedDelta = checkStageOutSection(-deltaY);
		stagePositionY = stagePositionY+ correctedDelta;
		stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1, Interpolation.swingOut));
	}

	/**
	 * Shrinks the delta so the target stays within the limits: from 100 with a delta of 120 and a
	 * limit of 181.25 it becomes (int)81.25 = 81. The snap-back runs before the caller adds the
	 * delta.
	 */
	private int checkStageOutSection(int deltaY) {
		if(stagePositionY + deltaY <= topBodyLimit)
			deltaY = (int) (topBodyLimit - stagePositionY );
		if(stagePositionY + deltaY >= bottomBodyLimit)
			deltaY = (int) (bottomBodyLimit - stagePositionY );

		if(isStageCorrect) stageCorrecter(deltaY);

		if(stagePositionY > topBodyLimit && stagePositionY < bottomBodyLimit ) isStageCorrect = false;

		return deltaY;
	}

	/**
	 * Looks five deltas ahead and may overwrite stagePositionY with a start value. The caller then
	 * adds the already computed delta on top of it, so from -50 with a delta of 0 and topBodyStart
	 * 7.8125 the target becomes 7.8125.
	 */
	private void stageCorrecter(int deltaY) {
		if(stagePositionY + deltaY * 5 <= topBodyStart - 30) 
			stagePositionY= (float) topBodyStart;

		if(stagePositionY + deltaY * 5  >= bottomBodyStart + 30) 
			stagePositionY = (float) bottomBodyStart;
	}

	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Returns false so the other processors still receive the gesture.
		if(!screenJustCreated)	
			moveStage((int)deltaX, (int)deltaY);
		return false;
	}



	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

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
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
		
	}

	@Override
	public boolean keyDown(int keycode) {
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A release asks for a snap-back pass with a zero delta through the same clamp path as a
		// pan.
		isStageCorrect=true;
		moveStage(0, 0);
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

	
	@Override
	public void dispose() {
		// Clearing input and cancelling the timer happen on every call; only the stage disposal is
		// guarded.
		Gdx.input.setInputProcessor(null);
		timerId.cancel();
		if(!disposed){
			stageHeader.dispose();
			stageBody.dispose();
		}
		disposed = true;
	}

	@Override
	public void resize(int width, int height) {
		
	}

	/**
	 * Each ScreenBackground method here returns 0, and so does removeGuiElements.
	 */
	@Override
	public float getBackgroundParalaxPositionY() {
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
	public float getBackgroundPositionYCopy() {
		return 0;
	}

	@Override
	public float removeGuiElements() {
		return 0;
	}
}
