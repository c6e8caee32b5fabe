/*
 * States of an update: none needed, pending, completed or failed.
 */
package ch.bfh.ti.bioapp.utils;

public enum UpdateStatus {
	noUpdate, pending, completed, error;
}
