/*
 * Times one session in epoch milliseconds, starting at construction. endSession stamps the end and
 * appends the session to the sessions file.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.Date;

public class StatSession {
	public long startTime;
	public long endTime;

	public StatSession() {
		this.startTime = (new Date()).getTime();
	}

	public void endSession() {
		this.endTime = (new Date()).getTime();
		StatisticManager.saveSession(this);
	}
}
