/*
 * Walks the app in Robolectric from its launcher intent, screen after screen. For each screen it
 * prints the texts and saves a PNG, does the same for a showing dialog and clicks that dialog's
 * positive button if it has one, runs pending main-looper work, grants a requested permission
 * through Player.allow, then waits for the next activity the screen starts. The walk ends when no
 * activity is started in time or the next intent points outside this build.
 */
package com.ls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command: starts the app from its launcher as a player would, taps "确认" and "allow",
 * follows each screen that opens, prints its texts and saves a PNG of it under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play extends Player {

    /**
     * Incremented before each save, so files are named 01-..., 02-... in the order shown.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Player.open(launcher);
        while (screen != null) {
            show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            Dialog dialog = Player.dialog();
            if (dialog != null && dialog.isShowing()) {
                show("dialog", dialog.getWindow().getDecorView());
                if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            // Runs work posted to the main thread, so the clicks above take effect before the
            // checks below.
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(screen).getLastRequestedPermission() != null) Player.allow(screen);
            Activity from = screen;
            try {
                // An AssertionError from the wait is taken as the end of the walk, not as a
                // failure.
                Player.waitUntil("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
            } catch (AssertionError end) {
                break;
            }
            // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked
            // at.
            Intent next = shadowOf(from).getNextStartedActivity();
            // An implicit intent, or one naming an activity the package manager cannot resolve,
            // stops the walk.
            if (next.getComponent() == null || RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                System.out.println("=> " + next + " (not in this build)");
                break;
            }
            screen = Player.open(next);
        }
        System.out.println("server calls: " + Player.SERVER.log);
    }

    private void show(String name, View root) throws IOException {
        System.out.println("== " + name + ": " + Player.texts(root));
        // A root of zero width has not been laid out and Bitmap.createBitmap rejects a zero size,
        // so only its texts are printed.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
