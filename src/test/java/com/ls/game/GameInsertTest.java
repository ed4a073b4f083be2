/*
 * Calls LsAd.showInsert in three states: early in a game it shows an ad and raises
 * ConstantData.showTime, with STARTGAMETIME 100 s back it yields the gift pack instead, and while
 * the reward flow's dialog is open it changes neither that dialog nor showTime.
 */
package com.ls.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ls.Player;
import com.ls.rxproject.LoggedIn;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxproject.R;
import com.unity3d.ads.LsAd;

import org.junit.Test;

/** The game's script asks for an insert: LsAd.showInsert. */
public class GameInsertTest extends LoggedIn {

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
        // The same dialog object means the insert put nothing over the reward flow.
        assertTrue(Player.dialog() == before);
        assertEquals(0, ConstantData.showTime);
    }

}
