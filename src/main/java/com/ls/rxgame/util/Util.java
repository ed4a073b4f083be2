/*
 * Static device checks used by the game: two region flags, screen orientation, network state, an
 * ad counter kept in the preferences, and a location lookup. The region flags compare the two
 * setting strings with the province and city that getLocalAndTelephonyManager stores, so both
 * flags return false until that lookup has found an address. The network, counter and location
 * methods go through rXmanager.application, which must be set before they are called.
 */
package com.ls.rxgame.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;

import java.util.List;
import java.util.Locale;

public class Util {

    /** Provinces where the ads' filing was refused, and cities of the review area (settings). */
    public static String notShowProvinces = System.getProperty("rx.notshowprovinces", "");
    /**
     * Like the field above, this is read once, when the class loads; an unset property leaves it
     * empty, and the checks below treat empty as no match.
     */
    public static String developCities = System.getProperty("rx.developcities", "");

    /** Province and city of the device, once its location is known. */
    static String province;
    static String city;

    public static boolean isProvienceNotshow() {
        // This is a substring match against the whole setting string, so with a setting of "X,Y" a
        // province of "Y" matches. The isEmpty test stops an unset setting from matching an empty
        // province name, since "".contains("") is true.
        return province != null && !notShowProvinces.isEmpty() && notShowProvinces.contains(province);
    }

    public static boolean isDevelopArea() {
        // Same rule as the province check, applied to the city.
        return city != null && !developCities.isEmpty() && developCities.contains(city);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isConnect() {
        ConnectivityManager cm = (ConnectivityManager) rXmanager.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // info is null when there is no active network; isConnected is false when a network exists
        // but is not connected yet.
        return info != null && info.isConnected();
    }

    /** Counts one ad shown, for the statistics report. */
    public static void ymstart() {
        PreferenceUtil sp = PreferenceUtil.getInstance(rXmanager.application);
        sp.putIntData(PreferenceUtil.YMCOUNT, sp.getIntData(PreferenceUtil.YMCOUNT) + 1);
    }

    /** Looks up the province and city of the last known location. */
    @SuppressLint("MissingPermission")
    public static void getLocalAndTelephonyManager() {
        try {
            LocationManager lm = (LocationManager) rXmanager.application.getSystemService(Context.LOCATION_SERVICE);
            // This returns the cached fix only and requests no new one. The network provider is
            // tried first and GPS is the fallback.
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // With no fix or no geocoder backend the method returns at once, and province and city
            // keep their earlier values.
            if (location == null || !Geocoder.isPresent()) return;
            // Only the single nearest address is asked for, with names in Locale.CHINA.
            List<Address> addresses = new Geocoder(rXmanager.application, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Either value may be null, and a null makes the matching check return false.
                province = addresses.get(0).getAdminArea();
                city = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // Any failure, such as a missing location permission or a geocoder I/O error, is only
            // logged, and the fields keep their earlier values.
            MyLog.d("getLocalAndTelephonyManager: " + e);
        }
    }
}
