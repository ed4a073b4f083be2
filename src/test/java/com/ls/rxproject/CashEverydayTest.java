/*
 * Tests the daily cash draw screen for a player that LoggedIn has already logged in. The first
 * draw goes through the video sheet and the wheel, and withdraws 0.1. Then fifteen coupon taps buy
 * one more draw, and after the 5 s spacing that draw pays a red packet equal to the lit wheel
 * cell. Each phase takes a log mark first, so calls(mark) holds only that phase's requests. Last,
 * the cached draws are cleared and the screen reopens, so a tap lands before the server's answer
 * and falls back to the coupon path.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.Player;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The daily cash draw (J18). */
public class CashEverydayTest extends LoggedIn {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstDrawWithdraws01ThenCouponsBuyADrawThatPaysALuckyRedPacket() {
        int mark = Player.SERVER.log.size();
        Activity cash = Player.open(new Intent(game, CashEverydayActivity.class));
        // 1次 means one draw left. The first call after opening must be the GET of the daily
        // withdrawal data.
        Player.waitUntil("the draws", () -> text(cash, R.id.tv_lucky_draw_times).equals("1次"));
        assertTrue(Player.calls(mark).get(0).startsWith("GET /todayswithdrawal/findDailyWithdrawal/"));
        assertEquals("0", text(cash, R.id.tv_cash_tips_num));
        // The video button stays hidden until the first withdrawal is made, and is visible after
        // it.
        assertEquals(View.GONE, cash.findViewById(R.id.iv_video_button).getVisibility());

        // With a draw left, the click opens the video sheet. The wheel only runs after both
        // videos, and stops on the looper's clock.
        cash.findViewById(R.id.id_updatelevel_btn).performClick();
        watchTheVideos();
        letTheWheelStop();
        Dialog withdraw = Player.dialog();
        assertEquals("0.1元", ((TextView) withdraw.findViewById(R.id.tv_answer_success_money)).getText().toString());
        mark = Player.SERVER.log.size();
        // The withdrawal sends two calls in order: a record of type dailywithdrawal for 0.1, then
        // the cashMoney post with the user's ali_userid. Once done, the draws fall to 0次.
        withdraw.findViewById(R.id.ll_withdrawal).performClick();
        Player.waitUntil("no draw left", () -> text(cash, R.id.tv_lucky_draw_times).equals("0次"));
        List<String> calls = Player.calls(mark);
        String aliUser = RxModelManager.getInstance().userModel.getUser().getAli_userid();
        assertTrue(calls.get(0), calls.get(0).contains("\"type\":\"dailywithdrawal\",\"money\":\"0.1\""));
        assertTrue(calls.get(1), calls.get(1).startsWith("POST /moneytimeline/cashMoney 200 {\"money\":0.1")
                && calls.get(1).contains("\"ali_userid\":\"" + aliUser + "\""));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.iv_video_button).getVisibility());

        // With no draw left, each click earns one coupon. The counter must read i before the next
        // click, so after i = 15 it reads "15", and fifteen coupons give back one draw (1次).
        for (int i = 1; i <= 15; i++) {
            cash.findViewById(R.id.id_updatelevel_btn).performClick();
            String coupons = String.valueOf(i);
            Player.waitUntil("a coupon", () -> text(cash, R.id.tv_cash_tips_num).equals(coupons));
        }
        assertEquals("1次", text(cash, R.id.tv_lucky_draw_times));

        // The first draw was within the last 5 s of wall-clock time, so without this wait the new
        // draw would not start.
        waitSeconds(5);
        mark = Player.SERVER.log.size();
        cash.findViewById(R.id.id_updatelevel_btn).performClick();
        watchTheVideos();
        letTheWheelStop();
        Dialog packet = Player.dialog();
        // Strips 元 so that the money can be compared as a number, e.g. "0.3元" gives "0.3".
        String amount = ((TextView) packet.findViewById(R.id.tv_redpackage_money)).getText().toString().replace("元", "");
        ViewGroup panel = cash.findViewById(R.id.lucky_updatelevel_panel);
        String lit = "";
        // The selected child of the panel is the cell the wheel stopped on. If none is selected,
        // lit stays "" and the assertion fails with it as the message.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i).isSelected()) lit = ((TextView) panel.getChildAt(i)).getText().toString();
        }
        // The values are compared with parseDouble, so "0.30元红包" still matches an amount of "0.3".
        assertTrue(lit, lit.endsWith("元红包") && Double.parseDouble(lit.replace("元红包", "")) == Double.parseDouble(amount));
        packet.findViewById(R.id.iv_icon_open).performClick();
        // Opening the packet starts the reward detail screen and sends updateBatchState, then a
        // dailyredpackage record for the same amount.
        Intent detail = started(cash);
        calls = Player.calls(mark);
        assertTrue(calls.get(0), calls.get(0).startsWith("POST /moneytimeline/updateBatchState 200"));
        assertTrue(calls.get(1), calls.get(1).contains("\"type\":\"dailyredpackage\",\"money\":\"" + amount + "\""));
        assertEquals(amount + "元", text(Player.open(detail), R.id.tv_money));
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The user's money is read back from the model and compared with the packet's amount,
        // within 0.001.
        assertEquals(Double.parseDouble(amount), Double.parseDouble(RxModelManager.getInstance().userModel.getUser().getMoney()), 0.001);

        // the app starts again and the player taps before the slow server has sent the draws: the coupon video
        RxModelManager.cashEveryDayMOdel = null;
        Activity again;
        // cashEveryDayMOdel was nulled just before, so the screen must fetch the draws again. The
        // open and the tap both happen inside the block on SERVER.log, so the tap lands before
        // that answer. The coupon toast then shows that the tap took the coupon path.
        synchronized (Player.SERVER.log) {
            again = Player.open(new Intent(game, CashEverydayActivity.class));
            again.findViewById(R.id.id_updatelevel_btn).performClick();
        }
        Player.waitUntil("the coupon", () -> "成功获得每日提现抽奖券一张".equals(ShadowToast.getTextOfLatestToast()));
    }
}
