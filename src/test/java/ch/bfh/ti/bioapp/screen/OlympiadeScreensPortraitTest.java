/*
 * Runs the Olympiade question and overview screens in a 540 by 960 portrait window. The top-bar
 * menu must leave the question clock running, and both overview lists must scroll on a pan. Setup
 * waits for asset updating to end and starts an Olympiade on the last level. Teardown stops the
 * game's timers.
 */
package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ch.bfh.ti.bioapp.GdxTestSupport.click;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.GdxTestSupport;
import ch.bfh.ti.bioapp.Olympiade;

public class OlympiadeScreensPortraitTest {

	private BioApp game;

	@Before
	public void startOlympiade() throws Exception {
		game = GdxTestSupport.startGame(true, 540, 960);
		GdxTestSupport.waitFor(() -> !Assets.isUpdating);
		game.currentLevel = Assets.levels.getLastLevel();
		game.currentGame = GdxTestSupport.onRenderThread(() -> new Olympiade(20, 30, false));
	}

	@After
	public void stopTimers() {
		GdxTestSupport.stopTimers(game);
	}

	@Test
	public void theMenuHidesTheQuestionScreenWhoseClockRunsOn() {
		OlympiadeQuestionScreen question = GdxTestSupport.onRenderThread(() -> {
			OlympiadeQuestionScreen s = new OlympiadeQuestionScreen(game);
			game.setScreen(s);
			click(s.stageHeader, 497, 43); // the menu button of the top bar
			click(((OptionsScreen) game.getScreen()).stage, 497, 43); // close the menu
			return s;
		});
		assertSame(question, game.getScreen());
		assertTrue(question.timer.isScheduled());
	}

	@Test
	public void theOverviewAndTheResultListScrollWithAPan() throws Exception {
		OlympiadeQuestionOverview overview = GdxTestSupport.onRenderThread(() -> new OlympiadeQuestionOverview(game));
		// waitFor repeats the pan until it takes effect, because pans made right after creation
		// are ignored.
		assertTrue(GdxTestSupport.waitFor(() -> scrolls(overview)));
		OlympiadeResultOverview result = GdxTestSupport.onRenderThread(() -> new OlympiadeResultOverview(game));
		assertTrue(GdxTestSupport.waitFor(() -> scrolls(result)));
	}

	/** Pans up by 100 pixels (ignored while the screen is just created) and tells if the list moved up. */
	private static boolean scrolls(GestureDetector.GestureListener screen) throws Exception {
		Field field = screen.getClass().getDeclaredField("stageBody");
		field.setAccessible(true);
		Stage body = (Stage) field.get(screen);
		// A deltaY of -100 pans upward, and act(2) advances the stage by two seconds before the
		// root's y is read.
		screen.pan(0, 0, 0, -100);
		body.act(2);
		// A root y above 0 means the list content moved up.
		return body.getRoot().getY() > 0;
	}
}
