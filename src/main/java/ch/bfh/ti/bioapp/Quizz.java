package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Date;

/**
 * One quiz round. Questions are filtered, picked and shuffled in the constructor, and their images
 * are rounded on a background thread that may still be running when play starts.
 */
public class Quizz implements GameSession {

	private boolean isStatisticSent;

	/**
	 * Also used as the marker of a correct answer in the history (entry[0] == QUESTION_POINTS), so
	 * it must stay non-zero.
	 */
	private final int QUESTION_POINTS = 20; // Points Settings for classical
											// Quizz mode

	private final int NBR_GOOD_REPSONSE_FOR_BONUS = 3;

	private final int BONUS_POINTS = 10;

	// Private fields
	private int nbrImagefreeQuestions = 3; // Required number of image free
											// questions

	private Question currentQuestion = null;

	private boolean isLastResponseCorrect = false;

	private int totalPoints = 0;
	private int totalBonus = 0;
	private int currentPoints = 0;
	private int currentBonus = 0;
	private int combo = 2;
	private int nbrQuestionWithoutImage = 0;

	private Array<int[]> quizzPointsHistory;

	Array<Question> possibleQuestions;
	private QuestionPool quizzQuestions;

	private long startDate;

	/**
	 * Throws if numberOfQuestions < 1 or if too few usable questions match topic and level. The
	 * round holds min(numberOfQuestions, usable questions) questions.
	 */
	public Quizz(int numberOfQuestions, Topic topic, Level level,
			Boolean withoutImages) throws Exception {
		quizzPointsHistory = new Array<int[]>();
		possibleQuestions = new Array<Question>();

		// Number of Question Adaptation
		if (numberOfQuestions < 1) {
			throw new Exception(
					"Minimal number of question must be granter than 0!");
		}
		if (withoutImages) {
			nbrImagefreeQuestions = 0;
		}

		// Get Questions for given category (topic) and level
		for (Question question : Assets.questions.questions) {
			if (question.getLevelId().equals(level.getId())
					&& question.getTopicId().equals(topic.getId())) {
				// Check if the image exists, otherwise skip this entire question
				if (question.getImageId() != null) {
					// This image id is treated like a missing image. It is cleared on the shared
					// question in Assets, before any clone is made.
					if (question.getImageId().equals(
							"00000000-0000-0000-0000-000000000000")) {
						question.setImageId(null);
						nbrQuestionWithoutImage++;
					} else {
						// A question whose image file is absent is dropped entirely rather than
						// shown without its image.
						if (!Gdx.files.local(
								"Images/" + question.getImageId()).exists()) {
							Gdx.app.log(
									"resources",
									"File not found: "
											+ Gdx.files.getLocalStoragePath()
											+ "Images/" + question.getImageId());
							continue;
						}
					}

				} else {

					nbrQuestionWithoutImage++;
				}
				// Check if we have enough Responses to cover question
				if (question.getIncorrectResponses().size < 3) {
					Gdx.app.log(
							"info",
							question.getId()
									+ " - Skip question: more than one response for a question");
					continue;
				}

				// for each question we need to clone to avoid changing content
				// of original variable
				Question possibleQuestion = question.clone();

				// Keep only one random correct response
				if (possibleQuestion.getCorrectResponses().size > 1) {
					// MathUtils.random(int, int) includes both ends, hence size - 1.
					int random = MathUtils.random(0, possibleQuestion
							.getCorrectResponses().size - 1);
					Response response = possibleQuestion.getCorrectResponses()
							.get(random);
					possibleQuestion.clearPossibleCorrectResponses();
					possibleQuestion.addPossibleCorrectResponse(response);
				}

				// Pick random incorrect responses
				Array<Response> incorrectResponses = possibleQuestion.clone()
						.getIncorrectResponses();
				incorrectResponses.shuffle();
				possibleQuestion.clearPossibleIncorrectResponses();
				for (int index = 0; index < Settings.NBR_DISPLAYED_RESPONSES - 1; index++) {
					possibleQuestion.addPossibleIncorrectResponse(incorrectResponses
							.get(index));
				}
				possibleQuestions.add(possibleQuestion);

			}
		}

		// Check if question exist for this category
		if ((possibleQuestions.size < nbrImagefreeQuestions + 1)
				|| nbrQuestionWithoutImage < nbrImagefreeQuestions) {
			throw new Exception(
					"Not enough questions for this category and/or level. Try another ;-)");
		}

		// Add given number of question for this category randomly
		QuestionPool questionPool = new QuestionPool();
		// The size is captured first because removeIndex shrinks the list each pass. Removing each
		// pick keeps the round free of duplicates.
		int counterTempArraySize = possibleQuestions.size;
		for (int i = 0; i < counterTempArraySize; i++) {

			if (i >= numberOfQuestions) {
				break;
			}
			int randomIndex;
			if (possibleQuestions.size == 1) {
				randomIndex = 0;
			} else {
				randomIndex = (int) (Math.random() * (possibleQuestions.size));
				if (randomIndex == possibleQuestions.size)
					randomIndex--;
			}
			Question question = possibleQuestions.get(randomIndex);

			questionPool.questions.add(question);
			possibleQuestions.removeIndex(randomIndex);
		}

		// Shuffle the questions
		questionPool.questions.shuffle();
		quizzQuestions = questionPool;

		// Load and round the question images in the background
		new Thread(new Runnable() {
			public void run() {
				for (int i = 0; i < quizzQuestions.questions.size; i++) {
					if (quizzQuestions.questions.get(i).getImageId() == null) {
						continue;
					}
					Pixmap pixmap;
					try {
						pixmap = new Pixmap(Gdx.files.local("Images/"
								+ quizzQuestions.questions.get(i).getImageId()));
						quizzQuestions.questions.get(i).setImagePixmap(
								RoundedImageButton
										.generateRoundPixMap(pixmap));
					} catch (Exception e) {
						Gdx.app.log("resources",
								"File not found: "
										+ Gdx.files.getLocalStoragePath()
										+ "Images/"
										+ quizzQuestions.questions.get(i)
												.getImageId());
						// Removal locks on this Quizz, the same lock the synchronized readers
						// below take.
						synchronized (Quizz.this) {
							quizzQuestions.questions.removeIndex(i);
							quizzQuestions.questions.shrink();
						}
						// Later questions shift down one slot, so the same index is checked again.
						i--;
						continue;
					}

				}
			}
		}).start();
		// Set first question
		startDate = (new Date()).getTime();
		// With no current question this returns the first one.
		getNextQuestion();
	}

