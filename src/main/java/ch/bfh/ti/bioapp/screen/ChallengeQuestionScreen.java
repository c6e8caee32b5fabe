package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.BioApp;

/**
 * The portrait form of the challenge question screen: the landscape screen's logic, which lays the question
 * across the width and the answers below it when the window is higher than wide.
 */
public class ChallengeQuestionScreen extends ChallengeQuestionLandscapeScreen {

	public ChallengeQuestionScreen(BioApp myBioAppGame) {
		super(myBioAppGame);
	}
}
