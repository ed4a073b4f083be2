/*
 * Checks the coin tab of CoinHomeActivity against the test server in three tests. The first signs
 * in (one signin credit of 5.0, the streak up by one, the progress bar at the integer part of the
 * sign-in money), sees a second sign-in refused with no new call, opens and closes the rules, and
 * follows the cash button and seven tiles to their screens. The second claims online red packet 3,
 * sees another slot refused during the video cool-down, and after reopening finds packet 3 still
 * claimed. The third checks the game entries on all three tabs. Hub.pause() is called before the
 * taps.
 */
package com.ls.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.AnwserActivity;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.activity.LuckDrawActivity;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.activity.RedRainActivity;
import com.ls.rxproject.activity.UpdateEveryDayActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.fragment.tabbar.TaskFragment;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J10-J12: the coin tab: header, sign-in, rules, shortcuts, online red packets, game entries. */
public class CoinTabTest extends Player {

    /**
     * Reads a TextView's text as a String; a missing id or a view that is not a TextView throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signInThroughAVideoMovesTheStreakAndTheRulesShortcutsAndTilesOpen() {
        Activity hub = Hub.open(Hub.game(), 0);
        View coin = Hub.tab(hub, CoinFragment.class);
        User user = RxModelManager.getInstance().userModel.getUser();
        // The level is shown as LV, a space and the number.
        assertEquals("LV " + user.getLevel(), text(coin, R.id.tv_level));
        assertEquals(user.getMoney(), text(coin, R.id.tv_money));
        // The streak before signing in, so the wait below can expect one more day.
        int streak = user.getSignInNum();

        // Log size before the tap, so the checks below see only calls made from here on.
        int mark = Player.SERVER.log.size();
        Hub.pause();
        coin.findViewById(R.id.rv_sign_now).performClick();
        Player.waitUntil("the streak", () -> text(coin, R.id.tv_sign_times).equals("已连续签到" + (streak + 1) + "天"));
        // The header balance stays in step with the user's money after the credit.
        assertEquals(user.getMoney(), text(coin, R.id.tv_money));
        String signin = Player.calls(mark).get(0);
        assertTrue(signin, signin.startsWith("POST /moneytimeline/creatMoneyTimeLine 200")
                && signin.contains("\"type\":\"signin\",\"money\":\"5.0\""));
        // Progress is the sign-in money truncated to an int: "12.5" gives 12.
        assertEquals((int) Double.parseDouble(user.getSignInMoney()), ((ProgressBar) coin.findViewById(R.id.pb_sign)).getProgress());
        Hub.pause();
        coin.findViewById(R.id.rv_sign_now).performClick();
        // A second sign-in right away is refused on the client, as the unchanged count of one call
        // shows.
        assertEquals("操作过于频繁,请稍后重试...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Player.calls(mark).size());

        Hub.pause();
        coin.findViewById(R.id.ll_rules).performClick();
        Dialog rules = Player.dialog();
        assertTrue(Player.texts(rules.getWindow().getDecorView()).contains("签到规则"));
        Hub.pause();
        rules.findViewById(R.id.ib_close_button).performClick();
        assertFalse(rules.isShowing());

        Hub.pause();
        // The cash button opens the hub again with ACTIVITYINTDATA 2.
        coin.findViewById(R.id.bt_cash).performClick();
        Intent cash = Hub.started(hub);
        assertEquals(CoinHomeActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(2, cash.getIntExtra("ACTIVITYINTDATA", -1));
        // tiles and screens are parallel arrays of seven entries; tile i must start screens[i].
        int[] tiles = {R.id.cash_everyday, R.id.makemoney_redrain, R.id.makemoney_redinvations, R.id.makemoney_reddayup,
                R.id.home_redpackage_item, R.id.home_luckydraw_item, R.id.home_anwsercoin_item};
        Class<?>[] screens = {CashEverydayActivity.class, RedRainActivity.class, InvationsActivity.class, UpdateEveryDayActivity.class,
                RedPackageActivity.class, LuckDrawActivity.class, AnwserActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Hub.pause();
            coin.findViewById(tiles[i]).performClick();
            // Each tile is checked only once an activity start has been recorded.
            Player.waitUntil("the next screen", () -> shadowOf(hub).peekNextStartedActivity() != null);
            assertEquals(screens[i].getName(), Hub.screen(hub));
        }
    }

    @Test
    public void anOnlineRedPacketCreditsTheBalanceThenCoolsDownAndStaysClaimedOnTheServer() {
        Activity hub = Hub.open(Hub.game(), 0);
        View coin = Hub.tab(hub, CoinFragment.class);
        Hub.pause();
        // The online red packet dialog is ready once its list shows ten slots.
        coin.findViewById(R.id.home_onlinepackage_item).performClick();
        Player.waitUntil("the packets", () -> Player.dialog() != null && Player.dialog().findViewById(R.id.rv) != null
                && ((RecyclerView) Player.dialog().findViewById(R.id.rv)).getChildCount() == 10);
        Dialog packets = Player.dialog();
        RecyclerView slots = packets.findViewById(R.id.rv);

        int mark = Player.SERVER.log.size();
        // Slot 3 sends desc "3" with its credit, as checked below.
        slots.getChildAt(3).findViewById(R.id.ll_onlinepackage).performClick();
        Player.waitUntil("the money dialog", () -> Player.dialog().findViewById(R.id.tv_inline_money) != null);
        Dialog got = Player.dialog();
        String credit = Player.calls(mark).get(0);
        // substring(2) drops the label's first two characters, leaving the amount that must match
        // the posted money.
        String money = text(got.getWindow().getDecorView(), R.id.tv_inline_money).substring(2);
        assertTrue(credit, credit.startsWith("POST /moneytimeline/creatMoneyTimeLine 200")
                && credit.contains("\"type\":\"online\",\"money\":\"" + money + "\",\"desc\":\"3\""));
        Player.waitUntil("the balance", () -> text(coin, R.id.tv_money).equals(RxModelManager.getInstance().userModel.getUser().getMoney()));
        got.findViewById(R.id.bt_getgift).performClick();
        assertFalse(got.isShowing());

        // Another slot right after a claim is refused with the cool-down toast and no request.
        slots.getChildAt(5).findViewById(R.id.ll_onlinepackage).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("视频冷却中"));
        assertEquals(1, Player.calls(mark).size());

        packets.findViewById(R.id.ib_close_button).performClick();
        Hub.pause();
        coin.findViewById(R.id.home_onlinepackage_item).performClick();
        // A new dialog object with ten slots again shows the list was reloaded, and slot 3 then
        // reports itself already claimed.
        Player.waitUntil("the packets again", () -> Player.dialog() != packets && Player.dialog().findViewById(R.id.rv) != null
                && ((RecyclerView) Player.dialog().findViewById(R.id.rv)).getChildCount() == 10);
        RecyclerView again = Player.dialog().findViewById(R.id.rv);
        again.getChildAt(3).findViewById(R.id.ll_onlinepackage).performClick();
        assertEquals(hub.getString(R.string.online_is_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHostGameEntryAndTheGameCenterBlockOpenTheirScreens() {
        Activity hub = Hub.open(Hub.game(), 1);
        View coin = Hub.tab(hub, CoinFragment.class);
        assertTrue(Player.texts(coin.findViewById(R.id.home_game_item)).contains(ConstData.APPNAME));
        // ll_game_task must be visible on the coin, task and cash tabs alike.
        for (Class<? extends Fragment> tab : new Class[]{CoinFragment.class, TaskFragment.class, CashFragment.class}) {
            assertEquals(View.VISIBLE, Hub.tab(hub, tab).findViewById(R.id.ll_game_task).getVisibility());
        }
        View task = Hub.tab(hub, TaskFragment.class);
        task.findViewById(R.id.bt_game_play).performClick();
        assertEquals(GameTogetherActivity.class.getName(), Hub.screen(hub));
        task.findViewById(R.id.bt_game_pushmoney).performClick();
        assertEquals(GameMoneyDetail.class.getName(), Hub.screen(hub));

        // The host game entry starts LsActivity.
        coin.findViewById(R.id.home_game_item).performClick();
        assertEquals(LsActivity.class.getName(), Hub.screen(hub));
        // isFinishing shows the hub also finished itself after starting the game.
        assertTrue(hub.isFinishing());
    }
}
