/*
 * Callbacks fired when a screen transition begins and when it ends.
 */
package ch.bfh.ti.bioapp.utils;

public interface TransitionListener {
    void onTransitionStart();

    void onTransitionFinished();
}
