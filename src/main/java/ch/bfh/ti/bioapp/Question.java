package ch.bfh.ti.bioapp;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

import java.util.Date;

public class Question {

    private String id;
    private String levelId;
    private String topicId;
    private String sourceId;
    private String labelUnicode;
    private String imageId;
    /**
     * Volatile because the pixmap is set by the image-loading thread and read by others.
     */
    private volatile Pixmap imagePixmap;
    public int imgBackgroundcolor;
    private int responseTimeSeconds;
    private Array<Response> correctResponses;
    private Array<Response> incorrectResponses;

    private Array<Response> gamePossibleResponses = new Array<>();
    private Array<Response> gamerResponses = new Array<>();

    private long startTime;
    private long endTime;


    public Question() {
    }

    /**
     * Shares every array with q, unlike clone, so responses recorded on either copy show up on
     * both.
     */
    public Question(Question q) {
        this.id = q.id;
        this.levelId = q.levelId;
        this.topicId = q.topicId;
        this.sourceId = q.sourceId;
        this.labelUnicode = q.labelUnicode;
        this.imageId = q.imageId;
        this.imagePixmap = q.imagePixmap;
        this.imgBackgroundcolor = q.imgBackgroundcolor;
        this.responseTimeSeconds = q.responseTimeSeconds;
        this.correctResponses = q.correctResponses;
        this.incorrectResponses = q.incorrectResponses;
        this.gamePossibleResponses = q.gamePossibleResponses;
        this.gamerResponses = q.gamerResponses;
        this.startTime = q.startTime;
        this.endTime = q.endTime;

    }

    public Question(String id, String levelId, String topicId, String sourceId, String label, String imageId, int responseTimeSeconds, Array<Response> correctResponses, Array<Response> incorrectResponses) {
        this.id = id;
        this.levelId = levelId;
        this.topicId = topicId;
        this.sourceId = sourceId;
        this.labelUnicode = label;
        this.imageId = imageId;
        this.responseTimeSeconds = responseTimeSeconds;
        this.correctResponses = correctResponses;
        this.incorrectResponses = incorrectResponses;
    }


    public String getId() {
        return this.id;
    }

    public String getLevelId() {
        return this.levelId;
    }

