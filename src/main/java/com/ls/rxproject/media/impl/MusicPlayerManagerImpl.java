package com.ls.rxproject.media.impl;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.ls.rxlog.MyLog;
import com.ls.rxproject.media.MusicPlayerManager;

/**
 * {@link MusicPlayerManager} on a single {@link MediaPlayer}, shared by the whole app.
 * Every failure is logged and swallowed: a sound that cannot be played is simply not heard.
 */
public class MusicPlayerManagerImpl implements MusicPlayerManager {

    private static final String TAG = MusicPlayerManagerImpl.class.getSimpleName();

    /**
     * Created by the first getInstance call and never cleared; only getInstance writes it, under
     * the class lock.
     */
    private static MusicPlayerManagerImpl instance;

    private MediaPlayer player;
    /** True once the current source is prepared (pause is only legal then). */
    private boolean prepared;
    /** False when pause() came while the source was still preparing: do not start it then. */
    private boolean startWhenPrepared;

    /**
     * The shared instance. The context is not needed by MediaPlayer for http URLs and is not kept
     * (so no activity leaks through the singleton).
     */
    public static synchronized MusicPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayerManagerImpl();
        }
        return instance;
    }

    private MusicPlayerManagerImpl() {
    }

    /**
     * Builds the player lazily, so after release() the next play() gets a fresh one with both
     * listeners attached again. Callers hold the instance lock.
     */
    private MediaPlayer player() {
        if (player == null) {
            final MediaPlayer created = new MediaPlayer();
            created.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            created.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    synchronized (MusicPlayerManagerImpl.this) {
                        // A callback from a player that release() has already dropped must not
                        // change the state of the current one.
                        if (mp != player) {
                            return;
                        }
                        prepared = true;
                        if (!startWhenPrepared) {
                            return;
                        }
                    }
                    try {
                        mp.start();
                    } catch (RuntimeException e) {
                        MyLog.d(TAG, "start failed: " + e);
                    }
                }
            });
            created.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    MyLog.d(TAG, "playback error what=" + what + " extra=" + extra);
                    prepared = false;
                    try {
                        mp.reset();
                    } catch (RuntimeException ignored) {
                        // nothing more to do
                    }
                    return true; // handled: no onCompletion call
                }
            });
            player = created;
        }
        return player;
    }

    @Override
    public synchronized void play(String url) {
        // Returns before reset, so a null or empty url leaves whatever is already playing going
        // on.
        if (url == null || url.isEmpty()) {
            MyLog.d(TAG, "play: empty url");
            return;
        }
        try {
            MediaPlayer mp = player();
            // The flags are set before prepareAsync so the onPrepared that follows sees them.
            // reset returns the player to idle, the only state in which setDataSource is allowed.
            prepared = false;
            startWhenPrepared = true;
            mp.reset();
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            MyLog.d(TAG, "play " + url + " failed: " + e);
            // Leaves the player back in idle so the next play() can set a new source.
            prepared = false;
            try {
                if (player != null) {
                    player.reset();
                }
            } catch (RuntimeException ignored) {
                // nothing more to do
            }
        }
    }

    @Override
    public synchronized void pause() {
        // Cleared first, even when nothing is prepared yet, so a source still preparing is not
        // started once ready.
        startWhenPrepared = false;
        // MediaPlayer.pause is only legal on a prepared source.
        if (player == null || !prepared) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.pause();
            }
        } catch (RuntimeException e) {
            MyLog.d(TAG, "pause failed: " + e);
        }
    }

    @Override
    public synchronized void release() {
        if (player == null) {
            return;
        }
        try {
            player.release();
        } catch (RuntimeException e) {
            MyLog.d(TAG, "release failed: " + e);
        }
        // A released MediaPlayer cannot be reused; dropping it makes player() build a new one.
        player = null;
        prepared = false;
    }
}
