/*
 * Runs a timed quiz session, built either from random questions of the last level or from a preset
 * playlist picked by its code. Each constructor clones the chosen questions, cuts each one down to
 * a random subset of correct and incorrect responses, and stores them in one pool. A background
 * thread then loads each question's image and drops any question whose image fails to load. It
 * removes under this object's monitor, which is why the accessors that read the pool are
 * synchronized. A libGDX Timer task takes one second off secondsRemaining per tick,
 * pauseGame/resumeGame subtract the paused wall time, and callers move through questions with
 * setCurrentQuestion.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.actors.ProgressCircle;
import ch.bfh.ti.bioapp.actors.RoundedImageButton;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.Date;

public class Olympiade implements GameSession {

    private QuestionPool olympiadeQuestions = null;

    /**
     * Number of image-free questions the level must offer; the first constructor checks it, and a
     * true withImage drops it to 0.
     */
    private int nbrImagefreeQuestions = 3;
    /**
     * Counts every image-free candidate question seen while building the pool, not only the ones
     * finally drawn.
     */
    private int nbrQuestionWithoutImage = 0;

    /**
     * Counts down one per timer tick and can go negative; the first constructor starts it at
     * timeLimit.
     */
    private float secondsRemaining = 0;
    private float timeLimit = 0;

    private Timer.Task timer;

    private int currentIndex = 0;

    private Date pauseTimestamp;

    private long startDate;

    private ProgressCircle progressCircle;
    private BioAppMode gameModus;

    private String playlistId;
    private String description;
    private boolean isStatisticSent;

    private boolean noTimer = false;

    /**
     * Minutes become seconds, so 2.5 minutes gives a timeLimit of 150. The countdown is scheduled
     * here, so unlike the playlist constructor this one needs no startTimer call.
     */
    public Olympiade(final int nbrQuestion, float minutes, Boolean withImage) throws Exception {
        timeLimit = minutes * 60;
        secondsRemaining = timeLimit;
        if (nbrQuestion < 1)
            throw new Exception("Minimal number of question must be granter than 0!");
        if (withImage)
            nbrImagefreeQuestions = 0;

        Level level = Assets.levels.getLastLevel();
        Array<Question> tempQuestions = new Array<>();
        // Iterates over a copy because questions with an unknown level or topic are removed from
        // the global question set during the loop.
        for (Question question : new Array<>(Assets.questions.questions)) {

            if (!Assets.levels.levelExist(question.getLevelId())) {
                Gdx.app.log("info", "Remove question " + question.getId());
                Assets.questions.questions.removeValue(question, false);
            } else if (!Assets.topics.topicExist(question.getTopicId())) {
                Gdx.app.log("info", "Remove question " + question.getId());
                Assets.questions.questions.removeValue(question, false);
            } else if (question.getLevelId().equals(level.id)) {
                if (question.getImageId() != null) {
                    Gdx.app.log("warning: image id", "warning: no image id:" + question.getImageId());
                    // A question carrying this id is treated as having no image: the id is cleared
                    // and the question counts as image-free.
                    if (question.getImageId().equals("00000000-0000-0000-0000-000000000000")) {
                        question.setImageId(null);
                        nbrQuestionWithoutImage++;
                        Gdx.app.log("question without image +++++++++++++++++++++++++++++++++++++", "question without image +++++++++++++++++++++++++++++++++++++");
                    } else if (!Gdx.files.local("Images/" + question.getImageId()).exists()) {
                        Gdx.app.log("resources", "File not found 0: " + Gdx.files.getLocalStoragePath() + "Images/" + question.getImageId());
                        // A missing image file is swapped for this fixed image id, so the question
                        // keeps an image.
                        question.setImageId("94f6b3d1-9b94-4256-930b-329f498b9548");
                    }
                } else {
                    nbrQuestionWithoutImage++;
                }

                Question temp = question.clone();
                int randomCorrect;
                int randomWrong;
                /* If we have more than 4 responses */
                if (temp.getCorrectResponses().size + temp.getIncorrectResponses().size > Settings.NBR_DISPLAYED_RESPONSES) {
                    if (temp.getCorrectResponses().size <= temp.getIncorrectResponses().size) {
                        randomCorrect = MathUtils.random(1,
                                temp.getCorrectResponses().size > 3 ?
                                        3 :
                                        temp.getCorrectResponses().size);
                        randomWrong = Settings.NBR_DISPLAYED_RESPONSES - randomCorrect;
                    } else {
                        randomWrong = MathUtils.random(1,
                                temp.getIncorrectResponses().size > 3 ?
                                        3 :
                                        temp.getIncorrectResponses().size);
                        randomCorrect = Settings.NBR_DISPLAYED_RESPONSES - randomWrong;
                    }


                } else {
                    // Few enough responses means all of them are kept.
                    randomCorrect = temp.getCorrectResponses().size;
                    randomWrong = temp.getIncorrectResponses().size;
                }

                // The shuffled list is read from a clone before temp's possible responses are
                // cleared, then the first randomCorrect entries are added back.
                Array<Response> responses = temp.clone().getCorrectResponses();
                responses.shuffle();
                temp.clearPossibleCorrectResponses();
                for (int i = 0; i < randomCorrect; i++)
                    temp.addPossibleCorrectResponse(responses.get(i));

                responses = temp.clone().getIncorrectResponses();
                responses.shuffle();
                temp.clearPossibleIncorrectResponses();
                for (int i = 0; i < randomWrong; i++)
                    temp.addPossibleIncorrectResponse(responses.get(i));

                tempQuestions.add(temp);
            }
        }


        // With withImage false this needs at least 4 candidates, 3 of them image-free; with
        // withImage true any single candidate will do.
        if (tempQuestions.size < nbrImagefreeQuestions + 1 || nbrQuestionWithoutImage < nbrImagefreeQuestions)
            throw new Exception("Not enough questions. Try later ;-)");
        else {
            QuestionPool pool = new QuestionPool();
            //Create a pool of random questions
            int tempQuestionsSize = tempQuestions.size;
            // Draws without replacement until nbrQuestion questions are taken or the candidates
            // run out.
            for (int i = 0; i < tempQuestionsSize && i < nbrQuestion; i++) {
                int randomIndex;
                if (tempQuestions.size == 1)
                    randomIndex = 0;
                else {
                    // Math.random() is below 1, so the index stays under size; the next check only
                    // guards that edge.
                    randomIndex = (int) (Math.random() * tempQuestions.size);
                    if (randomIndex == tempQuestions.size)
                        randomIndex--;
                }
                Question tempQuestion = tempQuestions.get(randomIndex);
                pool.questions.add(tempQuestion);
                tempQuestions.removeIndex(randomIndex);
            }

            pool.questions.shuffle();

            olympiadeQuestions = pool;

            // Image loading runs off the render thread. On failure the question is removed under
            // the instance lock and i is stepped back, so the question that slid into slot i is
            // checked next.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < olympiadeQuestions.questions.size; i++)
                        if (olympiadeQuestions.questions.get(i).getImageId() != null) {
                            try {
                                Pixmap pm = new Pixmap(Gdx.files.local("Images/" + olympiadeQuestions.questions.get(i).getImageId()));
                                olympiadeQuestions.questions.get(i).setImagePixmap(RoundedImageButton.generateRoundPixMap(pm));
                            } catch (Exception e) {
                                Gdx.app.log("resources", "File not found 1: " + Gdx.files.getLocalStoragePath() + "Images/" + olympiadeQuestions.questions.get(i).getImageId());
                                synchronized (Olympiade.this) {
                                    olympiadeQuestions.questions.removeIndex(i);
                                    olympiadeQuestions.questions.shrink();
                                }
                                i--;
                            }
                        }
                }
            }).start();

            // Fires first after 0.5 s and then every second, taking one second off each time.
            timer = Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    secondsRemaining--;
                }
            }, 0.5f, 1);
            float headerHeightCircle = Assets.headerHeight * 0.6f;
            progressCircle = new ProgressCircle(Assets.txtAtlasMain.findRegion("timerProgress"), headerHeightCircle, headerHeightCircle);

            // Epoch milliseconds of the session start, returned by getStartTime.
            startDate = (new Date()).getTime();
        }
    }

    /**
     * The code is upper-cased before comparison, so it only matches preset ids stored in upper
     * case; the mode is fixed to code.
     */
    public Olympiade(String presetID, Boolean withImage) throws Exception {

        playlistId = presetID;
        gameModus = BioAppMode.code;
        if (withImage)
            nbrImagefreeQuestions = 0;

        QuestionPool pool = new QuestionPool();
        Playlist tmpPlaylist = null;
        for (Playlist preset : Assets.playlists.presets) {
            if (preset.getId() != null && preset.getId().equals(presetID.toUpperCase())) {
                tmpPlaylist = preset;
                break;
            }
        }

        // An unknown code or a playlist with no matching questions ends construction with a
        // message meant for the user.
        if (tmpPlaylist == null || tmpPlaylist.getQuestionPool().questions.size < 1) {
            Gdx.app.log("warn", "No preset found with this ID (" + presetID + ") or empty.");
            throw new Exception("Der eingegebene Code " + presetID + " ist unbekannt. Hast du den richtigen Code eingetippt?");
        }
        QuestionPool tmpQuestionsPool = tmpPlaylist.getQuestionPool();

        if (tmpPlaylist.getShuffled()) {
            tmpQuestionsPool.questions.shuffle();
        }

        /* A duration of -1 means the playlist has no timer */
        try {
            // A duration of -1 leaves secondsRemaining and timeLimit at -60, but isTimer then
            // reports false and startTimer schedules nothing.
            noTimer = tmpPlaylist.getDuration() == -1;
            secondsRemaining = tmpPlaylist.getDuration() * 60;
            timeLimit = tmpPlaylist.getDuration() * 60;
        } catch (Exception e) {
            noTimer = true;
        }

        try {
            description = tmpPlaylist.getDescription();
        } catch (Exception e) {
            e.printStackTrace();
            description = "";
        }


        for (Question tempQuestion : tmpQuestionsPool.questions) {
            //Check questions contents
            if (tempQuestion.getCorrectResponses().size < 1) {
                Gdx.app.log("warn", "No possible correct response for this question " +
                        "(" + tempQuestion.getId() + "). Ignore this question.");
            } else {
                if (tempQuestion.getImageId() != null) {
                    if (tempQuestion.getImageId().equals("00000000-0000-0000-0000-000000000000")) {
                        tempQuestion.setImageId(null);
                        nbrQuestionWithoutImage++;
                        Gdx.app.log("question without image +++++++++++++++++++++++++++++++++++++", "question without image +++++++++++++++++++++++++++++++++++++");
                    } else if (!Gdx.files.local("Images/" + tempQuestion.getImageId()).exists()) {
                        Gdx.app.log("resources", "File not found 2: " + Gdx.files.getLocalStoragePath() + "Images/" + tempQuestion.getImageId());
                        tempQuestion.setImageId("94f6b3d1-9b94-4256-930b-329f498b9548");
                    }
                } else {
                    nbrQuestionWithoutImage++;
                }

                Question finalQuestion = tempQuestion.clone();

                // This branch always has at least one correct response, so exactly 1 correct
                // response is shown.
                int randomCorrect = finalQuestion.getCorrectResponses().size < 1 ?
                        finalQuestion.getCorrectResponses().size : 1;
                // The incorrect count is capped at the display slots left: with a display count of
                // 4 and 5 incorrect responses, randomWrong is 3.
                int randomWrong = finalQuestion.getIncorrectResponses().size <= (Settings.NBR_DISPLAYED_RESPONSES - randomCorrect) ?
                        finalQuestion.getIncorrectResponses().size : (Settings.NBR_DISPLAYED_RESPONSES - randomCorrect);

                Array<Response> responses = finalQuestion.clone().getCorrectResponses();
                responses.shuffle();
                finalQuestion.clearPossibleCorrectResponses();
                for (int i = 0; i < randomCorrect; i++)
                    finalQuestion.addPossibleCorrectResponse(responses.get(i));

                responses = finalQuestion.clone().getIncorrectResponses();
                responses.shuffle();
                finalQuestion.clearPossibleIncorrectResponses();
                for (int i = 0; i < randomWrong; i++)
                    finalQuestion.addPossibleIncorrectResponse(responses.get(i));

                pool.questions.add(finalQuestion);
            }
        }

        olympiadeQuestions = pool;

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < olympiadeQuestions.questions.size; i++)
                    if (olympiadeQuestions.questions.get(i).getImageId() != null) {
                        try {
                            Pixmap pm = new Pixmap(Gdx.files.local("Images/" + olympiadeQuestions.questions.get(i).getImageId()));
                            olympiadeQuestions.questions.get(i).setImagePixmap(RoundedImageButton.generateRoundPixMap(pm));
                        } catch (Exception e) {
                            Gdx.app.log("resources", "File not found 3: " + Gdx.files.getLocalStoragePath() + "Images/" + olympiadeQuestions.questions.get(i).getImageId());
                            synchronized (Olympiade.this) {
                                olympiadeQuestions.questions.removeIndex(i);
                                olympiadeQuestions.questions.shrink();
                            }
                            i--;
                        }
                    }
            }
        }).start();
        // No countdown is scheduled here; the caller starts it with startTimer.
        startDate = (new Date()).getTime();
        float headerHeightCircle = Assets.headerHeight * 0.6f;
        progressCircle = new ProgressCircle(Assets.txtAtlasMain.findRegion("timerProgress"), headerHeightCircle, headerHeightCircle);

    }

    public ProgressCircle getProgressCircle() {
        return progressCircle;
    }

    @Override
    public long getStartTime() {
        return startDate;
    }

    @Override
    public float getTimeRemaining() {
        return secondsRemaining;
    }

    /**
     * This session tracks no combo, bonus or lives, so these getters return fixed values.
     */
    @Override
    public int getCombo() {
        return -1;
    }

    @Override
    public int getLastBonus() {
        return -1;
    }

    @Override
    public int getTotalBonus() {
        return 0;
    }

    @Override
    public int getLife() {
        return -1;
    }

    @Override
    public synchronized Question getQuestion(int i) {
        return olympiadeQuestions.questions.get(i);
    }

    /**
     * An index past the end, for example after the image thread removed questions, falls back to
     * the last question.
     */
    @Override
    public synchronized Question getCurrentQuestion() {
        if (olympiadeQuestions.questions.size > currentIndex)
            return olympiadeQuestions.questions.get(currentIndex);
        else
            return olympiadeQuestions.questions.peek();
    }

    @Override
    public synchronized Question getNextQuestion() {
        // Has no bounds check of its own: when the current question is the last, Array.get throws.
        return getQuestion(currentIndex + 1);
    }

    @Override
    public synchronized void setResponse(Response response) {
        // Writes straight into the backing array, which skips Array's size check, so currentIndex
        // must be below size.
        olympiadeQuestions.questions.items[currentIndex].setResponse(response);
    }

    @Override
    public synchronized int getNbrAnswer() {
        int count = 0;
        for (Question question : olympiadeQuestions.questions)
            if (question.isAnswered())
                count++;
        return count;
    }

    /**
     * One point per correct answer, so the maximum equals the question count.
     */
    @Override
    public int getScore() {
        return getNumberCorrectAnswer();
    }

    @Override
    public synchronized int getNumberOfQuestions() {
        return olympiadeQuestions.questions.size;
    }

    @Override
    public int[] getPointsHistory(int i) throws Exception {
        return null;
    }

    @Override
    public void pauseGame() {
        // Records wall-clock time; resumeGame depends on it and must only follow a pauseGame.
        pauseTimestamp = new Date();
    }

    @Override
    public void resumeGame() {

        // Integer division drops partial seconds: a pause of 2750 ms costs 2 seconds.
        secondsRemaining -= ((new Date()).getTime() - pauseTimestamp.getTime()) / 1000;
    }

    @Override
    public synchronized BioAppMode getModus() {
        // Without an explicit mode, a pool exactly NBR_QUESTION_OLYMPIADE long counts as olympiade
        // and any other size as olympiadeExpress. The size can shrink while the image thread drops
        // questions.
        return gameModus == null ?
                olympiadeQuestions.questions.size == Settings.NBR_QUESTION_OLYMPIADE ?
                        BioAppMode.olympiade :
                        BioAppMode.olympiadeExpress :
                gameModus;
    }

    public void setModus(BioAppMode modus) {
        // Any other mode is ignored and the previous value kept.
        if (modus == BioAppMode.olympiade ||
                modus == BioAppMode.olympiadeExpress ||
                modus == BioAppMode.code)
            this.gameModus = modus;
    }

    @Override
    public synchronized int getNumberCorrectAnswer() {
        int count = 0;
        // Calls the synchronized getters re-entrantly under the same monitor, so the count sees a
        // stable pool.
        for (int i = 0; i < getNumberOfQuestions(); i++)
            if (getQuestion(i).isCurrentResponseCorrect())
                count++;
        return count;
    }

    @Override
    public int getMaximumPoint() {
        return getNumberOfQuestions();
    }

    @Override
    public void stopGame() {
        if (timer != null && timer.isScheduled())
            timer.cancel();
    }

    @Override
    public void setCurrentQuestion(int i) {
        // Not bounds-checked here; getCurrentQuestion tolerates an index past the end, but
        // setResponse does not.
        currentIndex = i;
    }

    @Override
    public int getCurrentQuestionNumber() {
        return currentIndex;
    }

    @Override
    public Array<Question> getAllAnsweredQuestions() {
        // Returns the live pool, including unanswered questions.
        return olympiadeQuestions.questions;
    }

    @Override
    public void setStatisticSent(boolean sent) {
        isStatisticSent = sent;
    }

    @Override
    public boolean isStatisticSent() {
        return isStatisticSent;
    }

    @Override
    public float getTimeLimit() {
        return timeLimit;
    }

    @Override
    public boolean isTimer() {
        return !noTimer;
    }

    public void startTimer() {

        // Each call schedules a new task that first fires after 0.5 s, then every second; nothing
        // happens for playlists without a timer.
        if (!noTimer) {
            timer = Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    secondsRemaining--;
                }
            }, 0.5F, 1.0F);
        }
    }

    public String getDescription() {
        return description;
    }

    public String getPresetId() {
        return playlistId;
    }
}
