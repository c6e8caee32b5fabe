package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.utils.Array;

/**
 * GameSession Interface is use for create GameSession Object.
 *
 * @see Challenge
 * @see Olympiade
 */
public interface GameSession {

	/**
	 * getStartTime() is the time where the game is start.
	 * @return startTime.
	 */
	long getStartTime();

	/**
	 * getCurrentQuestion return the current question from game.
	 * @return The question to answer.
	 */
	Question getCurrentQuestion();

	/**
	 * getNextQuestion return the next question from game.
	 * this method will incremented questionNumber
	 * @return The question to answer.
	 */
	Question getNextQuestion();

	/**
	 * isTimer() send back is this mod is used timer
	 * @return boolean
	 */
	boolean isTimer();

	/**
	 * setCurrentQuestion().
	 * @param index is the current Question to set.
	 */
	void setCurrentQuestion(int index);

	/**
	 * getMaximumPoint() return limit of points possible for this session.
	 * @return points.
	 */
	int getMaximumPoint();

	/**
	 * getScore() return points score
	 * @return points.
	 */
	int getScore();

	/**
	 * getNbrAnswer() return the number of answer
	 * @return the number of answer.
	 */
	int getNbrAnswer();

	/**
	 * getLife() get number of life
	 * @return the number of life max 3.
	 */
	int getLife();

	/**
	 * getModus() return the current BioAppMode
	 * @return BioAppMode.
	 */
	BioAppMode getModus();

	/**
	 * getNumberOfQuestions() return the number of question
	 * @return the number of question.
	 */
	int getNumberOfQuestions();

	/**
	 * setResponse() set the current response
	 * @param currentResponse is the current response.
	 */
	void setResponse(Response currentResponse);

	/**
	 * resumeGame() is used to resume game after pause.
	 */
	void resumeGame();

	/**
	 * stopGame() is used to stop game after close or next game.
	 */
	void stopGame();

	/**
	 * getCombo() return the combo point if this type is available.
	 * @return combo points.
	 */
	int getCombo();

	/**
	 * getPointsHistory() return list if points from previous Question if this type is available.
	 * @param n is the number question to retrieve.
	 * @return previous question points.
	 * @throws Exception
	 */
	int[] getPointsHistory(int n) throws Exception;

	/**
	 * getTimeRemaining() return the time remaining for this question.
	 * @return time remaining.
	 */
	float getTimeRemaining();

	/**
	 * getTimeLimit() return the full time limit of current Question.
	 * @return time limit.
	 */
	float getTimeLimit();

	/**
	 * getTotalBonus() calculate the total bonus achieved.
	 * @return total bonus.
	 */
	int getTotalBonus();

	/**
	 * getLastBonus() get the last bonus achieved.
	 * @return the last bonus point.
	 */
	int getLastBonus();

	/**
	 * pauseGame() is used when game is pause.
	 */
	void pauseGame();

	/**
	 * getNumberCorrectAnswer() return the number of correct answer.
	 * @return the number of correct answer.
	 */
	int getNumberCorrectAnswer();

	/**
	 * getCurrentQuestionNumber() return the number of assign question.
	 * @return number of assign question.
	 */
	int getCurrentQuestionNumber();

	/**
	 * getQuestion() get the question it answer
	 * @param n index of question
	 * @return question.
	 */
	Question getQuestion(int n);

	/**
	 * getAllAnsweredQuestions() get all answered question
	 * @return question array.
	 */
	Array<Question> getAllAnsweredQuestions();

	/**
	 * setStatisticSent() used to set statistic send
	 * @param statistic the statistic result.
	 */
	void setStatisticSent(boolean statistic);

	/**
	 * isStatisticSent() check if result are send
	 * @return true if result is send.
	 */
	boolean isStatisticSent();

}
