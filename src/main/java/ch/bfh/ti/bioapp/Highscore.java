package ch.bfh.ti.bioapp;

/**
 * The challenge highscore of one level, as it is sent to the webservice.
 */
public class Highscore {

    public String levelId;
    public int score;

    public Highscore(String levelId, int score) {
        this.levelId = levelId;
        this.score = score;
    }
}
