/*
 * Wraps one private SharedPreferences file, named by NAME, behind a lazily created shared
 * instance. Its typed getters fall back to fixed defaults, and its setters write through
 * synchronously with commit().
 */
package com.ls.rxgame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储读取文件工具类
 */

public class PreferenceUtil {
    /**
     * These key names are offered to callers; none of them is read inside this class.
     */
    public static final String CHECKUSERNAME = "CHECKUSERNAME";
    public static final String ISONCE = "ISONCE";
    public static final String YMCONFIG = "YMCONFIG";
    public static final String YMCOUNT = "YMCOUNT";
    public static final String ISAPPDETAILCONNECT = "ISAPPDETAILCONNECT";
    private final SharedPreferences preference;
    private final Context context;
    private static final String NAME = "com.gamenews365.ad";

    private static PreferenceUtil instance;

    /**
     * Keeps only the application context, so holding the instance does not hold a passed Activity.
     */
    public PreferenceUtil(Context context) {
        this.context = context.getApplicationContext();
        this.preference = this.context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call only; later calls ignore their context argument.
     */
    public static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    /**
     * Returns "no" rather than null when the key is missing.
     */
    public String getStringData(String key) {
        return this.preference.getString(key, "no");
    }

    public void putStringData(String key, String value) {
        // commit() writes on the calling thread and returns only once the write has finished.
        this.preference.edit().putString(key, value).commit();
    }
    public void putIntData(String key, int value) {
        this.preference.edit().putInt(key, value).commit();
    }


    public int getIntData(String key) {
        return this.preference.getInt(key, 0);
    }

    public void putLongData(String key, long value) {
        this.preference.edit().putLong(key, value).commit();
    }


    public long getLongData(String key) {
        return this.preference.getLong(key, 0);
    }

    public Boolean getBooleanData(String key) {
        return this.preference.getBoolean(key, false);
    }

    public void putBooleanData(String key,Boolean value) {
        this.preference.edit().putBoolean(key, value).commit();
    }
}
