/*
 * Test screen with five buttons, each firing one ad or dialog call so that landscape behavior can
 * be tried by hand. onCreate binds every button to this activity as the click listener. onClick
 * compares the clicked view's id with each button id in turn and runs the call that matches.
 */
package com.ls.rxproject.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.RewardManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxproject.R;
import com.ls.rxproject.manager.RxModelManager;

public class LandscapeActivityTest extends BaseCommonActivity implements View.OnClickListener {

    private Button bt_reward, bt_insert, bt_rewardDialog, bt_dialog_test, bt_dialog_reward_gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape_test);
        bt_reward = findViewById(R.id.bt_reward);
        bt_insert = findViewById(R.id.bt_insert);
        bt_rewardDialog = findViewById(R.id.bt_rewardDialog);
        bt_dialog_test = findViewById(R.id.bt_dialog_test);
        bt_dialog_reward_gift = findViewById(R.id.bt_dialog_reward_gift);

        // Registering this activity on all five buttons routes every click into the single onClick
        // dispatcher below.
        bt_reward.setOnClickListener(this);
        bt_insert.setOnClickListener(this);
        bt_rewardDialog.setOnClickListener(this);
        bt_dialog_test.setOnClickListener(this);
        bt_dialog_reward_gift.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_reward) {
            // The callback ignores its status, message and ad id, so this button only starts the
            // video and grants nothing afterwards.
            rXmanager.newInstance().actionAdRewardVideo(0, "reward", false, true, "钻石", new rXGameCallBack.rxAdCallback() {
                @Override
                public void getProps(String propsStatus, String msg, int adId) {

                }
            });
        }
        if (view.getId() == R.id.bt_insert) {
            rXmanager.newInstance().actionFullAndInsert(0, "insert");
        }
        if (view.getId() == R.id.bt_rewardDialog) {

            // Despite the id name, this branch shows the game insert from RxModelManager; the
            // reward dialog is reached through bt_dialog_test instead.
            RxModelManager.getInstance().showGameInsert(this);
        }

        if (view.getId() == R.id.bt_dialog_test) {

            RxModelManager.getInstance().showRewardDialog(this,false);
        }


        if (view.getId() == R.id.bt_dialog_reward_gift) {

            RewardManager.newInstance().showGetGift(this, "test", "test", 0,"复活");
        }

    }
}
