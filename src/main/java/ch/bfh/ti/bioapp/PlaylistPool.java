/*
 * List of preset playlists, searched by id when a session starts from a code.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

public class PlaylistPool {
    public Array<Playlist> presets = new Array<>(Playlist.class);
}
