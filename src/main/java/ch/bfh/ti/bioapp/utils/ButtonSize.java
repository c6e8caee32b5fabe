/*
 * Size variants in which a button can be drawn.
 */
package ch.bfh.ti.bioapp.utils;

public enum ButtonSize {
	wide, small, smallMiddle, middle
}
