/*
 * Builds a dialog with a title, a wrapped message and one BioAppButton; callers get it from
 * getPopupMessage and show it themselves. The blockingMessage flag chooses between two behaviors.
 * A blocking message is red, labels its button "Exit" and quits the app when touched. Otherwise
 * the text is green, and the button closes the dialog and switches the game to nextScreen.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class PopupMessage {

	BioApp myBioAppGame;
	final Dialog dlgMessage;
	String messageText;
	String messageTitle;
	Screen nextScreen;
	Skin mainSkin;

	/**
	 * Constructor with all parameters 
	 * 
	 * @param myBioAppGame
	 * @param messageTitle
	 * @param messageText
	 * @param buttonText
	 * @param blockingMessage
	 * @param nextScreen
	 */
	public PopupMessage(final BioApp myBioAppGame, String messageTitle,
			String messageText, String buttonText, final boolean blockingMessage,
			final Screen nextScreen) {
		
		this.myBioAppGame = myBioAppGame;
		this.messageText = messageText;
		this.messageTitle = messageTitle;
		this.mainSkin = myBioAppGame.bioAppSkin;
		
		final Window.WindowStyle windowsStyle = new Window.WindowStyle();
		windowsStyle.titleFont = Assets.fontTopicLevelCaption;
		windowsStyle.titleFontColor = Color.WHITE;
		windowsStyle.background = mainSkin
								.getDrawable("windowsModal");
		windowsStyle.stageBackground = mainSkin
								.getDrawable("windowsModal_background");
		// The dialog is square, 75% of the screen width in both dimensions.
		dlgMessage = new Dialog("", windowsStyle);
		dlgMessage.setSize(Assets.screenWidth*0.75f, Assets.screenWidth*0.75f);

		TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
		tbs.up = mainSkin.getDrawable("btnCloseImage");
		tbs.font = Assets.fontTopicLevelCaption;
		tbs.fontColor = Settings.FONT_COLOR_BLACK_TEXT;
		
		final BioAppButton bioAppButton = new BioAppButton (mainSkin, ButtonSize.middle,buttonText,"iconCross");
		// Returning true from touchDown claims the touch for this listener.
		bioAppButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (blockingMessage == true) {
					Gdx.app.exit();
				} else {
					// The dialog is hidden, cancelled and removed from its stage before the screen
					// switch.
					dlgMessage.hide();
					dlgMessage.cancel();
					dlgMessage.remove();
					PopupMessage.this.myBioAppGame.setScreen(nextScreen);
				}

				return true;
			}
		});

		Label.LabelStyle ls = new Label.LabelStyle(Assets.fontMessageModalWindows, Color.WHITE);
		final Label lblMessage = new Label(messageText, ls);
		lblMessage.setWrap(true);
		
		// A null title falls back to "New message".
		if (messageTitle != null) {
			dlgMessage.getTitleLabel().setText(messageTitle);
		} else {
			dlgMessage.getTitleLabel().setText("New message");
		}
		// The title is packed so its width is known; the left padding of half the dialog width
		// minus half the title width then centers it.
		dlgMessage.getTitleLabel().pack();
		dlgMessage.getTitleTable().padLeft(dlgMessage.getWidth()/2 - dlgMessage.getTitleLabel().getWidth()/2).padTop(44f);
		
		// The message is wrapped to 90% of the dialog width.
		dlgMessage.getContentTable().add(lblMessage).pad(dlgMessage.getWidth()*0.05f).width(dlgMessage.getWidth()*0.9f).padBottom(0f);
		
		dlgMessage.getButtonTable().add(bioAppButton).center().height(51.75f).width(bioAppButton.getWidth()).padBottom(15f);
		
		// A blocking message replaces the caller's button text with "Exit" and uses the red
		// background.
		if (blockingMessage == true) {
			bioAppButton.setText("Exit");
			dlgMessage.background(mainSkin.getDrawable("windowsModal_red"));
			dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_RED_SCORE);
			lblMessage.setColor(Settings.FONT_COLOR_RED_SCORE);
		} else {
			dlgMessage.getTitleLabel().setColor(Settings.FONT_COLOR_GREEN_TITLE);
			lblMessage.setColor(Settings.FONT_COLOR_GREEN_TITLE);
		}
	}

	
	public Dialog getPopupMessage() {
		return dlgMessage;				
	}	
	
}
