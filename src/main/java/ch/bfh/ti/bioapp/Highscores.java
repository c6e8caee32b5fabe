/*
 * Wraps a list of Highscore entries; the list starts empty, so callers can add to it without a
 * null check.
 */
package ch.bfh.ti.bioapp;

import java.util.ArrayList;

public class Highscores {

    public ArrayList<Highscore> highscores;

    public Highscores() {
        highscores = new ArrayList<>();
    }
}
