/*
 * Small date helpers on the default time zone and calendar: today's date as a yyyymmdd integer, an
 * HH:mm label, the start and end of a given day, and a random instant between today's midnight and
 * now, which is built on the midnight helper.
 */
package com.ls.rxproject.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时间工具
 */
public class TimeUtil {

    private static final Random random = new Random();

    /**
     * 今天的日期,如 20240315
     */
    public static int checkCurrentTime() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1: a month index of 2 becomes 3, so day 15
        // of that month in year Y gives Y*10000 + 300 + 15.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 毫秒时间戳显示为 HH:mm
     */
    public static String formatTime(long millis) {
        // A new formatter on each call, in the default locale and time zone, so no
        // SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 今天 0 点到现在之间的随机时间(毫秒)
     */
    public static long randomToadyTime() {
        long now = System.currentTimeMillis();
        long zero = getZeroClockTimestamp(now);
        long span = now - zero;
        // A zero or negative span, as when the call lands exactly on midnight, returns the current
        // instant instead of a random one.
        if (span <= 0) {
            return now;
        }
        // nextDouble() lies in [0, 1), so the result runs from midnight up to but not including
        // now; at 06:00 it falls somewhere in the first six hours.
        return zero + (long) (random.nextDouble() * span);
    }

    /**
     * 所给时间当天 0 点的时间戳(毫秒)
     */
    public static long getZeroClockTimestamp(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 所给日期当天的最后一刻 23:59:59.999
     */
    public static Date getEndOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }
}
