/*
 * Moves through an ordered Array of Level objects, matching entries by id, not by reference.
 * Previous and next are found by a linear scan. At either end they return the current level
 * itself, and they return null when its id is not in the list. Named levels are found by a
 * case-insensitive substring of the name: the get methods throw when nothing matches, and the is
 * methods print the trace and return false. levels must be set and non-empty, since first and last
 * access index it directly.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

public class LevelPool {
    public Array<Level> levels;

    /**
     * Reverses the shared array in place and reverses it again before each return, so the order is
     * restored but other code must not read it during the call. Example: for A,B,C with current C,
     * the reversed list C,B,A yields B.
     */
    public Level getPreviousLevel(Level currentLevel) {
        if (isFirstLevel(currentLevel))
            return currentLevel;

        // walk the list backwards; the entry after the current one is its predecessor
        boolean next = false;
        levels.reverse();
        for (Level l : levels) {
            if (l.id.equals(currentLevel.id)) {
                next = true;
                continue;
            }
            if (next) {
                levels.reverse();
                return l;
            }
        }
        levels.reverse();
        return null;
    }

    /**
     * Returns the entry right after the match, e.g. A,B,C with current A gives B.
     */
    public Level getNextLevel(Level currentLevel) {
        if (isLastLevel(currentLevel))
            return currentLevel;

        boolean next = false;
        for (Level l : levels) {
            if (l.id.equals(currentLevel.id)) {
                next = true;
                continue;
            }
            if (next)
                return l;
        }
        return null;
    }

    public Level getFirstLevel() {
        return levels.get(0);
    }

    public Level getLastLevel() {
        return levels.get(levels.size - 1);
    }

    public boolean isFirstLevel(Level currentLevel) {
        return levels.get(0).id.equals(currentLevel.id);
    }

    public boolean isLastLevel(Level currentLevel) {
        return levels.get(levels.size - 1).id.equals(currentLevel.id);
    }

    public Level getStudentLevel() throws Exception {
        for (Level l : levels) {
            // Returns the first match in list order; a name containing several keywords matches
            // each lookup.
            if (l.name.toLowerCase().contains("student"))
                return l;
        }
        // Callers that need a boolean use isStudentLevel, which catches this.
        throw new Exception("Level student not found!!");
    }

    public Level getBachelorLevel() throws Exception {
        for (Level l : levels) {
            if (l.name.toLowerCase().contains("bachelor"))
                return l;
        }
        throw new Exception("Level bachelor not found!!");
    }

    public Level getMasterLevel() throws Exception {
        for (Level l : levels) {
            if (l.name.toLowerCase().contains("master"))
                return l;
        }
        throw new Exception("Level master not found!!");
    }

    public boolean isStudentLevel(Level currentLevel) {
        // A missing student level is not passed on: it prints a stack trace and answers false.
        try {
            return getStudentLevel().id.equals(currentLevel.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isBachelorLevel(Level currentLevel) {
        try {
            return getBachelorLevel().id.equals(currentLevel.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMasterLevel(Level currentLevel) {
        try {
            return getMasterLevel().id.equals(currentLevel.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the given string with each level's id; returns false for an empty pool.
     */
    public boolean levelExist(String level) {
        for (Level l : levels) {
            if (l.getId().equals(level)) return true;
        }
        return false;
    }

}
