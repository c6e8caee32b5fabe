package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;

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
		GdxTestSupport.onRenderThread(() -> {
			game.getScreen().hide();
			Timer.instance().clear();
			return Gdx.files.local("games.json").delete();
		});
	}

	private static void click(Stage stage, int x, int y) {
		stage.getViewport().update(540, 960, true);
		stage.draw();
		stage.touchDown(x, y, 0, 0);
		stage.touchUp(x, y, 0, 0);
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
}
