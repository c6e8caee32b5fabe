/*
 * Checks the Olympiade game in two forms: one drawn from the last level's questions with a count
 * and a time limit, and one built from a playlist code. It also checks the full-screen image view.
 * Each test starts a headless game with the terms accepted and waits until Assets has finished any
 * data update. Olympiade objects are built on the render thread through onRenderThread, which
 * wraps any thrown exception in a RuntimeException, so the tests read the game's own message from
 * getCause.
 */
package ch.bfh.ti.bioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;

import ch.bfh.ti.bioapp.screen.FullScreenImageScreen;
import ch.bfh.ti.bioapp.utils.BioAppMode;

public class OlympiadeTest {

	private BioApp app;

	@Before
	public void startGame() throws Exception {
		app = GdxTestSupport.startGame(true);
		// The tests read the question pools, so a data update still running from start-up must end
		// first.
		GdxTestSupport.waitFor(() -> !Assets.isUpdating);
	}

	private static Olympiade olympiade(int questions) {
		// The limit passed is one and a half per question; for 20 questions that is 30, which
		// getTimeLimit reports as 30 * 60.
		return GdxTestSupport.onRenderThread(() -> new Olympiade(questions, questions * 1.5f, false));
	}

	private static Olympiade playlist(String code) {
		return GdxTestSupport.onRenderThread(() -> new Olympiade(code, false));
	}

