/*
 * Portrait counterpart of the landscape test screen, with three buttons for a reward video, an
 * insert ad and a reward dialog. Each is dispatched in onClick by matching the clicked view id.
 */
package com.ls.rxproject.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxproject.R;
import com.ls.rxproject.manager.RxModelManager;

public class ProscapeActivityTest extends BaseCommonActivity implements View.OnClickListener {

    private Button bt_reward, bt_insert, bt_rewardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_test);
        bt_reward = findViewById(R.id.bt_reward);
        bt_insert = findViewById(R.id.bt_insert);
        bt_rewardDialog = findViewById(R.id.bt_rewardDialog);

        bt_reward.setOnClickListener(this);
        bt_insert.setOnClickListener(this);
        bt_rewardDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_reward) {
            // This uses the short overload with only ad id, tag and callback; the empty callback
            // body means the video's outcome is not acted on.
            rXmanager.newInstance().actionAdRewardVideo(0, "reward", new rXGameCallBack.rxAdCallback() {
                @Override
                public void getProps(String propsStatus, String msg, int adId) {

                }

            });
        }
        if (view.getId() == R.id.bt_insert) {
            rXmanager.newInstance().actionFullAndInsert(0, "insert");
        }

        if (view.getId() == R.id.bt_rewardDialog) {
            // This is the same reward dialog call as on the landscape screen, passing this
            // activity and false.
            RxModelManager.getInstance().showRewardDialog(this,false);
        }

    }
}
