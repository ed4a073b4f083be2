/*
 * Tests the lucky draw screen for one freshly logged-in player. The test waits for 今日剩余3次, then
 * draws three times. For each draw it clears the started intents, takes a log mark, taps, and lets
 * ten seconds of looper time pass for the spin. It then checks the remaining count, the
 * creatMoneyTimeLine credit of type luckydraw, and the detail screen's REWARDMONEY. A fourth tap
 * only shows the used-up toast and credits nothing. The user's money must equal the sum of the
 * three prizes.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.activity.LuckDrawActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The lucky draw (幸运转盘): three draws a day, each spins the panel and credits its red packet. */
public class LuckDrawTest extends Player {

    /**
     * Only the creatMoneyTimeLine calls logged after mark. Other calls made during a draw are left
     * out.
     */
    private static List<String> credits(int mark) {
        return Player.calls(mark).stream().filter(c -> c.contains("creatMoneyTimeLine")).collect(Collectors.toList());
    }

    @Test
    public void eachDrawSpinsAndCreditsItsPrizeAndNoneIsLeftAfterThree() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        Robolectric.buildActivity(LsActivity.class).setup();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);
        Activity draw = Player.open(new Intent(RuntimeEnvironment.getApplication(), LuckDrawActivity.class));
        View screen = draw.getWindow().getDecorView();
        Player.waitUntil("the draws left", () -> Player.texts(screen).contains("今日剩余3次"));

        // Sums each prize's REWARDMONEY, to compare with the user's money at the end.
        double won = 0;
        // left is the count the label must show after this draw: 2, then 1, then 0.
        for (int left = 2; left >= 0; left--) {
            while (shadowOf(draw).getNextStartedActivity() != null) ;
            int mark = Player.SERVER.log.size();
            draw.findViewById(R.id.bt_lucky_draw).performClick();
            // The spin runs on the main looper's clock, so ten seconds of idling let it stop and
            // credit the prize.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            String times = "今日剩余" + left + "次";
            Player.waitUntil("the prize", () -> shadowOf(draw).peekNextStartedActivity() != null && Player.texts(screen).contains(times));
            String credit = credits(mark).get(0);
            assertTrue(credit, credit.startsWith("POST /moneytimeline/creatMoneyTimeLine 200") && credit.contains("\"type\":\"luckydraw\""));
            Intent detail = shadowOf(draw).getNextStartedActivity();
            assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
            won += detail.getDoubleExtra("REWARDMONEY", 0);
            // The credit's money string must match Double.toString of the prize, e.g. 0.3 gives
            // "0.3".
            assertTrue(credit, credit.contains("\"money\":\"" + detail.getDoubleExtra("REWARDMONEY", 0) + "\""));
        }

        int mark = Player.SERVER.log.size();
        // With no draw left, the tap gives the 今日抽奖次数已用完 toast. Even after ten more seconds, no
        // creatMoneyTimeLine call is logged.
        draw.findViewById(R.id.bt_lucky_draw).performClick();
        assertEquals("今日抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(credits(mark).isEmpty());
        // The user's money equals the three prizes together, within 0.001.
        assertEquals(won, Double.parseDouble(RxModelManager.getInstance().userModel.getUser().getMoney()), 0.001);
    }
}
