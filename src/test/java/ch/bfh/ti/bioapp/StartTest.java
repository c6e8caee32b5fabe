/*
 * Checks start-up. Without accepted terms, the game must show the terms screen, load the shipped
 * data set at version 1, use the landscape format on the 1280x720 test screen, put the master
 * level last, and load the message bundle and the main atlas. With the terms accepted it must open
 * the main menu, and each render call must render the shown screen once.
 */
package ch.bfh.ti.bioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.ScreenAdapter;

import ch.bfh.ti.bioapp.screen.MainMenuScreen;
import ch.bfh.ti.bioapp.screen.TermsScreen;

public class StartTest {

	@Test
	public void firstStartLoadsTheShippedDataAndShowsTheTerms() {
		BioApp game = GdxTestSupport.startGame(false);

		assertTrue(game.getScreen() instanceof TermsScreen);
		assertTrue(Assets.isLandscapeFormat);
		assertEquals(1, Assets.currentDataSetVersion);
		assertTrue(Assets.levels.isMasterLevel(Assets.levels.getLastLevel()));
		assertFalse(Assets.questions.questions.isEmpty());
		assertFalse(Assets.playlists.presets.isEmpty());
		assertEquals("Themen", Assets.myBundle.get("topicTitle"));
		assertNotNull(Assets.txtAtlasMain.findRegion("timerProgress"));
	}

	@Test
	public void acceptedTermsOpenTheMainMenu() {
		assertTrue(GdxTestSupport.startGame(true).getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void eachFrameRendersTheScreenOnce() {
		BioApp game = GdxTestSupport.startGame(true);
		int[] frames = new int[1];
		// The screen is swapped and game.render is called once on the render thread; the counter
		// must then read 1.
		GdxTestSupport.onRenderThread(() -> {
			game.setScreen(new ScreenAdapter() {
				@Override
				public void render(float delta) {
					frames[0]++;
				}
			});
			game.render();
			return null;
		});
		assertEquals(1, frames[0]);
	}
}
