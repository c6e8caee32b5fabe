/*
 * A snapshot of one asked question for statistics. It keeps the ids of the question, level, topic
 * and offered answers, the timing, and the player's chosen answers with whether they were right.
 */
package ch.bfh.ti.bioapp.statistics;

import ch.bfh.ti.bioapp.Question;

import com.badlogic.gdx.utils.Array;

public class StatQuestion {
	public StatQuestion() {
	}

	public StatQuestion(Question question) {
		this.questionId = question.getId();
		this.levelId = question.getLevelId();
		this.topicId = question.getTopicId();
		this.answerIds = question.getPossibleResponsesIds();
		this.startTime = question.getStartTime();
		this.endTime = question.getEndTime();

		// If reading the player's answers throws, the record falls back to no selected answers and
		// a wrong result, so one question cannot stop the snapshot.
		try {
			this.selectedAnswers = question.getGamerResponsesIds();
			this.isResponseCorrect = question.isCurrentResponseCorrect();
		} catch (Exception e) {
			this.selectedAnswers = new Array<String>();
			this.isResponseCorrect = false;
		}
	}

	private String questionId;
	private String levelId;
	private String topicId;
	private Array<String> answerIds = new Array<String>();
	private Array<String> selectedAnswers = new Array<String>();
	private long startTime;
	private long endTime;
	private boolean isResponseCorrect;

	/**
	 * Each question is converted in input order, and an empty input gives an empty array.
	 */
	public static Array<StatQuestion> createArrayFrom(Array<Question> questions) {

		Array<StatQuestion> statQuestions = new Array<StatQuestion>();

		for (Question question : questions) {
			statQuestions.add(new StatQuestion(question));
		}

		return statQuestions;
	}
}
