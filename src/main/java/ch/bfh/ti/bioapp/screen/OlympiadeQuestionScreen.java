/*
 * Shows one question of the running game as a libGDX screen: the question text, an optional image,
 * the answer cartridges, a source logo and a bottom bar with previous, overview and next buttons.
 * The constructor builds two stages. stageBody holds the content that scrolls vertically through
 * the screen's own orthographic camera, and stageHeader holds the top menu and bottom bar, which
 * are drawn last. Touches pass through a multiplexer in this order: the gesture detector, this
 * screen's raw handlers, the header stage, then the body stage. The raw handlers record
 * currentEvent and lastEvent, which the cartridge listeners read to tell a tap from a pan. A
 * one-second repeating timer drives the countdown circle, and every navigation disposes this
 * screen before building a new one.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Source;
import ch.bfh.ti.bioapp.Topic;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ButtonSize;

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
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class OlympiadeQuestionScreen implements Screen, GestureDetector.GestureListener, InputProcessor, ScreenBackground {
    /*
     * Layout
     */
    //the menu bar
    final float MNU_HEIGHT = Assets.headerHeight;
    /**
     * Sixty percent of the menu height; for example, a 100 px header gives 60.
     */
    float HEADER_ITEM_HIGHT=MNU_HEIGHT*.6f;
    //the stage movement margins
    boolean isStageCorrect = false;  //this is used to indicate that the stage position shall be corrected
    /**
     * Scroll bounds in stage Y units, scaled from the screen height in the constructor. The Limit
     * values clamp dragging, and the Start values are where the stage snaps back after release.
     */
    private double topBodyStart,topBodyLimit,bottomBodyStart,bottomBodyLimit;
    /**
     * Set by touchDown, touchUp and pan. A cartridge counts as tapped only when a touchUp follows
     * a touchDown with no pan between them. Both are cleared after a selection and before
     * navigating.
     */
    private String currentEvent,lastEvent;
    float lastTimeMoved;
    /**
     * Nothing assigns stagePositionX, so it keeps its default 0 and scrolling is vertical only.
     * stagePositionY accumulates the clamped drag offsets.
     */
    private float stagePositionX,stagePositionY;
    /**
     * fling stores a thirtieth of the vertical velocity here, and pan resets it to 0.
     */
    int animatorSpeed =0;
    /*
     * Miscellaneous
     */
    OlympiadeQuestionScreen qs=this;//refernce to itself
    boolean responseSelected=false;
    /**
     * Every cartridge built for this question, in display order. The tap listener searches it by
     * actor name.
     */
    final Array<Cartridge> cas = new Array<Cartridge>();
    /**
     * Elapsed seconds of the game time limit, recomputed on each timer tick.
     */
    float countingDuration=0f;
    //Gdx
    BioApp myBioAppGame;
    Texture myTexture;
    ActorGestureListener myActorGestureListener; 
    InputMultiplexer myMultiplexer;
    GestureDetector myGestureDetector;
    OrthographicCamera camera;
    Stage stageHeader,stageBody;
    Image imgResponseSelected;
    Skin mainSkin;
    Timer.Task timer;
    Question currentQuestion;
    /**
     * True for the first 0.5 s after construction; pan ignores drags while it is set.
     */
    private Boolean screenJustCreated;
    /**
     * Lets dispose run several times while disposing the stages only once.
     */
    private boolean disposed;
    TopMenu tm;
    
    public OlympiadeQuestionScreen (final BioApp myBioAppGame){
    	
        // For a 1280 px high screen these give topBodyStart 10, topBodyLimit -150, bottomBodyStart
        // about 51.8 and bottomBodyLimit 232.
        this.topBodyStart=Assets.screenHeight*0.0078125;
        this.topBodyLimit=Assets.screenHeight*-0.1171875;
        this.bottomBodyStart=Assets.screenHeight*0.040453125;
        this.bottomBodyLimit=Assets.screenHeight*0.18125;
        //reference to the main game class
        this.myBioAppGame=myBioAppGame; 
        //Add a multiplexer for touch events
        myMultiplexer=new InputMultiplexer ();
        //set up the camera as space to paint
        camera = new OrthographicCamera ();
        // Y points up and the view spans the full screen, so actor coordinates match screen
        // pixels.
        camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);

        //configuration of stages(one for the body (questions) one the header (menu)
        stageHeader=new Stage();
        stageBody=new Stage();

        mainSkin=myBioAppGame.bioAppSkin;

        // Read once; this screen shows only this question. The navigation buttons change the
        // game's current question first, then build a new screen that reads it again.
        currentQuestion=myBioAppGame.currentGame.getCurrentQuestion();
        screenJustCreated=true;
        //time the screen creation to prevent unsolicited panning and/or flings
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                screenJustCreated=false;
            }
        },0.5f);
        //topic icon
        Topic cTopic=Assets.topics.topics.first();
        for(Topic topic:Assets.topics.topics){
        	if(topic.getId().equals(currentQuestion.getTopicId())){
        	cTopic=topic;
        	break;
        	}
        }
        
        //Interaction buttons for the menu bar are set up

        Image cti = cTopic.getIcon();
        // Topics without a ready icon use the skin drawable named by their resource.
        if(cti==null){
        	cti = new Image(mainSkin.getDrawable(cTopic.resource));
        }
        // Replaces the top menu's right-button behaviour so that it opens the options screen,
        // passing this screen along.
        ClickListener rightButtonListener=new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
			    myBioAppGame.setScreen(new OptionsScreen(myBioAppGame,qs));
        	}
        };
        tm = new TopMenu(myBioAppGame, this, cti.getDrawable(), myBioAppGame.currentGame.getCurrentQuestionNumber(), myBioAppGame.currentGame.getNumberOfQuestions());
        tm.setPosition(0, Assets.screenHeight);
        tm.replaceRightButtonListener(rightButtonListener);
        stageHeader.addActor(tm);
        
        // Timer Configuration
        timer=Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                if(myBioAppGame.currentGame==null){
                    this.cancel();
                }else if(myBioAppGame.currentGame.getModus() == BioAppMode.code && myBioAppGame.currentGame.isTimer()==false){
                    this.cancel();
                }else{
                    float timeLimit=myBioAppGame.currentGame.getTimeLimit();
                    float actualTimeRemaining=myBioAppGame.currentGame.getTimeRemaining();
                    // Elapsed time is the limit minus the time remaining; for example, a 600 s
                    // limit with 120 s left gives 480 s.
                    countingDuration=timeLimit-actualTimeRemaining;

                    if(countingDuration<=timeLimit ){
                        // Continuing the example, 480*100/600 = 80, which is above 75, so the
                        // circle takes TIMER_COLOR_25.
                        float percentage=((countingDuration*100)/timeLimit);
                        if(percentage>75){
                        	tm.setProgressCircleColor(Settings.TIMER_COLOR_25);
                        }else if(percentage>50){
                        	tm.setProgressCircleColor(Settings.TIMER_COLOR_50);
                        }else if(percentage>25){
                        	tm.setProgressCircleColor(Settings.TIMER_COLOR_75);
                        }else{
                        	tm.setProgressCircleColor(Settings.TIMER_COLOR_100);
                        }
                        tm.setProgressCirclePercentrage(percentage);
                    }

                    
                  //Fin du temps
                    if(actualTimeRemaining<1){
                       this.cancel();
                       dispose();
                       myBioAppGame.setScreen(new OlympiadeEndTimeScreen(myBioAppGame));
                       myBioAppGame.currentGame.stopGame();
                    }
                }
            }

        },0,1);

        /*
         * STAGE BODY
         */
        String questionLabel;
        // A failing label lookup is logged and the question shows as empty text instead of
        // aborting the screen.
        try{
            questionLabel=currentQuestion.getLabel();
        }catch(Exception ex){
            Gdx.app.log("resources","No Question-Label for Question: "+currentQuestion.getId());
            questionLabel="";
        }
        Label question=new Label(questionLabel, new Label.LabelStyle(Assets.fontQuestion, Settings.FONT_COLOR_BLACK_TEXT));
        question.setAlignment(Align.topLeft);
        question.setWidth((float) (Assets.screenWidth*0.9));
        question.setWrap(true);

        // Places the label below the top menu's exceed point, with the configured gap and the
        // label's own height taken off.
        question.setPosition(Settings.SCREEN_MARGIN_LEFT,tm.getExceedPoint()-Settings.SPACE_BETWEEN_HEADER_AND_QUESTION-question.getHeight());
        // Lays the label out so that the wrapped glyph layout height is current before it is read
        // below.
        question.layout();


        // Y value where the next element starts. For example, a top of 1000 and text height 200 on
        // a 1280 px screen give 1000-200-128 = 672.
        int nextOffset=(int) (question.getTop()-question.getGlyphLayout().height-Assets.screenHeight*.1);
        /*
         * Configure Question image
         */
        if(currentQuestion.getImageId()!=null){
            Image maginfierImg=new Image(mainSkin.getDrawable("magnifier"));
            try{
                Pixmap pm=null;
                Image image=new Image(mainSkin.getDrawable("imgShadow"));
                // Uses the question's own pixmap when it has one. Otherwise it loads the local
                // file and rounds it, and on failure pm stays null and only a log line is written.
                pm=currentQuestion.getImagePixmap();
                if(pm==null){
                    try{
                        pm= new Pixmap(Gdx.files.local("Images/"+currentQuestion.getImageId()));
                        pm=RoundedImageButton.generateRoundPixMap(pm);
                    }catch(Exception e){
                        Gdx.app.log("resources","File not found: "+Gdx.files.getLocalStoragePath()+"Images/"+currentQuestion.getImageId());
                    }
                }

                // The shadow image sits 5 px right of and below the picture. The magnifier, a
                // third of the picture's size, sits 5 px inside its lower-left corner.
                RoundedImageButton img=new RoundedImageButton( pm);
                image.setSize(img.getWidth(), img.getHeight());
                image.setSize(img.getWidth(), img.getHeight());
                nextOffset-=img.getHeight();
                // The picture sits at 80% of the screen width, and nextOffset has already been
                // lowered by its height.
                img.setPosition((float) (Assets.screenWidth*.8), nextOffset+Assets.screenHeight*.05f);//TODO: 0.8 = margin
                image.setPosition(img.getX()+5, img.getY()-5);
                maginfierImg.setSize(img.getWidth()/3, img.getHeight()/3);
                maginfierImg.setPosition(img.getX()+5, img.getY()+5);
                // A touchDown on the picture opens it full screen, passing this screen along.
                img.addListener(new EventListener(){
                    @Override
                    public boolean handle(Event event) {
                        if(event.toString() == "touchDown"){
                        	
			                myBioAppGame.setScreen(new FullScreenImageScreen(myBioAppGame,"Images/"+currentQuestion.getImageId(),qs));
                        }
                        return false;
                    }
                });
                stageBody.addActor(image);
                stageBody.addActor(img);
                stageBody.addActor(maginfierImg);
                // Leaves a 5% gap below the picture before the cartridges.
                nextOffset=(int) (nextOffset-Assets.screenHeight*.05);
                //Do something if the question is too long compared to the image
                if(question.getGlyphLayout().height<(Assets.screenHeight * 0.3)){
                    //Change question text properties, for it to fit on the left side, and justify it
                    question.setWidth(Assets.screenWidth* .7f);
                    //Also change th image's position while question text has been changed
                    img.setY(question.getTop()-img.getHeight());
                    image.setY(img.getY()-5);
                    maginfierImg.setY(img.getY()+5);
                    question.layout();//Set label layout with new properties
                    nextOffset=(int) (question.getTop()-question.getGlyphLayout().height-Assets.screenHeight *.1);
                }
                //If the image is higher than the question text, then set new offset with the image's position as start
                if(question.getGlyphLayout().height<img.getHeight()){
                	nextOffset=(int) (img.getY()-Assets.screenHeight *.1);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        /*
         * Configure Responses
         */
        
        for(Response r:currentQuestion.getPossibleResponses(Settings.NBR_DISPLAYED_RESPONSES,myBioAppGame.currentLevel,myBioAppGame.gamer.getCheatModeValue())){
            final Cartridge ca=new Cartridge(r.getId(),nextOffset,r.getLabel(),r,myBioAppGame.gamer.getEffectVolume(),Assets.isLandscapeFormat ? Assets.fontSmall : Assets.fontTopicLevelCaption);
            //check if response is already selected
            if( currentQuestion.getGamerResponses()!=null && currentQuestion.getGamerResponses().contains(r,false)){
                ca.selectCartridge();
            }

            ca.setPosition(Settings.SCREEN_MARGIN_LEFT, nextOffset );
            ca.addListener(new EventListener(){
                @Override
                public boolean handle(Event event) {
                   
                    // Only a touchDown then touchUp with no pan counts as a tap. Clearing both
                    // fields stops the same release from toggling twice.
                    if(currentEvent=="touchUp" && lastEvent=="touchDown"){
                        responseSelected=true;
                        lastEvent=currentEvent="";
                        String rid="";
                        // Toggles the cartridge whose name matches the touched actor and passes
                        // that name on as the response id.
                        for(Cartridge ca:cas){
                            if(ca.getName()==event.getListenerActor().getName()){
                                rid=ca.getName();
                                if(ca.isSelected()){
                                    ca.unselectCartridge();
                                }else{
                                    ca.selectCartridge();
                                }
                            }
                        }
                        selectResponse(rid);//set response after/while selection
                    }
                    return false;
                }
            });
            cas.add(ca);
            stageBody.addActor(ca);
            // The next cartridge starts below this one, with a gap of 2% of the screen height.
            nextOffset=(int) (ca.getTop()-ca.getCartridgeHeight()-Assets.screenHeight*0.02);
            final float jumpMargin=ca.getY()-nextOffset-nextOffset;
            // Once content runs below y = 0, the bottom scroll bounds grow so the stage can be
            // dragged up far enough. For example, Y 40 and nextOffset -30 give jumpMargin 100, so
            // on 1280 px bottomBodyStart becomes 266.4 and bottomBodyLimit 356.
            if(nextOffset<0){
                bottomBodyStart=Assets.screenHeight*.13f+jumpMargin;
                bottomBodyLimit =jumpMargin+Assets.screenHeight*.20f;
            }
        }



        /*
         * MENU BAR
         * 
         * backgroundColor
         */
        //Bottom Menu bar
        Image bottomBar=new Image(Assets.bottomBarBackground);
        bottomBar.setSize(Assets.screenWidth, Assets.screenHeight*0.13f);
        bottomBar.setPosition(0,0);
        Image source=null;
        // Looks for the logo of the question's source; when several ids match, the last one wins.
        for(Source s:Assets.sources.sources){
            if(myBioAppGame.currentGame.getCurrentQuestion().getSourceId().equals(s.getId())){
                source=s.getLogo();
            }
        }
        if(source!=null){
            //Image sizing and logo type recognition
            float ratio=source.getWidth()/source.getHeight();
            source.setHeight(Assets.screenWidth*.07f);
            source.setWidth((ratio*source.getHeight()));
            //Position
            if(nextOffset>bottomBar.getTop()){
                source.setPosition(Assets.screenWidth * 0.5f-source.getWidth() * 0.5f,bottomBar.getTop());
            }else{
                source.setPosition(Assets.screenWidth * 0.5f-source.getWidth() * 0.5f,nextOffset-source.getHeight());
            }
            nextOffset=(int) (source.getY()-Assets.screenHeight *.02);//TODO: minus -> place in the middle?
            final float jumpMargin=source.getY()-nextOffset-nextOffset;
            // Same widening of the bottom scroll bounds as for the cartridges, triggered below 5%
            // of the screen height.
            if(nextOffset<Assets.screenHeight*.05f){
				bottomBodyStart=Assets.screenHeight*.13f+jumpMargin;
				bottomBodyLimit =jumpMargin+Assets.screenHeight*.20f;
            }
            stageBody.addActor(source);
        }
        
        //Buttons
		Button.ButtonStyle btns = new Button.ButtonStyle();
		btns.up=mainSkin.getDrawable("btnPreviousQuestion");
        final Button btnPrevQuestion = new Button(btns);
        btnPrevQuestion.setSize(bottomBar.getHeight()*.55f, bottomBar.getHeight()*.55f);
		// Equal x and y inset. On 1280 px the bar is 166.4 high and the button 91.52, so the inset
		// is 166.4*0.4-45.76 = 20.8.
		float btnPrevQuestionPosition = bottomBar.getHeight()*.8f*.5f-btnPrevQuestion.getHeight()*.5f;//TODO 0.55
		btnPrevQuestion.setPosition(btnPrevQuestionPosition, btnPrevQuestionPosition);
		// Hidden and disabled on the first question, index 0.
		if(myBioAppGame.currentGame.getCurrentQuestionNumber()<1){
		    btnPrevQuestion.setDisabled(true);
		    btnPrevQuestion.setVisible(false);
        }
		btnPrevQuestion.addListener(new ChangeListener(){

			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                lastEvent=currentEvent="";
                // The game's question index must change before the new screen is built, because
                // the constructor reads the current question.
                myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber()-1);
                timer.cancel();
                dispose();
                myBioAppGame.setScreen(new OlympiadeQuestionScreen(myBioAppGame));
			}
		});
		
		BioAppButton btnOverview=new BioAppButton(mainSkin, ButtonSize.middle, "Übersicht","iconOverview");
		btnOverview.setPosition(Assets.screenWidth*.5f-btnOverview.getWidth()*.5f, bottomBar.getHeight()*.8f*.5f-btnOverview.getHeight()*.5f);
		// Opens the question overview on touchDown, after stopping the timer and disposing this
		// screen.
		btnOverview.addListener(new EventListener(){
            @Override
            public boolean handle(Event event) {
                if(event.toString() == "touchDown"){
                    timer.cancel();
                    dispose();
                    myBioAppGame.setScreen(new OlympiadeQuestionOverview(myBioAppGame));
                }
                return false;
            }
        });
		
        btns = new Button.ButtonStyle();
        btns.up=mainSkin.getDrawable("btnNextQuestion");
        final Button btnNextQuestion = new Button(btns);
        // Same square size as the previous button, mirrored to the right edge with the same inset.
        btnNextQuestion.setSize(btnPrevQuestion.getHeight(),btnPrevQuestion.getWidth());
        btnNextQuestion.setPosition(Assets.screenWidth-btnPrevQuestionPosition-btnNextQuestion.getWidth(), btnPrevQuestionPosition);
        // Hidden on the last question; for example, with 10 questions index 9 gives 10 >= 10.
        if(myBioAppGame.currentGame.getCurrentQuestionNumber()+1>=myBioAppGame.currentGame.getNumberOfQuestions()){
            btnNextQuestion.setDisabled(true);
            btnNextQuestion.setVisible(false);
        }
        btnNextQuestion.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
		        lastEvent=currentEvent="";
		        myBioAppGame.currentGame.setCurrentQuestion(myBioAppGame.currentGame.getCurrentQuestionNumber()+1);
		        timer.cancel();
		        dispose();
		        myBioAppGame.setScreen(new OlympiadeQuestionScreen(myBioAppGame));
		    }
        });
         
        

        //set menu bar as an actor for screen header stage
        stageHeader.addActor(bottomBar);
        stageHeader.addActor(btnPrevQuestion);
        stageHeader.addActor(btnOverview);
        stageHeader.addActor(btnNextQuestion);
        //Configure the body stage, and add actors to it
        stageBody.addActor(question);

        //add listeners to multiplexer for touch events
        GestureDetector detector=new GestureDetector(this);
        myMultiplexer.addProcessor(detector);
        myMultiplexer.addProcessor(this);
        myMultiplexer.addProcessor(stageHeader);
        myMultiplexer.addProcessor(stageBody);
        // The body stage draws through the screen camera, while the header stage keeps its own
        // default viewport.
        stageBody.getViewport().setCamera(camera);//custom camera

    }
    
    /**
     * This method is used to set the response according user selection
     * @param selectedResponseId
     */
    private void selectResponse(String selectedResponseId) {
        // Resolves the id from the tapped cartridge and stores that response in the current game.
        Response r =currentQuestion.getResponseById(selectedResponseId);
        myBioAppGame.currentGame.setResponse(r);
    }


    @Override
    public void show() {
            // Moves the body to its top start offset almost at once, in 0.01 s.
            stageBody.addAction(Actions.moveTo(stagePositionX, (float) topBodyStart, .01f,Interpolation.swingOut));
    }

    @Override
    public void render(float delta) {
        

        //clear screen
        Gdx.gl.glClearColor(0.95686275f, 0.94509804f, 0.9411765f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //and the camera 
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();
        //stage for body content
        stageBody.act(Gdx.graphics.getDeltaTime());
        stageBody.draw();

        //menu bar must always in the end to overwrite the scrolled items
        stageHeader.act(Gdx.graphics.getDeltaTime());
        stageHeader.draw();
        //set up input processor
        Gdx.input.setInputProcessor(myMultiplexer);
    }

    @Override
    public void resize(int width, int height) {

    }
    
    /**
     * This method is used to move stage with parameters of x and y movements
     * @param x
     * @param y
     */
    private void moveStage(int x,int y){
    	// Drag deltaY grows downward on screen while stage Y grows upward, hence the sign flip.
    	// The clamped value is added to the running position, and the stage eases there over 1 s.
    	// x is ignored.
    	y=checkStageOutSection(-y);
        stagePositionY+=y;//Update stage current position (member variable)
        stageBody.addAction(Actions.moveTo(stagePositionX, stagePositionY, 1f,Interpolation.swingOut));
    }
    
    /**
     * Use this method to check if initial stage has gone to far outside bound specified (screen margin wise)
     * @param y
     * @return the corrected y value give as parameter, if the stage has gone to far
     */
    private int checkStageOutSection(int y){
        if((stagePositionY+y)<=topBodyLimit){
            y=(int) (topBodyLimit-stagePositionY);
        }
        if((stagePositionY+y)>=bottomBodyLimit){
            y=(int) (bottomBodyLimit-stagePositionY);
        }
        if(isStageCorrect){
            stageCorrecter(y);
        }
        if(stagePositionY>topBodyLimit && stagePositionY<bottomBodyLimit){
            isStageCorrect=false;
        }
        return y;
    }
    
    /**
     * Use this method to correct initial stage position
     * @param y vertical movement of the stage
     */
    private void stageCorrecter(int y){
        // Looks five moves ahead. On release, y is usually 0, so a position above topBodyStart's
        // side or past bottomBodyStart snaps back to that start value.
        if(stagePositionY+(y*5)<topBodyStart){
            stagePositionY=(float) topBodyStart;
        }
        if(stagePositionY + (y*5)>bottomBodyStart){
            stagePositionY=(float) bottomBodyStart;
        }
    }

    @Override
    public void pause() {
        // Forwards app pause and resume to the game, so the countdown follows the app lifecycle.
        myBioAppGame.currentGame.pauseGame();

    }

    @Override
    public void resume() {
        myBioAppGame.currentGame.resumeGame();
    }
    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        Gdx.input.setInputProcessor(null);
        timer.cancel();
        if(!disposed){
            stageHeader.dispose();
            stageBody.dispose();
        }
        disposed=true;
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
        // For example, a vertical velocity of 900 stores 30. Returning false lets the other
        // processors see the gesture.
        this.animatorSpeed=(int) (velocityY/30);
        
        return false;
    }
    
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Marks both event fields as pan so the touchUp ending a drag does not toggle a cartridge.
        if(!screenJustCreated){
            this.lastEvent="pan";
            this.currentEvent="pan";
            this.animatorSpeed=0;
            moveStage((int) deltaX,(int) deltaY);
        }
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
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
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
        // Records the touch for the cartridge tap test and returns false so the stages still
        // receive it.
        this.currentEvent="touchDown";
        lastEvent="touchDown";
        return false;//let children process event first
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Requests a position correction, and moveStage(0,0) then snaps an overscrolled body back
        // toward its start bounds.
        this.currentEvent="touchUp";
        this.isStageCorrect=true;
        moveStage(0,0);//0,0 => to place the stage in the right place
        return false;//stage children should be able to process this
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
	public void pinchStop() {
	}

	/**
	 * This screen has no scrolling background, so each of the ScreenBackground methods here
	 * returns 0.
	 */
	@Override
	public float removeGuiElements() {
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
	public float getBackgroundParalaxPositionY() {
		return 0;
	}

	@Override
	public float getBackgroundParalaxPositionYCopy() {
		return 0;
	}

}
