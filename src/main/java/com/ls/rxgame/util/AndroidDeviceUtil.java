package com.ls.rxgame.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The device's ids: Android id, IMEI (when the phone-state permission allows it) and OAID.
 */
public class AndroidDeviceUtil {

    private static Context context;
    /** The OAID, filled by the device-id SDK where the phone has one. */
    static String oaid = "";

    /**
     * Keeps the application context, so the static field never holds an activity. Must be called
     * before any getter here.
     */
    public static void getInstance(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The Android id; a device without one gets a random id, kept in the preferences. */
    public static String getDevideID() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) return id;
        PreferenceUtil sp = PreferenceUtil.getInstance(context);
        id = sp.getStringData("DEVICEID");
        // Only the stored value "no" makes a new id; any other stored value is returned unchanged.
        if ("no".equals(id)) {
            // 16 hex characters cut from a random UUID, the same length as an Android id.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.putStringData("DEVICEID", id);
        }
        return id;
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * Null is stored as "", so getOaid never returns null.
     */
    public static void setOaid(String id) { oaid = id == null ? "" : id; }
}
