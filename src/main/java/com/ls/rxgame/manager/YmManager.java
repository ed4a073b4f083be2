/*
 * Measures how long named pages stay visible: startPage records an elapsedRealtime start per name,
 * and onPageEnd removes it and logs the elapsed milliseconds.
 */
package com.ls.rxgame.manager;

import android.os.SystemClock;

import com.ls.rxlog.MyLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics of the ads: how long each ad page stayed on screen.
 */
public class YmManager {

    private static YmManager instance;
    private final Map<String, Long> started = new HashMap<>();

    public static YmManager newInstance() {
        if (instance == null) {
            instance = new YmManager();
        }
        return instance;
    }

    public void startPage(String page) {
        started.put(page, SystemClock.elapsedRealtime());
    }

    public void onPageEnd(String page) {
        // Removing the entry means a repeated onPageEnd, or one with no startPage before it, logs
        // nothing.
        Long start = started.remove(page);
        if (start != null) {
            MyLog.d("YmManager", page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
