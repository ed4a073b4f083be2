/*
 * Checks the daily level-up wheel: its buttons, videos, spin and the dialog that follows. One test
 * opens the wheel's packet while the login is still pending and expects the retry toast. The other
 * checks that the packet's credit matches the amount shown and the detail intent. It then shows
 * that at level 5 the wheel's level-up action raises the level to 6 through the server.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxproject.activity.UpdateEveryDayActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The daily level-up wheel (J19). */
public class UpdateEveryDayTest extends LoggedIn {

    @Test
    public void aPacketOpenedBeforeTheLoginComesBackAsksToRetry() {
        RxModelManager.getInstance().userModel = null; // the app starts again
        // The whole flow runs while the test holds the server log's lock, before the login can
        // complete.
        synchronized (Player.SERVER.log) { // the server is slow to answer the login
            Robolectric.buildActivity(LsActivity.class).setup();
            Player.open(new Intent(game, UpdateEveryDayActivity.class)).findViewById(R.id.id_updatelevel_btn).performClick();
            watchTheVideos();
            letTheWheelStop();
            Player.dialog().findViewById(R.id.iv_icon_open).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast asks the player to retry later because the network is unstable.
        assertEquals("网络不稳定,请稍后重试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWheelPaysTheLevelRedPacketItShowsOrLevelsUpAtLevel5() {
        Activity wheel = Player.open(new Intent(game, UpdateEveryDayActivity.class));
        // Requests of the login and of opening the wheel are left out.
        int mark = Player.SERVER.log.size();
        wheel.findViewById(R.id.id_updatelevel_btn).performClick();
        watchTheVideos();
        letTheWheelStop();
        Dialog packet = Player.dialog();
        String shown = ((TextView) packet.findViewById(R.id.tv_redpackage_money)).getText().toString();
        packet.findViewById(R.id.iv_icon_open).performClick();
        Intent detail = started(wheel);
        String credit = Player.calls(mark).get(0);
        assertTrue(credit, credit.contains("\"type\":\"dailyupdateredpackage\""));
        // Pulls the money value out of the logged body, so "money":"0.88" gives 0.88.
        String paid = credit.replaceAll(".*\"money\":\"([^\"]*)\".*", "$1");
        // The dialog shows the credited amount followed by the currency sign.
        assertEquals(shown, paid + "元");
        // The detail receives exactly the credited amount, with a delta of 0.
        assertEquals(Double.parseDouble(paid), detail.getDoubleExtra("REWARDMONEY", 0), 0);

        // A player at level 5, one of the levels the wheel lets skip.
        RxModelManager.getInstance().userModel.getUser().setLevel(5);
        waitSeconds(5);
        mark = Player.SERVER.log.size();
        wheel.findViewById(R.id.id_updatelevel_btn).performClick();
        watchTheVideos();
        letTheWheelStop();
        // The level-up action of the dialog, instead of opening the packet.
        Player.dialog().findViewById(R.id.ll_update_action).performClick();
        // Waits until the local user model holds level 6.
        Player.waitUntil("the level", () -> RxModelManager.getInstance().userModel.getUser().getLevel() == 6);
        List<String> calls = Player.calls(mark);
        // The level change is the first request after the mark, with money 0.0 and type
        // dailyupdate.
        assertTrue(calls.toString(), calls.get(0).startsWith("POST /user/updateUserLevel 200 {\"money\":0.0,\"type\":\"dailyupdate\""));
        assertEquals("恭喜升级成功", ShadowToast.getTextOfLatestToast());
    }
}
