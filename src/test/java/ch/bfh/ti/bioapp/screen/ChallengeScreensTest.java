/*
 * Drives the challenge screens in a headless game: the jokers, the options menu, the end of a game
 * with its highscore, the back key, memory use over a whole game, and pause and resume after an
 * answer. Before each test, a student-level Challenge on two topics becomes the game's current
 * game, which the screens read. After each test the shown screen is hidden, the timers are cleared
 * and the written statistics are deleted, since the screens move on by timers.
 */
package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ch.bfh.ti.bioapp.GdxTestSupport.click;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Challenge;
import ch.bfh.ti.bioapp.GdxTestSupport;
import ch.bfh.ti.bioapp.Question;
import ch.bfh.ti.bioapp.Response;

public class ChallengeScreensTest {

	private BioApp game;

	@Before
	public void startStudentChallenge() throws Exception {
		game = GdxTestSupport.startGame(true);
		// The screens take their topics, level and game from these BioApp fields, so the fields
		// are set before any screen is built.
		game.currentTopics = new Array<>();
		game.currentTopics.add(Assets.topics.topics.get(1));
		game.currentTopics.add(Assets.topics.topics.get(2));
		game.currentLevel = Assets.levels.getStudentLevel();
		game.currentGame = new Challenge(game.currentTopics, game.currentLevel, false);
	}

	@After
	public void stopTimers() {
		GdxTestSupport.stopTimers(game);
	}

	@Test
	public void jokersArePaidFromTheJokerPoints() {
		// The jokers are pressed by firing touchDown events straight at the buttons, without
		// drawing the stage.
		ChallengeQuestionLandscapeScreen screen = GdxTestSupport.onRenderThread(() -> {
			ChallengeQuestionLandscapeScreen s = new ChallengeQuestionLandscapeScreen(game);
			game.setScreen(s);
			InputEvent touch = new InputEvent();
			touch.setType(InputEvent.Type.touchDown);
			s.btnJokerFifty.fire(touch);
			s.btnJokerTime.fire(touch);
			return s;
		});
		// The expected 7 points are 20 less the costs of the two jokers, written in the order the
		// jokers were fired.
		assertEquals(20 - 8 - 5, game.gamer.getJokerPoint());
		// After both jokers, cas must hold two entries and jokerUsed must be set. The skip and
		// fifty-fifty buttons must be disabled, and the time joker must lift the remaining time
		// above the question's response time.
		assertEquals(2, screen.cas.size);
		assertTrue(screen.jokerUsed);
		assertEquals(Touchable.disabled, screen.btnJokerSkip.getTouchable());
		assertEquals(Touchable.disabled, screen.btnJokerFifty.getTouchable());
		assertTrue(screen.timeRemaining > screen.currentQuestion.getResponseTime());
	}

