package com.ls.hub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ls.Player;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.RxStartsActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.robolectric.Robolectric;

/** The way into the earn hub: the game started from the launcher, then the hub as the floats open it. */
final class Hub {

    private Hub() {
    }

    /** The player starts the app from the launcher (real name already given) and reaches the game. */
    static Activity game() {
        // Marks the real name as given, so the real-name dialog is not shown.
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        Activity start = Robolectric.buildActivity(RxStartsActivity.class).setup().get();
        ((AlertDialog) Player.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Grants the launcher's permission requests.
        Player.allow(start);
        Player.waitUntil("the splash screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        // Follows two started screens in turn: from the launcher to the splash, then from the
        // splash to the game.
        return Player.follow(Player.follow(start));
    }

    /** Opens the hub on a tab, as the money float and the gift dialog do. */
    static Activity open(Activity from, int tab) {
        // The tab index travels in ACTIVITYINTDATA; the tests use 0 to 3.
        return Player.open(new Intent(from, CoinHomeActivity.class).putExtra("ACTIVITYINTDATA", tab));
    }

    static View tab(Activity hub, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) hub).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Fails with the fragment's name rather than returning null.
        throw new AssertionError("no " + type.getSimpleName() + " in the hub");
    }

    /** The next screen the activity started (permission requests left aside). */
    static Intent started(Activity activity) {
        Intent next;
        // getNextStartedActivity consumes each intent, so the loop skips any permission requests
        // queued ahead of the screen.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    static String screen(Activity activity) {
        Intent next = started(activity);
        // Null when nothing else was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The player waits a little more than the coin tab's one-second click interval. */
    static void pause() {
        try {
            // 1100 ms is 100 ms past the one-second click interval.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The condition is already true; the wait only lets pending work run once.
        Player.waitUntil("the screen", () -> true);
    }
}
