/*
 * Builds the challenge question list from the chosen topics. It keeps questions whose image id is
 * null or the fixed id checked below, that are outside the master level and that have at least
 * three wrong answers. Each kept question is cut to one correct and three random wrong responses.
 * When the chosen level is not a student level, a random 3 to 12 student-level questions come
 * first, followed by all shuffled questions of the chosen level. getNextQuestion hands them out in
 * that order, and setResponse scores each answer with a time bonus or costs a life.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @see GameSession
 *
 * Specify used rules for Challenge Modus
 *
 */
public class Challenge implements GameSession {
	private final int QUESTION_POINTS = 20;

	private Array<Topic> topicsChallenge;

	/**
	 * answeredQuestion holds the questions already passed, so its size is the index of the current
	 * question in possibleQuestions.
	 */
	Array<Question> possibleQuestions;
	Array<Question> answeredQuestion;
	private Question currentQuestion = null;
	private Response currentResponse = null;

	private boolean isLastResponseCorrect = false;
	private boolean isStatisticSent;

	private int totalPoints = 0;
	private int life = Settings.INI_LIFE_CHALLENGE;

	private long startTime;

	/**
	 * Create Challenge Mod
	 *
	 * @param topics list of topic where question are extracted
	 * @param selectedLevel the level to reached
	 * @param masterLevelChallenge not used by this mode
	 * @throws Exception throw exception can occur in default constructor for Challenge
	 */
	public Challenge(Array<Topic> topics, Level selectedLevel, Boolean masterLevelChallenge) throws Exception {
		possibleQuestions = new Array<>();
		answeredQuestion = new Array<>();

		topicsChallenge = topics;
		Array<String> topicIds = new Array<>();
		for (Topic topic : topicsChallenge) {
			topicIds.add(topic.getId());
		}

		for (Question question : Assets.questions.questions) {
			if (!topicIds.contains(question.getTopicId(), false)) {
				continue;
			}
			if (question.getImageId() != null) {
				// A question with any other image id is skipped; one matching this id has its
				// image id cleared to null and is kept.
				if (!question.getImageId().equals("00000000-0000-0000-0000-000000000000")) {
					continue;
				} else {
					question.setImageId(null);
				}
			}
			if (Assets.levels.getMasterLevel().id.equals(question.getLevelId())) {
				continue;
			}
			// Exactly three wrong responses are taken below, so questions with fewer are dropped.
			if (question.getIncorrectResponses().size < 3) {
				Gdx.app.log("debug", question.getId() + " - Skip question: not enought incorrect responses available");
				continue;
			}
			Question tmpQuestion = question.clone();
			// With several correct responses, one is picked at random and kept alone; with 3, the
			// index is 0 to 2.
			if (tmpQuestion.getCorrectResponses().size > 1) {
				int nbr = MathUtils.random(0, tmpQuestion.getCorrectResponses().size - 1);
				Response tmpResponse = tmpQuestion.getCorrectResponses().get(nbr);
				tmpQuestion.clearPossibleCorrectResponses();
				tmpQuestion.addPossibleCorrectResponse(tmpResponse);
			}

			// The wrong responses are copied from a second clone and shuffled, and the first three
			// are kept.
			Array<Response> incorrectCopy = tmpQuestion.clone().getIncorrectResponses();
			incorrectCopy.shuffle();
			tmpQuestion.clearPossibleIncorrectResponses();
			for (int i = 0; i < 3; i++) {
				tmpQuestion.addPossibleIncorrectResponse(incorrectCopy.get(i));
			}
			possibleQuestions.add(tmpQuestion);
		}

		// Math.random() * 10 lies in [0, 10), so the int part is 0 to 9 and the count is 3 to 12.
		int questionToReach = (int) (Math.random() * 10) + 3;

		Level currentLevel = selectedLevel;
		if (!Assets.levels.isStudentLevel(currentLevel)) {
			currentLevel = Assets.levels.getStudentLevel();
		}

		Map<String, Array<Question>> questionByLevel = new HashMap<>();
		for (Level l : Assets.levels.levels) {
			questionByLevel.put(l.id, new Array<Question>());
		}
		for (Question q : possibleQuestions) {
			questionByLevel.get(q.getLevelId()).add(q);
		}
		for (Level level : Assets.levels.levels) {
			questionByLevel.get(level.id).shuffle();
		}
		possibleQuestions.clear();

		// Student-level questions lead only when the selected level was replaced above; with 5
		// such questions and a count of 8, all 5 are taken.
		if (!selectedLevel.equals(currentLevel)) {
			int length = questionByLevel.get(currentLevel.id).size;
			for (int i = 0; i < questionToReach && i < length; i++) {
				possibleQuestions.add(questionByLevel.get(currentLevel.id).get(i));
			}
		}

		possibleQuestions.addAll(questionByLevel.get(selectedLevel.id));

		while (!Assets.levels.getNextLevel(selectedLevel).equals(Assets.levels.getLastLevel())) {
			selectedLevel = Assets.levels.getNextLevel(selectedLevel);
		}
		startTime = new Date().getTime();
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	@Override
	public Question getCurrentQuestion() {
		return currentQuestion;
	}

	@Override
	public Question getNextQuestion() {
		// Returns null once every question has been handed out; otherwise the current question
		// moves to the answered list. With 5 questions, 4 answered and one current, 5 >= 5 gives
		// null, and the last question stays current.
		if (answeredQuestion.size + (currentQuestion != null ? 1 : 0) >= possibleQuestions.size) {
			return null;
		} else {
			if (currentQuestion != null) {
				answeredQuestion.add(currentQuestion);
			}
			currentQuestion = possibleQuestions.get(answeredQuestion.size);
			return currentQuestion;
		}
	}

	@Override
	public boolean isTimer() {
		return true;
	}

	public Response getCurrentResponse() {
		return currentResponse;
	}

	public void setCurrentQuestion(int index) {
	}

	@Override
	public int getMaximumPoint() {
		// Counts 40 points per question plus one extra question's worth; for 10 questions, (10 +
		// 1) * 20 * 2 = 440.
		return (getNumberOfQuestions() + 1) * QUESTION_POINTS * 2;
	}

	@Override
	public int getScore() {
		return totalPoints;
	}

	public boolean isLastResponseCorrect() {
		return isLastResponseCorrect;
	}

	@Override
	public int getNbrAnswer() {
		return answeredQuestion.size;
	}

	@Override
	public int getLife() {
		return life;
	}

	@Override
	public BioAppMode getModus() {
		return BioAppMode.challenge;
	}

	@Override
	public int getNumberOfQuestions() {
		return possibleQuestions.size;
	}

	@Override
	public void setResponse(Response response) {
		// The response is stored before the null check, so a null answer is recorded too, counts
		// as wrong and costs a life.
		currentQuestion.setUniqueResponse(response);

		if (response == null) {
			isLastResponseCorrect = false;
			life--;
			return;
		}

		// Share of answer time left. The += below truncates to int: 5 of 10 units left gives 20 +
		// 10 = 30 points, while a joker answer gets only 20.
		float fraction = (float) response.getTimeRemain() / (float) currentQuestion.getResponseTime();

		if (currentQuestion.isResponseCorrect(response)) {
			isLastResponseCorrect = true;
			totalPoints += QUESTION_POINTS;
			if (!response.wasJokerUsed()) {
				totalPoints += (QUESTION_POINTS * fraction);
			}
		} else {
			isLastResponseCorrect = false;
			life--;
		}
	}

	@Override
	public void resumeGame() {
	}

	@Override
	public void stopGame() {
	}

	@Override
	public int getCombo() {
		return -1;
	}

	@Override
	public int[] getPointsHistory(int n) throws Exception {
		return null;
	}

	@Override
	public float getTimeRemaining() {
		return -1;
	}

	@Override
	public float getTimeLimit() {
		return 0;
	}

	@Override
	public int getTotalBonus() {
		return 0;
	}

	@Override
	public int getLastBonus() {
		return -1;
	}

	@Override
	public void pauseGame() {
	}

	@Override
	public int getNumberCorrectAnswer() {
		// Answered questions, plus the current one if answered, minus lives lost; 6 answered, the
		// current one answered and 2 lives lost give 6 + 1 - 2 = 5.
		return getNbrAnswer() + (currentQuestion != null && currentQuestion.isAnswered() ? 1 : 0) - (Settings.INI_LIFE_CHALLENGE - getLife());
	}

	@Override
	public int getCurrentQuestionNumber() {
		return answeredQuestion.size;
	}

	@Override
	public Question getQuestion(int n) {
		return possibleQuestions.get(n);
	}

	@Override
	public Array<Question> getAllAnsweredQuestions() {
		return answeredQuestion;
	}

	@Override
	public void setStatisticSent(boolean statistic) {
		this.isStatisticSent = statistic;
	}

	@Override
	public boolean isStatisticSent() {
		return isStatisticSent;
	}
}
