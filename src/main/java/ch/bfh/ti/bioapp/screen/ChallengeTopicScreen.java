/*
 * Extends the quiz topic list so the player can pick several topics for a challenge. Each pick is
 * added to the game's currentTopics and its button is disabled. Once Settings.NBR_TOPIC_CHALLENGE
 * topics are picked, the screen clears its elements and switches to ChallengeLevelScreen, passing
 * on the background offsets.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * The topic list of the challenge: the player picks Settings.NBR_TOPIC_CHALLENGE topics, then the level.
 */
public class ChallengeTopicScreen extends QuizzTopicScreen {

	public ChallengeTopicScreen(final BioApp myBioAppGame, float backgroundPositionY, float backgroundParalaxPositionY, float backgroundPositionYCopy, float backgroundParalaxPositionYCopy) {
		super(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy);
		// Starts each challenge topic choice with an empty selection.
		myBioAppGame.currentTopics = new Array<Topic>();
	}

	@Override
	protected void setTopic(final Topic currentTopic) {
		// Taps after the limit is reached and repeat taps on a picked topic are ignored; contains
		// compares topics by identity.
		if (myBioAppGame.currentTopics.size >= Settings.NBR_TOPIC_CHALLENGE || myBioAppGame.currentTopics.contains(currentTopic, true)) {
			return;
		}
		myBioAppGame.currentTopics.add(currentTopic);

		// show the topic as picked
		for (Group topicGroup : topicGroups) {
			// Each group is searched, because the button is found by the topic's id wherever it
			// sits.
			ImageButton imgBtnTopic = topicGroup.findActor(currentTopic.getId());
			if (imgBtnTopic != null) {
				imgBtnTopic.setDisabled(true);
			}
		}

		if (myBioAppGame.currentTopics.size == Settings.NBR_TOPIC_CHALLENGE) {
			tm.disableMenu();
			// Waits for the delay that removeGuiElements returns before disposing this screen and
			// switching.
			Timer.schedule(new Task() {
				public void run() {
					dispose();
					myBioAppGame.setScreen(new ChallengeLevelScreen(myBioAppGame, backgroundPositionY, backgroundParalaxPositionY, backgroundPositionYCopy, backgroundParalaxPositionYCopy));
				}
			}, removeGuiElements());
		}
	}
}
