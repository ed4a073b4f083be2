/*
 * Exercises the cash tab of CoinHomeActivity against the test server. The first test signs in from
 * the coin tab and expects a balance of 5.0, six amounts, refusal of an amount the balance cannot
 * cover with no server call, a 0.1 withdrawal that posts pushMoney then notify and shows 4.9 on
 * the cash and mine tabs, the rules dialog and the invite shortcut. The second opens the tab while
 * the server is unreachable and checks that nothing crashes and that withdraw does nothing with no
 * amounts loaded.
 */
package com.ls.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.fragment.tabbar.MineFragment;
import com.ls.rxproject.manager.RxModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J15: the cash tab: amounts, withdrawal, rules, marquee, invite shortcut. */
public class CashTabTest extends Player {

    @Test
    public void aWithdrawalChecksTheBalanceSignsInToAlipayPaysOutAndReports() throws InterruptedException {
        Activity game = Hub.game();
        Activity coinHub = Hub.open(game, 0);
        Hub.pause();
        Hub.tab(coinHub, CoinFragment.class).findViewById(R.id.rv_sign_now).performClick();
        Player.waitUntil("the sign-in", () -> Player.SERVER.log.toString().contains("\"type\":\"signin\""));
        // Taken once the sign-in has reached the server, as the start of the interval the sleep
        // below waits out.
        long signedIn = System.currentTimeMillis();

        Activity hub = Hub.open(game, 2);
        View cash = Hub.tab(hub, CashFragment.class);
        RecyclerView amounts = cash.findViewById(R.id.rv_cash_money_panle);
        // Six children means the amount list has loaded and been laid out.
        Player.waitUntil("the amounts", () -> amounts.getChildCount() == 6);
        assertEquals("5.0", ((TextView) cash.findViewById(R.id.tv_user_money)).getText().toString());
        assertTrue(Player.texts(amounts).containsAll(Arrays.asList("0.1", "0/1", "新人专享", "10.0", "300.0")));
        assertTrue(((ViewFlipper) cash.findViewById(R.id.marqueeView)).isFlipping());

        int mark = Player.SERVER.log.size();
        // Child 2 is refused for an insufficient balance before any request, as the toast and the
        // zero calls show.
        amounts.getChildAt(2).performClick();
        // Waits for the layout the selection triggers, so the button reads the new choice.
        Player.waitUntil("the choice", () -> !amounts.isLayoutRequested());
        cash.findViewById(R.id.bt_cash).performClick();
        assertEquals("提现金额不足...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Player.calls(mark).size());

        amounts.getChildAt(0).performClick();
        Player.waitUntil("the choice", () -> !amounts.isLayoutRequested());
        // If 4 s have passed since the sign-in this sleeps about 6.1 s; after 10.1 s or more it
        // sleeps 0.
        Thread.sleep(Math.max(0, signedIn + 10_100 - System.currentTimeMillis())); // the reward actions' 10 s interval
        cash.findViewById(R.id.bt_cash).performClick();
        Player.waitUntil("the report", () -> Player.calls(mark).size() == 2);
        String push = Player.calls(mark).get(0);
        // The Alipay user id must be 2088 followed by exactly twelve digits.
        assertTrue(push, push.matches("POST /moneytimeline/pushMoney 200 \\{\"money\":\"0.1\",\"ali_userid\":\"2088\\d{12}\".*"));
        assertTrue(Player.calls(mark).get(1).startsWith("POST /mgy/notify 200"));
        Player.waitUntil("the toast", () -> "提现0.10元申请成功,请注意支付宝到账".equals(ShadowToast.getTextOfLatestToast()));
        // The first amount's counter goes from 0/1 to 1/1.
        assertTrue(Player.texts(amounts.getChildAt(0)).contains("1/1"));
        // 5.0 minus the 0.1 withdrawn.
        assertEquals("4.9", RxModelManager.getInstance().userModel.getUser().getMoney());
        assertEquals("4.9", ((TextView) cash.findViewById(R.id.tv_user_money)).getText().toString());
        hub.findViewById(R.id.menu_tab_mine).performClick(); // the mine tab's view was built before the withdrawal
        assertEquals("4.9", ((TextView) Hub.tab(hub, MineFragment.class).findViewById(R.id.tv_wallet)).getText().toString());
        hub.findViewById(R.id.menu_tab_cash).performClick();

        cash.findViewById(R.id.bt_cash_desc).performClick();
        Player.waitUntil("the rules", () -> Player.dialog().findViewById(R.id.rv_rules) != null);
        Dialog rules = Player.dialog();
        // The dialog is found first, then its list is waited on apart, since its rows fill in
        // after it appears.
        Player.waitUntil("the rule lines", () -> ((RecyclerView) rules.findViewById(R.id.rv_rules)).getChildCount() > 0);
        assertTrue(Player.texts(rules.getWindow().getDecorView()).toString().contains("新人专享"));
        rules.findViewById(R.id.ib_close_button).performClick();
        assertFalse(rules.isShowing());

        cash.findViewById(R.id.bt_cash_to_share).performClick();
        assertEquals(InvationsActivity.class.getName(), Hub.screen(hub));
    }

    @Test
    public void outOfReachOfTheServerTheTabOpensAndWithdrawWaitsForTheAmounts() {
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions on this thread are collected instead of ending the run, and checked
        // at the end.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e)); // Android would end the app
        String server = ConstantData.BASEURL;
        // Port 1 on the loopback address refuses connections, so every request fails.
        ConstantData.BASEURL = "http://127.0.0.1:1/"; // the phone is offline
        RxModelManager.getInstance().userModel = null; // a new process: Android brings the hub back before any login
        RxModelManager.getInstance().taskListModel = null; // nor any task list
        Player.open(new Intent(RxModelManager.application, CoinHomeActivity.class).putExtra("ACTIVITYINTDATA", 2));
        // The real address is restored before the game screen logs in.
        ConstantData.BASEURL = server;
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        Activity game = Robolectric.buildActivity(LsActivity.class).setup().get();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);

        ConstantData.BASEURL = "http://127.0.0.1:1/"; // offline again
        View cash = Hub.tab(Hub.open(game, 2), CashFragment.class);
        cash.findViewById(R.id.bt_cash).performClick();
        // With no amounts loaded the list stays empty and the click has nothing to withdraw.
        assertEquals(0, ((RecyclerView) cash.findViewById(R.id.rv_cash_money_panle)).getChildCount());
        ConstantData.BASEURL = server;
        // Removing the handler before asserting keeps it from outliving this test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Comparing with an empty list puts any collected crashes into the failure message.
        assertEquals(new ArrayList<>(), crashes);
    }
}
