package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.BioAppButton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * The portrait form of the challenge question screen: the landscape screen's logic, which lays the question
 * across the width and the answers below it when the window is higher than wide.
 */
public class ChallengeQuestionScreen extends ChallengeQuestionLandscapeScreen {

	public ChallengeQuestionScreen(BioApp myBioAppGame) {
		super(myBioAppGame);

		// The landscape joker bar starts in the middle of the window and counts with landscape button widths, so in
		// portrait it runs out of the window. Lay it out from the left edge up to the settings button instead:
		// joker hat over the joker points, then the three jokers, scaled down as far as needed to fit.
		Array<Actor> header = stageHeader.getActors();
		Actor btnSettings = header.get(1);
		Actor imgJokerHat = header.get(header.indexOf(btnJokerTime, true) - 2);
		Actor lblJokerPoint = header.get(header.indexOf(btnJokerTime, true) - 1);
		imgJokerHat.setX(Settings.SCREEN_MARGIN_LEFT / 3);
		lblJokerPoint.setX(imgJokerHat.getX() + (imgJokerHat.getWidth() - lblJokerPoint.getWidth()) * 0.5f);

		float gap = Assets.screenWidth * 0.015f;
		float x = imgJokerHat.getRight() + gap;
		float scale = Math.min(1f, (btnSettings.getX() - x - gap * 3) / (btnJokerTime.getWidth() * 3));
		for (BioAppButton btn : new BioAppButton[] { btnJokerTime, btnJokerFifty, btnJokerSkip }) {
			btn.setScale(scale);
			btn.setPosition(x, btnSettings.getY() + (btnSettings.getHeight() - btn.getHeight() * scale) * 0.5f);
			x += btn.getWidth() * scale + gap;
		}
	}
}