	@Override
	public long getStartTime() {
		return startDate;
	}

	@Override
	public synchronized int getNumberOfQuestions() {
		return quizzQuestions.questions.size;
	}

	@Override
	public Question getCurrentQuestion() {
		return currentQuestion;
	}

	/**
	 * Returns the question after the current one, found through its 1-based position. Past the
	 * last question the Array get throws, so callers compare against getNumberOfQuestions first.
	 */
	@Override
	public synchronized Question getNextQuestion() {

		if (currentQuestion == null) {
			currentQuestion = quizzQuestions.questions.first();
			return currentQuestion;
		} else {

			currentQuestion = quizzQuestions.questions
					.get(getCurrentQuestionNumber());
			return currentQuestion;
		}
	}

	@Override
	public synchronized int getNbrAnswer() {
		if (currentQuestion == null)
			return 0;
		// indexOf with false compares by identity, not equals.
		return quizzQuestions.questions.indexOf(currentQuestion, false) + 1;
	}

	@Override
	public void setResponse(Response response) {
		currentQuestion.setUniqueResponse(response);

		// Check if it was correct
		if (currentQuestion.isCurrentResponseCorrect()) {

			// check if it was correct several times before
			isLastResponseCorrect = true;
			currentPoints = QUESTION_POINTS;

			boolean severalCorrectAnswered = false;
			// Looks at the previous NBR_GOOD_REPSONSE_FOR_BONUS - 1 answers. A bonus needs them
			// all correct, so three in a row earns 20 + 10 on the third.
			for (int points = 1; points < NBR_GOOD_REPSONSE_FOR_BONUS; points++) {
				try {
					if (getPointsHistory(points)[0] == QUESTION_POINTS)
						severalCorrectAnswered = true;
					else {
						severalCorrectAnswered = false;
						break;

					}
				} catch (Exception e) {
					// A history shorter than needed counts as no streak.
					severalCorrectAnswered = false;
					break;
				}
			}

			if (severalCorrectAnswered) {
				currentBonus = BONUS_POINTS;
				// A wrong answer leaves combo unchanged. Only a correct answer without a streak
				// resets it to 2.
				combo++;
			} else {
				currentBonus = 0;

				combo = 2;
			}
		} else {
			isLastResponseCorrect = false;
			currentBonus = 0;
			currentPoints = 0;
		}

		// Update score
		totalPoints += currentPoints;
		totalBonus += currentBonus;
		int[] historyItem = { currentPoints, currentBonus };
		// Newest first, so age 1 is the answer just given.
		quizzPointsHistory.insert(0, historyItem);
	}

