package ch.bfh.ti.bioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

import ch.bfh.ti.bioapp.actors.ProgressBarPoints;
import ch.bfh.ti.bioapp.screen.QuizzEndGameScreen;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ProgressBarStatus;

public class QuizzTest {

	private BioApp game;
	private Topic zelle;
	private Level student;

	@Before
	public void startGame() throws Exception {
		game = GdxTestSupport.startGame(true);
		// Waits until any data update has ended before the pools are read.
		GdxTestSupport.waitFor(() -> !Assets.isUpdating);
		for (Topic topic : Assets.topics.topics) {
			if (topic.getId().equals("top-zelle")) {
				zelle = topic;
			}
		}
		student = Assets.levels.getFirstLevel();
	}

	/** Answers as the question and result screens do: pick one of the four shown answers, then go on. */
	private void answer(Quizz quizz, boolean... correct) {
		for (boolean right : correct) {
			Question question = quizz.getCurrentQuestion();
			// The first of the four shown responses that is right, or wrong, as asked.
			Array<Response> shown = question.getPossibleResponses(4, student, false);
			for (Response response : shown) {
				if (question.isResponseCorrect(response) == right) {
					quizz.setResponse(response);
					break;
				}
			}
			// After the last question there is no next one to fetch.
			if (quizz.getNbrAnswer() < quizz.getNumberOfQuestions()) {
				quizz.getNextQuestion();
			}
		}
	}

	/**
	 * Twenty answers: the first right ones are true, the rest false.
	 */
	private boolean[] rightThenWrong(int right) {
		boolean[] answers = new boolean[20];
		for (int i = 0; i < right; i++) {
			answers[i] = true;
		}
		return answers;
	}

	@Test
	public void choosesTwentyQuestionsOfTheTopicAndLevelWithFourAnswers() throws Exception {
		Quizz quizz = new Quizz(20, zelle, student, false);

		assertEquals(20, quizz.getNumberOfQuestions());
		for (int i = 0; i < 20; i++) {
			Question question = quizz.getQuestion(i);
			assertEquals("top-zelle", question.getTopicId());
			assertEquals(student.getId(), question.getLevelId());
			assertEquals(4, question.getPossibleResponses(4, student, false).size);
			assertEquals(1, question.getCorrectResponses().size);
		}
	}

	@Test
	public void imageQuestionsNeedTheirImageAndThreeImageFreeQuestions() throws Exception {
		// A readable image file under a name that the questions below refer to.
		Gdx.files.absolute(System.getProperty("basedir", ".") + "/stubs/data/Images/6b1f3c2e-5d4a-4e7b-9c1d-2a3b4c5d6e7f")
				.copyTo(Gdx.files.local("Images/mit-datei"));
		Array<Question> pool = new Array<Question>();
		for (Question question : Assets.questions.questions) {
			if (question.getTopicId().equals("top-zelle") && question.getLevelId().equals(student.getId())) {
				// The first two questions get no image, the next two get the existing file, the
				// rest get a missing one.
				question.setImageId(pool.size < 2 ? null : pool.size < 4 ? "mit-datei" : "ohne-datei");
				pool.add(question);
			}
		}
		try {
			new Quizz(20, zelle, student, false);
			fail("four questions, but only two without image");
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("Not enough questions"));
		}

		// Now three questions have no image and one has its file.
		pool.get(2).setImageId(null);
		Quizz quizz = new Quizz(20, zelle, student, false);

