/*
 * Plays short sounds through a MusicPlayerManager, requesting an insert ad around playback and
 * dropping any sound that follows the previous one within 5000 ms. Both play paths share one
 * timestamp, so a call through either one throttles the other.
 */
package com.ls.rxproject.util;

import android.content.Context;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxproject.media.MusicPlayerManager;
import com.ls.rxproject.media.impl.MusicPlayerManagerImpl;

public class PlayAudioUtils {




    /**
     * Only the first call's context is kept; contexts passed later are ignored.
     */
    public static PlayAudioUtils getInstance(Context context) {
        if (instance==null)
        instance= new PlayAudioUtils(context);
        return instance;

    }

    public PlayAudioUtils(Context context) {
        this.context=context;
        playerManager = MusicPlayerManagerImpl.getInstance(context);

    }

    private final MusicPlayerManager playerManager;
    private String uri;
    private boolean isShowInsert;
    private final Context context;
    long currentTime=0;
    private static PlayAudioUtils instance;

    public void play(String mp3) {
        rXmanager manager= rXmanager.newInstance();
        if(ConstUtil.isShowAd()) {
            manager.actionFullAndInsert(0, "insert");
        }

        Util.getLocalAndTelephonyManager();
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(context);
        // The stored flag makes this block run once: the first call sets it to true and calls
        // setFrist_cash("1") on the ad model, and later calls skip it.
        boolean isFristCash = preferenceUtil.getBooleanData(ConstantData.FRISTCASH);
        if(!isFristCash){
            preferenceUtil.putBooleanData(ConstantData.FRISTCASH,true);

            manager.advertiseModel.setFrist_cash("1");

        }

        // Playback is skipped while less than 5000 ms have passed since the last sound played;
        // currentTime is the time of that sound.
        long current=System.currentTimeMillis();
        if ((current-currentTime)<5000){
            return;
        }
        // Updated only when a sound really plays: after a sound at 10000 ms, a call at 13000 is
        // dropped and leaves 10000, so a call at 15000 plays.
        currentTime=current;
        playerManager.play(mp3);
    }

    /**
     * 按需开启插屏并播放
     */
    public void play(String mp3, boolean isShowInsert) {
        this.uri = mp3;
        this.isShowInsert = isShowInsert;
        playAudio(mp3, isShowInsert);
    }



    private void playAudio(String mp3, boolean isShowInsert) {
        // The insert ad is requested before the throttle check, so it appears even when the sound
        // is then dropped.
        if (isShowInsert) {
            rXmanager.newInstance().actionFullAndInsert(0, "insert");
        }
        long current=System.currentTimeMillis();
        if ((current-currentTime)<5000){
            return;
        }
        currentTime=current;
        playerManager.play(mp3);
    }


    public void pause() {
        playerManager.pause();
    }
}
