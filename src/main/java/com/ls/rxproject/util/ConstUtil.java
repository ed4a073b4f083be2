/*
 * Static helpers shared by the app's screens: random values feed displayed content, such as ids,
 * letters, nicknames, levels, amounts and avatar numbers. Money values are rounded to two decimals
 * through getaDoubleFix2. Task types from TimeLineType become labels in getTaskType and screens or
 * SDK entry points in goActionTask. Several methods read or write process-wide state held by
 * RxModelManager, such as the task list, the user's money and the daily cash model. Each
 * isDoubleClikc overload keeps its own static timestamp, so calls from different screens share
 * that overload's cooldown.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.duoyou.task.openapi.DyAdApi;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.AnwserActivity;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.duoyou.DuoyouUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.xianwan.XianWanUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * All members are static, so every field acts as a process-wide flag or counter shared by every
 * caller.
 */
public class ConstUtil {

    public static boolean isRewardDetail = false;

    public static int num = 0;

    /**
     * Used only by randomNickname; the other random helpers each declare a local Random that hides
     * this field.
     */
    private static Random random;
    /**
     * Set only inside addTextViewColor, where it holds the formatted text while the span is built
     * and is set back to null afterwards.
     */
    private static String content;
    /**
     * Reassigned from RxModelManager.getInstance() by changeTaskDate and by the dygame and xwgame
     * branches of goActionTask; the login callbacks there read it again when the asynchronous
     * reply arrives.
     */
    private static RxModelManager rxModelManager;

    public static boolean isAnwserBack=false;
    public static boolean goAnwserBack=false;

    public static  boolean taskcomplete=false;

    //获取UUID
    public static String getUID() {

        // A random version 4 UUID in the standard 36-character hyphenated form, so every call
        // returns a new value.
        return UUID.randomUUID().toString();
    }

    //获取随机数
    public static int getNum(int maxNum) {
        int num = 0;
        // The result runs from 0 to maxNum - 1; a zero or negative maxNum returns 0 instead of
        // reaching nextInt, which throws on a non-positive bound.
        if (maxNum > 0) {
            Random random = new Random();
            num = random.nextInt(maxNum);
        }
        return num;
    }

    /**
     * Returns a value in [minNum, maxNum): for 3 and 7, nextInt(4) gives 0–3, and adding 3 gives
     * 3–6. When maxNum is not above minNum the result is 0, even if 0 lies outside the requested
     * range.
     */
    public static int getNum(int minNum, int maxNum) {
        int num = 0;
        if (maxNum > minNum) {
            Random random = new Random();
            num = random.nextInt(maxNum - minNum) + minNum;
        }
        return num;
    }

    //获取随机字母  大写
    public static String getLargeLetter() {
        Random random = new Random();
        // nextInt(26) + 65 covers the character codes of 'A' through 'Z'.
        return String.valueOf((char) (random.nextInt(26) + 65));
    }