		// three questions without image and the one whose image file exists
		assertEquals(4, quizz.getNumberOfQuestions());
		Gdx.files.local("Images/mit-datei").delete();
	}

	@Test
	public void everyQuestionWhoseImageCannotBeReadIsDropped() throws Exception {
		// A file that exists but is not an image.
		Gdx.files.local("Images/kaputt").writeString("kein Bild", false);
		int textOnly = 0;
		for (Question question : Assets.questions.questions) {
			if (question.getTopicId().equals("top-zelle") && question.getLevelId().equals(student.getId())) {
				// The first three questions stay text-only. All others point to the unreadable
				// file.
				question.setImageId(textOnly++ < 3 ? null : "kaputt");
			}
		}
		// five or more unreadable images among three text questions: at least two follow each other
		Quizz quizz = new Quizz(20, zelle, student, false);

		// Unreadable images are dropped while the game runs, so the test waits for it.
		assertTrue(GdxTestSupport.waitFor(() -> quizz.getNumberOfQuestions() == 3));
		Gdx.files.local("Images/kaputt").delete();
	}

	@Test
	public void aTopicIconAndASourceLogoAreDecodedOnceForAllTheirImages() {
		String png = new String(Base64Coder.encode(Gdx.files.absolute(System.getProperty("basedir", ".")
				+ "/stubs/data/Images/6b1f3c2e-5d4a-4e7b-9c1d-2a3b4c5d6e7f").readBytes()));
		Topic topic = new Json().fromJson(Topic.class, "{id: top-bild, icon: \"" + png + "\"}");
		Source source = new Json().fromJson(Source.class, "{id: src-bild, logo: \"" + png + "\"}");

		// Textures need GL, so they are built on the application thread. The same object on each
		// call means one decode.
		Object[] textures = GdxTestSupport.onRenderThread(() -> new Object[] { texture(topic.getIcon()), texture(topic.getIcon()),
				texture(source.getLogo()), texture(source.getLogo()) });
		assertSame(textures[0], textures[1]);
		assertSame(textures[2], textures[3]);
	}

	private static Object texture(Image image) {
		return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
	}

	@Test
	public void thirdCorrectAnswerInARowEarnsTheBonusAndRaisesTheCombo() throws Exception {
		Quizz quizz = new Quizz(20, zelle, student, false);

		// The score goes 20 + 20 + (20 + 10) + (20 + 10) = 100. After a wrong answer, one right
		// adds 20, giving 120 with 10 + 10 = 20 in bonus.
		answer(quizz, true, true);
		assertEquals(0, quizz.getLastBonus());
		answer(quizz, true);
		assertEquals(10, quizz.getLastBonus());
		assertEquals(3, quizz.getCombo());
		answer(quizz, true);
		assertEquals(4, quizz.getCombo());
		assertEquals(100, quizz.getScore());

		answer(quizz, false);
		// A wrong answer records 0 points for that question.
		assertEquals(0, quizz.getPointsHistory(1)[0]);
		assertEquals(0, quizz.getLastBonus());
		answer(quizz, true);
		assertEquals(0, quizz.getLastBonus());
		assertEquals(2, quizz.getCombo());
		assertEquals(120, quizz.getScore());
		assertEquals(20, quizz.getTotalBonus());
		assertEquals(5, quizz.getNumberCorrectAnswer());
	}

	@Test
	public void highscoreIsKeptOnlyWhenHigher() {
		assertEquals(-1, game.gamer.getBestScoreQuiz(zelle, student));
		game.gamer.setScore(BioAppMode.quizz, student, zelle, 300);
		game.gamer.setScore(BioAppMode.quizz, student, zelle, 200);
		assertEquals(300, game.gamer.getBestScoreQuiz(zelle, student));
		game.gamer.setScore(BioAppMode.quizz, student, zelle, 400);
		assertEquals(400, game.gamer.getBestScoreQuiz(zelle, student));
	}

	@Test
	public void fifteenCorrectAnswersUnlockTheNextLevelAndEarnJokerPoints() throws Exception {
		final Level bachelor = Assets.levels.getNextLevel(student);
		game.currentTopic = zelle;
		game.currentLevel = student;

		// 14 right: 20 + 20 + 12 * 30 = 400 points, 52 above 60 % of the 580 possible
		game.currentGame = new Quizz(20, zelle, student, false);
		answer((Quizz) game.currentGame, rightThenWrong(14));
		assertEquals(400, game.currentGame.getScore());
		GdxTestSupport.onRenderThread(() -> new QuizzEndGameScreen(game));
		assertFalse(game.gamer.isLevelEnabled(zelle, bachelor));
		assertSame(student, game.currentLevel);
		assertEquals(20 + 52, game.gamer.getJokerPoint());

		// 15 right: 430 points, 30 above the highscore
		game.currentGame = new Quizz(20, zelle, student, false);
		answer((Quizz) game.currentGame, rightThenWrong(15));
		QuizzEndGameScreen end = GdxTestSupport.onRenderThread(() -> new QuizzEndGameScreen(game));
		// The statistics keep the level that was played, though the current level has moved on.
		assertEquals(student.getId(), end.g.levelId);
		assertTrue(game.gamer.isLevelEnabled(zelle, bachelor));
		assertSame(bachelor, game.currentLevel);
		assertEquals(430, game.gamer.getBestScoreQuiz(zelle, student));
		assertEquals(20 + 52 + 30, game.gamer.getJokerPoint());
	}

	@Test
	public void theLevelsOfTheLastDataSetAreKnownAfterAnUpdate() {
		Level bachelor = Assets.levels.getNextLevel(student);
		Level master = Assets.levels.getLastLevel();
		Level gone = new Level();
		gone.id = "lvl-gone";
		// Reloads the shipped data set. Level objects from before are still recognised, matched by
		// their ids.
		Assets.loadData(Gdx.files.internal("data/dataset.json").readString("UTF-8"));

		assertTrue(Assets.levels.isFirstLevel(student));
		assertTrue(Assets.levels.isBachelorLevel(bachelor));
		assertTrue(Assets.levels.isMasterLevel(master));
		// The last level is its own next level.
		assertEquals(master.id, Assets.levels.getNextLevel(master).id);
		assertNull(Assets.levels.getPreviousLevel(gone));
		assertEquals(student.id, Assets.levels.getFirstLevel().id);
	}

	@Test
	public void pointsBarShowsTheBonusAboveNoneOrOnePreviousPoint() throws Exception {
		// With 0 and then 1 point before the joker, the label must show "+3" and then "+2".
		for (int previous = 0; previous <= 1; previous++) {
			final int pointsBeforeJoker = previous;
			// built as the end screens build it: 3 points reached, 10 possible
			ProgressBarPoints bar = GdxTestSupport.onRenderThread(() -> new ProgressBarPoints(game.bioAppSkin,
					Settings.PROGRESSBAR_WIDTH, pointsBeforeJoker, 3, 10, game.gamer.getEffectVolume()));
			GdxTestSupport.onRenderThread(() -> {
				bar.animate();
				return null;
			});
			// The bar animates on the game's timers, so the test waits for it to finish.
			assertTrue(GdxTestSupport.waitFor(() -> bar.getStatus() == ProgressBarStatus.COMPLETED));
			boolean bonusShown = false;
			for (Actor actor : bar.getChildren()) {
				bonusShown |= actor instanceof Label && actor.isVisible() && ((Label) actor).getText().toString().equals("+" + (3 - previous));
			}
			assertTrue("bonus label after " + previous + " previous points", bonusShown);
		}
	}
}
