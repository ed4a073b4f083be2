package com.ls.rxproject.common;

/**
 * Holds string tags for timeline reward and event types, such as gifts, sign-in, red packets,
 * lucky draws, games and video tasks.
 */
public class TimeLineType {

    /**
     * Each field's value is its own field name, e.g. signin is "signin". The fields are public
     * static but not final, so any code can reassign them.
     */
    public static String smallgift  ="smallgift"; //小额礼金
    public static String biggift    ="biggift"; //大额礼金
    public static String extmoney   ="extmoney"; //额外礼金
    public static String gameextmoney = "gameextmoney"; //游戏额外礼金
    public static String signin     ="signin"; //签到
    public static String gamepackage="gamepackage"; //游戏礼包
    public static String online     ="online"; //在线奖励
    public static String redpackage ="redpackage"; //红包
    public static String dailyupdate="dailyupdate"; //每日更新
    public static String taskupdate = "taskupdate"; //任务更新
    public static String redrain    = "redrain"; //红包雨
    public static String luckydraw  = "luckydraw"; //幸运转盘
    public static String anwser     = "anwser"; //答题
    public static String xwgame     = "xwgame"; // 新闻热点游戏
    public static String dygame     = "dygame"; // 抖音
    public static String dailyredpackage     = "dailyredpackage"; // 每日红包
    public static String dailyupdateredpackage     = "dailyupdateredpackage"; // 每日更新红包
    public static String dailywithdrawal     = "dailywithdrawal"; // 每日提现红包
    public static String luckydrawcoupon     = "luckydrawcoupon"; // 幸运抽奖提现
    public static String gametask = "gametask"; // 游戏任务红包
    public static String dailywithdrawalvideo = "dailywithdrawalvideo"; // 每日提现视频任务红包
    public static String dailytaskvideo = "dailytaskvideo"; // 每日日常任务视频
    public static String other = "other"; //其他
}
