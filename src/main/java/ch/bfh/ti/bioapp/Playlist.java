/*
 * Holds a preset quiz: its id, description, duration in minutes, shuffle flag and the ids of its
 * questions. getQuestionPool resolves those ids against the loaded question set.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

public class Playlist {

    private String id;
    private String description;
    private int duration;
    private Array<String> questions;
    private Boolean shuffle;

    public String getId() {
        return id;
    }

    public Boolean getShuffled() {
        return shuffle;
    }

    /**
     * The result follows the order of the global question set, not the id list; unknown ids are
     * skipped, and each match is cloned.
     */
    public QuestionPool getQuestionPool() {

        QuestionPool pool = new QuestionPool();
        for (Question question : Assets.questions.questions) {
            if (questions.contains(question.getId(), false)) {
                pool.questions.add(question.clone());
            }
        }

        return pool;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }
}
