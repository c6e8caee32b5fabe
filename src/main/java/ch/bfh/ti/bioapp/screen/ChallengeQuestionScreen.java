package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.BioApp;

/**
 * The portrait form of the challenge question screen.
 */
public class ChallengeQuestionScreen extends ChallengeQuestionLandscapeScreen {

	public ChallengeQuestionScreen(BioApp myBioAppGame) {
		super(myBioAppGame);
	}
}
