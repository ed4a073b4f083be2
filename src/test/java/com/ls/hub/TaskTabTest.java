/*
 * Holds the task-tab helpers that LevelUnlockTest also imports. taskTab refreshes the list by
 * switching coin to task, row finds a laid-out row by its title, claim taps the row's button and
 * opens the red packet, and text reads a TextView. The test signs in from the coin tab, then
 * claims that task. It checks the balance, the request body, the reward-detail intent and the cash
 * tab. Next, an unfinished quiz task must open the quiz screen. Last, the claimed task must show
 * as done and answer a tap with a toast.
 */
package com.ls.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.AnwserActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.fragment.tabbar.TaskFragment;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J13: the task tab's list, claiming a finished task, going to an unfinished one. */
public class TaskTabTest extends Player {

    static String text(View root, int id) {
        // Fails with a cast or null-pointer exception when the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the task list showing this title, once the list is laid out. */
    static View row(View task, String title) {
        RecyclerView list = task.findViewById(R.id.rv_task);
        // Only children the RecyclerView has currently laid out are searched, so a row scrolled
        // off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Player.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        // A null return makes the caller's next findViewById fail, rather than letting the test go
        // on without the row.
        return null;
    }

    /** Selects the task tab again, which refreshes the list (as coming back to it does). */
    static View taskTab(Activity hub) {
        // The coin tab is selected first so the task click is a real switch, which is what reloads
        // the list.
        hub.findViewById(R.id.menu_tab_coin).performClick();
        // The mark is taken between the two clicks, so only the task selection's request satisfies
        // the wait.
        int mark = Player.SERVER.log.size();
        hub.findViewById(R.id.menu_tab_task).performClick();
        Player.waitUntil("the task list", () -> Player.calls(mark).toString().contains("GET /task/findList 200"));
        Player.waitUntil("the screen", () -> true);
        return Hub.tab(hub, TaskFragment.class);
    }

    /** Taps a finished task's button and opens its red packet; returns the amount it showed. */
    static String claim(Activity hub, View row) {
        row.findViewById(R.id.bt_action_task).performClick();
        Dialog packet = Player.dialog();
        // The amount keeps its currency suffix, and callers strip it before parsing.
        String money = text(packet.getWindow().getDecorView(), R.id.tv_redpackage_money);
        packet.findViewById(R.id.iv_icon_open).performClick();
        // Returning once any activity start is queued lets the caller read it as the reward detail
        // screen.
        Player.waitUntil("the reward detail", () -> shadowOf(hub).peekNextStartedActivity() != null);
        return money;
    }

    @Test
    public void aFinishedTaskIsCreditedOnTheServerAndAnUnfinishedOneGoesToItsScreen() {
        Activity hub = Hub.open(Hub.game(), 0);
        // Waits past the coin tab's click interval so the sign-in click that follows takes effect.
        Hub.pause();
        Hub.tab(hub, CoinFragment.class).findViewById(R.id.rv_sign_now).performClick();
        // The sign-in request is recognised by the type field in its logged body.
        Player.waitUntil("the sign-in", () -> Player.SERVER.log.toString().contains("\"type\":\"signin\""));

        View task = taskTab(hub);
        View signin = row(task, "签到");
        assertEquals("(1/1)", text(signin, R.id.tv_task_desc));
        assertEquals("去领取", text(signin, R.id.bt_action_task));
        int mark = Player.SERVER.log.size();
        User user = RxModelManager.getInstance().userModel.getUser();
        double before = Double.parseDouble(user.getMoney());
        String money = claim(hub, signin);
        // The in-memory balance must rise by the packet amount. For example, a balance of 1.00
        // with a packet showing 0.30元 must end at 1.30, within 0.001.
        assertEquals(before + Double.parseDouble(money.replace("元", "")), Double.parseDouble(user.getMoney()), 0.001);
        // The first call after the mark must be the task credit for task 101, carrying the same
        // amount string the packet showed.
        assertTrue(Player.calls(mark).get(0), Player.calls(mark).get(0).startsWith("POST /task/creatUserTask 200 {\"money\":\""
                + money.replace("元", "") + "\",\"task_id\":\"101\",\"type\":\"signin\"}"));
        Intent detail = Hub.started(hub);
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is a double, so the suffix is added back before comparing. A missing extra
        // reads as 0 and would not match.
        assertEquals(money, detail.getDoubleExtra("REWARDMONEY", 0) + "元");
        hub.findViewById(R.id.menu_tab_cash).performClick(); // the cash tab's view was built before the claim
        assertEquals(user.getMoney(), text(Hub.tab(hub, CashFragment.class), R.id.tv_user_money));

        View anwser = row(task, "答题赚钱");
        assertEquals("去完成", text(anwser, R.id.bt_action_task));
        anwser.findViewById(R.id.bt_action_task).performClick();
        Player.waitUntil("the quiz", () -> shadowOf(hub).peekNextStartedActivity() != null);
        // Hub.screen skips any permission-request intents queued before the quiz screen.
        assertEquals(AnwserActivity.class.getName(), Hub.screen(hub));

        // The list is refreshed again so the claimed state comes from the server.
        signin = row(taskTab(hub), "签到");
        assertEquals("已完成", text(signin, R.id.bt_action_task));
        signin.findViewById(R.id.bt_action_task).performClick();
        // A finished task answers a tap with a toast instead of opening a packet.
        assertEquals("该任务已完成", ShadowToast.getTextOfLatestToast());
    }
}
