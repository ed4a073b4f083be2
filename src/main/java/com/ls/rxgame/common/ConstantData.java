package com.ls.rxgame.common;

import android.view.Gravity;

/**
 * Shared ad-layer state: network ids, pacing timestamps (epoch seconds) and switches.
 */
public class ConstantData {

    /**
     * The server's address; the setting rx.baseurl points it elsewhere (it must end with "/").
     */
    public static String BASEURL = System.getProperty("rx.baseurl", "http://127.0.0.1:8765/");

    // Network ids passed to the fallback callbacks and kept in the managers' showType.
    public static final String REWARDGDT = "rewardgdt";
    public static final String REWARDCSJ = "rewardcsj";
    public static final String INSERTGDT = "insertgdt";
    public static final String INSERTCSJ = "insertcsj";
    public static final String NATIVEGDT = "nativegdt";
    public static final String NATIVECSJ = "nativecsj";
    public static final String SHOEBANNERGDT = "bannergdt";
    public static final String SHOEBANNERCSJ = "bannercsj";

    // Handler messages of the ad timers.
    public static final int SHOEINSERT = 1001;
    /**
     * Separate message codes let one handler tell the insert timer from the banner timer.
     */
    public static final int SHOEBANNER = 1002;

    public static final String TODAYSHOW = "TODAYSHOW";
    public static final String FRISTCASH = "FRISTCASH";
    /** Tab index of the cash page in the earn hub. */
    public static final int CASHMONEYINDEX = 2;

    public static boolean isFrist = true;
    public static boolean isRewordFrist = true;
    public static boolean isShowToast = false;
    public static boolean isYmAutoCount = true;
    public static boolean isControlFull = true;
    public static boolean ISCOINGAME = false;
    public static boolean canShowAds = true;
    public static boolean isShowAd = true;
    public static boolean isGameCome = true;
    public static boolean isPortrait = true;
    public static boolean isDelayInitInsert = true;
    public static boolean isDelayInitBanner = true;

    /**
     * The pacing timestamps all start at 0.
     */
    public static long showTime;
    public static long showRewardTime;
    public static long showRewardDialogTime;
    public static long showBannerTime;
    public static long showDialogNavTime;
    public static long STARTGAMETIME;

    // Ad timers, in milliseconds: first run and period.
    public static long delayTime = 60 * 1000;
    /**
     * 60 * 1000 = 60000 ms, so the first insert comes after one minute and then one comes every
     * minute.
     */
    public static long delayPerTime = 60 * 1000;
    public static long bannerDelayTime = 5 * 1000;
    /**
     * The first banner comes after 5 s, then one every 30 s.
     */
    public static long bannerDelayPerTime = 30 * 1000;

    /**
     * The banner sits at the bottom, centred horizontally.
     */
    public static int LOCAL_V_BANNER = Gravity.BOTTOM;
    public static int LOCAL_H_BANNER = Gravity.CENTER_HORIZONTAL;
    /**
     * Width to height is 960:150, which is 6.4 to 1.
     */
    public static int GDTBANNERWIDTH = 960;
    public static int GDTBANNERHIGH = 150;

    /** Class name of the game activity, from the launcher's GAME_LAUNCH_ACTIVITY meta-data. */
    public static String LaunchActivityStr;
}
