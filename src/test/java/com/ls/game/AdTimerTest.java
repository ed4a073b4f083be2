/*
 * Checks the game screen's ad timers in a coin game: after the banner first shows, closing it
 * brings it back and an insert raises ConstantData.showTime, and once the activity is paused,
 * stopped and destroyed neither happens any more. The timer fields are set to small values before
 * the activity is built, and the static state read here (ConstantData, the banner view) is shared
 * with the app.
 */
package com.ls.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ls.Player;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.gdt.UnifiedBannerActivity;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** While the game runs, the ad timers bring the banner back and, in a coin game, inserts. */
public class AdTimerTest extends Player {

    @Test
    public void theTimersShowTheBannerAndInsertsWhileTheGameRuns() {
        ConstantData.ISCOINGAME = true;
        ConstantData.delayTime = 200;
        ConstantData.delayPerTime = 200;
        ConstantData.bannerDelayTime = 100;
        ConstantData.bannerDelayPerTime = 100;
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        ActivityController<LsActivity> screen = Robolectric.buildActivity(LsActivity.class).setup();
        Activity game = screen.get();
        FrameLayout content = game.findViewById(android.R.id.content);
        // The banner is recognised by the text 广告 anywhere under the content view.
        Player.waitUntil("the banner", () -> Player.texts(content).contains("广告"));

        UnifiedBannerActivity.close();
        assertTrue(UnifiedBannerActivity.bv.getParent() == null);
        // showTime is reset so the wait below sees a new insert rather than an earlier one.
        ConstantData.showTime = 0;
        Player.waitUntil("the banner back", () -> UnifiedBannerActivity.bv.getParent() != null);
        Player.waitUntil("an insert", () -> ConstantData.showTime > 0);

        // the player leaves the game: no banner or insert comes after it
        screen.pause().stop().destroy();
        long loads = System.currentTimeMillis() + 600; // an insert asked for before it loads 500 ms later
        Player.waitUntil("the loads asked for before", () -> System.currentTimeMillis() > loads);
        // Reset only after the loads requested before destroy have had time to end, so only a show
        // after that could raise the count.
        ConstantData.showTime = 0;
        long end = System.currentTimeMillis() + 1000;
        Player.waitUntil("a second", () -> System.currentTimeMillis() > end);
        assertEquals(0, ConstantData.showTime);
        assertTrue(UnifiedBannerActivity.bv.getParent() == null);
    }
}