	/**
	 * Counts the pool questions of the last level; the first test expects 18.
	 */
	private static int masterQuestions() {
		int count = 0;
		for (Question question : Assets.questions.questions) {
			if (question.getLevelId().equals(Assets.levels.getLastLevel().id)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void picksDistinctQuestionsOfTheLastLevelOnly() {
		assertEquals(18, masterQuestions());
		// Asking for 40 questions when the last level has only 18 yields all 18, while asking for
		// 5 yields 5, so the count is capped by the pool.
		Olympiade game = olympiade(40);
		assertEquals(18, game.getNumberOfQuestions());
		Array<String> ids = new Array<>();
		// Every drawn question must be of lvl-master and appear only once.
		for (Question question : game.getAllAnsweredQuestions()) {
			assertEquals("lvl-master", question.getLevelId());
			assertFalse(ids.contains(question.getId(), false));
			ids.add(question.getId());
		}
		assertEquals(5, olympiade(5).getNumberOfQuestions());
	}

	@Test
	public void needsThreeQuestionsWithoutImageUnlessImagesAreAllowed() {
		// The shared pool is swapped for clones that all carry an image id, and the finally block
		// restores it so later tests see the shipped questions.
		QuestionPool starter = Assets.questions;
		Assets.questions = new QuestionPool();
		for (Question question : starter.questions) {
			Question withImage = question.clone();
			withImage.setImageId("no-such-image");
			Assets.questions.questions.add(withImage);
		}
		try {
			olympiade(20);
			fail();
		} catch (RuntimeException e) {
			// The constructor's own message is the cause, because onRenderThread wraps the
			// exception.
			assertEquals("Not enough questions. Try later ;-)", e.getCause().getMessage());
		} finally {
			Assets.questions = starter;
		}
	}

	@Test
	public void aQuestionCountsOnlyWithAllItsCorrectAnswersAndNoWrongOne() {
		Olympiade game;
		int index = -1;
		// Olympiades are drawn until one holds a question with two correct responses, which the
		// scoring steps below need.
		do {
			game = olympiade(40);
			for (int i = 0; i < game.getNumberOfQuestions() && index < 0; i++) {
				if (game.getQuestion(i).getCorrectResponses().size == 2) {
					index = i;
				}
			}
		} while (index < 0);
		Question question = game.getQuestion(index);
		game.setCurrentQuestion(index);

		// Worked steps: one of two correct picks scores 0, both score 1, adding a wrong pick drops
		// the score to 0, and picking that wrong response again brings it back to 1, so a second
		// pick removes the response. The question still counts as one answer, and the maximum is
		// one point per question.
		game.setResponse(question.getCorrectResponses().get(0));
		assertEquals(0, game.getScore());
		game.setResponse(question.getCorrectResponses().get(1));
		assertEquals(1, game.getScore());
		game.setResponse(question.getIncorrectResponses().get(0));
		assertEquals(0, game.getScore());
		game.setResponse(question.getIncorrectResponses().get(0));
		assertEquals(1, game.getScore());
		assertEquals(1, game.getNbrAnswer());
		assertEquals(game.getNumberOfQuestions(), game.getMaximumPoint());
	}

	@Test
	public void theClockRunsAndAPauseCountsAsTimeSpent() throws Exception {
		Olympiade game = olympiade(20);
		assertEquals(30 * 60, game.getTimeLimit(), 0);
		assertTrue(game.isTimer());
		// Waits until the game's timer has taken time off the clock.
		assertTrue(GdxTestSupport.waitFor(() -> game.getTimeRemaining() < 30 * 60));
		// The game is stopped and paused on the render thread; after a 2.1 second sleep and a
		// resume, the remaining time must be exactly 2 less, with no tolerance.
		GdxTestSupport.onRenderThread(() -> {
			game.stopGame();
			game.pauseGame();
			return null;
		});
		float remaining = game.getTimeRemaining();
		Thread.sleep(2100);
		GdxTestSupport.onRenderThread(() -> {
			game.resumeGame();
			return null;
		});
		assertEquals(remaining - 2, game.getTimeRemaining(), 0);
	}

	@Test
	public void aCodeFindsItsPlaylist() {
		// Codes match in any case, since both zellen and ZELLEN find this playlist of 8 questions,
		// 3 minutes, a timer and a description.
		Olympiade zellen = playlist("zellen");
		assertEquals(BioAppMode.code, zellen.getModus());
		assertEquals(8, zellen.getNumberOfQuestions());
		assertEquals(3 * 60, zellen.getTimeLimit(), 0);
		assertTrue(zellen.isTimer());
		assertEquals("Übungsserie Zellbiologie: kurze Serie mit 3 Minuten Zeit.", zellen.getDescription());
		String order = order(zellen);
		boolean shuffled = false;
		// Up to ten fresh ZELLEN games are drawn, and at least one must order its questions
		// differently from the first.
		for (int i = 0; i < 10 && !shuffled; i++) {
			shuffled = !order(playlist("ZELLEN")).equals(order);
		}
		assertTrue(shuffled);

		Olympiade genetik = playlist("GENETIK");
		assertFalse(genetik.isTimer());
		// GENETIK has no timer and keeps the same order every time it is built.
		assertEquals(order(genetik), order(playlist("GENETIK")));
		assertEquals(1, genetik.getQuestion(0).getCorrectResponses().size);
	}

	@Test
	public void theFullScreenImageKeepsItsAspectRatioAndIsReleasedWhenClosed() throws Exception {
		// The screen shown at start is the one the image view must return to.
		Screen question = app.getScreen();
		// These are the native buffer bytes before any view opens; the same count must hold at the
		// end, so each closed view frees what it took.
		long allocated = GdxTestSupport.onRenderThread(BufferUtils::getAllocatedBytesUnsafe);
		try {
			// A tall 40x80 image and a wide 80x40 image are each written as Images/test and shown;
			// the shown actor's width over height must match, 0.5 and then 2.
			for (int[] size : new int[][] { { 40, 80 }, { 80, 40 } }) {
				Pixmap image = new Pixmap(size[0], size[1], Pixmap.Format.RGBA8888);
				PixmapIO.writePNG(Gdx.files.local("Images/test"), image);
				image.dispose();
				float ratio = GdxTestSupport.onRenderThread(() -> {
					FullScreenImageScreen screen = new FullScreenImageScreen(app, "Images/test", question);
					app.setScreen(screen);
					// The view's stage is private, so it is reached by reflection, and the actor
					// at index 1 is read as the shown image.
					Field field = FullScreenImageScreen.class.getDeclaredField("stage");
					field.setAccessible(true);
					Stage stage = (Stage) field.get(screen);
					Actor shown = stage.getActors().get(1);
					stage.touchDown(1, 1, 0, 0); // a click beside the image closes the view
					return shown.getWidth() / shown.getHeight();
				});
				assertEquals((float) size[0] / size[1], ratio, 0.001f);
				assertTrue(app.getScreen() == question);
			}
		} finally {
			// The written image folder is deleted even when an assertion fails.
			Gdx.files.local("Images").deleteDirectory();
		}
		assertEquals(allocated, (long) GdxTestSupport.onRenderThread(BufferUtils::getAllocatedBytesUnsafe));
	}

	/**
	 * Joins the question ids in drawn order into one string, so the orders of two games compare
	 * with equals.
	 */
	private static String order(Olympiade game) {
		String order = "";
		for (Question question : game.getAllAnsweredQuestions()) {
			order += question.getId() + " ";
		}
		return order;
	}

	@Test
	public void anUnknownCodeSaysSo() {
		try {
			playlist("XYZABC");
			fail();
		} catch (RuntimeException e) {
			// The message repeats the code as entered.
			assertEquals("Der eingegebene Code XYZABC ist unbekannt. Hast du den richtigen Code eingetippt?", e.getCause().getMessage());
		}
	}

	@Test
	public void aCodeOnlyTheServerKnowsIsPlayedAfterTheDataRefresh() throws Exception {
		// PFLANZEN must be unknown in the shipped data; only then is the quiz server started and a
		// data refresh run, after which the code gives 7 questions and 5 minutes.
		try {
			playlist("PFLANZEN");
			fail();
		} catch (RuntimeException e) {
			GdxTestSupport.startQuizServer();
			GdxTestSupport.onRenderThread(() -> {
				Assets.downloadAndUpdateData(false, null);
				return null;
			});
		}
		try {
			assertTrue(GdxTestSupport.waitFor(() -> !Assets.isUpdating));
			Olympiade pflanzen = playlist("PFLANZEN");
			assertEquals(7, pflanzen.getNumberOfQuestions());
			assertEquals(5 * 60, pflanzen.getTimeLimit(), 0);
		} finally {
			// The downloaded data set and images are deleted so that later starts load the shipped
			// data again.
			Gdx.files.local("dataset.json").delete();
			Gdx.files.local("Images").deleteDirectory();
		}
	}
}
