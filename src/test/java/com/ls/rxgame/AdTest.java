/*
 * Drives rXmanager's ad entry points from a plain activity, with the real-name flag stored
 * beforehand. Reward videos must switch RewardManager.showType between networks, and must fall
 * back to CSJ when the GDT reward id is empty. A reward can also wait behind a gift dialog, or go
 * through the insert path in the listed city. The tests also check that inserts alternate their
 * type and that banner and native ads render into their containers.
 */
package com.ls.rxgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.ls.Player;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.DialogInsertNativeManager;
import com.ls.rxgame.manager.InsertManager;
import com.ls.rxgame.manager.RewardManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdTest extends Player {

    private Activity game;
    /**
     * Collects each ad callback as "action/msg/adId", so reward id 7 arrives as "reward/reward/7".
     */
    private final List<String> props = new ArrayList<>();

    @Before
    public void openGame() {
        // With the flag stored, init shows no real-name dialog (DialogTest checks the other case),
        // so any later dialog belongs to the ads.
        PreferenceUtil.getInstance(rXmanager.application).putStringData("CHECKUSERNAME", "yes");
        game = Robolectric.setupActivity(Activity.class);
        rXmanager.newInstance().initRxADAction(game, true);
    }

    private void reward(boolean isShowTips) {
        // Every reward here uses id 7 and tag "reward". isShowTips decides whether the gift dialog
        // comes before the props are handed over.
        rXmanager.newInstance().actionAdRewardVideo(7, "reward", false, isShowTips, "钻石",
                (action, msg, adId) -> props.add(action + "/" + msg + "/" + adId));
    }

    @Test
    public void rewardVideosGrantThePropsAndAlternateNetworks() {
        reward(false);
        Player.waitUntil("the first reward", () -> props.size() == 1);
        // The type read after the first reward is the network chosen for the next one, and it must
        // differ once the second reward is done.
        String next = RewardManager.newInstance().showType;
        reward(false);
        Player.waitUntil("the second reward", () -> props.size() == 2);
        assertNotEquals(next, RewardManager.newInstance().showType);
        assertEquals("reward/reward/7", props.get(1));
    }

    @Test
    public void aRewardFallsBackToTheOtherNetworkWhenOneHasNoAd() {
        rXmanager.newInstance().advertiseModel.setGrewardVideoID("");
        RewardManager.newInstance().showType = ConstantData.REWARDGDT;
        reward(false);
        Player.waitUntil("the reward from CSJ", () -> props.size() == 1);
        assertEquals(ConstantData.REWARDCSJ, RewardManager.newInstance().showType);
    }

    @Test
    public void theGiftDialogHandsThePropsOverWhenClaimed() {
        reward(true);
        Player.waitUntil("the gift dialog", () -> Player.dialog().findViewById(R.id.bt_get_gift) != null);
        Dialog gift = Player.dialog();
        assertTrue(Player.texts(gift.getWindow().getDecorView()).contains("获得奖励：钻石"));
        // No props are granted while the gift dialog is only showing. They come with the button
        // click.
        assertTrue(props.isEmpty());
        gift.findViewById(R.id.bt_get_gift).performClick();
        assertEquals(1, props.size());
    }

    @Test
    public void aRewardThroughAnInsertGrantsThePropsInTheReviewAreaWhereNoInsertLoads() throws Exception {
        // The private static city field is set by reflection. The finally block resets both city
        // values so later tests do not run inside the listed city.
        Field city = Util.class.getDeclaredField("city");
        city.setAccessible(true);
        Util.developCities = "深圳市";
        city.set(null, "深圳市"); // where the device's location puts it
        try {
            rXmanager.newInstance().actionFullAndRewardInsert(7, "reward", false, "钻石",
                    (action, msg, adId) -> props.add(action + "/" + msg + "/" + adId));
            Player.waitUntil("the props", () -> props.size() == 1);
            assertEquals("reward/reward/7", props.get(0));
        } finally {
            Util.developCities = "";
            city.set(null, null);
        }
    }

    @Test
    public void insertsAlternateBetweenTheFullScreenAndTheInterstitial() {
        // showTime is reset to 0 before each insert, so the wait can only end on a new show that
        // has also closed.
        ConstantData.isControlFull = false;
        InsertManager inserts = InsertManager.newInstance();
        inserts.showType = ConstantData.INSERTGDT;
        ConstantData.showTime = 0;
        rXmanager.newInstance().actionFullAndInsert(0, "insert");
        Player.waitUntil("the interstitial", () -> ConstantData.showTime > 0 && !inserts.isShow);
        assertEquals(ConstantData.INSERTCSJ, inserts.showType);
        ConstantData.showTime = 0;
        // The overload taking the activity is expected to switch the type back to GDT.
        rXmanager.newInstance().actionFullAndInsert(game, 0, "insert");
        Player.waitUntil("the full-screen video", () -> ConstantData.showTime > 0 && !inserts.isShow);
        assertEquals(ConstantData.INSERTGDT, inserts.showType);
    }

    @Test
    public void theGameShowsABannerAndNativeAdsInTheirContainers() {
        FrameLayout content = game.findViewById(android.R.id.content);
        Player.waitUntil("the banner", () -> Player.texts(content).contains("广告"));

        FrameLayout container = new FrameLayout(game);
        List<String> closed = new ArrayList<>();
        rXmanager.newInstance().actionAdNative(container, 300, 200, () -> closed.add("closed"));
        Player.waitUntil("the native ad", () -> Player.texts(container).contains("广告"));
        ArrayList<View> close = new ArrayList<>();
        container.findViewsWithText(close, "✕", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        // Closing removes the ad view from the container and runs the close callback exactly once.
        assertEquals(0, container.getChildCount());
        assertEquals(1, closed.size()); // the dialog around the ad closes with it

        DialogInsertNativeManager.getInstance().show(game, 340, 320);
        Dialog dialog = Player.dialog();
        Player.waitUntil("the native ad in its dialog", () -> Player.texts(dialog.getWindow().getDecorView()).contains("广告"));
    }
}
