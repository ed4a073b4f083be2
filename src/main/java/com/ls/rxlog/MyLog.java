/*
 * Debug logging wrapper that writes each message at error level under the shared tag while DEBUG
 * is true; the two-argument form prefixes the message with the given tag and "---".
 */
package com.ls.rxlog;

import android.util.Log;

public class MyLog {


    public static String tag = "RxLog";

    public static boolean DEBUG = true;

    public static void d(String msg) {


        if (DEBUG) {

            Log.e(tag, msg);
        }
    }


    public static void d(String tag, String msg) {


        if (DEBUG) {

            StringBuilder builder = new StringBuilder();

            if (tag != null) {
                builder.append(tag).append("---");
            }
            builder.append(msg);

            Log.e(MyLog.tag, builder.toString());
        }
    }
}
