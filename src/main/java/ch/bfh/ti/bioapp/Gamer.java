/*
 * Keeps one player's identity, settings and scores in two libGDX Preferences stores: "gamer" holds
 * ids, joker points, settings, profile and consent, and "score" holds per-level results and unlock
 * flags. On first run the constructor creates random UUIDs for the player and stats ids and a
 * joker balance of 20, and saves them. On later runs it reloads them, so they survive restarts.
 * Every setter writes its value and flushes at once. Getters for optional values return -1f, false
 * or an empty string when the key was never written.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.utils.BioAppMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Date;
import java.util.UUID;

public class Gamer {

    /**
     * Created once per install and read back afterwards; only the constructor assigns it.
     */
    private String uuidGamer = null;

    private String uuidStats = null;

    /**
     * Holds the last value passed to setConditionsAccepted, but areConditionsAccepted reads the
     * stored preference, not this field.
     */
    private boolean acceptedConditions = false;

    /**
     * Cached copy of the stored balance; setJokerPoint updates the cache and the store together.
     */
    private int jokerPoint;

    /**
     * Field initializers run before the constructor body, so Gdx.app must already be set up when a
     * Gamer is created.
     */
    private Preferences prefGamer = Gdx.app.getPreferences("gamer");
    private Preferences prefScores = Gdx.app.getPreferences("score");

    public Gamer() {
        // Each key is written only when absent, so an existing id is never replaced; the flush
        // saves it before anything else can fail.
        if (!prefGamer.contains("gamerId")) {
            uuidGamer = UUID.randomUUID().toString();
            prefGamer.putString("gamerId", uuidGamer);
            prefGamer.flush();
        } else {
            uuidGamer = prefGamer.getString("gamerId");
        }

        if (!prefGamer.contains("statId")) {
            uuidStats = UUID.randomUUID().toString();
            prefGamer.putString("statId", uuidStats);
            prefGamer.flush();
        } else {
            uuidStats = prefGamer.getString("statId");
        }

        if (!prefGamer.contains("jokerPoint")) {
            // Starting balance for a new player.
            jokerPoint = 20;
            prefGamer.putInteger("jokerPoint", jokerPoint);
            prefGamer.flush();
        } else {
            jokerPoint = prefGamer.getInteger("jokerPoint");
        }
    }

    public String getUuid() {
        return uuidGamer;
    }

    public String getStatId() {
        return uuidStats;
    }

    public int getJokerPoint() {
        return jokerPoint;
    }

    /**
     * Private, so every balance change goes through add or remove, which keep the field and the
     * store in step.
     */
    private void setJokerPoint(int jokerPoint) {
        this.jokerPoint = jokerPoint;
        prefGamer.putInteger("jokerPoint", jokerPoint);
        prefGamer.flush();
    }

    /**
     * Returns the new balance, e.g. 20 plus 5 stores and returns 25.
     */
    public int addJokerPoint(int point) {
        setJokerPoint(jokerPoint + point);
        return this.jokerPoint;
    }

    /**
     * No lower bound: removing 25 from 20 stores and returns -5.
     */
    public int removeJokerPoint(int point) {
        setJokerPoint(jokerPoint - point);
        return this.jokerPoint;
    }

    public void setTestServer(boolean setting) {
        prefGamer.putBoolean("testServer", setting);
        prefGamer.flush();
    }

    public boolean useTestServer() {
        // Reads as false when the setting was never stored.
        return prefGamer.getBoolean("testServer");
    }

    public void setEffectVolume(float value) {
        prefGamer.putFloat("effectsVolume", value);
        prefGamer.flush();
    }

    /**
     * -1f marks "never set", so callers can tell an unset volume from a stored 0.
     */
    public float getEffectVolume() {
        if (!prefGamer.contains("effectsVolume")) {
            return -1f;
        } else {
            return prefGamer.getFloat("effectsVolume");
        }
    }

    public void setMusicVolume(float value) {
        prefGamer.putFloat("musicVolume", value);
        prefGamer.flush();
    }

    public float getMusicVolume() {
        if (!prefGamer.contains("musicVolume")) {
            return -1f;
        } else {
            return prefGamer.getFloat("musicVolume");
        }
    }

    public boolean getCheatModeValue() {
        if (!prefGamer.contains("cheatModeValue")) {
            return false;
        } else {
            return prefGamer.getBoolean("cheatModeValue", false);
        }
    }

    public void setCheatModeValue(boolean value) {
        prefGamer.putBoolean("cheatModeValue", value);
        prefGamer.flush();
    }


    public boolean getBetaModeValue() {
        if (!prefGamer.contains("betaModeValue")) {
            return false;
        } else {
            return prefGamer.getBoolean("betaModeValue", false);
        }
    }

    public void setBetaModeValue(boolean value) {
        prefGamer.putBoolean("betaModeValue", value);
        prefGamer.flush();
    }


    public float getVerlosungValue() {
        if (!prefGamer.contains("verlosungValue")) {
            return -1f;
        } else {
            return prefGamer.getFloat("verlosungValue");
        }
    }

    public void setVerlosungValue(float value) {
        prefGamer.putFloat("verlosungValue", value);
        prefGamer.flush();
    }

    public float getHighscoreValue() {
        if (!prefGamer.contains("highscoreValue")) {
            return -1f;
        } else {
            return prefGamer.getFloat("highscoreValue");
        }
    }

    public void setHighscoreValue(float value) {
        prefGamer.putFloat("highscoreValue", value);
        prefGamer.flush();
    }

    public boolean getOlympiadeExpressModusValue() {
        if (!prefGamer.contains("olympiadeExpressModusValue")) {
            return false;
        } else {
            return prefGamer.getBoolean("olympiadeExpressModusValue", false);
        }
    }

    public void setOlympiadeExpressModusValue(boolean value) {
        prefGamer.putBoolean("olympiadeExpressModusValue", value);
        prefGamer.flush();
    }

    /**
     * Returns an empty string, not null, when no nickname is stored.
     */
    public CharSequence getNickname() {
        if (!prefGamer.contains("nickname")) {
            return "";
        } else {
            return prefGamer.getString("nickname");
        }
    }

    public void setNickname(String nickname) {
        prefGamer.putString("nickname", nickname);
        prefGamer.flush();
    }

    public CharSequence getEmail() {
        if (!prefGamer.contains("email")) {
            return "";
        } else {
            return prefGamer.getString("email");
        }
    }

    public void setEmail(String email) {
        prefGamer.putString("email", email);
        prefGamer.flush();
    }

    /**
     * Reads the same key that the challenge branch of setScore writes; -1 means no challenge score
     * yet.
     */
    public int getHighscoreChallenge(Level level) {
        return prefScores.getInteger("challenge-" + level.id, -1);
    }

    /**
     * Stores a score only when it beats the saved one, so each key keeps its best result; modes
     * other than quizz and challenge store nothing.
     */
    public void setScore(BioAppMode mode, Level level, Topic themeObject, int points) {
        if (mode.equals(BioAppMode.quizz)) {
            String key = "" + themeObject.id + "-" + level.id;
            // No default is given here, so a missing key reads as 0: a first quiz score of 0 is
            // not saved. The challenge branch reads -1 instead, so a first challenge score of 0 is
            // saved.
            int highscore = prefScores.getInteger(key);

            if (highscore < points) {
                prefScores.putInteger(key, points);
                prefScores.flush();
            }
        }
        if (mode.equals(BioAppMode.challenge)) {
            String key = "challenge-" + level.id;
            int highscore = prefScores.getInteger(key, -1);

            if (highscore < points) {
                prefScores.putInteger(key, points);
                prefScores.flush();
            }
        }

    }

    /**
     * Same "<topic id>-<level id>" key as the quiz branch of setScore, but a missing key gives -1
     * here.
     */
    public int getBestScoreQuiz(Topic themeObject, Level level) {
        String key = "" + themeObject.id + "-" + level.id;
        int highscore = prefScores.getInteger(key, -1);
        return highscore;
    }

    public Boolean isLevelEnabled(Topic themeObject, Level level) {
        // The "-lvl-" infix keeps unlock flags apart from "<topic id>-<level id>" score keys; a
        // level counts as locked until enableLevel stores true.
        String key = "" + themeObject.id + "-lvl-" + level.id;
        return prefScores.getBoolean(key, false);
    }

    public void enableLevel(Topic themeObject, Level level) {
        String key = "" + themeObject.id + "-lvl-" + level.id;
        prefScores.putBoolean(key, true);
        prefScores.flush();
    }

    public boolean areConditionsAccepted() {
        return prefGamer.getBoolean("acceptedConditions", false);
    }

    public String getAcceptedConditionsVersion() {
        return prefGamer.getString("acceptedConditionsVersion", "");
    }

    /**
     * Stores the flag, the current time as Date.toString text and the version, then flushes once
     * for all three.
     */
    public void setConditionsAccepted(boolean acceptConditions, String version) {
        acceptedConditions = acceptConditions;
        prefGamer.putBoolean("acceptedConditions", acceptConditions);
        prefGamer.putString("acceptedConditionsDate", new Date().toString());
        prefGamer.putString("acceptedConditionsVersion", version);
        prefGamer.flush();
    }


}
