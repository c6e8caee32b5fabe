/*
 * Game modes, each with a fixed numeric code read through getValue. For example, challenge gives
 * 20.
 */
package ch.bfh.ti.bioapp.utils;

public enum BioAppMode {
	quizz(10), challenge(20), olympiade(30), olympiadeExpress(31), code(32);

	private int value;

	private BioAppMode(int value) {
		this.value = value;
	}

	public int getValue() { return value; }

}
