/*
 * Starts RxStartsActivity as the launcher would. Clearing userModel imitates a new process. launch
 * accepts the permission explanation and grants the permissions. The first test expects a login,
 * the token stored, and the splash then the game. A second start must check the stored token, with
 * one cache journal open. Without the launch metadata the start must show a not-configured dialog
 * and start nothing. Permissions denied for good must lead to the app settings, and the start must
 * continue to the splash on return once they are granted.
 */
package com.ls.rxgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.ls.Player;
import com.ls.rxgame.manager.SplashActivity;
import com.ls.rxproject.activity.RxStartsActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.game.LsActivity;
import com.ls.rxgame.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Stream;

public class StartTest extends Player {

    /** Starts the app from the launcher in a new process: no user in memory. */
    private Activity launch() {
        // Without a user in memory the start has to log in or check the stored token again.
        RxModelManager.getInstance().userModel = null;
        Activity start = Robolectric.buildActivity(RxStartsActivity.class).setup().get();
        AlertDialog explain = (AlertDialog) Player.dialog();
        assertEquals("游戏需要获取必需权限，如不同意则游戏可能无法正常运行。", shadowOf(explain).getMessage().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Player.allow(start);
        return start;
    }

    /** How many files this process holds open whose path contains the text. */
    private static long openFiles(String path) throws IOException {
        // Each entry of /proc/self/fd is a symlink to a file this process has open, so this count
        // only works on Linux.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().contains(path);
                } catch (IOException gone) {
                    // A descriptor can close between listing and reading its link. Such an entry
                    // counts as not matching.
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void launcherLogsInThenTheSplashOpensTheGameAndTheNextStartChecksTheStoredUser() throws IOException {
        int mark = Player.SERVER.log.size();
        Activity start = launch();
        Player.waitUntil("the splash screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        // (?s) lets the dot match across lines of the joined call list. Either login endpoint is
        // accepted.
        assertTrue(Player.calls(mark).toString().matches("(?s).*(loginOrReg|checkUser) 200.*"));
        String token = RxModelManager.getInstance().userModel.getUser().getToken();
        assertEquals(token, PreferenceUtil.getInstance(start).getStringData(ConstData.TOKEN));

        Activity splash = Player.follow(start);
        assertEquals(SplashActivity.class, splash.getClass());
        Activity game = Player.follow(splash);
        assertEquals(LsActivity.class, game.getClass());
        assertTrue(start.isFinishing() && splash.isFinishing());

        // the app starts again in a new process, the token in the preferences
        RxModelManager.getInstance().userModel = null;
        mark = Player.SERVER.log.size();
        Activity again = Robolectric.buildActivity(RxStartsActivity.class).setup().get();
        Player.waitUntil("the splash screen again", () -> shadowOf(again).peekNextStartedActivity() != null);
        // With the token stored, the first call of the second start must be the user check.
        assertTrue(Player.calls(mark).get(0).startsWith("POST /app/api/user/checkUser 200"));
        assertEquals(token, RxModelManager.getInstance().userModel.getUser().getToken());
        // every request went through one HTTP cache: its journal is open once
        assertEquals(1, openFiles("/cache/journal"));
    }

    @Test
    public void withoutTheLaunchMetaDataTheStartSaysSo() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName launcher = new ComponentName(RuntimeEnvironment.getApplication(), RxStartsActivity.class);
        ActivityInfo info = pm.getActivityInfo(launcher, PackageManager.GET_META_DATA);
        // The launcher's metadata is cleared and the entry written back into the shadow package
        // manager before the start runs.
        info.metaData = null;
        shadowOf(pm).addOrUpdateActivity(info);

        Activity start = launch();
        Player.waitUntil("the not-configured dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "游戏入口未配置,请配置后重试。".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // No screen may be started once the entry is missing.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aPermissionRefusedForGoodSendsThePlayerToTheAppSettingsAndTheStartGoesOnOnReturn() {
        RxModelManager.getInstance().userModel = null;
        ActivityController<RxStartsActivity> launcher = Robolectric.buildActivity(RxStartsActivity.class).setup();
        Activity start = launcher.get();
        ((AlertDialog) Player.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the permission request is made and can be read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // Builds one DENIED result for each requested permission.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // "deny, don't ask again": the system shows no rationale for them any more
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Advances the main looper two seconds so delayed work runs before the settings intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());

        // the player turns them on in the settings and comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Pausing and resuming the same activity imitates the player coming back from the
        // settings.
        launcher.pause().resume();
        assertEquals(SplashActivity.class.getName(), Player.started(start).getComponent().getClassName());
    }
}
