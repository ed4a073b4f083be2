/*
 * Manual test screen for the general ad flow. Its buttons run an init call, a reward video, a
 * full-screen or insert ad that receives this activity, a native insert dialog sized 340 by 320,
 * and a gift dialog. onClick tests each id with independent ifs and runs the matching call.
 * onResume forwards every resume event to rXmanager.
 */
package com.ls.rxproject.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.DialogInsertNativeManager;
import com.ls.rxgame.manager.RewardManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;

public class NomalAdActivity extends BaseCommonActivity implements View.OnClickListener {

    private Button bt_reward, bt_insert, bt_rewardDialog, bt_init, bt_rewardGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nomal_ad);
        bt_reward = findViewById(R.id.bt_reward);
        bt_insert = findViewById(R.id.bt_insert);
        bt_init = findViewById(R.id.bt_init);
        bt_rewardDialog = findViewById(R.id.bt_rewardDialog);
        bt_rewardGift = findViewById(R.id.bt_rewardGift);

        bt_reward.setOnClickListener(this);
        bt_insert.setOnClickListener(this);
        bt_rewardDialog.setOnClickListener(this);
        bt_init.setOnClickListener(this);
        bt_rewardGift.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_reward) {
            // Unlike the landscape screen, this callback logs a message when getProps fires, which
            // leaves a visible trace that the reward path completed; status and ad id are still
            // ignored.
            rXmanager.newInstance().actionAdRewardVideo(0, "reward", false, true, "金币", new rXGameCallBack.rxAdCallback() {
                @Override
                public void getProps(String propsStatus, String msg, int adId) {
                    MyLog.d(NomalAdActivity.class.getName(), "激励视频以获取");
                }
            });
        }
        if (view.getId() == R.id.bt_insert) {
            // This overload takes the activity as its first argument, unlike the two-argument call
            // used by the orientation test screens.
            rXmanager.newInstance().actionFullAndInsert(this, 0, "insert");
        }

        if (view.getId() == R.id.bt_rewardDialog) {
            DialogInsertNativeManager.getInstance().show(this, 340, 320);
        }
        if (view.getId() == R.id.bt_init) {
            // Init sits behind its own button, so the other buttons can be pressed before it runs.
            rXmanager.newInstance().initRxADAction(this,true);
        }

        if (view.getId() == R.id.bt_rewardGift) {
            RewardManager.newInstance().showGetGift(this, "test", "test", 0, "钻石");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one straight after onCreate, and passes this
        // activity with a true flag each time.
        rXmanager.newInstance().onResume(this,true);
    }
}
