/*
 * Opens RewardDetailActivity with different extras and reads its amount, its grabber list and its
 * summary text. Without a UUID the screen shows the amount with an ad and hides the list. With a
 * UUID the test checks that the list starts with the logged-in player's amount, survives leaving
 * and reopening the same packet, and differs for another packet. rows turns each list child's
 * texts into one string, and summary reads the total line.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.Player;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reward detail (J21): an amount with an ad, or a red packet's grabbers kept for that packet. */
public class RewardDetailTest extends LoggedIn {

    /**
     * Reads only the rows laid out as children, not every adapter item.
     */
    private static List<String> rows(RewardDetailActivity detail) {
        ViewGroup list = detail.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(Player.texts(list.getChildAt(i)).toString());
        return rows;
    }

    private static String summary(RewardDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_total_desc)).getText().toString();
    }

    @Test
    public void aRedPacketsGrabbersAreBuiltSavedAndRestoredForThatPacket() {
        RewardDetailActivity detail = (RewardDetailActivity) Player.open(new Intent(game, RewardDetailActivity.class)
                .putExtra("REWARDMONEY", 0.3).putExtra("UUID", (String) null).putExtra("TIME", 0L));
        // The amount is shown from the double, so 0.3 appears as "0.3元".
        assertEquals("0.3元", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(Player.texts(detail.findViewById(R.id.container)).contains("广告"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_redpackage_list).getVisibility());

        long time = System.currentTimeMillis();
        // The activity builds the packet intent itself, and started retrieves it.
        detail.startActivityExtraDouble(RewardDetailActivity.class, 0.58, "packet-1", time);
        Intent packet = started(detail);
        ActivityController<RewardDetailActivity> first = Robolectric.buildActivity(RewardDetailActivity.class, packet).setup();
        List<String> grabbers = rows(first.get());
        String nickname = RxModelManager.getInstance().userModel.getUser().getNickname();
        // The first grabber row is the logged-in player's nickname and the amount 0.58.
        assertTrue(grabbers.get(0), grabbers.get(0).startsWith("[" + nickname + ", ") && grabbers.get(0).endsWith(", 0.58元]"));
        String said = summary(first.get());
        // The summary opens with the number of grabber rows.
        assertTrue(said, said.startsWith(grabbers.size() + "个红包,共"));
        first.get().findViewById(R.id.ib_back).performClick();
        first.pause().stop().destroy();

        RewardDetailActivity again = (RewardDetailActivity) Player.open(packet);
        List<String> restored = rows(again);
        // Both lists are sorted, so only the same rows are required, not the same order.
        Collections.sort(grabbers);
        Collections.sort(restored);
        assertEquals(grabbers, restored);
        assertEquals(said, summary(again));

        // A copy of the intent with another UUID and amount must give another summary.
        RewardDetailActivity other = (RewardDetailActivity) Player.open(new Intent(packet).putExtra("UUID", "packet-2").putExtra("REWARDMONEY", 1.2));
        assertNotEquals(said, summary(other));
        assertTrue(rows(other).toString(), rows(other).get(0).endsWith(", 1.2元]"));
    }
}
