/*
 * Decides from second-based timestamps kept in ConstantData whether each kind of ad or reward
 * dialog may show now, and picks which ad constant to use from the configured ad type. The isShow*
 * checks compare a last-shown time plus an interval against System.currentTimeMillis()/1000.
 * isShowInsert and isShowReward share and clear ConstantData.isFrist, so whichever of them runs
 * first takes the first-show pass. isRewardDialog also reads per-day flags through PreferenceUtil,
 * under keys built from TimeUtils.getTodayTime().
 */
package com.ls.rxgame.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

import java.util.Random;

/**
 * 广告管理类
 */

public class ManagerUtil {
    /**
     * Starts true and is cleared by each branch of isRewardDialog that returns true, so its
     * first-call pass can succeed at most once per process.
     */
    static boolean isFrist=true;
    /**
     * Seconds left before isShowReward would pass, rewritten on every call; it must be negative to
     * pass, because zero still fails the strict comparison.
     */
    public static long intervalTime; //请求倒计时时间
    /**
     * Checks run in a fixed order and the first match decides: a first call after 90 seconds of
     * play, then a coin game past a random 2 to 4 times the interval, then both today flags set
     * giving false, then today's first flag with 5 times the interval, then the plain interval.
     * Only the last branch records showRewardDialogTime itself.
     */
    public static boolean isRewardDialog(Activity activity) {
        /**
         * 插屏弹窗间隔时间（s）
         */
        int showNumData = rXmanager.newInstance().advertiseModel.getShownumdata();

        // These log lines print the configured interval, before the 120-second floor below is
        // applied.
        MyLog.d("ManagerUtil isRewardDialog上一次时间戳-精确到秒---"+ConstantData.showRewardDialogTime);
        MyLog.d("ManagerUtil isRewardDialog这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isRewardDialog间隔时间---"+showNumData);
        MyLog.d("ManagerUtil isRewardDialog距离下次广告弹出时间---"+(ConstantData.showRewardDialogTime+showNumData-System.currentTimeMillis()/1000));


        MyLog.d("ManagerUtil  isRewardDialog两次时间做比较---"+(ConstantData.showRewardDialogTime+showNumData<System.currentTimeMillis()/1000));

        // Floors the interval at 120 seconds, so a configured 30 becomes 120 for every comparison
        // that follows.
        if (showNumData<120){
            showNumData=120;
        }

        if (isFrist&&checkStartTime()){
            MyLog.d("ManagerUtil  初次  并且时间大于60秒");
            isFrist=false;
            return true;
        }
        // Both flags read false when their key was never written; one key is today's date alone
        // and the other is the date plus TODAYSHOW.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(activity.getApplicationContext());
        Boolean isTodayshow = preferenceUtil.getBooleanData(TimeUtils.getTodayTime()+ConstantData.TODAYSHOW);
        Boolean isTodayFirst = preferenceUtil.getBooleanData(TimeUtils.getTodayTime());

        // nextInt(3) yields 0 to 2, so random is 2, 3 or 4. With interval 120 and random 3, a coin
        // game passes only after more than 360 seconds since showRewardDialogTime.
        int random = new Random().nextInt(3)+2;

        if (ConstantData.ISCOINGAME&&ConstantData.showRewardDialogTime+random*showNumData<System.currentTimeMillis()/1000&&checkStartTime()){
            isFrist=false;
            return true;
        }

        // Blocks the later branches for today once both flags are set; the coin-game branch above
        // still applies.
        if (isTodayshow&&isTodayFirst){
            return false;
        }

        // With the 120-second floor this needs more than 600 seconds since the last stamp.
        if (isTodayFirst&&ConstantData.showRewardDialogTime+showNumData*5<System.currentTimeMillis()/1000&&checkStartTime()){
            isFrist=false;
            return true;
        }

        if (ConstantData.showRewardDialogTime+showNumData<System.currentTimeMillis()/1000&&checkStartTime()){
            MyLog.d("ManagerUtil  isRewardDialog +showNumData)<System: ");
            // Restarts the plain interval: with interval 120 and a stamp at 1000, this branch next
            // passes after 1120.
            ConstantData.showRewardDialogTime= System.currentTimeMillis()/1000;
            isFrist=false;
            return true;
        }else {
            return false;
        }
    }

    /**
     * Needs more than 90 seconds since STARTGAMETIME, which is compared in seconds like the other
     * stamps; a start of 1000 passes from 1091 on.
     */
    private static boolean checkStartTime() {
        return ConstantData.STARTGAMETIME+90.0<System.currentTimeMillis()/1000;
    }

