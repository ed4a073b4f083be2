/*
 * Runs the red-rain activity with the choreographer paused and time advanced on the main looper in
 * 50 ms steps, so the round moves only when a test lets it. Setup logs in through LsActivity,
 * opens RedRainActivity and drains the intents already started, so a later non-null intent must
 * come from the round. One test taps the first falling packet once a second for 12 s; the other
 * waits 12 s without tapping.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.activity.RedRainActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The red rain (天天红包雨): packets fall for a short round, taps catch them, the total is credited. */
public class RedRainTest extends Player {

    private Activity rain;
    /**
     * The whole window's view tree, searched for the result texts.
     */
    private View screen;

    @Before
    public void openTheRain() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        Robolectric.buildActivity(LsActivity.class).setup();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);
        rain = Player.open(new Intent(RuntimeEnvironment.getApplication(), RedRainActivity.class));
        screen = rain.getWindow().getDecorView();
        // Animation frames follow the clock, so the round runs only as far as the test lets it.
        ShadowChoreographer.setPaused(true);
        while (shadowOf(rain).getNextStartedActivity() != null) ;
    }

    /** Lets ms pass on the main looper, in steps, so the timers and frames run in between. */
    private static void wait(int ms) {
        // The time is rounded up to whole 50 ms steps: 1000 gives 20 steps, and 30 still runs one.
        for (int t = 0; t < ms; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void caughtPacketsAreAddedUpCreditedAndShown() {
        ViewGroup area = rain.findViewById(R.id.fl_red_rain);
        int caught = 0;
        // Twelve one-second steps, each tapping the first packet on screen if one is there.
        for (int s = 0; s < 12; s++) {
            wait(1000);
            if (area.getChildCount() > 0) {
                area.getChildAt(0).performClick();
                caught++;
            }
        }
        // At least 8 of the 12 seconds must have had a packet to catch.
        assertTrue(caught >= 8);
        int mark = Player.SERVER.log.size();
        Player.waitUntil("the reward detail", () -> shadowOf(rain).peekNextStartedActivity() != null);
        Intent detail = shadowOf(rain).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        double total = detail.getDoubleExtra("REWARDMONEY", 0);
        // The total is formatted with two decimals, so 0.5 must appear as "已抢到0.50元".
        assertTrue(Player.texts(screen).contains(String.format("已抢到%.2f元", total)));
        assertTrue(Player.texts(screen).contains("红包雨结束"));
        // The mark was taken after the round, so one earlier entry is included in case the credit
        // was logged during the round.
        String credit = Player.calls(mark - 1).toString();
        assertTrue(credit, credit.contains("\"type\":\"redrain\",\"money\":\"" + total + "\""));
        // No packets remain on screen after the round.
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void aRoundWithNothingCaughtCreditsNothing() {
        int mark = Player.SERVER.log.size();
        wait(12000);
        assertTrue(Player.texts(screen).contains("没有抢到红包"));
        // Drains the work left after the round before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Player.calls(mark).stream().noneMatch(c -> c.contains("redrain")));
        assertEquals(null, shadowOf(rain).getNextStartedActivity());
    }
}
