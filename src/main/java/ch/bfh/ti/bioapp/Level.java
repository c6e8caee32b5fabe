/*
 * Plain data for one level; LevelPool matches levels by id and name.
 */
package ch.bfh.ti.bioapp;

public class Level {
    public String description;
    public String id;
    public String name;
    public int position;
    public String resource;

    public String getId() {
        return id;
    }
}
