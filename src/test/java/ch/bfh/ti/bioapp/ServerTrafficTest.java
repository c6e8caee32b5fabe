/*
 * Checks the game's traffic with the quiz server from stubs: a data set download, a failed
 * download, and the upload of statistics and highscores. Before each test the game starts with the
 * terms accepted and waits for any start-up update. It then deletes a saved data set and saved
 * images, and starts a server on a fresh copy of the example data. The server's folder is kept so
 * the tests can read what the server received.
 */
package ch.bfh.ti.bioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatSession;
import ch.bfh.ti.bioapp.statistics.StatisticManager;
import ch.bfh.ti.bioapp.utils.HighScoreSender;

public class ServerTrafficTest {

	private BioApp game;
	private Path serverFolder;

	@Before
	public void startGameAndServer() throws Exception {
		game = GdxTestSupport.startGame(true);
		GdxTestSupport.waitFor(() -> !Assets.isUpdating);
		// Removes what an earlier run may have downloaded, so each test starts from the shipped
		// data set.
		Gdx.files.local("dataset.json").delete();
		Gdx.files.local("Images").deleteDirectory();
		serverFolder = GdxTestSupport.startQuizServer();
	}

	@Test
	public void updateReplacesThePoolsSavesTheDataSetAndFetchesImages() throws Exception {
		GdxTestSupport.onRenderThread(() -> {
			Assets.downloadAndUpdateData(false, null);
			return null;
		});
		// The update ends later, so the test polls Assets.isUpdating until it turns false.
		assertTrue(GdxTestSupport.waitFor(() -> !Assets.isUpdating));

		// From the example data the update must bring version 2, a non-blocking message titled as
		// shown, 69 questions, PFLANZEN as the third playlist, and the image files. It must also
		// leave a local dataset.json identical to the server's file.
		assertTrue(Assets.isLastUpdateSuccessful);
		assertEquals(2, Assets.currentDataSetVersion);
		assertEquals("Neues Frageset", Assets.jsonMessageTitle);
		assertFalse(Assets.jsonMessageBlock);
		assertEquals(69, Assets.questions.questions.size);
		assertEquals("PFLANZEN", Assets.playlists.presets.get(2).getId());
		assertTrue(Gdx.files.local("Images/6b1f3c2e-5d4a-4e7b-9c1d-2a3b4c5d6e7f").exists());
		assertEquals(new String(Files.readAllBytes(serverFolder.resolve("dataset.json")), "UTF-8"),
				Gdx.files.local("dataset.json").readString("UTF-8"));

		// the next start loads the saved data set
		GdxTestSupport.startGame(true);
		assertEquals(2, Assets.currentDataSetVersion);
		// Deleted so that later starts load the shipped data set again.
		Gdx.files.local("dataset.json").delete();
	}

	@Test
	public void failedUpdateKeepsThePoolsAndSaysWhy() throws Exception {
		QuestionPool questions = Assets.questions;
		// An unknown path on the same server answers 404. The status text must land in
		// lastUpdateError, the pools must stay the same objects, the version must stay 1, and no
		// data set may be saved.
		Settings.URL_WEBSERVICE += "unknown/";
		GdxTestSupport.onRenderThread(() -> {
			Assets.downloadAndUpdateData(false, null);
			return null;
		});
		assertTrue(GdxTestSupport.waitFor(() -> !Assets.isUpdating));

		assertFalse(Assets.isLastUpdateSuccessful);
		assertEquals("Der Server antwortet mit Status 404.", Assets.lastUpdateError);
		assertSame(questions, Assets.questions);
		assertEquals(1, Assets.currentDataSetVersion);
		assertFalse(Gdx.files.local("dataset.json").exists());
	}

	@Test
	public void statisticsReachTheServerAndTheLocalFilesGo() throws Exception {
		// One session and one game are saved locally and then sent under the gamer's statistics
		// id.
		StatisticManager.saveSession(new StatSession());
		StatisticManager.saveGame(new StatGame(0, 1, "lvl-student"));
		StatisticManager.sendStatistics(game.gamer.getStatId(), false);

		Path received = serverFolder.resolve("received/statistics.jsonl");
		// Once sending succeeds, the local games.json and sessions.json must be gone. The server's
		// received/statistics.jsonl must hold both the id and the level.
		assertTrue(GdxTestSupport.waitFor(() -> !Gdx.files.local("games.json").exists()));
		assertFalse(Gdx.files.local("sessions.json").exists());
		String statistics = new String(Files.readAllBytes(received), "UTF-8");
		assertTrue(statistics.contains(game.gamer.getStatId()));
		assertTrue(statistics.contains("lvl-student"));
	}

	@Test
	public void highscoresReachTheServer() throws Exception {
		// A challenge score of 123 on the first level, lvl-student; the server must receive the
		// gamer's uuid and a levelId and score pair shaped like Highscore's two fields.
		game.gamer.setScore(ch.bfh.ti.bioapp.utils.BioAppMode.challenge, Assets.levels.getFirstLevel(), null, 123);
		HighScoreSender.sendHighScore(game.gamer);

		Path received = serverFolder.resolve("received/highscores.jsonl");
		assertTrue(GdxTestSupport.waitFor(() -> Files.exists(received) && Files.size(received) > 0));
		String highscores = new String(Files.readAllBytes(received), "UTF-8");
		assertTrue(highscores.contains(game.gamer.getUuid()));
		assertTrue(highscores.contains("\"levelId\":\"lvl-student\",\"score\":123"));
	}
}