	@Override
	public int getNumberCorrectAnswer() {
		int i = 0;
		for (int[] history : quizzPointsHistory) {
			if (history[0] == QUESTION_POINTS)
				i++;
		}
		return i;
	}

	@Override
	public synchronized int getMaximumPoint() {
		// Assumes a bonus is possible from the third answer on. For example, 5 questions give 5*20
		// + 3*10 = 130.
		int maxPoints = quizzQuestions.questions.size * QUESTION_POINTS;
		if (quizzQuestions.questions.size > 2)
			maxPoints += (quizzQuestions.questions.size - 2) * BONUS_POINTS;
		return maxPoints;
	}

	@Override
	public BioAppMode getModus() {
		return BioAppMode.quizz;
	}

	@Override
	public int getScore() {
		return totalBonus + totalPoints;
	}

	@Override
	public int getLastBonus() {
		return currentBonus;
	}

	@Override
	public int getCombo() {
		return combo;
	}

	@Override
	public synchronized int getCurrentQuestionNumber() {
		return quizzQuestions.questions.indexOf(currentQuestion, false) + 1;
	}

	@Override
	public int[] getPointsHistory(int age) throws Exception {
		// Ages are 1-based: 1 is the latest answer.
		age--;
		if (age < 0 || age >= quizzPointsHistory.size)
			throw new Exception("Invalid history age.");
		return quizzPointsHistory.get(age);
	}

	public boolean isLastResponseCorrect() {
		return isLastResponseCorrect;
	}

	@Override
	public void pauseGame() {

	}

	@Override
	public void resumeGame() {

	}

	@Override
	public void stopGame() {

	}

	@Override
	public boolean isTimer() {
		return false;
	}

	/**
	 * A quiz has no timer, and -1 marks that.
	 */
	@Override
	public float getTimeRemaining() {
		return -1;
	}

	@Override
	public float getTimeLimit() {
		return 0;
	}

	@Override
	public int getLife() {
		return -1;
	}

	@Override
	public synchronized Question getQuestion(int index) {
		return quizzQuestions.questions.get(index);
	}

	@Override
	public void setCurrentQuestion(int indexQuestion) {
	}

	@Override
	public int getTotalBonus() {
		return totalBonus;
	}

	@Override
	public synchronized Array<Question> getAllAnsweredQuestions() {
		Array<Question> answeredQuestions = new Array<Question>();
		for (Question question : quizzQuestions.questions) {
			if (question.isAnswered())
				answeredQuestions.add(question);
		}
		return answeredQuestions;
	}

	@Override
	public void setStatisticSent(boolean isEnabled) {
		isStatisticSent = isEnabled;
	}

	@Override
	public boolean isStatisticSent() {
		return isStatisticSent;
	}

}
