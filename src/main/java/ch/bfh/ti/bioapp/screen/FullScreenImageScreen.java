/*
 * Shows one locally stored image scaled to about 90% of the screen over a background colour
 * sampled from the image, and returns to the screen passed in when the user touches the image, the
 * close button or any other spot. The constructor builds the whole stage once. Render clears with
 * the sampled colour, draws the stage and makes it the input processor on every frame. Each exit
 * path calls dispose before setScreen, which releases the stage, the batch and the texture.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/*
 This Screen shows an image in a fullscreen view.
 To exit this view, click anywhere on the screen.
 */
public class FullScreenImageScreen implements Screen {

	// Attributes managed internally
	private OrthographicCamera camera = new OrthographicCamera();
	private SpriteBatch batch;
	private Stage stage;
	private Texture tempTexture;
	private Skin mainSkin;
	/**
	 * Packed RGBA8888 int as returned by Pixmap.getPixel; 0 means fully transparent black and is
	 * replaced by white below.
	 */
	private int bgColor; //background Color of this screen

	/*
	  filePath is the local path of the big image,
	  backScreen is the screen we want to return after exiting this fullScreen
	  */
	public FullScreenImageScreen(final BioApp myBioAppGame, String filePath, final Screen backScreen) {

		camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
		batch = new SpriteBatch();

		stage = new Stage();

		mainSkin = myBioAppGame.bioAppSkin;

		/* Fullsize click area */
		Actor bgClick = new Actor();
		bgClick.setPosition(0, 0);
		// Covers the whole stage and is added first, so the image and close button added later
		// take touches over their own areas and every other touch lands here.
		bgClick.setSize(stage.getWidth(), stage.getHeight());
		bgClick.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				dispose(); //disposing this screen
				myBioAppGame.setScreen(backScreen); //switching back to previous screen
				// InputListener.touchDown returns false, so the touch is not claimed after the
				// screen has already been switched.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage.addActor(bgClick);

		/* Image holder */
		ImageButton.ImageButtonStyle btnStyle = new ImageButton.ImageButtonStyle();
		FileHandle fh = Gdx.files.local(filePath);
		tempTexture = new Texture(fh,
				Pixmap.Format.RGBA8888, false);
		Sprite s = new Sprite(tempTexture);
		SpriteDrawable sDraw = new SpriteDrawable(s);
		btnStyle.up = sDraw; // Put image in the style

		// A second copy of the file is decoded as a Pixmap only to read one pixel, and it is freed
		// right after.
		final Pixmap tempPix = new Pixmap(Gdx.files.local(filePath));
		// Pixmap coordinates start at the top-left, so (1,1) lies just inside that corner.
		bgColor = tempPix.getPixel(1, 1); // Get background color using a pixel
											// in upper left corner of texture
		tempPix.dispose();

		/* If color is transparent, make it white */
		if (bgColor == 0)
			bgColor = Color.WHITE.toIntBits();

		/* Image Holder */
		ImageButton imgBtn = new ImageButton(btnStyle);
		// The button starts at the image's own pixel size, and these originals keep the aspect
		// ratio through the resizing below. Example: an 800x1200 image on a 1080x1920 screen is
		// taller than wide, so its height becomes 1728 and its width 1728*800/1200 = 1152. That is
		// wider than 1080, so the width becomes 972 and the height 972*1200/800 = 1458, centred.
		float imgHeightTemp = imgBtn.getHeight(), imgWidthTemp = imgBtn.getWidth();
		if (imgBtn.getHeight() > imgBtn.getWidth()) {
			imgBtn.setHeight(Assets.screenHeight * 0.9f);
			imgBtn.setWidth(imgBtn.getHeight() * (imgWidthTemp / imgHeightTemp));
			imgBtn.setPosition(Assets.screenWidth/2 - imgBtn.getWidth()/ 2, Assets.screenHeight/2 - imgBtn.getHeight()/2);
			// Fitting the height first can overflow the width for nearly square images, so the
			// image is refitted to 90% of the width.
			if (imgBtn.getWidth() > Assets.screenWidth) {
				imgBtn.setWidth(Assets.screenWidth * 0.9f);
				imgBtn.setHeight(imgBtn.getWidth()
						* (imgHeightTemp / imgWidthTemp));
				imgBtn.setPosition(Assets.screenWidth/2 - imgBtn.getWidth()/ 2, Assets.screenHeight/2 - imgBtn.getHeight()/2);
			}
		} else {
			imgBtn.setWidth(Assets.screenWidth * 0.9f);
			imgBtn.setHeight(imgBtn.getWidth()
					* (imgHeightTemp / imgWidthTemp));
			imgBtn.setPosition(Assets.screenWidth/2 - imgBtn.getWidth()/ 2, Assets.screenHeight/2 - imgBtn.getHeight()/2);
			// The mirror case: a wide image fitted to the width can still be too tall.
			if (imgBtn.getHeight() > Assets.screenHeight) {
				imgBtn.setHeight(Assets.screenHeight * 0.9f);
				imgBtn.setWidth(imgBtn.getHeight()
						* (imgWidthTemp / imgHeightTemp));
				imgBtn.setPosition(Assets.screenWidth/2 - imgBtn.getWidth()/ 2, Assets.screenHeight/2 - imgBtn.getHeight()/2);
			}
		}
		imgBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dispose();
				myBioAppGame.setScreen(backScreen);
			}
		});
		stage.addActor(imgBtn);

		/* Exit button */
		Image btnClose = new Image(mainSkin.getDrawable("btnCloseImage"));
		btnClose.setWidth(Assets.screenWidth/10);
		btnClose.setHeight(btnClose.getWidth());
		btnClose.setPosition(Assets.screenWidth - btnClose.getWidth() - Assets.screenWidth*0.02f, Assets.screenHeight - btnClose.getHeight() - Assets.screenWidth*0.02f);
		btnClose.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				dispose();
				myBioAppGame.setScreen(backScreen);
			}
		});
		stage.addActor(btnClose);

	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {

		// Decodes the packed RGBA8888 int into float components for glClearColor.
		Color c = new Color(bgColor);
		Gdx.gl.glClearColor(c.r, c.g, c.b, c.a);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.end();

		stage.draw();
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
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Input is detached before the stage is disposed, so no later event reaches the disposed
		// stage.
		Gdx.input.setInputProcessor(null);
		stage.dispose();
		batch.dispose();
		tempTexture.dispose();
	}

}
