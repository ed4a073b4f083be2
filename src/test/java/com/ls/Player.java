package com.ls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Plays the app as a person would: the stand-in server on this machine, "allow" on permission
 * requests, following each startActivity as Android would, reading what a screen shows. Tests
 * extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {

    /**
     * Port 0 lets the system pick a free port. The static block below must run before any app
     * class loads, because the address is read then.
     */
    public static final StandInServer SERVER = StandInServer.start(0);

    static {
        // The setting that points the app at the server; read when the app's classes load.
        System.setProperty("rx.baseurl", SERVER.baseUrl());
    }

    /** Loads this class, so the setting is in place before the first Application is built. */
    @BeforeClass
    public static void startServer() {
        SERVER.port();
    }

    /** Runs the main looper until cond holds (network answers arrive from other threads). */
    public static void waitUntil(String what, BooleanSupplier cond) {
        // Waits ten seconds at most, checked between passes.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs whatever other threads posted to the main looper, so their results reach the
            // views before cond is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // Gives the network threads time to answer without spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps "allow" on the last permission request. */
    public static void allow(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting in the shadow application makes later permission checks see the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric records requestPermissions as a started REQUEST_PERMISSIONS activity. It is
        // taken off here so it is not read as the next screen.
        Intent asked = shadowOf(activity).peekNextStartedActivity();
        if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        // No system dialog answers here, so the activity's callback is called directly with every
        // permission granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Waits for the next screen the activity opens, passing over permission requests. */
    public static Intent started(Activity from) {
        // The one-slot array lets the lambda hand the intent out.
        Intent[] next = new Intent[1];
        waitUntil("a screen from " + from, () -> {
            // Each check consumes one started intent. Intents without a component, such as
            // permission requests, are dropped.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** Opens the activity that the given one started last, as Android would. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the activity started nothing since the last intent was taken.
        if (intent == null) throw new AssertionError("nothing started from " + from);
        return open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            // Only explicit intents work here; a null component throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup brings the activity through to resumed and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a person sees in a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // INVISIBLE and GONE views are skipped along with their whole subtree.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // Walks depth-first, so the list follows view order. Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The server exchanges since mark, for checking what the app sent and got. */
    public static List<String> calls(int mark) {
        // The server's threads append to the log, so it is copied under its lock. mark must not
        // exceed the log's size.
        synchronized (SERVER.log) {
            return new ArrayList<>(SERVER.log.subList(mark, SERVER.log.size()));
        }
    }
}
