/*
 * Ordered question list, typed with Question.class so its backing items array is a Question[].
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

public class QuestionPool {
    public Array<Question> questions = new Array<Question>(Question.class);
}
