/*
 * Opens the hub on tab index 3 and checks the mine tab's profile texts against the in-memory user.
 * It also checks that the sound switch state carries into a new hub and that customer service
 * opens a dialog. The play-guide, rank and share items must each start one screen, and the share
 * target must change with the ad channel. Finally, money added from another session must show in
 * the wallet and the cash tab after a re-login.
 */
package com.ls.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ls.Player;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxproject.OtherPlayer;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.activity.RankActivity;
import com.ls.rxproject.activity.test.TestHomeActivity;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.MineFragment;
import com.ls.rxproject.manager.RxModelManager;

import java.util.Arrays;

import org.junit.Test;

/** J16: the mine tab: profile, sound switch, customer service, rank, re-login, share, play guide. */
public class MineTabTest extends Player {

    @Test
    public void theMineTabShowsTheProfileKeepsTheSoundSwitchAndOpensItsScreens() {
        Activity game = Hub.game();
        Activity hub = Hub.open(game, 3);
        View mine = Hub.tab(hub, MineFragment.class);
        User user = RxModelManager.getInstance().userModel.getUser();
        assertTrue(Player.texts(mine).containsAll(Arrays.asList(user.getNickname(), "ID:" + user.getId(),
                user.getMoney(), String.valueOf(user.getGroupNo()))));

        Switch sound = mine.findViewById(R.id.sw_audio);
        boolean on = sound.isChecked();
        sound.performClick();
        // A second hub is opened from the game, so the flipped state has to carry into a new
        // fragment instance and not only into the first view.
        View again = Hub.tab(Hub.open(game, 3), MineFragment.class);
        assertEquals(!on, ((Switch) again.findViewById(R.id.sw_audio)).isChecked());

        mine.findViewById(R.id.ll_kefu).performClick();
        assertTrue(Player.texts(Player.dialog().getWindow().getDecorView()).contains("联系客服"));

        mine.findViewById(R.id.ll_play_guid).performClick();
        assertEquals(PlayGuidActivity.class.getName(), Hub.screen(hub));
        // Hub.screen already took the play-guide intent. A null here means the click started
        // nothing else, apart from permission requests.
        assertNull(Hub.started(hub));
        mine.findViewById(R.id.ll_rank).performClick();
        assertEquals(RankActivity.class.getName(), Hub.screen(hub));
        mine.findViewById(R.id.bt_share).performClick();
        assertEquals(InvationsActivity.class.getName(), Hub.screen(hub));
        rXmanager.newInstance().advertiseModel.setChannelId("wzdjtest"); // the ad-test build's channel
        mine.findViewById(R.id.bt_share).performClick();
        // Under the ad-test channel the same share button leads to TestHomeActivity instead of
        // InvationsActivity.
        assertEquals(TestHomeActivity.class.getName(), Hub.screen(hub));

        OtherPlayer.earn(user.getToken(), "other", "1.00"); // earned on the player's other phone
        // The mark is taken after the earn, so only the requests made by the version-item click
        // are searched.
        int mark = Player.SERVER.log.size();
        mine.findViewById(R.id.ll_version).performClick();
        Player.waitUntil("the re-login", () -> Player.calls(mark).toString().contains("POST /app/api/user/checkUser 200"));
        TextView wallet = mine.findViewById(R.id.tv_wallet);
        // The captured user still holds the money from before the re-login, so a changed wallet
        // text shows that the reload happened.
        Player.waitUntil("the reloaded wallet", () -> !wallet.getText().toString().equals(user.getMoney()));
        assertEquals(RxModelManager.getInstance().userModel.getUser().getMoney(), wallet.getText().toString());
        hub.findViewById(R.id.menu_tab_cash).performClick(); // the cash tab's view was built before the re-login
        // The cash tab's balance must equal the reloaded wallet text on the mine tab.
        assertEquals(wallet.getText(), ((TextView) Hub.tab(hub, CashFragment.class).findViewById(R.id.tv_user_money)).getText().toString());
    }
}
