/*
 * Calls LsAd.showReward as the game's script would, with a German default locale and a game start
 * 100 seconds back, and checks the gift pack that follows: its doubling button posts a gamepackage
 * credit for the shown amount, the server reply reports twice that amount, the local balance grows
 * by the doubled sum and CoinHomeActivity opens at ConstantData.CASHMONEYINDEX.
 */
package com.ls.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ls.Player;
import com.ls.rxproject.LoggedIn;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.manager.RxModelManager;
import com.unity3d.ads.LsAd;

import org.junit.Test;

import java.util.Locale;

/** The game's script asks for a reward: LsAd.showReward. */
public class GameAdTest extends LoggedIn {

    @Test
    public void aRewardGrantsPropsThenTheGiftPackIsCreditedAndTheHubOpensOnCash() {
        Locale.setDefault(Locale.GERMANY); // a phone set to German writes decimals with a comma
        // STARTGAMETIME is in seconds, so this marks the game as started 100 s ago.
        ConstantData.STARTGAMETIME = System.currentTimeMillis() / 1000 - 100;
        LsAd.showReward();
        Dialog pack = giftPack();
        String amount = Player.texts(pack.findViewById(R.id.tv_answer_success_money)).get(0);
        assertTrue(Player.texts(pack.findViewById(R.id.rl_double_redcord)).contains("翻倍领取"));
        User user = RxModelManager.getInstance().userModel.getUser();
        double before = Double.parseDouble(user.getMoney());
        // Double.parseDouble reads a dot whatever the locale; a shown 0.15 gives 0.3 here.
        double doubled = 2 * Double.parseDouble(amount);

        // The log size is kept so later checks look only at entries added after the tap.
        int mark = Player.SERVER.log.size();
        pack.findViewById(R.id.rl_double_redcord).performClick();
        Intent hub = Player.started(game);
        String credit = Player.calls(mark).get(0);
        // The credit must post the amount exactly as the dialog shows it.
        assertTrue(credit, credit.startsWith("POST /moneytimeline/creatMoneyTimeLine 200")
                && credit.contains("\"type\":\"gamepackage\"") && credit.contains("\"money\":\"" + amount + "\""));
        // the server pays the pack double, as the app counts it
        assertTrue(credit, credit.contains("领取成功,+" + String.format(Locale.ROOT, "%.2f", doubled) + "元"));
        // The 0.001 tolerance absorbs floating-point error: 5.0 plus 0.3 must read back as 5.3.
        assertEquals(before + doubled, Double.parseDouble(user.getMoney()), 0.001);
        assertEquals(CoinHomeActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(ConstantData.CASHMONEYINDEX, hub.getIntExtra("ACTIVITYINTDATA", -1));
    }

}