	@Test
	public void closingTheMenuDuringAQuestionCountsItAsWrong() throws Exception {
		OptionsScreen menu = GdxTestSupport.onRenderThread(() -> {
			game.setScreen(new ChallengeQuestionLandscapeScreen(game));
			OptionsScreen m = new OptionsScreen(game, game.getScreen());
			game.setScreen(m);
			return m;
		});
		GdxTestSupport.onRenderThread(() -> {
			// The tap at (1240, 40) lies near the top right of the 1280x720 screen and closes the
			// menu. Closing it during a question must lead to the result screen and cost one of
			// the three lives.
			click(menu.stage, 1240, 40);
			return null;
		});
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof ChallengeResultScreen));
		assertEquals(2, game.currentGame.getLife());
	}

	@Test
	public void aWrongLastAnswerEndsTheGameWhoseHighscoreIsKeptListedAndSent() throws Exception {
		// The quiz server starts first, so the highscore sent at the end of the game reaches it.
		Path server = GdxTestSupport.startQuizServer();
		final int n = game.currentGame.getNumberOfQuestions();
		GdxTestSupport.onRenderThread(() -> {
			// Every question is answered with no time left, all right except the last one. The
			// score is therefore 20 * (n - 1), one life is lost, and the result screen moves on to
			// the end screen.
			for (int i = 0; i < n; i++) {
				Question q = game.currentGame.getNextQuestion();
				Response r = i < n - 1 ? q.getCorrectResponses().first() : q.getIncorrectResponses().first();
				r.setTimeRemain(0);
				game.currentGame.setResponse(r);
			}
			game.setScreen(new ChallengeResultScreen(game));
			return null;
		});
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof ChallengeEndGameScreen));
		assertEquals(2, game.currentGame.getLife());
		// The kept highscore and the score the server received must both equal that score.
		assertEquals(20 * (n - 1), game.gamer.getHighscoreChallenge(game.currentLevel));
		Path received = server.resolve("received/highscores.jsonl");
		assertTrue(GdxTestSupport.waitFor(() -> Files.exists(received)));
		assertTrue(new String(Files.readAllBytes(received), "UTF-8").contains("\"levelId\":\"" + game.currentLevel.id + "\",\"score\":" + 20 * (n - 1)));

		// the highscore list and the menu close back to the end screen
		ChallengeEndGameScreen end = (ChallengeEndGameScreen) game.getScreen();
		GdxTestSupport.onRenderThread(() -> {
			// The highscore list, and the options menu after it, are opened over the end screen
			// and closed by the same top-right tap, which must return to that very screen.
			HighscoreScreen list = new HighscoreScreen(game, end, end);
			game.setScreen(list);
			click(list.stage, 1240, 40);
			return null;
		});
		assertSame(end, game.getScreen());
		GdxTestSupport.onRenderThread(() -> {
			OptionsScreen menu = new OptionsScreen(game, end);
			game.setScreen(menu);
			click(menu.stage, 1240, 40);
			return null;
		});
		assertSame(end, game.getScreen());
	}

	@Test
	public void theBackKeyOnTheLevelScreenGoesBackToTheChallengeTopics() throws Exception {
		GdxTestSupport.onRenderThread(() -> {
			// keyDown is called directly with the BACK key; the topic screen appears later, so the
			// test waits for it.
			ChallengeLevelScreen levels = new ChallengeLevelScreen(game, 0, 0, 0, 0);
			game.setScreen(levels);
			return levels.keyDown(Input.Keys.BACK);
		});
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof ChallengeTopicScreen));
	}

	/**
	 * Fires a touchDown at the actor with the given name, pressing a named button without drawing.
	 */
	private static void touch(Stage stage, String actorName) {
		InputEvent touch = new InputEvent();
		touch.setType(InputEvent.Type.touchDown);
		stage.getRoot().findActor(actorName).fire(touch);
	}

	@Test
	public void aGameOfTimeOutsLeavesNoScreenBatchBehind() throws Exception {
		GdxTestSupport.startQuizServer();
		// These are the native buffer bytes with one question screen shown; after a whole game of
		// time-outs and a new game the count must be the same, so each replaced screen frees its
		// buffers.
		long oneQuestionScreen = GdxTestSupport.onRenderThread(() -> {
			game.setScreen(new ChallengeQuestionLandscapeScreen(game));
			return BufferUtils.getAllocatedBytesUnsafe();
		});
		// Three time-outs, each a null response with no time left, use up the three lives. Each
		// one passes through the result screen and its nextQuestion button; after the last, the
		// end screen's playAgain button must open a new question screen.
		for (int life = 2; life >= 0; life--) {
			GdxTestSupport.onRenderThread(() -> {
				((ChallengeQuestionLandscapeScreen) game.getScreen()).selectResponse(null, 0);
				return null;
			});
			assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof ChallengeResultScreen));
			GdxTestSupport.onRenderThread(() -> {
				touch(((ChallengeResultScreen) game.getScreen()).stage, "nextQuestion");
				return null;
			});
		}
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof ChallengeEndGameScreen));
		GdxTestSupport.onRenderThread(() -> {
			touch(((ChallengeEndGameScreen) game.getScreen()).stage, "playAgain");
			return null;
		});
		assertTrue(game.getScreen() instanceof ChallengeQuestionLandscapeScreen);
		assertEquals(oneQuestionScreen, (long) GdxTestSupport.onRenderThread(BufferUtils::getAllocatedBytesUnsafe));
	}

	@Test
	public void resumingAfterAnAnswerOrASkipKeepsItsLife() throws Exception {
		ChallengeQuestionLandscapeScreen answered = GdxTestSupport.onRenderThread(() -> {
			ChallengeQuestionLandscapeScreen s = new ChallengeQuestionLandscapeScreen(game);
			game.setScreen(s);
			// After an answer, and later after a skip, a pause and resume must still move on to a
			// new question screen with all three lives kept.
			s.selectResponse(s.currentQuestion.getCorrectResponses().first(), 0.4f);
			s.pause();
			s.resume();
			return s;
		});
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() != answered));
		assertEquals(3, game.currentGame.getLife());
		assertTrue(game.getScreen() instanceof ChallengeQuestionLandscapeScreen);

		ChallengeQuestionLandscapeScreen skipped = GdxTestSupport.onRenderThread(() -> {
			ChallengeQuestionLandscapeScreen s = (ChallengeQuestionLandscapeScreen) game.getScreen();
			s.skipQuestion();
			s.pause();
			s.resume();
			return s;
		});
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() != skipped));
		assertEquals(3, game.currentGame.getLife());
	}
}
