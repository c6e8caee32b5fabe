/*
 * Checks the challenge topic picker. A topic picked twice is stored once in game.currentTopics,
 * and once the count reaches Settings.NBR_TOPIC_CHALLENGE the game moves on to a
 * ChallengeLevelScreen. Screen work runs inside GdxTestSupport.onRenderThread blocks, whose
 * results are handed back to the test.
 */
package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.GdxTestSupport;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.Topic;

public class ChallengeTopicScreenTest {

	@Test
	public void pickedTopicsAreTakenOnceThenTheLevelScreenOpens() throws Exception {
		final BioApp game = GdxTestSupport.startGame(true);
		final Topic first = Assets.topics.topics.get(0);
		final Topic second = Assets.topics.topics.get(1);

		final ChallengeTopicScreen screen = GdxTestSupport.onRenderThread(() -> {
			ChallengeTopicScreen topicScreen = new ChallengeTopicScreen(game, 0, 0, 0, 0);
			game.setScreen(topicScreen);
			topicScreen.setTopic(first);
			// The second pick of the same topic must leave currentTopics at one entry.
			topicScreen.setTopic(first);
			return topicScreen;
		});
		assertEquals(1, game.currentTopics.size);
		assertSame(screen, game.getScreen());

		GdxTestSupport.onRenderThread(() -> {
			screen.setTopic(second);
			return null;
		});
		assertEquals(Settings.NBR_TOPIC_CHALLENGE, game.currentTopics.size);
		// The true flag makes the libGDX Array compare by identity rather than by equals.
		assertTrue(game.currentTopics.contains(second, true));
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof ChallengeLevelScreen));
	}
}