    //获取多个随机字母  大写
    public static String getLargeLetter(int num) {
        // Appends num uppercase letters; a num of zero or less returns an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            stringBuffer.append((char) (random.nextInt(26) + 65));
        }
        return stringBuffer.toString();
    }

    //获取随机字母  小写
    public static String getSmallLetter() {
        Random random = new Random();
        // nextInt(26) + 97 covers the character codes of 'a' through 'z'.
        return String.valueOf((char) (random.nextInt(26) + 97));
    }

    //获取多个随机字母  小写
    public static String getSmallLetter(int num) {
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            stringBuffer.append((char) (random.nextInt(26) + 97));
        }
        return stringBuffer.toString();
    }

    //获取多个随机字母  数字  小写
    public static String getNumSmallLetter(int num) {
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            // nextInt(2) is already 0 or 1, so this is a coin flip between a lowercase letter and
            // a single digit. A given letter therefore appears with probability 1/52, and a given
            // digit with 1/20.
            if (random.nextInt(2)%2==0) {
                stringBuffer.append((char) (random.nextInt(26) + 97));
            } else {
                stringBuffer.append(random.nextInt(10));
            }
        }
        return stringBuffer.toString();
    }

    //获取多个随机字母  数字  大写
    public static String getNumLargeLetter(int num) {
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            // Same coin flip as getNumSmallLetter, with uppercase letters in place of lowercase
            // ones.
            if (random.nextInt(2) % 2 == 0) {
                stringBuffer.append((char) (random.nextInt(26) + 65));
            } else {
                stringBuffer.append(random.nextInt(10));
            }
        }
        return stringBuffer.toString();
    }

    //获取多个随机字母  数字  大小写
    public static String getNumLargeSmallLetter(int num) {
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            // Half the positions are digits; the other half are letters, split evenly between
            // upper and lower case. A given digit thus has probability 1/20 and a given letter
            // 1/104.
            if (random.nextInt(2) % 2 == 0) {
                if (random.nextInt(2) % 2 == 0) {
                    stringBuffer.append((char) (random.nextInt(26) + 65));
                } else {
                    stringBuffer.append((char) (random.nextInt(26) + 97));
                }
            } else {
                stringBuffer.append(random.nextInt(10));
            }
        }
        return stringBuffer.toString();
    }

    //获取五位随机数
    public static int getNumFiveLength() {
        Random random = new Random();
        // nextInt(99999) gives 0–99998. Values below 10000 are lifted by 10000, so the result
        // always has five digits, in 10000–99998. Example: a raw 4321 becomes 14321. This lifting
        // makes 10000–19999 twice as likely as higher values.
        int num = random.nextInt(99999);
        if (num < 10000) {
            num = num + 10000;
        }
        return num;
    }

    /*修改字段显示颜色
    highlight 输入文字 colorCode 颜色代码
     */
    public static void addTextViewColor(TextView textViewInfo, int stringRes, String highlight, String colorCode) {
        // The string resource must contain a format argument that receives highlight, since the
        // colour is applied to the first occurrence of highlight in the formatted text.
        String string = textViewInfo.getResources().getString(stringRes, highlight);
        // content holds the text only while the span is built.
        content = string;
        textViewInfo.setText(getSpannableStringBuilder(highlight, colorCode, string));
        content = null;
    }

    /**
     * 返回修改颜色后的字符串 SpannableStringBuilder
     *
     * highlight 输入文字 colorCode 颜色代码 fullText 完整文字
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String highlight, String colorCode, String fullText) {
        SpannableStringBuilder ss = new SpannableStringBuilder(fullText);
        // Only the first occurrence of highlight is coloured. indexOf returns -1 when highlight is
        // absent, and the check below then leaves the text uncoloured.
        int index = fullText.indexOf(highlight);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // an unknown colour; the parse runs before the index check, so a bad colour throws even
        // when highlight is absent.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorCode));
        //防止崩溃
        if (index >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range out
            // of the colour.
            ss.setSpan(colorSpan, index, index + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /*

    生成随机姓名的

    返回随机数
     */
    public static String randomNickname(int length) {
        // A length below 2 means "pick a length": a random length from 2 to 5 replaces it. Any
        // other length is used directly as the number of characters.
        if (length == 0 || length < 2) {
            random = new Random();
            // nextInt(6) gives 0–5, and 0 and 1 are raised to 2 below, so 2 comes up in three of
            // the six outcomes, while 3, 4 and 5 each come up once.
            length = random.nextInt(6);

            if (length < 2) {
                length = 2;
            }
            if (length > 5) {
                length = 5;
            }

        }
        // The random field is shared across calls and created lazily when a caller passes length >=
        // 2 first.
        if (random == null) {
            random = new Random();
        }
        StringBuilder ret = new StringBuilder();
        String sourceStr = ConstData.givenName;
        for (int i = 0; i < length; i++) {
            // The index is drawn by nextInt(length - 2), so the last two characters of
            // ConstData.givenName are never picked. The string needs at least three characters, or
            // nextInt receives a bound of zero or less and throws. Example: with a ten-character
            // source, indexes 0–7 are drawn.
            ret.append(sourceStr.charAt(random.nextInt(sourceStr.length() - 2)));
        }
        return ret.toString();
    }

    //获取随机等级
    public static int randomLevel() {
        int level = 0;
        long currentTimeMillis = System.currentTimeMillis();
        Random random = new Random();

        // The level comes from bands picked by the current millisecond: a time divisible by 6
        // gives 0–2, then a remainder mod 5 of 0 gives 16–24, 4 gives 12–20, and 2 or 3 gives
        // 8–16. The mod 5 checks run after the mod 6 check and override it when they match.
        if (currentTimeMillis % 6 == 0) {
            level = random.nextInt(3);
        }

        if (currentTimeMillis % 5 == 0) {
            level = 16 + random.nextInt(9);
        }

        if (currentTimeMillis % 5 == 4) {
            level = 12 + random.nextInt(9);
        }

        if (currentTimeMillis % 5 == 3) {
            level = 8 + random.nextInt(9);
        }

        if (currentTimeMillis % 5 == 2) {
            level = 8 + random.nextInt(9);
        }

        // A millisecond with remainder 1 mod 5 that is not divisible by 6 matches no band and
        // leaves level at 0. For a time of 6 ms, which is divisible by 6 with remainder 1 mod 5,
        // nextInt(3) gives 0–2. This floor turns a 0 from either case into 1, so such times yield
        // 1 or 2.
        if (level < 1) level = 1;
        if (level > 24) level = 23;
        return level;
    }

    //获取随机群人数
    public static int randomGroupPersonNum() {
        int ret = 0;
        Random random = new Random();
        // nextInt(200) + 200 gives 200–399.
        ret = random.nextInt(200) + 200;
        if (ret > 400) ret = 400;
        return ret;
    }

    //随机红包个数
    public static int randomRedpackageNum() {
        int ret = 0;
        Random random = new Random();
        // nextInt(100) + 100 gives 100–199.
        ret = random.nextInt(100) + 100;
        if (ret > 200) ret = 200;
        return ret;
    }

    //随机红包金额
    public static double randomRedpackagePrice() {
        double ret = 0;
        ret = Math.random();
        // The multiplier follows the current millisecond mod 5: 0 gives 5, 1 gives 1, 2 gives 2, 3
        // gives 3, and 4 keeps the default 4. Example: a random 0.9 with remainder 0 gives 4.5,
        // which the scaling below turns into 1.8.
        int multiplier = 4;
        if (System.currentTimeMillis() % 5 == 2) {
            multiplier = 2;
        }
        if (System.currentTimeMillis() % 5 == 3) {
            multiplier = 3;
        }
        if (System.currentTimeMillis() % 5 == 1) {
            multiplier = 1;
        }

        if (System.currentTimeMillis() % 5 == 0) {
            multiplier = 5;
        }

        ret *= multiplier;
        // Math.random() is below 1, so ret only exceeds 4 when multiplier is 5. Such values, in (4, 5),
        // are scaled by 0.4 into (1.6, 2). The lower bound keeps the minimum at 0.01.
        if (ret > 4) ret *= 0.4;
        if (ret < 0.01) ret = 0.01;
        return ret;
    }

    //红包雨金额
    public static double randomRedpackageRecord() {
        double ret = 0;
        ret = Math.random();
        // The multiplier follows the current millisecond mod 5: 0 gives 1, 1 gives 4, 2 gives 2, 3
        // gives 3, and 4 keeps the default 12.
        int multiplier = 12;
        if (System.currentTimeMillis() % 5 == 2) {
            multiplier = 2;
        }
        if (System.currentTimeMillis() % 5 == 3) {
            multiplier = 3;
        }
        if (System.currentTimeMillis() % 5 == 1) {
            multiplier = 4;
        }

        if (System.currentTimeMillis() % 5 == 0) {
            multiplier = 1;
        }

        // The result lies in [0, multiplier) with no floor or rounding, unlike
        // randomRedpackagePrice. Example: 0.5 with remainder 4 gives 6.0.
        ret *= multiplier;

        return ret;
    }

    //获取随机头像头像
    public static String randomAvatar() {
        Random random = new Random();
        int ret = 2000;
        // nextInt(2000) gives 0–1999, and the floor below turns 0 into 1, so 1 is twice as likely
        // as other values.
        ret = random.nextInt(ret);
        if (ret < 1) ret = 1;
        if (ret > 2000) ret = 2000;
        String avatar = String.valueOf(ret);
        // Numbers are left-padded with zeros to four characters: 7 becomes "0007", 42 becomes
        // "0042" and 123 becomes "0123", while 1000–1999 stay unchanged.
        if (avatar.length() == 1) {
            avatar = "000" + avatar;
        }
        if (avatar.length() == 2) {
            avatar = "00" + avatar;
        }
        if (avatar.length() == 3) {
            avatar = "0" + avatar;
        }
        return avatar;
    }

    //获取APP名字
    public static synchronized String getAppName() {
        // Synchronized on the ConstUtil class. Returns the fallback "01" when the application
        // reference is not set yet or when the lookup throws.
        if (RxModelManager.application == null) {
            return "01";
        }
        PackageManager packageManager = RxModelManager.application.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(RxModelManager.application.getPackageName(), 0);
            // labelRes is 0 when the label is not a resource; getString(0) then throws
            // Resources.NotFoundException, which the catch below turns into the fallback.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return RxModelManager.application.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "01";
    }

    /**
     * 获取 Android ID
     */
    public static String getAndroidID() {
        // Concatenating with "" turns a null from Settings.Secure.getString into the text "null".
        // RxModelManager.application must already be set, because it is dereferenced directly
        // here.
        return "" + Settings.Secure.getString(RxModelManager.application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 保留两位小数
     * value
     *
     */
    public static Double getaDoubleFix2(Double value) {
        // "#.00" rounds half-even to two decimals and drops a leading zero, for example 0.456
        // gives ".46", which Double still parses as 0.46. The symbols are fixed to Locale.US, so
        // a device locale with a comma as the decimal separator still formats a point.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Example: 12.3 formats as "12.30" and parses back as 12.3; 0 formats as ".00" and parses
        // as 0.0.
        return new Double(df.format(value));
    }

    /**
     * An int has no fraction, so the result is the same number as a double: 5 formats as "5.00"
     * and parses as 5.0.
     */
    public static Double getaDoubleFix2(int value) {
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return new Double(df.format(value));
    }

    //把字符串转换成Double
    public static Double getaDoubleFix2(String value) {
        // Unlike the other overloads this one does not round, so "1.239" stays 1.239. Non-numeric
        // text throws NumberFormatException.
        return Double.valueOf(value);
    }

    //改变任务
    public static void changeTaskDate(String type) {
        // Adds one to the length of every task in RxModelManager's shared task list whose type
        // equals the argument, so duplicates of that type each gain one. taskListModel must
        // already be loaded.
        rxModelManager = RxModelManager.getInstance();
        List<TaskListModel.TaskListDataBean> taskList = rxModelManager.taskListModel.getTaskListData();
        for (TaskListModel.TaskListDataBean task : taskList) {
            if (task.getType().equals(type)) {
                task.setLength(task.getLength() + 1);
            }
        }
    }

    /**
     * nextDouble is in [0, 1), so the amount lies in [min, max) when max is at least min. Math.abs
     * flips a negative span, so min 5 and max 3 give values in [5, 7).
     */
    public static double creatRandomBetweenMoney(double minAmount,double maxAmount,boolean amountTrue){
        double amount=Math.abs((new Random().nextDouble())*(maxAmount-minAmount))+minAmount;
        // With amountTrue set, any amount of 1 or more is cut to 60%, so 1.5 becomes 0.9. The
        // double is then boxed into the Double overload of getaDoubleFix2 for rounding.
        if (amount>=1&&amountTrue) {
            amount=amount*0.6;
        }
        return getaDoubleFix2(amount);
    }


    /**
     * Returns a value in [min, max); nextInt throws IllegalArgumentException when max is not above
     * min.
     */
    public static int creatRandomIntBetween(int minAmount,int maxAmount){
        return (new Random().nextInt(maxAmount-minAmount))+minAmount;
    }

    public static  void changeLocalMony(RxModelManager rxModelManager,double amount){
        // Money is stored as a String on the user model. It is parsed and rounded, the amount is
        // added, and the sum is rounded again before being written back as text. Example: "2.00"
        // plus 0.5 is stored as "2.5".
        double result=getaDoubleFix2(getaDoubleFix2(rxModelManager.userModel.getUser().getMoney())+amount);
        rxModelManager.userModel.getUser().setMoney(String.valueOf(result));
    }

    /**
     * Maps a TimeLineType value to its display label, with "未知任务" for anything else, including
     * gametask, dygame and xwgame, which goActionTask does handle. type must be non-null, since it
     * receives the equals calls.
     */
    public static String getTaskType(String type) {
        if (type.equals(TimeLineType.anwser)) {
            return "答题赚钱";
        } else if (type.equals(TimeLineType.redpackage)) {
            return "手气红包";
        } else if (type.equals(TimeLineType.online)) {
            return "在线红包";
        } else if (type.equals(TimeLineType.luckydraw)) {
            return "幸运大转盘";
        } else if (type.equals(TimeLineType.redrain)) {
            return "红包雨";
        } else if (type.equals(TimeLineType.signin)) {
            return "签到";
        } else if (type.equals(TimeLineType.dailywithdrawal)) {
            return "每日升级红包";
        } else if (type.equals(TimeLineType.dailyredpackage)) {
            return "每日提现红包";
        } else if (type.equals(TimeLineType.smallgift)) {
            return "神秘小礼盒";
        } else if (type.equals(TimeLineType.biggift)) {
            return "神秘大礼盒";
        } else if (type.equals(TimeLineType.dailyupdateredpackage)) {
            return "每日升级红包";
        } else if (type.equals(TimeLineType.gamepackage)) {
            String appName=ConstData.APPNAME;
            // The app name is cut to its first three characters only when it is longer than four,
            // so a four-character name is kept whole. "礼包" is then appended, and a null name gives
            // "游戏礼包".
            if (appName != null && appName.length() > 4) {
                appName = appName.substring(0, 3);
            }
            if (appName != null) {
                appName += "礼包";
            } else {
                appName = "游戏礼包";
            }
            return appName;
        } else if (type.equals(TimeLineType.gameextmoney)) {
            return "每日游戏赚钱";
        }
        return "未知任务";
    }

    public static void showNative(View view, int width, int height, boolean adjustTopMargin, rXGameCallBack.rxNativeCloseCallback closeCallback) {
        // Without a FrameLayout with id container inside view, the method returns before any ad is
        // requested.
        FrameLayout container = view.findViewById(R.id.container);
        if(container==null){
            return;
        }
        // With adjustTopMargin, the container's layout params must be RelativeLayout params, or
        // the cast throws.
        if(adjustTopMargin){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.leftMargin = 0;
            boolean portrait = Util.isScreenOriatationPortrait(view.getContext().getApplicationContext());
            long timeMillis=System.currentTimeMillis();
            MyLog.d(ConstUtil.class.getName(),"---timeMillis%3==1------"+(timeMillis%3==1));
            // When the millisecond mod 3 equals 1, the container is moved down (17dp in portrait,
            // 30dp in landscape) and DialogGameUtil.isShowIcon2Delay is set true. Any other
            // remainder clears that flag.
            if(timeMillis%3==1) {
                DialogGameUtil.isShowIcon2Delay=true;
                if (portrait) {
                    layoutParams.topMargin = DisplayUtil.dip2px(view.getContext(), 17);
                    container.setLayoutParams(layoutParams);
                } else {
                    DialogGameUtil.isShowIcon2Delay = true;
                    layoutParams.topMargin = DisplayUtil.dip2px(view.getContext(), 30);
                }
            }else{
                DialogGameUtil.isShowIcon2Delay=false;
            }
        }
        // Once the container exists, the native ad is always requested, with the given size and
        // close callback, whether or not the margin changed.
        rXmanager.newInstance()
                .actionAdNative(container, width, height, closeCallback);
    }


    /**
     * Plays a rewarded video under the label "reward". callback.httpStatus(true) runs each time
     * rXmanager calls getProps, whatever propsStatus and msg hold; a null callback is skipped.
     */
    public static void showReward(int type, RxManagerCallback callback) {
        rXmanager.newInstance().actionAdRewardVideo(type, "reward", new rXGameCallBack.rxAdCallback() {
            @Override
            public void getProps(String propsStatus, String msg, int adId) {
                MyLog.d(ConstUtil.class.getName(),"领取奖励");
                if (callback != null) {
                    MyLog.d(ConstUtil.class.getName(),"领取奖励成功");
                    callback.httpStatus(true);
                }
            }
        });
    }

    /**
     * Returns true when no advertise model is loaded or its channel id differs from the literal
     * compared here. Only for that channel does ConstantData.isShowAd decide. A loaded model's
     * channel id must be non-null, since equals is called on it.
     */
    public static boolean isShowAd() {
        rXmanager rxmanager = rXmanager.newInstance();
        if (rxmanager.advertiseModel == null) {
            return true;
        }
        if (!rxmanager.advertiseModel.getChannelId().equals("wzdjtest")) {
            return true;
        }

        return ConstantData.isShowAd;

    }

    public static boolean isDoubleClikc(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        MyLog.d(ConstUtil.class.getName(), currentTimeMillis + "");
        // true means blocked. When ConstantData.isShowAd is false, every call passes and time is
        // not updated. Otherwise a call within 10 s of the last accepted call is blocked with a
        // toast, and blocked calls do not move time. Example: after a call accepted at t, a call
        // at t+4 s is blocked, and the window still ends at t+10 s.
        if (!ConstantData.isShowAd) {
            return false;
        }
        if (time + intervalTime < currentTimeMillis) {
            time = currentTimeMillis;
            return false;
        } else {
            ToastUtil.getInstance(context.getApplicationContext()).warningShortToast("操作过于频繁,请稍后重试...");
            return true;
        }
    }

    /**
     * 控制领奖频繁
     */
    static long time;

    /**
     * Window for the one-argument isDoubleClikc, in milliseconds. time starts at 0, so the first
     * call passes.
     */
    static long intervalTime = 10 * 1000;
    /**
     * Last accepted time of the interval overload; it starts at 0, so that overload's first call
     * passes.
     */
    public static long intervalTime2 = 0;

    /**
     * Same convention as the one-argument overload, where true means blocked, but it uses guidTime
     * with a 30 s window and ignores ConstantData.isShowAd. isShow only decides whether the toast
     * appears.
     */
    public static boolean isDoubleClikc(Context context, boolean isShow) {
        long currentTimeMillis = System.currentTimeMillis();
        MyLog.d(ConstUtil.class.getName(), currentTimeMillis + "");
        if (guidTime + guidIntervalTime < currentTimeMillis) {
            guidTime = currentTimeMillis;
            return false;
        } else {
            if (isShow) {
                ToastUtil.getInstance(context.getApplicationContext()).warningShortToast("操作过于频繁,请稍后重试...");
            }
            return true;
        }
    }

    /**
     * The return sense is reversed here: true means the call is allowed, false means blocked with
     * a toast. The interval is in milliseconds. Example: with 5000 and the last acceptance at t, a
     * call at t+5001 ms returns true and moves intervalTime2 to that time.
     */
    public static boolean isDoubleClikc(Context context, long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        MyLog.d(ConstUtil.class.getName(), currentTimeMillis + "");
        MyLog.d(ConstUtil.class.getName(), intervalTime2 + "");
        if (intervalTime2 + interval < currentTimeMillis) {
            intervalTime2 = currentTimeMillis;
            return true;
        } else {
            ToastUtil.getInstance(context.getApplicationContext()).warningShortToast("操作过于频繁,请稍后重试...");

            return false;
        }
    }

    /**
     * 30 s window for the isShow overload; guidTime below starts at 0, so the first call passes.
     */
    static long guidIntervalTime = 30 * 1000;
    static long guidTime;

    public static boolean findOnlineIsShow(Context context) {
        // The stored time is compared with the current time in seconds, so it must be written in
        // seconds. This method only reads it.
        long lastOnlineRewardTime = PreferenceUtil.getInstance(context.getApplicationContext()).getLongData(ConstData.ONLINEREWARDINTERVAL);
        long currentTime = System.currentTimeMillis() / 1000;
        // The remaining wait shown in the toast. Example: stored 1000, an interval of 300 and now
        // 1100 give 200 seconds, which ManagerUtil.interValTimeStr formats.
        long timeInterval = Math.abs(currentTime - (lastOnlineRewardTime + ConstData.intervalOnlineRewardTime));
        if (lastOnlineRewardTime + ConstData.intervalOnlineRewardTime < currentTime) {
            return true;
        } else {
            ToastUtil.getInstance(context.getApplicationContext()).successCenterShortToast("视频冷却中,请" + ManagerUtil.interValTimeStr(timeInterval) + "后重试...");
            return false;
        }
    }


    /**
     * Dispatches on type to a screen or SDK entry; an unmatched type does nothing. type must be
     * non-null.
     */
    public static void goActionTask(Activity activity, String type) {
        if (type.equals(TimeLineType.anwser)) {
            //答题赚钱
            RxModelManager.getInstance().getAnwserList(false, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean httpStatus) {
                    // The answer screen opens only after getAnwserList calls back, whatever
                    // httpStatus reports.
                    activity.startActivity(new Intent(activity, AnwserActivity.class));
                }
            });

        } else if (type.equals(TimeLineType.redpackage)) {
            //手气红包
            activity.startActivity(new Intent(activity, RedPackageActivity.class));
        } else if (type.equals(TimeLineType.online)) {
            //在线红包
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.luckydraw)) {
            //幸运大转盘
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.redrain)) {
            //红包雨
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.signin)) {
            //签到
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.dailywithdrawal)) {
            //每日升级红包
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.dailyredpackage)) {
            //每日提现红包
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.smallgift)) {
            //神秘小礼盒
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.biggift)) {
            //神秘大礼盒
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.dailyupdateredpackage)) {
            //每日升级红包
            activity.startActivity(new Intent(activity, CoinHomeActivity.class));
        } else if (type.equals(TimeLineType.gamepackage) || type.equals(TimeLineType.gameextmoney)) {
            //游戏礼包, 每日游戏赚钱
            CommonUtils.getInstance().startGameActivity(activity, true);
        } else if (type.equals(TimeLineType.gametask)) {
            //游戏任务
            activity.startActivity(new Intent(activity, GameTogetherActivity.class));
        }else if(type.equals(TimeLineType.dygame)){
            MyLog.d(ConstUtil.class.getName(),"dygame");
            // The advertise model must be loaded, since its app id, secret and channel id
            // initialise DuoyouUtil. Without a user model, loginOrReg runs first, and the list
            // opens only if a user model exists when the reply arrives.
            rxModelManager = RxModelManager.getInstance();
            DuoyouUtil duoyouUtil = DuoyouUtil.getInstance();
            duoyouUtil.init(activity,rxModelManager.advertiseModel.getDyAppId(),rxModelManager.advertiseModel.getDyAppSecret(),rxModelManager.advertiseModel.getChannelId());
            if(rxModelManager.userModel==null){
                rxModelManager.loginOrReg(new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean httpStatus) {
                        if (rxModelManager.userModel==null) {
                            return;
                        }
                        DyAdApi.getDyAdApi().jumpAdList(activity,rxModelManager.userModel.getUser().getId()+"",0);
                    }
                });
            }else{
                DyAdApi.getDyAdApi().jumpAdList(activity,rxModelManager.userModel.getUser().getId()+"",0);

            }
        }else if(type.equals(TimeLineType.xwgame)){
            MyLog.d(ConstUtil.class.getName(),"xwgame");
            // Same login-first order as the dygame branch. Here XianWanUtil is initialised with
            // the application and opened with the user id.
            rxModelManager = RxModelManager.getInstance();
            XianWanUtil xianWanUtil = XianWanUtil.getInstance();
            xianWanUtil.init(activity.getApplication());
            if(rxModelManager.userModel==null){
                rxModelManager.loginOrReg(new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean httpStatus) {
                        if (rxModelManager.userModel==null) {
                            return;
                        }
                        xianWanUtil.open(rxModelManager.userModel.getUser().getId());
                    }
                });
            }else {
                xianWanUtil.open(rxModelManager.userModel.getUser().getId());
            }
        }
    }

    /**
     * Adds 0.1 when checkGameTaskIsComplete holds, then formats with "0.00", which keeps a leading
     * zero: 1.5 becomes "1.60".
     */
    public static String getTotalMoney(GameTogetherModel gameTogetherModel) {
        double total = gameTogetherModel.getTotalmoney();
        if (ConstUtil.checkGameTaskIsComplete(gameTogetherModel)) {
            total += 0.1;
        }
        // Unlike getaDoubleFix2, this pattern uses the default locale's symbols, so the decimal
        // separator can be a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(total);
    }

    public static boolean checkGameTaskIsComplete(GameTogetherModel gameTogetherModel) {
        // Counts the items whose num has reached their total. The task is complete only when every
        // item has done so and getStatus is false.
        List<GameTogetherModel.DataBean> data = gameTogetherModel.getData();
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNum() >= data.get(i).getTotal()) {
                num++;
            }
        }
        // An empty data list counts as all reached (0 == 0), so it returns true whenever status is
        // false.
        if (num == data.size() && !gameTogetherModel.getStatus()) {
            return true;
        }
        return false;
    }

    /**
     * Same count as checkGameTaskIsComplete, but getStatus is ignored; an empty data list returns
     * true.
     */
    public static boolean checkGameTaskIsCompleteIsNotStatus(GameTogetherModel gameTogetherModel) {
        List<GameTogetherModel.DataBean> data = gameTogetherModel.getData();
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNum() >= data.get(i).getTotal()) {
                num++;
            }
        }
        if (num == data.size()) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same 0.1 bonus and "0.00" format as getTotalMoney, but to the amount passed in
     * rather than the model's total.
     */
    public static String getNoPushMoney(Double amount, GameTogetherModel gameTogetherModel) {
        Double total = amount;
        if (ConstUtil.checkGameTaskIsComplete(gameTogetherModel)) {
            total = amount + 0.1;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(total);
    }

    public static void uploadNoLuckCouponToService(Activity activity, RxManagerCallback callback) {
        String appName = ConstUtil.getAppName();
        // Posts a luckydrawcoupon timeline record with the amount "0.00" for the current user.
        // userModel and advertiseModel must already be loaded.
        RxModelManager rxModelManager = RxModelManager.getInstance();
        String type = TimeLineType.luckydrawcoupon;
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(), type, "0.00", appName, 0, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance()
                .creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> result) {
                        ToastUtil.getInstance(activity).successShortToast("成功获得每日提现抽奖券一张");
                        // The toast always shows first. If cashEveryDayMOdel is absent, the method
                        // returns before the callback; otherwise the local noLuckCoupon count
                        // rises by one and then the callback runs.
                        if (RxModelManager.cashEveryDayMOdel == null) {
                            return;
                        }
                        RxModelManager.cashEveryDayMOdel.getResult().setNoLuckCoupon(RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon() + 1);
                        if (callback != null) {
                            callback.httpStatus(true);
                        }
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> failed, Throwable throwable) {
                        // Failures go to HttpUtil.HttpErrorFail and then to the default handling;
                        // the callback is not called on failure.
                        HttpUtil.HttpErrorFail(throwable);
                        return super.onFailed(failed, throwable);
                    }
                });
    }

    //显示引导图页面

    public static void showGuidActivity(Activity activity, View view, int pageId, String id, RxManagerCallback callback) {
        // alwaysShow(true) shows this overlay on every call for the given label. Both guide
        // methods report "show" and "hide" through callback.guid. With
        // setEverywhereCancelable(false), taps outside the layout's R.id.iv view do not dismiss
        // the page, so pageId must contain that view.
        NewbieGuide.with(activity)//传入activity
                .setLabel(id)//设置引导层标示区分多个引导层，必传！否则报错
                .alwaysShow(true)//是否每次都显示引导层
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        if (callback != null) {
                            callback.guid("show");
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        if (callback != null) {
                            callback.guid("hide");
                        }
                    }
                })//控制引导层开始和结束
                .addGuidePage(//添加页面，可以添加多个页面
                        GuidePage.newInstance()
                                .addHighLight(view, HighLight.Shape.RECTANGLE)//添加高亮的view
                                .setEverywhereCancelable(false)//设置点击屏幕任何地方是否消失
                                .setLayoutRes(pageId, R.id.iv)//设置引导页布局
                )
                .show();//显示引导层
    }

    public static void showGuidFragment(Fragment fragment, View view, int pageId, String id, RxManagerCallback callback) {
        // Same overlay as showGuidActivity, but alwaysShow(false) makes the library show it only
        // once per label.
        NewbieGuide.with(fragment)//传入fragment
                .setLabel(id)//设置引导层标示区分多个引导层，必传！否则报错
                .alwaysShow(false)//是否每次都显示引导层
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        if (callback != null) {
                            callback.guid("show");
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        if (callback != null) {
                            callback.guid("hide");
                        }
                    }
                })//控制引导层开始和结束
                .addGuidePage(//添加页面，可以添加多个页面
                        GuidePage.newInstance()
                                .addHighLight(view, HighLight.Shape.RECTANGLE)//添加高亮的view
                                .setEverywhereCancelable(false)//设置点击屏幕任何地方是否消失
                                .setLayoutRes(pageId, R.id.iv)//设置引导页布局
                )
                .show();//显示引导层
    }

    public static boolean isShowGameCenter(){
        RxModelManager instance = RxModelManager.getInstance();
        // True only when game_center is exactly "1". The advertise model must already be loaded.
        if (instance.advertiseModel.getGame_center().equals("1")) {
            return true;
        }
        return false;
    }
}