    /**
     * Uses a fixed 120-second gap from showDialogNavTime and leaves ConstantData.isFrist set.
     */
    public static boolean isShowNav() {
        if (ConstantData.isFrist){
            MyLog.d("ManagerUtil  isShowNav isFrist: ");

            return true;
        }else if ((ConstantData.showDialogNavTime+120)<System.currentTimeMillis()/1000){
            MyLog.d("ManagerUtil  isShowNav +showNumData)<System: ");

            return true;
        }else {
            return false;
        }
    }

    public static boolean isShowInsert() {
        /**
         * 插屏弹窗间隔时间（s）
         */
        int showNumData = rXmanager.newInstance().advertiseModel.getShownumdata();

        MyLog.d("ManagerUtil isShowInsert上一次时间戳-精确到秒---"+ConstantData.showTime);
        MyLog.d("ManagerUtil isShowInsert这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isShowInsert间隔时间---"+showNumData);
        MyLog.d("ManagerUtil  isShowInsert距离下次广告弹出时间---"+(ConstantData.showTime+showNumData-System.currentTimeMillis()/1000));

        MyLog.d("ManagerUtil  isShowInsert两次时间做比较---"+(ConstantData.showTime+showNumData<System.currentTimeMillis()/1000));
        MyLog.d("ManagerUtil  isShowInsert isFrist---"+ConstantData.isFrist);


        // When isControlFull is false, every call passes regardless of timing and the first-show
        // flag stays untouched.
        if (!ConstantData.isControlFull){
            MyLog.d("ManagerUtil  isShowInsert isControlFull: "+ConstantData.isControlFull);
            return true;
        }
        if (ConstantData.isFrist){
            MyLog.d("ManagerUtil  isShowInsert isFrist: ");
            // Clearing the shared flag here also takes the first-show pass away from isShowReward,
            // and the reverse holds as well.
            ConstantData.isFrist=false;
            return true;
        }else if ((ConstantData.showTime+showNumData)<System.currentTimeMillis()/1000){
            MyLog.d("ManagerUtil  isShowInsert +showNumData)<System: ");

            return true;
        }else {
            return false;
        }

    }

