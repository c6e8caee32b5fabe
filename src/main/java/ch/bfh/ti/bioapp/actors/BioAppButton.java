/*
 * Builds a three-part button (left cap, stretched center, right cap) from skin drawables, with a
 * text label and a green-tinted icon on the left cap, sized from the screen dimensions according
 * to a ButtonSize setting. The constructor works out the part widths once and keeps them in
 * fields. setPressed, setDisabled and setText reuse those widths to swap drawables and re-center
 * the label and icon. The Group's own size is never set, so getWidth and getHeight are overridden
 * to report the computed extent.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class BioAppButton extends Group {
	private Image imgLeftElement;
	private Image imgCenterElement;
	private Image imgRightElement;

	private float leftElementWidth;
	private float rightElementWidth;
	private float middleElementWidth;

	private float btnWidth;
	private float btnHeight;
	private float height;
	private float width;

	private Image imgBtn;
	private Label lblbtn;
	private Table mnuTbl;

	private BitmapFont font;
	/**
	 * Default text color; only the small size changes it, and un-pressing or re-enabling restores
	 * it.
	 */
	private Color fontColor = Settings.FONT_COLOR_BLACK_TEXT;
	TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();

	Skin mainSkin;

	private String drawableName;

	public BioAppButton(Skin mainSkin, ButtonSize widthAndTextSizeSetup,
			String btnText, String imgName) {

		this.mainSkin = mainSkin;
		this.drawableName = imgName;

		imgLeftElement = new Image(this.mainSkin.getDrawable("btnElementLeft"));
		imgCenterElement = new Image(this.mainSkin.getDrawable("btnElementCenter"));
		imgRightElement = new Image(this.mainSkin.getDrawable("btnElementRight"));

		// Any ButtonSize without its own case uses the default branch. For example, small in
		// portrait on a 600x1000 screen gives a width of 138 and a height of 75, using the small
		// font in orange.
		switch (widthAndTextSizeSetup) {
		default:
			btnWidth = Assets.screenWidth * 0.45f;
			btnHeight = Assets.screenHeight * 0.075f;
			font = Assets.fontTopicLevelCaption;
			break;

		case middle:
			btnWidth = Assets.isLandscapeFormat? Assets.screenReference * 0.3f: Assets.screenReference * 0.45f;
			btnHeight = Assets.screenHeight * 0.075f;
			font = Assets.fontTopicLevelCaption;
			break;
			
		case smallMiddle:
			btnWidth = Assets.screenWidth * 0.30f;
			btnHeight = Assets.screenHeight * 0.075f;
			font = Assets.fontTopicLevelCaption;
			break;
			
		case wide:
			btnWidth = Assets.isLandscapeFormat? Assets.screenReferenceH * 0.55f: Assets.screenReference * 0.9f;
			btnHeight = Assets.isLandscapeFormat? Assets.screenReference * 0.09f: Assets.screenReference * 0.13f;
			font = Assets.fontTopicLevelCaption;
			
			break;
			
		case small:
			btnWidth = Assets.isLandscapeFormat? Assets.screenWidth * 0.11f: Assets.screenWidth * 0.23f;
			btnHeight = Assets.isLandscapeFormat? Assets.screenHeight * 0.09f: Assets.screenHeight * 0.075f;
			font = Assets.fontButtonSmall;
			fontColor = Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT;
			break;
		}

		// The left cap takes 0.975 of the height and the right cap 0.55, and the center gets the
		// rest. For a width of 400 and a height of 60, that is 58.5, 33 and 308.5, which sum back
		// to 400. The width must exceed 1.525 times the height for the center width to stay
		// positive.
		leftElementWidth = 0.975f * btnHeight;
		middleElementWidth = btnWidth - leftElementWidth - 0.55f * btnHeight;
		rightElementWidth  = 0.55f * btnHeight;

		mnuTbl = new Table();
		mnuTbl.add(imgLeftElement).height(btnHeight).width(leftElementWidth);
		mnuTbl.add(imgCenterElement).height(btnHeight).width(middleElementWidth);
		mnuTbl.add(imgRightElement).height(btnHeight).width(0.55f * btnHeight);
		// The table is packed so that its height is valid for the vertical centering below.
		mnuTbl.pack();

		Label.LabelStyle ls = new Label.LabelStyle(font, fontColor);
		lblbtn = new Label(btnText, ls);

		float w = lblbtn.getWidth();
		// The label is centered over the span from the left cap's edge to the middle of the right
		// cap. With 58.5, 308.5 and 33, the center is at 58.5 + (308.5 + 16.5) / 2 = 221, less
		// half the label width.
		lblbtn.setPosition((leftElementWidth + (middleElementWidth + rightElementWidth*0.5f) * 0.5f) - 0.5f * w
				, 0.5f * mnuTbl.getHeight() - 0.5f * lblbtn.getHeight());

		imgBtn = new Image(this.mainSkin.getDrawable(this.drawableName));
		// The icon is a square 0.45 times the height, centered on the left cap.
		imgBtn.setSize(0.45f * btnHeight, 0.45f * btnHeight);
		imgBtn.setColor(Settings.FONT_COLOR_GREEN_TITLE);
		imgBtn.setPosition(0.975f * btnHeight * 0.5f - 0.5f * imgBtn.getWidth(),
				0.5f * btnHeight - 0.5f * imgBtn.getHeight());

		// Actors are drawn in insertion order, so the label and icon are added after the
		// background table to appear on top of it.
		addActor(mnuTbl);
		addActor(lblbtn);
		addActor(imgBtn);

		height = mnuTbl.getHeight();
		width = leftElementWidth + middleElementWidth + rightElementWidth;
	}

	@Override 
	public float getHeight() {
		return height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	/**
	 * Pressing swaps to the pressed drawables, grays the text and lowers the label and icon by
	 * 3.5% of the table height (2.1 units for a height of 60). Passing false restores the normal
	 * look.
	 */
	public void setPressed(boolean btnState) {
		if (btnState == true) {
			// The style object was created for this label alone in the constructor, so changing
			// its color affects only this button.
			lblbtn.getStyle().fontColor = Settings.FONT_COLOR_GRAY_DISABLED;
			imgLeftElement.setDrawable(mainSkin
					.getDrawable("btnElementLeftPressed"));
			imgCenterElement.setDrawable(mainSkin
					.getDrawable("btnElementCenterPressed"));
			imgRightElement.setDrawable(mainSkin
					.getDrawable("btnElementRightPressed"));
			imgBtn.setPosition(0.975f * btnHeight * 0.5f - 0.5f * imgBtn.getWidth(),
					0.5f * btnHeight - mnuTbl.getHeight() * 0.035f - 0.5f
							* imgBtn.getHeight());

			float w = lblbtn.getWidth();
			lblbtn.setPosition((leftElementWidth + (middleElementWidth + rightElementWidth*0.5f) * 0.5f) - 0.5f * w,
					0.5f * mnuTbl.getHeight() - mnuTbl.getHeight() * 0.035f
							- 0.5f * lblbtn.getHeight());

		} else {
			lblbtn.getStyle().fontColor = fontColor;
			imgLeftElement.setDrawable(mainSkin.getDrawable("btnElementLeft"));
			imgCenterElement.setDrawable(mainSkin
					.getDrawable("btnElementCenter"));
			imgRightElement
					.setDrawable(mainSkin.getDrawable("btnElementRight"));
			imgBtn.setPosition(0.975f * btnHeight * 0.5f - 0.5f * imgBtn.getWidth(),
					0.5f * btnHeight - 0.5f * imgBtn.getHeight());
			lblbtn.setPosition((leftElementWidth + (middleElementWidth + rightElementWidth*0.5f) * 0.5f) - 0.5f * lblbtn.getWidth(),
					0.5f * mnuTbl.getHeight() - 0.5f * lblbtn.getHeight());
		}
	}

	/**
	 * Disabling swaps to the disabled drawables and gray colors. Touchable.disabled keeps this
	 * group and its children from receiving touch events. Re-enabling restores the icon from
	 * drawableName, so an image set through setImage survives a disable/enable cycle.
	 */
	public void setDisabled(boolean disabled) {

		if (disabled) {
			lblbtn.getStyle().fontColor = Settings.FONT_COLOR_GRAY_DISABLED;
			imgLeftElement.setDrawable(mainSkin
					.getDrawable("btnElementLeftDisabled"));
			imgCenterElement.setDrawable(mainSkin
					.getDrawable("btnElementCenterDisabled"));
			imgRightElement.setDrawable(mainSkin
					.getDrawable("btnElementRightDisabled"));
			imgBtn.getColor().sub(Settings.FONT_COLOR_GREEN_TITLE);
			imgBtn.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
			setTouchable(Touchable.disabled);
		} else {
			lblbtn.getStyle().fontColor = fontColor;
			imgLeftElement.setDrawable(mainSkin.getDrawable("btnElementLeft"));
			imgCenterElement.setDrawable(mainSkin
					.getDrawable("btnElementCenter"));
			imgRightElement
					.setDrawable(mainSkin.getDrawable("btnElementRight"));
			imgBtn.setDrawable(mainSkin.getDrawable(drawableName));
			imgBtn.setColor(Settings.FONT_COLOR_GREEN_TITLE);
			setTouchable(Touchable.enabled);
		}
	}

	/**
	 * The name is kept so that setDisabled(false) re-applies this image rather than the one passed
	 * to the constructor.
	 */
	public void setImage(String drawableName) {
		this.drawableName = drawableName;
		imgBtn.setDrawable(mainSkin.getDrawable(this.drawableName));
	}
	
	public void setText (String text) {
		lblbtn.setText(text);
		// The label is packed so that getWidth reflects the new text before it is re-centered with
		// the constructor's formula.
		lblbtn.pack();
		lblbtn.validate();

		float w = lblbtn.getWidth();
		lblbtn.setPosition((leftElementWidth + (middleElementWidth + rightElementWidth*0.5f) * 0.5f) - 0.5f * w
				,0.5f * +mnuTbl.getHeight() - 0.5f * lblbtn.getHeight());
	}
	
}
