/*
 * States of a progress bar: still running or completed.
 */
package ch.bfh.ti.bioapp.utils;

public enum ProgressBarStatus {
	RUNNING, COMPLETED
}
