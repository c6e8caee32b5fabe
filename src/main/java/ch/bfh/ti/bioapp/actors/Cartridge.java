/*
 * An answer row that slides in from the right edge of the screen: six images form a frame whose
 * middle strip grows with a wrapped text label, and a marker at the left shows whether the row is
 * selected. The row starts at x = screenWidth. addAnimation moves it on screen after a delay,
 * playing a sound, and remembers the target y so that removeAnimation can slide it back out along
 * the same line. selectCartridge and unselectCartridge swap the marker drawable and the flag that
 * isSelected reports. The Response is only held for callers.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Response;
import ch.bfh.ti.bioapp.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class Cartridge extends Group {

	private boolean isSeleted = false;

	// image handler
	private Drawable imgAnswerSelected;
	private Drawable imgAnswerNotSelected;

	private Label lblText;
	private Image imgSolutionEmpty;
	private float height;

	/**
	 * The value is static, so it is computed once at class initialization from the screen height
	 * at that moment: 6% of the height, for example 60 for 1000.
	 */
	private static float ELEMENT_SIZE = Assets.screenHeight / 10f * 0.6f;

	private Response response;
	Music soundInIOS = null;
	Music soundOutIOS = null;
	private float volumeLevel = 1f;

	private int finalPositionY;

	/**
	 * cartridge constructor
	 * 
	 * @param yPos
	 *            pos on y axis
	 * @param text
	 *            text for cartridge
	 * @param response
	 *            response for cartridge
	 */
	public Cartridge(String name, int yPos, String text, Response response, float volume, BitmapFont font) {
		super();
		setName(name);

		this.response = response;

		this.imgAnswerNotSelected = Assets.imgAnswerNotSelected;
		this.imgAnswerSelected = Assets.imgAnswerSelected;

		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = font;
		ls.fontColor = Color.BLACK;

		lblText = new Label(text, ls);
		// left alignment
		lblText.setAlignment(Align.left);

		// In portrait, the label width is 90% of the screen width minus the left column (twice the
		// element size plus 1% of the width). For a width of 600 and an element size of 60, that
		// is 540 - 126 = 414.
		lblText.setWidth(Assets.isLandscapeFormat? Assets.screenWidth * 0.37f: Assets.screenWidth * 0.9f - (ELEMENT_SIZE*2 + Assets.screenWidth*0.01f) );
		lblText.setWrap(true);
		// The label is laid out after the width and wrap are set, so the preferred height is the
		// wrapped height at that width.
		lblText.layout();
		
		lblText.setHeight(lblText.getPrefHeight());
		
		Group cartrige = new Group();
		Image imgLT, imgRT, imgLM, imgC, imgLB, imgRB;

		imgLT = new Image(Assets.drawCartridgeLeftTop);
		imgRT = new Image(Assets.drawCartridgeRightTop);
		imgLM = new Image(Assets.drawCartridgeLeftMiddle);
		imgC = new Image(Assets.drawCartridgeCenter);
		imgLB = new Image(Assets.drawCartridgeLeftBottom);
		imgRB = new Image(Assets.drawCartridgeRightBottom);

		imgLT.setSize(ELEMENT_SIZE, ELEMENT_SIZE);
		imgLT.setPosition(0, 0);
		cartrige.addActor(imgLT);

		// The right-hand parts are a full screen width wide, so the frame runs past the screen's
		// right edge wherever the row sits.
		imgRT.setSize(Assets.screenWidth, ELEMENT_SIZE);
		imgRT.setPosition(ELEMENT_SIZE, 0);
		cartrige.addActor(imgRT);

		float lblH = lblText.getPrefHeight();
		// The middle strip stretches only when the text is taller than twice the element size
		// minus 4% of the screen height. Otherwise it is 1 unit high. With an element size of 60,
		// a height of 1000 and a label of 130, the threshold is 80 and the strip is 130 - 120 + 50
		// = 60.
		if (lblH > ELEMENT_SIZE*2 - Assets.screenHeight*0.04f) {
			imgLM.setSize(ELEMENT_SIZE, (lblText.getHeight()-ELEMENT_SIZE*2 + Assets.screenHeight*0.05f));
			imgC.setSize(Assets.screenWidth, (lblText.getHeight()-ELEMENT_SIZE*2 + Assets.screenHeight*0.05f));
		} else {
			imgLM.setSize(ELEMENT_SIZE, 1);
			imgC.setSize(Assets.screenWidth, 1);
		}

		// The parts stack downward from the group origin: the top row spans 0 to E, the middle row
		// spans -M to 0, and the bottom row spans -M-E to -M.
		imgLM.setPosition(0, imgLT.getTop() - imgLT.getHeight() - imgLM.getHeight());
		cartrige.addActor(imgLM);

		imgC.setPosition(ELEMENT_SIZE,
				(imgLT.getTop() - imgLT.getHeight() - imgLM.getHeight()));
		cartrige.addActor(imgC);

		imgLB.setSize(ELEMENT_SIZE, ELEMENT_SIZE);
		imgLB.setPosition(0, imgLM.getTop() - imgLM.getHeight() - imgLB.getHeight());
		cartrige.addActor(imgLB);

		imgRB.setSize(Assets.screenWidth, ELEMENT_SIZE);		
		imgRB.setPosition(ELEMENT_SIZE,
				(imgLM.getTop() - imgLM.getHeight() - imgLB.getHeight()));
		cartrige.addActor(imgRB);

		// The total height is 2E + M, fixed here; setText later does not resize the frame.
		height = imgLT.getHeight() + imgLM.getHeight() + imgLB.getHeight();
			
		// left site
		imgSolutionEmpty = new Image(this.imgAnswerNotSelected);
		imgSolutionEmpty.setSize(ELEMENT_SIZE * 1.05f, ELEMENT_SIZE * 1.05f);

		// The marker, 1.05 times the element size, is centered on x = E and on the vertical middle
		// of the middle strip.
		imgSolutionEmpty.setPosition(ELEMENT_SIZE - imgSolutionEmpty.getWidth()/2, imgLM.getTop() - imgLM.getHeight()*0.5f
				- imgSolutionEmpty.getHeight() * 0.5f);

		// The text starts right of the left column and is vertically centered on the marker.
		lblText.setPosition((float) (ELEMENT_SIZE*2 + Assets.screenWidth*0.01), imgSolutionEmpty.getTop()
				- imgSolutionEmpty.getHeight() *0.5f - lblH*0.5f);

		addActor(cartrige);
		addActor(lblText);
		addActor(imgSolutionEmpty);

		// The row begins just beyond the right screen edge, where addAnimation picks it up.
		this.setPosition(Assets.screenWidth, yPos);
		this.volumeLevel = volume;
	}

	/**
	 * cartridge constructor with two given images
	 * 
	 * @param yPos
	 *            pos on y axis
	 * @param text
	 *            text for cartridge
	 * @param response
	 *            response for cartridge
	 * @param imgAnswerNotSelected
	 *            image for not selected small red sign
	 * @param imgAnswerSelected
	 *            image for not selected small green sign
	 * @throws FileNotFoundException
	 */
	public Cartridge(String name, int yPos, String text, Response response,
			Drawable imgAnswerNotSelected, Drawable imgAnswerSelected, float volume, BitmapFont font)
			throws FileNotFoundException {
		// The base constructor runs first, so the null checks throw only after the row is built;
		// the half-made object is then not returned.
		this(name, yPos, text, response, volume, font);

		if (imgAnswerNotSelected == null)
			throw new FileNotFoundException();
		if (imgAnswerSelected == null)
			throw new FileNotFoundException();

		this.imgAnswerNotSelected = imgAnswerNotSelected;
		this.imgSolutionEmpty.setDrawable(imgAnswerNotSelected);
		this.imgAnswerSelected = imgAnswerSelected;
	}

	/**
	 * this method includes the selection of the cartridge
	 */
	public void selectCartridge() {
		isSeleted = true;
		this.imgSolutionEmpty.setDrawable(imgAnswerSelected);
	}

	/**
	 * this method includes the UN selection of the cartridge
	 */
	public void unselectCartridge() {
		isSeleted = false;
		this.imgSolutionEmpty.setDrawable(imgAnswerNotSelected);
	};

	/**
	 * After delayTime seconds, a sound plays and the row moves to x = 51% of the screen width in
	 * landscape, or to the left margin otherwise, at finalPositionY over 0.7 s. Any exception from
	 * the sound is logged, and the move still runs.
	 */
	public void addAnimation(int finalPositionY, float delayTime) {
		this.finalPositionY = finalPositionY;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				try {
					if (Assets.osVersion.equals("ios")) {
						// On iOS, a new Music is created per play and is disposed when it
						// completes. Other platforms reuse the shared sound at volumeLevel.
						soundInIOS = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/Whoosh_1.wav"));
						soundInIOS.setVolume(volumeLevel); 
						soundInIOS.play();			
						soundInIOS.setOnCompletionListener(new Music.OnCompletionListener() {	
							@Override
							public void onCompletion(Music music) {
								music.dispose();
							}
						});	
					} else {
						Assets.soundResponseIn.play(volumeLevel);
					}
				} catch (Exception e) {
					Gdx.app.log("info", e.toString(), e);
				}				
				addAction(Actions.moveTo((Assets.isLandscapeFormat? Assets.screenWidth * 0.51f :Settings.SCREEN_MARGIN_LEFT),  
						Cartridge.this.finalPositionY, 0.7f, Interpolation.swingOut));	
			}
		}, delayTime);
	}

	/**
	 * The row moves back to x = screenWidth at the stored finalPositionY, which is 0 if
	 * addAnimation was never called.
	 */
	public void removeAnimation(float delayTime) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				try {
					// checking operation system
					if (Assets.osVersion.equals("ios")) {
						// ios
						soundOutIOS = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/Whoosh_2.wav"));
						soundOutIOS.setVolume(volumeLevel); 
						soundOutIOS.play();			
						soundOutIOS.setOnCompletionListener(new Music.OnCompletionListener() {	
							@Override
							public void onCompletion(Music music) {
								music.dispose();
							}
						});							
					} else {
						// others
						Assets.soundResponseOut.play(volumeLevel);
					}
				} catch (Exception e) {
					Gdx.app.log("info", e.toString(), e);
				}												
				addAction(Actions.moveTo(Assets.screenWidth, finalPositionY, 0.7f,	Interpolation.swingIn));
			}
		}, delayTime);
	}

	public float getCartridgeHeight() {
		return this.height;
	}

	public void setText(String text) {
		lblText.setText(text);
	}

	public Response getResponse() {
		return response;
	}

	public boolean isSelected() {
		return isSeleted;
	}
}
