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

import com.ls.Player;
import com.ls.rxgame.manager.RxStartActivity;
import com.ls.rxgame.manager.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends Player {

    private Activity launch() {
        Activity start = Robolectric.buildActivity(RxStartActivity.class).setup().get();
        AlertDialog explain = (AlertDialog) Player.dialog();
        assertEquals("游戏需要获取必需权限，如不同意则游戏可能无法正常运行。", shadowOf(explain).getMessage().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Player.allow(start);
        return start;
    }

    @Test
    public void launcherLogsInThenTheSplashOpensTheGame() {
        int mark = Player.SERVER.log.size();
        Activity start = launch();
        Player.waitUntil("the splash screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        assertTrue(Player.calls(mark).get(0).startsWith("POST /user/loginOrReg 200"));

        Activity splash = Player.follow(start);
        assertEquals(SplashActivity.class, splash.getClass());
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.ls.game.LsActivity", game.getComponent().getClassName());
        assertTrue(start.isFinishing() && splash.isFinishing());
    }

    @Test
    public void withoutTheLaunchMetaDataTheStartSaysSo() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName launcher = new ComponentName(RuntimeEnvironment.getApplication(), RxStartActivity.class);
        ActivityInfo info = pm.getActivityInfo(launcher, PackageManager.GET_META_DATA);
        info.metaData = null;
        shadowOf(pm).addOrUpdateActivity(info);

        Activity start = launch();
        Player.waitUntil("the not-configured dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "游戏入口未配置,请配置后重试。".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