    public String getLevelName() {
        for (Level l : Assets.levels.levels){
            if (l.id.equals(this.levelId))
                return l.name;
        }
        return null;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getSourceId() {
        return this.sourceId;
    }


    /**
     * Side effect: each call restarts the response timer for this question.
     */
    public String getLabel() {

        startTime = (new Date().getTime());
        return this.labelUnicode.trim();
    }

    public void setImageId(String imgId) {
        this.imageId = imgId;
    }

    public String getImageId() {
        return this.imageId;
    }

    public int getResponseTime() {
        return this.responseTimeSeconds;
    }

    /**
     * The list is built and shuffled once, then cached, so later calls return the same order.
     * questionNum and level are not used.
     */
    public Array<Response> getPossibleResponses(int questionNum, Level level, boolean markCorrectResponses) {

        if (this.gamePossibleResponses.size == 0) {
            if (markCorrectResponses) {
                for (int i = 0; i < this.correctResponses.size; i++) {
                    Response response = correctResponses.get(i);
                    try {
                        // The prefix check stops a repeated marking from adding "-->" twice. The
                        // label change lands on Response objects that clones share.
                        if (response.getLabel().startsWith("-->"))
                            ;
                        else
                            response.setLabel("--> " + response.getLabel());
                    } catch (Exception e) {

                    }
                    correctResponses.set(i, response);

                }
            }
            for (int i = 0; i < this.correctResponses.size; i++)
                gamePossibleResponses.add(this.correctResponses.get(i));

            for (int i = 0; i < this.incorrectResponses.size; i++)
                gamePossibleResponses.add(this.incorrectResponses.get(i));

            gamePossibleResponses.shuffle();
        }

        return gamePossibleResponses;
    }


    public Array<String> getPossibleResponsesIds() {
        Array<String> list = new Array<>();
        for (Response r : this.getPossibleResponses(-1, null, false)) {
            list.add(r.getId());
        }

        return list;
    }

    public Array<Response> getCorrectResponses() {
        return this.correctResponses;
    }

    public Array<Response> getIncorrectResponses() {
        return this.incorrectResponses;
    }


    /**
     * True only if every given response matches a correct id and together they cover all correct
     * ids. With correct {A, B}: {A} fails, {A, B} passes, {A, A} fails because the second A finds
     * nothing left to match. A null or empty argument gives false.
     */
    public boolean isResponseCorrect(Array<Response> responses) {

        if (responses == null || responses.size == 0)
            return false;

        Array<Response> cloneCorrectResponses = new Array<>(this.correctResponses);

        for (Response r : responses) {

            boolean isFound = false;
            for (Response rCorrect : cloneCorrectResponses) {
                if (r != null && rCorrect.getId().equals(r.getId())) {
                    isFound = true;
                }
            }
            if (!isFound) {
                return false;
            } else {
                for (Response rCorrect : cloneCorrectResponses) {
                    if (rCorrect.getId().equals(r.getId())) {
                        cloneCorrectResponses.removeValue(rCorrect, false);
                    }
                }
            }
        }
        return cloneCorrectResponses.size <= 0;
    }

    public boolean isResponseCorrect(Response response) {
        return this.correctResponses.contains(response, false);
    }


    public boolean isCurrentResponseCorrect() {

        return this.isResponseCorrect(this.gamerResponses);
    }


    public Response getResponseById(String id) {

        for (Response r : this.correctResponses) {
            if (r.getId().equals(id))
                return r;
        }
        for (Response r : this.incorrectResponses) {
            if (r.getId().equals(id))
                return r;
        }
        return null;
    }

    public void setResponses(Array<Response> responses) {
        this.gamerResponses.clear();

        for (Response r : responses) {

            setResponse(r);

        }
    }

    /**
     * Toggles the response: selecting it again deselects it. Each call updates endTime.
     */
    public void setResponse(Response response) {

        if (!this.gamerResponses.contains(response, false))
            this.gamerResponses.add(response);
        else
            this.gamerResponses.removeValue(response, false);

        endTime = (new Date().getTime());
    }


    public void clearGamerResponses() {

        this.gamerResponses.clear();
    }


    /**
     * Replaces any earlier selection, for single-choice answering.
     */
    public void setUniqueResponse(Response response) {

        this.gamerResponses.clear();
        this.gamerResponses.add(response);
        this.endTime = (new Date().getTime());
    }

    public boolean isAnswered() {
        return this.gamerResponses.size > 0;
    }


    public Array<Response> getGamerResponses() {
        return gamerResponses;
    }

    public Array<String> getGamerResponsesIds() {

        Array<String> list = new Array<>();

        for (Response r : gamerResponses)
            list.add(r.getId());

        return list;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Pixmap getImagePixmap() {
        return imagePixmap;
    }

    public void setImagePixmap(Pixmap imagePixmap) {
        this.imagePixmap = imagePixmap;
    }

    /**
     * Response arrays are copied but the Response objects are shared. Player responses and
     * timestamps start empty, and the possible-response cache is reset.
     */
    @Override
    public Question clone(){
        Question clone = new Question();

        clone.id = this.id;
        clone.levelId = this.levelId;
        clone.topicId = this.topicId;
        clone.sourceId = this.sourceId;
        clone.labelUnicode = this.labelUnicode;
        clone.imageId = this.imageId;
        clone.imagePixmap = this.imagePixmap;
        clone.imgBackgroundcolor = this.imgBackgroundcolor;
        clone.responseTimeSeconds = this.responseTimeSeconds;
        clone.correctResponses = new Array<>(this.correctResponses);
        clone.incorrectResponses = new Array<>(this.incorrectResponses);

        clone.gamePossibleResponses = new Array<>();
        return clone;
    }

    public void clearPossibleCorrectResponses() {
        correctResponses.clear();
    }

    public void addPossibleCorrectResponse(Response correctResponse) {
        correctResponses.add(correctResponse);
    }

    public void addPossibleIncorrectResponse(Response incorrectResponse) {
        incorrectResponses.add(incorrectResponse);
    }

    public void clearPossibleIncorrectResponses() {
        incorrectResponses.clear();
    }
}
