/*
 * Wrapper that holds the list of saved sessions in the sessions file as JSON.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.ArrayList;

class StatSessions {
	StatSessions() {
		sessions = new ArrayList<StatSession>();
	}

	ArrayList<StatSession> sessions;

}
