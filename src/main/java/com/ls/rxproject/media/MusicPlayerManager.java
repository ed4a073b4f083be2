package com.ls.rxproject.media;

/**
 * Plays one audio stream at a time (question audio and sound effects).
 */
public interface MusicPlayerManager {

    /** Stops whatever is playing and starts {@code url} as soon as it is prepared. */
    void play(String url);

    /** Pauses the current sound, if one is playing. */
    void pause();

    /** Stops playback and frees the player; a later {@link #play(String)} creates a new one. */
    void release();
}
