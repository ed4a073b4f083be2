package com.ls.rxproject.common;

/**
 * 模块常量。APPNAME、APPDESC、GAMEICON 由 RxModelManager.initApplication 写入,所以不是 final。
 */
public class ConstData {

    /** 平台,作为 platform 请求头和 CreateTimeModel 的 platform 字段 */
    public static String platform = "android";

    /** 模块版本号(我的页面显示) */
    public static String MODELVERSION = "1.0.0";

    /** 测试渠道开关:为 true 且渠道为 wzdjtest 时走测试奖励弹窗 */
    public static boolean isTest = false;

    // ---------------- 偏好设置的键
    /** 登录 token */
    public static final String TOKEN = "RXPROJECT_TOKEN";
    /** 声音开关 */
    public static final String AUDIOKEY = "RXPROJECT_AUDIO";
    /** 上次领取在线奖励的时间(秒) */
    public static final String ONLINEREWARDINTERVAL = "RXPROJECT_ONLINE_REWARD_TIME";

    // ---------------- 宿主游戏信息
    /** 游戏图标资源 id,0 表示没有 */
    public static int GAMEICON = 0;
    /**
     * No default: APPNAME and APPDESC stay null until something assigns them, so readers must cope
     * with null.
     */
    public static String APPNAME;
    public static String APPDESC;

    // ---------------- 时间配置
    /** 在线奖励冷却时间(秒) */
    public static long intervalOnlineRewardTime = 3 * 60;
    /** 红包房间里的红包超过这个时间(毫秒)未领取就过期 */
    public static long OVERDUETIME = 10 * 60 * 1000L;
    /** 防连点间隔(毫秒),传给 ConstUtil.isDoubleClikc(Context, long) */
    public static long DOUBLICKINTERVAL = 1000L;

    /** 弹窗的关闭按钮是否延迟显示,延迟多久(毫秒) */
    public static boolean deLayShowClose = true;
    public static long delayShowIconTime = 3000L;

    /** 答题后"下一题"是否延迟显示,延迟多久(毫秒) */
    public static boolean deLayShowNext = true;
    public static long delayShowNextText = 2000L;

    /** 随机昵称用字(最后两个字不会被选中) */
    public static String givenName = "子欣梓涵诗雨嘉怡佳琪思彤可馨一诺浩宇浩然宇轩俊杰子轩博文皓轩晨阳明辉志强建华晓东海涛丽娜静怡雅婷文静秀英桂兰玉珍春燕红霞慧敏";
}
