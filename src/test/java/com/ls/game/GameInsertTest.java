package com.ls.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ls.Player;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.manager.RxModelManager;
import com.unity3d.ads.LsAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The game's script asks for an insert: LsAd.showInsert. */
public class GameInsertTest extends Player {

    private Activity game;

    @Before
    public void playTheGame() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        game = Robolectric.buildActivity(LsActivity.class).setup().get();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);
    }

    private Dialog giftPack() {
        Player.waitUntil("the gift pack", () -> Player.dialog() != null && Player.dialog().isShowing()
                && Player.dialog().findViewById(R.id.rl_double_redcord) != null);
        return Player.dialog();
    }

    @Test
    public void anInsertIsAnAdEarlyThenTheGiftPackAndNothingDuringARewardFlow() {
        ConstantData.showTime = 0;
        LsAd.showInsert();
        Player.waitUntil("an insert", () -> ConstantData.showTime > 0);

        ConstantData.STARTGAMETIME = System.currentTimeMillis() / 1000 - 100;
        LsAd.showInsert();
        assertNotNull(giftPack());
        Player.dialog().findViewById(R.id.ib_close_button).performClick();

        LsAd.showReward();
        Dialog before = Player.dialog();
        ConstantData.showTime = 0;
        LsAd.showInsert();
        assertTrue(Player.dialog() == before);
        assertEquals(0, ConstantData.showTime);
    }

}
