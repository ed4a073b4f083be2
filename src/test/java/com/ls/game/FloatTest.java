/*
 * Launches the game screen and checks its floating views: the balance label equals the user's
 * money, and each button starts the expected screen, with ACTIVITYINTDATA 2 for cash and 1 for
 * tasks on CoinHomeActivity. Recreating the activity, as on rotation, must rebuild the floats,
 * which the cash button on the new instance shows. tap clicks a view by id and returns the intent
 * Player.started reports for that activity.
 */
package com.ls.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ls.Player;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.activity.GameTogetherActivity;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The floats over the game: the money panel and the game center. */
public class FloatTest extends Player {

    private Intent tap(Activity game, int id) {
        game.findViewById(id).performClick();
        return Player.started(game);
    }

    @Test
    public void theMoneyPanelShowsTheBalanceAndOpensTheHubAndTheGameCenter() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        ActivityController<LsActivity> screen = Robolectric.buildActivity(LsActivity.class).setup();
        Activity game = screen.get();
        // Polls until both floats exist before any lookup below.
        Player.waitUntil("the floats", () -> game.findViewById(R.id.tv_user_money) != null
                && game.findViewById(R.id.rl_float_game_center) != null);
        TextView money = game.findViewById(R.id.tv_user_money);
        // The label holds the money string as is, so the check compares exact text, not a number.
        assertEquals(RxModelManager.getInstance().userModel.getUser().getMoney(), money.getText().toString());

        Intent cash = tap(game, R.id.tv_cash_money);
        assertEquals(CoinHomeActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(2, cash.getIntExtra("ACTIVITYINTDATA", -1));
        Intent tasks = tap(game, R.id.tv_task_button);
        assertEquals(1, tasks.getIntExtra("ACTIVITYINTDATA", -1));
        assertEquals(GameMoneyDetail.class.getName(), tap(game, R.id.tv_cash_money_game_center).getComponent().getClassName());
        assertEquals(GameTogetherActivity.class.getName(), tap(game, R.id.rl_float_game_center).getComponent().getClassName());

        // the phone turns: the game screen is made anew and its floats with it
        Activity turned = screen.recreate().get();
        // Lookups now go through the new instance returned by recreate, not the old game activity.
        Player.waitUntil("the floats on the new screen", () -> turned.findViewById(R.id.tv_user_money) != null);
        // The rebuilt cash button still sends 2.
        assertEquals(2, tap(turned, R.id.tv_cash_money).getIntExtra("ACTIVITYINTDATA", -1));
    }
}
