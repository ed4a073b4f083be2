/*
 * Drives the red-packet room activity against the test server after the game has started and
 * logged in. Setup writes the preferences, grants the permissions and waits for the task list,
 * then deletes the stored room rows. room() builds a fresh activity each time, so a test can leave
 * and reopen the room. uuids reads every adapter item and row scrolls a position into view,
 * because off-screen rows have no view. The tests cover opening a packet, with its credit request,
 * detail intent and the restore on reopening, plus the first-visit guide, an expired packet and
 * the member-level link.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.adapter.RedPackageRoomAdapter;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.domain.RedpackageModelLocal;
import com.ls.rxproject.domain.RedpackageType;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ormlite.OrmUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The red-packet room (红包群). */
public class RedPackageRoomTest extends Player {

    @Before
    public void playTheGame() {
        // Written before LsActivity is built in the same setup.
        PreferenceUtil sp = PreferenceUtil.getInstance(RxModelManager.application);
        sp.putStringData("CHECKUSERNAME", "yes");
        sp.putBooleanData("GUIDREWARDROOM", true); // the room's guide was seen on an earlier day
        shadowOf(RxModelManager.application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE); // at the start
        Robolectric.buildActivity(LsActivity.class).setup();
        // The task list is set only after the login completes, so this waits for both.
        Player.waitUntil("the login and the tasks", () -> RxModelManager.getInstance().taskListModel != null);
        OrmUtils.getLiteOrm().delete(RedpackageModelLocal.class); // a new day: no room rows of today yet
    }

    private static ActivityController<RedPackageActivity> room() {
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(RedPackageActivity.class,
                new Intent(RxModelManager.application, RedPackageActivity.class)).setup();
    }

    private static List<String> uuids(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RedPackageRoomAdapter adapter = (RedPackageRoomAdapter) rv.getAdapter();
        // Walks adapter positions rather than view children, so rows scrolled out of view are
        // included.
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.getItem(i).getuUid());
        return out;
    }

    /** The row view at the position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        // Until the list lays out after the scroll, the view holder is null, hence the wait.
        rv.scrollToPosition(position);
        Player.waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsArriveAPacketOpensThroughAVideoToItsDetailAndTodaysRowsComeBack() {
        ActivityController<RedPackageActivity> controller = room();
        Activity room = controller.get();
        RecyclerView rv = room.findViewById(R.id.rv_red_package);
        // The room adds rows over time, so the test waits for one added after the screen opened.
        int start = rv.getAdapter().getItemCount();
        Player.waitUntil("a new row", () -> rv.getAdapter().getItemCount() > start);
        int last = rv.getAdapter().getItemCount() - 1;
        // Waits until the list has scrolled to the newest row.
        Player.waitUntil("the new row in view",
                () -> ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() == last);

        // the fourth message of a new room is a packet
        View packet = row(rv, 3);
        // The UUID is read before opening, because the detail intent and the credit must both
        // carry it.
        String uuid = ((RedPackageRoomAdapter) rv.getAdapter()).getItem(3).getuUid();
        packet.findViewById(R.id.ll_redpackage_close).performClick();
        Dialog open = Player.dialog();
        int mark = Player.SERVER.log.size();
        open.findViewById(R.id.iv_icon_open).performClick();
        // The detail is started only after the open request, so the test polls for it.
        Player.waitUntil("the reward detail", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent detail = shadowOf(room).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(uuid, detail.getStringExtra("UUID"));
        // The amount string comes from the double extra, such as 0.3 giving "0.3", and must match
        // the string in the credit.
        String money = String.valueOf(detail.getDoubleExtra("REWARDMONEY", 0));
        // The first request after the mark must be the credit, with status 200, and it carries the
        // packet's type, UUID and amount.
        String credit = Player.calls(mark).get(0);
        assertTrue(credit, credit.startsWith("POST /moneytimeline/creatMoneyTimeLine 200")
                && credit.contains("\"type\":\"redpackage\"") && credit.contains("\"desc\":\"" + uuid + "\"")
                && credit.contains("\"money\":\"" + money + "\""));
        // The row is looked up again so it is re-bound and shows the claimed text with the amount.
        assertTrue(Player.texts(row(rv, 3)).contains("已领取红包 " + money));

        // the room is left and opened again later today
        List<String> before = uuids(rv);
        // Runs the full teardown so the reopened room has to restore its rows.
        controller.pause().stop().destroy();
        RecyclerView again = room().get().findViewById(R.id.rv_red_package);
        // The reopened list must begin with the same UUIDs in the same order, and it may have more
        // rows after them.
        assertEquals(before, uuids(again).subList(0, before.size()));
        assertTrue(Player.texts(row(again, 3)).contains("已领取红包 " + money));
    }

    @Test
    public void theFirstVisitsGuideOpensThePacketItPointsAt() {
        PreferenceUtil.getInstance(RxModelManager.application).putBooleanData("GUIDREWARDROOM", false); // the first visit
        Activity room = room().get();
        RecyclerView rv = room.findViewById(R.id.rv_red_package);
        // The guide view exists only once the activity has added it, so the test waits for it.
        Player.waitUntil("the guide", () -> room.findViewById(R.id.iv) != null);
        room.findViewById(R.id.iv).performClick();
        Player.dialog().findViewById(R.id.iv_icon_open).performClick();
        Player.waitUntil("the reward detail", () -> shadowOf(room).peekNextStartedActivity() != null);
        // Finds which packet the guide opened by matching the detail's UUID against the adapter's
        // items.
        int opened = uuids(rv).indexOf(shadowOf(room).getNextStartedActivity().getStringExtra("UUID"));
        RedPackageLeftModel packet = ((RedPackageRoomAdapter) rv.getAdapter()).getItem(opened);
        // The opened packet must be a reward packet and marked as taken.
        assertEquals(RedpackageType.REWARD, packet.getType());
        assertTrue(packet.isGet());
    }

    @Test
    public void anExpiredPacketRefusesAndTheLevelLinkOpensTheTaskTab() {
        Activity room = room().get();
        RecyclerView rv = room.findViewById(R.id.rv_red_package);
        RedPackageLeftModel packet = ((RedPackageRoomAdapter) rv.getAdapter()).getItem(3);
        // Moves the packet's time back past the expiry limit plus one second, and
        // notifyItemChanged then re-binds the row so the view reflects the expiry.
        packet.setTime(System.currentTimeMillis() - ConstData.OVERDUETIME - 1000); // eleven minutes later
        rv.getAdapter().notifyItemChanged(3);
        View expired = row(rv, 3);
        // An expired packet hides its open view and shows the expired view instead.
        assertEquals(View.GONE, expired.findViewById(R.id.ll_redpackage_close).getVisibility());
        int mark = Player.SERVER.log.size();
        expired.findViewById(R.id.ll_redpackage_overdue).performClick();
        assertEquals("该红包已过期", ShadowToast.getTextOfLatestToast());
        // Tapping an expired packet sends no request at all.
        assertEquals(0, Player.calls(mark).size());

        // The member-level link sits in row 1.
        row(rv, 1).findViewById(R.id.tv_memberlevel).performClick();
        Intent level = shadowOf(room).getNextStartedActivity();
        assertEquals(CoinHomeActivity.class.getName(), level.getComponent().getClassName());
        // The extra selects the tab, here 1; -1 would mean the extra is absent.
        assertEquals(1, level.getIntExtra("ACTIVITYINTDATA", -1));
    }
}
