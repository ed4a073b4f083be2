/*
 * Drives the test channel's ad hub end to end under Robolectric. The test logs in through the game
 * screen, then flips the global ad flag with the hub's toggle button, and checks the two device
 * reports that reach the server log. It then opens each of the three ad screens through tap() and
 * checks, with showing(), which dialog their buttons bring up. The steps run in a fixed order:
 * login before the hub, then a log mark before the reports, then one ad screen at a time.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.activity.test.LandscapeActivityTest;
import com.ls.rxproject.activity.test.NomalAdActivity;
import com.ls.rxproject.activity.test.ProscapeActivityTest;
import com.ls.rxproject.activity.test.TestHomeActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The ad test hub of the test channel and its three ad test screens. */
public class AdTestHubTest extends Player {

    /**
     * True only when a dialog exists, is showing, and the texts under its decor view include the
     * given text exactly; with no dialog it is false rather than failing.
     */
    private static boolean showing(String text) {
        return Player.dialog() != null && Player.dialog().isShowing()
                && Player.texts(Player.dialog().getWindow().getDecorView()).contains(text);
    }

    /**
     * The loop drains every intent the hub has started so far, so the peek after the click can
     * only see the intent this click starts. It then checks that intent's class name and returns
     * the screen that follow() opens from the hub.
     */
    private static Activity tap(Activity hub, int button, Class<?> screen) {
        while (shadowOf(hub).getNextStartedActivity() != null) ;
        hub.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(hub).peekNextStartedActivity().getComponent().getClassName());
        return Player.follow(hub);
    }

    @Test
    public void theHubOpensTheAdScreensTogglesAdsAndReportsTheDevice() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        Robolectric.buildActivity(LsActivity.class).setup();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);
        Activity hub = Player.open(new Intent(RuntimeEnvironment.getApplication(), TestHomeActivity.class));

        // The label names the action the next click takes. It reads 关闭广告 while
        // ConstantData.isShowAd is true and 开启广告 after a click turns it false.
        Button ads = hub.findViewById(R.id.ad_check);
        assertEquals("关闭广告", ads.getText().toString());
        ads.performClick();
        assertFalse(ConstantData.isShowAd);
        assertEquals("开启广告", ads.getText().toString());
        // The second click sets isShowAd back to true, so the ad screens below run with ads on.
        ads.performClick();
        assertTrue(ConstantData.isShowAd);

        // The log size before the clicks, so calls(mark) holds only what these two buttons send.
        int mark = Player.SERVER.log.size();
        hub.findViewById(R.id.get_devices).performClick();
        hub.findViewById(R.id.mgy_test).performClick();
        // Each button sends one POST /mgy/notify answered 200, so the wait ends at exactly two.
        // The first call logged after the mark must carry channelid official.
        Player.waitUntil("two reports", () -> Player.calls(mark).stream().filter(c -> c.startsWith("POST /mgy/notify 200")).count() == 2);
        assertTrue(Player.calls(mark).get(0).contains("\"channelid\":\"official\""));

        Activity landscape = tap(hub, R.id.go_hor, LandscapeActivityTest.class);
        landscape.findViewById(R.id.bt_reward).performClick();
        Player.waitUntil("the reward's gift", () -> showing("获得奖励：钻石"));
        // Dismissed so the next showing() check cannot pass on this first gift dialog.
        Player.dialog().dismiss();
        landscape.findViewById(R.id.bt_dialog_reward_gift).performClick();
        assertTrue(showing("获得奖励：复活"));

        Activity portrait = tap(hub, R.id.go_pro, ProscapeActivityTest.class);
        portrait.findViewById(R.id.bt_rewardDialog).performClick();
        // The portrait screen's reward dialog is recognised by its 翻倍领取 text.
        Player.waitUntil("the gift pack", () -> showing("翻倍领取"));

        Activity normal = tap(hub, R.id.go_nomal, NomalAdActivity.class);
        normal.findViewById(R.id.bt_rewardDialog).performClick();
        Player.waitUntil("the native insert", () -> showing("广告"));
        Dialog insert = Player.dialog();
        ArrayList<View> close = new ArrayList<>();
        // Collects every view whose text contains ✕. The first one found is taken as the ad's
        // close view.
        insert.getWindow().getDecorView().findViewsWithText(close, "✕", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick(); // closing the ad closes its dialog, as 关闭 does
        assertFalse(insert.isShowing());
        // This dialog is checked at once, with no wait, after the click.
        normal.findViewById(R.id.bt_rewardGift).performClick();
        assertTrue(showing("获得奖励：钻石"));
    }
}
