/*
 * Tests four list screens, each against a freshly logged-in player from playTheGame. open() starts
 * a screen from the application context, and list() waits until the server's rows are both counted
 * and laid out, then returns the RecyclerView. The rank test seeds three other players, one with
 * 50.00 earned, and checks the order and the medals. The guide test toggles a row open and closed.
 * The game-together test checks a task before and after three gift-pack earnings, and that the
 * bonus then appears in the game earnings list. The last test withdraws a game earning and checks
 * that a second tap sends nothing.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.activity.RankActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The list screens: rank, play guide, game together, game earnings. */
public class ListScreensTest extends Player {

    @Before
    public void playTheGame() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        // Each test starts the game screen again and waits for the login, because the screens
        // below need the user.
        Robolectric.buildActivity(LsActivity.class).setup();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Player.open(new Intent(RxModelManager.application, screen));
    }

    /** The row views of the screen's list once the server's answer is shown. */
    private static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView rv = screen.findViewById(id);
        // Both conditions are needed. The adapter count shows the answer arrived with enough rows,
        // and getChildCount() > 0 shows views were laid out for getChildAt to return.
        Player.waitUntil("the list", () -> rv.getAdapter().getItemCount() >= rows && rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void theRankListsThePlayersRichestFirstWithMedalsForTheTopThree() {
        OtherPlayer rich = new OtherPlayer("rank-rich");
        OtherPlayer.earn(rich.token(), "anwser", "50.00");
        new OtherPlayer("rank-two");
        new OtherPlayer("rank-three");
        // Me plus three seeded players makes at least 4 rows. rank-rich, with 50.00 earned, comes
        // first.
        RecyclerView rv = list(open(RankActivity.class), R.id.rv_rank, 4);

        View first = rv.getChildAt(0);
        // A row's texts in order are the name, the level label, the rank number and the money.
        assertEquals(Arrays.asList("rank-rich", "等级：", "1", "50.00"), Player.texts(first));
        // The medal image shows for the top three only, so the fourth row has it GONE and shows 4
        // instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rank).getVisibility());
        View fourth = rv.getChildAt(3);
        assertEquals("4", Player.texts(fourth).get(0));
        assertEquals(View.GONE, fourth.findViewById(R.id.iv_rank).getVisibility());
    }

    @Test
    public void thePlayGuideRowsOpenAndCloseOnATap() {
        RecyclerView rv = list(open(PlayGuidActivity.class), R.id.rv_play_guid, 4);
        View row = rv.getChildAt(0).findViewById(R.id.cl_play_guid_item);
        // A closed row shows its title and ▼ only.
        assertEquals(Arrays.asList("如何赚取红包?", "▼"), Player.texts(row));

        View title = ((ViewGroup) row).getChildAt(0);
        // Tapping the title opens the row: the arrow turns ▲ and the answer text is added as the
        // third text. A second tap closes it again.
        title.performClick();
        List<String> open = Player.texts(row);
        assertEquals("▲", open.get(1));
        assertTrue(open.get(2).startsWith("完成签到、答题"));
        title.performClick();
        assertEquals(Arrays.asList("如何赚取红包?", "▼"), Player.texts(row));
    }

    @Test
    public void gameTogetherShowsTodaysGameTasksAndTheirButtons() {
        ConstantData.LaunchActivityStr = LsActivity.class.getName(); // as the start screen sets it
        Activity screen = open(GameTogetherActivity.class);
        View pack = list(screen, R.id.rv_game_together, 2).getChildAt(0);
        assertEquals(Arrays.asList("游戏礼包", "(0/3)", "去完成"), Player.texts(pack));
        // 去完成 starts the activity named by LaunchActivityStr and finishes this screen.
        pack.findViewById(R.id.bt_action_task).performClick();
        assertEquals(LsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // three game gift packs later
        String token = RxModelManager.getInstance().userModel.getUser().getToken();
        // Three gamepackage earnings of 0.10 fill the pack task to 3/3.
        for (int i = 0; i < 3; i++) OtherPlayer.earn(token, "gamepackage", "0.10");
        Activity second = open(GameTogetherActivity.class);
        RecyclerView again = list(second, R.id.rv_game_together, 2);
        View done = again.getChildAt(0);
        assertEquals(Arrays.asList("游戏礼包", "(3/3)", "已完成"), Player.texts(done));
        done.findViewById(R.id.bt_action_task).performClick();
        // A completed task only shows a toast, and starts nothing.
        assertEquals("该任务已完成", ShadowToast.getTextOfLatestToast());
        View extra = again.getChildAt(1); // 每日游戏赚钱: the day's gift packs taken grant its bonus
        assertTrue(Player.texts(extra).containsAll(Arrays.asList("(1/1)", "已完成")));
        assertEquals(View.VISIBLE, extra.findViewById(R.id.tv_game_tips).getVisibility());
        // The bonus task's button still starts the game screen even though it is done.
        extra.findViewById(R.id.bt_action_task).performClick();
        assertEquals(LsActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The earnings list then holds the bonus row for finishing all the day's game tasks.
        View bonus = list(open(GameMoneyDetail.class), R.id.rv_game_money_detail, 1).getChildAt(0);
        assertTrue(Player.texts(bonus).contains("每日游戏任务全部完成奖励"));
    }

    @Test
    public void aGameEarningIsWithdrawnOnceAndThenUnderReview() {
        RecyclerView rv = list(open(GameMoneyDetail.class), R.id.rv_game_money_detail, 3);
        View row = rv.getChildAt(0);
        assertEquals("提现", Player.texts(row.findViewById(R.id.bt_action_task)).get(0));

        int mark = Player.SERVER.log.size();
        // The first tap posts gameTaskPushMoney with an order_id starting GT, and the button label
        // turns to 审核中....
        row.findViewById(R.id.bt_action_task).performClick();
        Player.waitUntil("the review", () -> "审核中...".equals(Player.texts(rv.getChildAt(0).findViewById(R.id.bt_action_task)).get(0)));
        String sent = Player.calls(mark).get(0);
        assertTrue(sent, sent.startsWith("POST /moneytimeline/gameTaskPushMoney 200") && sent.contains("\"order_id\":\"GT"));
        assertEquals("提现申请已提交,等待审核", ShadowToast.getTextOfLatestToast());

        mark = Player.SERVER.log.size();
        // A tap on a row under review only shows the toast. No call is logged after the mark.
        rv.getChildAt(0).findViewById(R.id.bt_action_task).performClick();
        assertEquals("该奖励已提交,平台48小时审核通过后立马到账,请勿重复提现", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Player.calls(mark).size());
    }
}
