/*
 * Checks the Challenge game on the student and bachelor levels of two topics: which questions it
 * picks, how answers change the score and the lives, how it ends, and how the gamer keeps a
 * level's challenge highscore. Each test starts a fresh headless game with the terms accepted, so
 * the preferences begin empty. Each Challenge is built straight on the shared Assets pools, and
 * the first test changes those pools by giving two questions image ids.
 */
package ch.bfh.ti.bioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;

import ch.bfh.ti.bioapp.utils.BioAppMode;

public class ChallengeTest {

	private BioApp game;
	/**
	 * The topics at positions 1 and 2 of the topic pool, added per test in startGame; both helpers
	 * below count against them.
	 */
	private Array<Topic> topics = new Array<>();

	@Before
	public void startGame() {
		game = GdxTestSupport.startGame(true);
		topics.add(Assets.topics.topics.get(1));
		topics.add(Assets.topics.topics.get(2));
	}

	/**
	 * Counts the pool questions of the given level in either chosen topic, which is the expected
	 * size of a game without warm-up.
	 */
	private int count(Level level) {
		int n = 0;
		for (Question q : Assets.questions.questions) {
			if (q.getLevelId().equals(level.id) && (q.getTopicId().equals(topics.get(0).id) || q.getTopicId().equals(topics.get(1).id))) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Returns the question of the given level in the first topic after skipping skip earlier
	 * matches, or null; skip is only decremented on matching questions, so skip 1 gives the second
	 * match.
	 */
	private Question first(Level level, int skip) {
		for (Question q : Assets.questions.questions) {
			if (q.getLevelId().equals(level.id) && q.getTopicId().equals(topics.get(0).id) && skip-- == 0) {
				return q;
			}
		}
		return null;
	}

	@Test
	public void questionsComeFromTheTopicsWithoutImagesAndABachelorGameWarmsUpWithStudentQuestions() throws Exception {
		Level student = Assets.levels.getStudentLevel();
		Level bachelor = Assets.levels.getBachelorLevel();
		// The id is read before the image is set, so the test can check that exactly this question
		// is left out of the game.
		String withImage = first(student, 0).getId();
		first(student, 0).setImageId("6b1f3c2e-5d4a-4e7b-9c1d-2a3b4c5d6e7f");
		first(student, 1).setImageId("00000000-0000-0000-0000-000000000000");

		Challenge studentGame = new Challenge(topics, student, false);
		assertEquals(count(student) - 1, studentGame.getNumberOfQuestions());
		for (int i = 0; i < studentGame.getNumberOfQuestions(); i++) {
			Question q = studentGame.getQuestion(i);
			assertEquals(student.id, q.getLevelId());
			assertTrue(q.getTopicId().equals(topics.get(0).id) || q.getTopicId().equals(topics.get(1).id));
			assertNull(q.getImageId());
			assertTrue(!q.getId().equals(withImage));
			// Every chosen question must offer four responses when four are asked for.
			assertEquals(4, q.getPossibleResponses(4, student, false).size);
		}

		Challenge bachelorGame = new Challenge(topics, bachelor, false);
		// The questions beyond the bachelor pool count are the warm-up; there must be between 3
		// and 12 of them, they must come first, and they must be of the student level.
		int warmUp = bachelorGame.getNumberOfQuestions() - count(bachelor);
		assertTrue(warmUp >= 3 && warmUp <= 12);
		for (int i = 0; i < bachelorGame.getNumberOfQuestions(); i++) {
			assertEquals(i < warmUp ? student.id : bachelor.id, bachelorGame.getQuestion(i).getLevelId());
		}
	}

	/** Answers the next question as the question screen does. */
	private void answer(Challenge challenge, boolean right, boolean joker, int timeRemaining) {
		// The question is taken with getNextQuestion before the response is set, and the first
		// correct or incorrect response stands for the player's pick.
		Question q = challenge.getNextQuestion();
		Response r = right ? q.getCorrectResponses().first() : q.getIncorrectResponses().first();
		r.setJokerUse(joker);
		r.setTimeRemain(timeRemaining);
		challenge.setResponse(r);
	}

	@Test
	public void aRightAnswerEarnsTwentyPointsPlusTheTimeBonusUnlessAJokerWasUsed() throws Exception {
		Challenge challenge = new Challenge(topics, Assets.levels.getStudentLevel(), false);
		// Worked numbers: a right answer with the full response time left gives 40, that is 20
		// plus a bonus of 20; a right answer with no time left adds 20 (60); with a joker the full
		// time adds no bonus (80); a wrong answer adds nothing.
		answer(challenge, true, false, challenge.getQuestion(0).getResponseTime());
		assertEquals(40, challenge.getScore());
		answer(challenge, true, false, 0);
		assertEquals(60, challenge.getScore());
		answer(challenge, true, true, challenge.getQuestion(2).getResponseTime());
		assertEquals(80, challenge.getScore());
		answer(challenge, false, false, 10);
		assertEquals(80, challenge.getScore());
	}

	@Test
	public void wrongAnswersAndTimeOutsCostALife() throws Exception {
		Challenge challenge = new Challenge(topics, Assets.levels.getStudentLevel(), false);
		// The lives start at three here: one wrong answer and one time-out, given as a null
		// response, leave one, and the next wrong answer leaves none.
		answer(challenge, false, false, 5);
		answer(challenge, true, false, 5);
		challenge.getNextQuestion();
		challenge.setResponse(null);
		assertEquals(1, challenge.getLife());
		assertTrue(!challenge.getCurrentQuestion().isCurrentResponseCorrect());
		answer(challenge, false, false, 5);
		assertEquals(0, challenge.getLife());
		// Four questions were shown, but the time-out is not counted as an answer, so three
		// answers count and one of them is right.
		assertEquals(3, challenge.getNbrAnswer());
		assertEquals(1, challenge.getNumberCorrectAnswer());
	}

	@Test
	public void afterTheLastQuestionThereIsNoNextOneAndAllAnswersCount() throws Exception {
		Challenge challenge = new Challenge(topics, Assets.levels.getStudentLevel(), false);
		// Every question is answered right with no time left, so each one adds to the correct
		// count.
		for (int i = 0; i < challenge.getNumberOfQuestions(); i++) {
			answer(challenge, true, false, 0);
		}
		// Once every question is answered, getNextQuestion gives null.
		assertNull(challenge.getNextQuestion());
		assertEquals(challenge.getNumberOfQuestions(), challenge.getNumberCorrectAnswer());
	}

	@Test
	public void theChallengeHighscoreOfALevelIsKeptOnlyWhenHigher() throws Exception {
		Level bachelor = Assets.levels.getBachelorLevel();
		// -1 means the level has no challenge highscore yet; setScore keeps only a higher score,
		// and other levels stay at -1.
		assertEquals(-1, game.gamer.getHighscoreChallenge(bachelor));
		game.gamer.setScore(BioAppMode.challenge, bachelor, new Topic(), 50);
		game.gamer.setScore(BioAppMode.challenge, bachelor, new Topic(), 30);
		assertEquals(50, game.gamer.getHighscoreChallenge(bachelor));
		game.gamer.setScore(BioAppMode.challenge, bachelor, new Topic(), 70);
		assertEquals(70, game.gamer.getHighscoreChallenge(bachelor));
		assertEquals(-1, game.gamer.getHighscoreChallenge(Assets.levels.getStudentLevel()));
	}
}
