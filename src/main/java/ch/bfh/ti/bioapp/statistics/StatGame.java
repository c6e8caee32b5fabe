/*
 * Records one played game: start time, mode, level and the questions asked. Once endGame runs, it
 * also holds the end time and results. endGame stamps the end time and appends the record to the
 * local games file through StatisticManager.
 */
package ch.bfh.ti.bioapp.statistics;

import com.badlogic.gdx.utils.Array;

import java.util.Date;

public class StatGame {
	/**
	 * Start time and mode are set to -1 to mark them unset, and language defaults to "de". The
	 * libGDX JSON reader needs this no-argument form to build instances.
	 */
	public StatGame() {
		startTime = -1;
		modus = -1;
		language = "de";
		levelId = null;
	}
	public StatGame(long startTime, int modus, String levelId) {
		this.startTime = startTime;
		this.modus = modus;
		this.language = "de";
		this.levelId = levelId;
	}

	public long startTime;
	public int modus;
	public String language;
	public String levelId;

	public Array<StatQuestion> questions = new Array<StatQuestion>();
	public long endTime;
	public int score;
	public int collectedJokerPoint;
	public int nbrCorrectAnswer;
	public int nbrTotalQuestion;

	/**
	 * The end time is taken from the current clock in epoch milliseconds, and the whole record is
	 * saved right away.
	 */
	public void endGame(int score, int collectedJokerPoint, int nbrCorrectAnswer, int nbrTotalQuestion) {
		this.endTime = (new Date()).getTime();
		this.score = score;
		this.collectedJokerPoint = collectedJokerPoint;
		this.nbrCorrectAnswer = nbrCorrectAnswer;
		this.nbrTotalQuestion = nbrTotalQuestion;
		StatisticManager.saveGame(this);
	}
}
