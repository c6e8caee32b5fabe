package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

/**
 * Class that contains all sources
 *
 */
public class SourcePool {

	/**
	 * Not created here; it stays null until assigned.
	 */
	public Array<Source> sources;

}
