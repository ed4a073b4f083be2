/*
 * Formats the device's current date as a yyyy-MM-dd string, which changes once per local calendar
 * day.
 */
package com.ls.rxgame.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理工具类
 */

public class TimeUtils {
    public static String getTodayTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // 获取当前时间
        return formatter.format(new Date(System.currentTimeMillis()));
    }
}
