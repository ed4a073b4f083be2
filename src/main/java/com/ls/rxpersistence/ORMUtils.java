/*
 * Lazily created singleton holding the application context and a PreferenceUtil obtained from it;
 * destroy drops the instance, so the next getInstance builds a new one.
 */
package com.ls.rxpersistence;

import android.content.Context;

import com.ls.rxgame.util.PreferenceUtil;

public class ORMUtils {

    @SuppressWarnings("unused")
    private static final String TAG = "ORMUtil";

    private final Context context;
    private static ORMUtils instance;
    private final PreferenceUtil sp;

    public ORMUtils(Context context) {
        this.context = context.getApplicationContext();
        this.sp = PreferenceUtil.getInstance(this.context);
    }


    /**
     * Not synchronized; the context argument is ignored once an instance exists.
     */
    public static ORMUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ORMUtils(context);
        }
        return instance;
    }


    public static void destroy() {
        instance = null;
    }



}
