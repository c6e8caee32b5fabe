/*
 * Checks the landscape Olympiade question screen. Only the shown question screen keeps its timer
 * and rotator scheduled after the overview or the menu replaces it, and answers tapped just before
 * the overview are scored. Clicks go to fixed points in the top bar, and the 720 - y flip matches
 * a 720 pixel high window. Setup and teardown match the portrait tests.
 */
package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static ch.bfh.ti.bioapp.GdxTestSupport.click;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.GdxTestSupport;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.utils.BioAppMode;

public class OlympiadeScreensTest {

	private BioApp game;

	@Before
	public void startOlympiade() throws Exception {
		game = GdxTestSupport.startGame(true);
		GdxTestSupport.waitFor(() -> !Assets.isUpdating);
		game.currentLevel = Assets.levels.getLastLevel();
		game.currentGame = GdxTestSupport.onRenderThread(() -> new Olympiade(20, 30, false));
	}

	@After
	public void stopTimers() {
		GdxTestSupport.stopTimers(game);
	}

	@Test
	public void onlyTheShownQuestionScreenCountsDown() {
		OlympiadeQuestionLandscapeScreen first = GdxTestSupport.onRenderThread(() -> {
			OlympiadeQuestionLandscapeScreen s = new OlympiadeQuestionLandscapeScreen(game);
			game.setScreen(s);
			click(s.stageHeader, 915, 670); // "Übersicht"
			click(s.stageHeader, 750, 620); // "Zurück" in the overview dialog
			return s;
		});
		// Going back from the overview opens a new question screen rather than showing the first
		// one again.
		OlympiadeQuestionLandscapeScreen second = (OlympiadeQuestionLandscapeScreen) game.getScreen();
		assertNotSame(first, second);
		assertTrue(second.timer.isScheduled());
		assertFalse(first.timer.isScheduled());
		assertFalse(first.rotator.isScheduled());
		GdxTestSupport.onRenderThread(() -> {
			// The first screen is no longer current, so the test disposes it itself.
			first.dispose();
			return null;
		});
	}

	@Test
	public void closingTheMenuOfAFortyQuestionOlympiadeStopsTheQuestionScreenItLeaves() {
		((Olympiade) game.currentGame).setModus(BioAppMode.olympiade);
		OlympiadeQuestionLandscapeScreen left = GdxTestSupport.onRenderThread(() -> {
			OlympiadeQuestionLandscapeScreen s = new OlympiadeQuestionLandscapeScreen(game);
			game.setScreen(s);
			click(s.stageHeader, 1230, 670); // the rotating menu button
			click(((OptionsScreen) game.getScreen()).stage, 1240, 40); // close the menu
			return s;
		});
		assertTrue(game.getScreen() instanceof OlympiadeQuestionLandscapeScreen);
		// Closing the menu here brings up a fresh question screen, and the one it left must have
		// stopped both of its schedules.
		assertNotSame(left, game.getScreen());
		assertFalse(left.timer.isScheduled());
		assertFalse(left.rotator.isScheduled());
	}

	@Test
	public void theAnswersGivenJustBeforeTheOverviewAreScored() {
		int score = GdxTestSupport.onRenderThread(() -> {
			OlympiadeQuestionLandscapeScreen s = new OlympiadeQuestionLandscapeScreen(game);
			game.setScreen(s);
			Cartridge last = null;
			// Each matching cartridge gets, in this order, a touch down, a header click, a touch
			// up and a mouse move, as a player's tap would.
			for (int i = 0; i < s.cas.size; i++) {
				Cartridge c = s.cas.get(i);
				// Only cartridges holding a correct response are tapped; the false flag makes
				// Array.contains compare with equals.
				if (game.currentGame.getCurrentQuestion().getCorrectResponses().contains(c.getResponse(), false)) {
					Vector2 p = c.localToStageCoordinates(new Vector2(100, 10));
					// Stage y grows upward and screen y downward, so 720 - p.y turns the stage
					// point into a screen point.
					s.touchDown((int) p.x, 720 - (int) p.y, 0, 0);
					click(s.stageHeader, (int) p.x, 720 - (int) p.y);
					s.touchUp((int) p.x, 720 - (int) p.y, 0, 0);
					s.stageHeader.mouseMoved((int) p.x, 720 - (int) p.y); // the next event on the cartridge takes the answer
					last = c;
				}
			}
			s.touchDown(915, 670, 0, 0);
			click(s.stageHeader, 915, 670); // "Übersicht"
			s.touchUp(915, 670, 0, 0);
			InputEvent exit = new InputEvent(); // the mouse leaves the cartridge as the dialog opens over it
			exit.setType(InputEvent.Type.exit);
			exit.setPointer(-1);
			// Pointer -1 marks the exit as a mouse event rather than a touch.
			last.fire(exit);
			s.touchDown(547, 620, 0, 0);
			click(s.stageHeader, 547, 620); // "Auswerten"
			return game.currentGame.getScore();
		});
		assertEquals(1, score);
	}
}