    /**
     * Uses a fixed 30-second gap from showBannerTime; the first-show shortcut applies only while
     * isControlFull is false, and it does not clear isFrist.
     */
    public static boolean isShowBanner() {
        /**
         * banner弹窗间隔时间
         */
        int showNumData = 30;
        MyLog.d("ManagerUtil isShowBanner上一次时间戳-精确到秒---"+ConstantData.showBannerTime);
        MyLog.d("ManagerUtil isShowBanner这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isShowBanner间隔时间---"+showNumData);
        MyLog.d("ManagerUtil  isShowBanner距离下次广告弹出时间---"+(ConstantData.showBannerTime+showNumData-System.currentTimeMillis()/1000));

        MyLog.d("ManagerUtil  isShowBanner两次时间做比较---"+(ConstantData.showBannerTime+showNumData<System.currentTimeMillis()/1000));
        MyLog.d("ManagerUtil  isShowBanner isFrist---"+ConstantData.isFrist);
        if (ConstantData.isFrist&&!ConstantData.isControlFull){
            return true;
        }else if ((ConstantData.showBannerTime+showNumData)<System.currentTimeMillis()/1000){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isShowReward() {
        /**
         * 奖励视频弹窗间隔时间（s）
         */
        int showNumData = 45;

        MyLog.d("ManagerUtil isShowReward上一次时间戳-精确到秒---"+ConstantData.showRewardTime);
        MyLog.d("ManagerUtil isShowReward这一次的时间戳-精确到秒---"+System.currentTimeMillis()/1000);
        MyLog.d("ManagerUtil  isShowReward间隔时间---"+showNumData);
        MyLog.d("ManagerUtil  isShowReward距离下次广告弹出时间---"+(ConstantData.showRewardTime+showNumData-System.currentTimeMillis()/1000));

        MyLog.d("ManagerUtil  isShowReward两次时间做比较---"+(ConstantData.showRewardTime+showNumData<System.currentTimeMillis()/1000));
        MyLog.d("ManagerUtil  isShowReward isFrist---"+ConstantData.isFrist);

        // With showRewardTime 1000 and now 1030, this gives 15 seconds still to wait.
        intervalTime=(ConstantData.showRewardTime+showNumData-System.currentTimeMillis()/1000);

        if (ConstantData.isFrist){
            MyLog.d("ManagerUtil  isShowInsert isFrist: ");
            ConstantData.isFrist=false;
            return true;
        }else if ((ConstantData.showRewardTime+showNumData)<System.currentTimeMillis()/1000){
            MyLog.d("ManagerUtil  isShowInsert +showNumData)<System: ");

            return true;
        }else {
            return false;
        }
    }

    /**
     * 将秒的格式化输出
     */
    public static String interValTimeStr(long seconds) {
        // 135 seconds gives 2 minutes and 15 seconds, so "2分15秒"; 45 has no whole minute and gives
        // "45秒". A negative input keeps minutes at 0 and a negative remainder, so -15 gives
        // "-15秒".
        long minutes = seconds / 60;
        int showMinutes = 0;
        if (minutes > 0) {
            showMinutes = (int) Math.floor(minutes);
        }
        long showSeconds = seconds % 60;
        if (showMinutes > 0) {
            return showMinutes + "分" + showSeconds + "秒";
        }

        return showSeconds + "秒";
    }

    /**
     * "c" and "g" each fix one constant. "cg" returns the GDT constant only when the millisecond
     * clock mod 3 is 1, about one call in three, and "gc" is the reverse. "o" splits on clock
     * parity, and any other value falls back to the CSJ constant. A null type throws at the first
     * equals.
     */
    public static String checkAdBannerType() {
        String adType = rXmanager.newInstance().advertiseModel.getAdtype();
        if (adType.equals("c")){
            return ConstantData.SHOEBANNERCSJ;
        }else if (adType.equals("g")){
            return ConstantData.SHOEBANNERGDT;
        }else if (adType.equals("cg")){
            return System.currentTimeMillis()%3==1?ConstantData.SHOEBANNERGDT:ConstantData.SHOEBANNERCSJ;
        }else if (adType.equals("gc")){
            return System.currentTimeMillis()%3==1?ConstantData.SHOEBANNERCSJ:ConstantData.SHOEBANNERGDT;
        }else if (adType.equals("o")){
            return System.currentTimeMillis()%2==1?ConstantData.SHOEBANNERCSJ:ConstantData.SHOEBANNERGDT;
        }else {
            return ConstantData.SHOEBANNERCSJ;
        }
    }

    /**
     * Uses the same selection as checkAdBannerType, returning the insert constants.
     */
    public static String checkAdInsertType() {
        String adType = rXmanager.newInstance().advertiseModel.getAdtype();
        if (adType.equals("c")){
            return ConstantData.INSERTCSJ;
        }else if (adType.equals("g")){
            return ConstantData.INSERTGDT;
        }else if (adType.equals("cg")){
            return System.currentTimeMillis()%3==1?ConstantData.INSERTGDT:ConstantData.INSERTCSJ;
        }else if (adType.equals("gc")){
            return System.currentTimeMillis()%3==1?ConstantData.INSERTCSJ:ConstantData.INSERTGDT;
        }else if (adType.equals("o")){
            return System.currentTimeMillis()%2==1?ConstantData.INSERTCSJ:ConstantData.INSERTGDT;
        }else {
            return ConstantData.INSERTCSJ;
        }
    }
    /**
     * Uses the same selection as checkAdBannerType, returning the native constants.
     */
    public static String checkAdNativeType() {
        String adType = rXmanager.newInstance().advertiseModel.getAdtype();
        if (adType.equals("c")){
            return ConstantData.NATIVECSJ;
        }else if (adType.equals("g")){
            return ConstantData.NATIVEGDT;
        }else if (adType.equals("cg")){
            return System.currentTimeMillis()%3==1?ConstantData.NATIVEGDT:ConstantData.NATIVECSJ;
        }else if (adType.equals("gc")){
            return System.currentTimeMillis()%3==1?ConstantData.NATIVECSJ:ConstantData.NATIVEGDT;
        }else if (adType.equals("o")){
            return System.currentTimeMillis()%2==1?ConstantData.NATIVECSJ:ConstantData.NATIVEGDT;
        }else {
            return ConstantData.NATIVECSJ;
        }
    }
    /**
     * Uses the same selection as checkAdBannerType, returning the reward constants.
     */
    public static String checkAdRewardType() {
        String adType = rXmanager.newInstance().advertiseModel.getAdtype();
        if (adType.equals("c")){
            return ConstantData.REWARDCSJ;
        }else if (adType.equals("g")){
            return ConstantData.REWARDGDT;
        }else if (adType.equals("cg")){
            return System.currentTimeMillis()%3==1?ConstantData.REWARDGDT:ConstantData.REWARDCSJ;
        }else if (adType.equals("gc")){
            return System.currentTimeMillis()%3==1?ConstantData.REWARDCSJ:ConstantData.REWARDGDT;
        }else if (adType.equals("o")){
            return System.currentTimeMillis()%2==1?ConstantData.REWARDCSJ:ConstantData.REWARDGDT;
        }else {
            return ConstantData.REWARDCSJ;
        }
    }

    /**
     * 打开游戏没有配置提示
     */
    public static void showNoLauchActivityDialog(final Activity activity) {
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
        // only the button dismisses it, and that button also shows a long toast.
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setMessage("游戏入口未配置,请配置后重试。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(activity, "暂无配置游戏入口界面", Toast.LENGTH_LONG).show();
            }
        }).create();
        dialog.show();
    }
}
