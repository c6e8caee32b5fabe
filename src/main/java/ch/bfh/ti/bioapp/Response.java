/*
 * Holds one answer choice: an id, its text, and per-answer state for whether a joker was used and
 * how much time remained, which stay false and 0 until set.
 */
package ch.bfh.ti.bioapp;

public class Response {
	private String id; // uniformidentifier of a response
	private String labelUnicode; // Text of the response
	private boolean jokerUsed = false;
	private int timeRemain = 0;

	public Response() {

	}

	public Response(String id, String name) {
		setId(id);
		setLabel(name);
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		// Trims on every read; throws NullPointerException if no label was ever set, as after the
		// no-argument constructor.
		return this.labelUnicode.trim();
	}

	public void setLabel(String response) {
		this.labelUnicode = response;
	}

	public void setJokerUse(boolean isJoker) {
		this.jokerUsed = isJoker;
	}

	public boolean wasJokerUsed() {
		return jokerUsed;
	}

	public int getTimeRemain() {
		return timeRemain;
	}

	public void setTimeRemain(int timeRemain) {
		this.timeRemain = timeRemain;
	}

}
