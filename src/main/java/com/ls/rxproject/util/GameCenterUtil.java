/*
 * Wires the game-center buttons and task row of a given root view to one shared click handler,
 * kept in a process-wide singleton. initGameCenter must run before any click, since onClick
 * launches screens from the activity it stores; calling it again rebinds the views and replaces
 * that activity. The task row and the play button both open the game task timeline, while the
 * money button starts GameMoneyDetail.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ls.rxproject.R;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.common.TimeLineType;

public class GameCenterUtil implements View.OnClickListener{

    private static GameCenterUtil instance;

    public static GameCenterUtil getInstance() {
        if (instance == null) {
            instance = new GameCenterUtil();
        }
        return instance;
    }

    private Activity activity;
    private LinearLayout ll_game_task;

    private Button bt_game_play,bt_game_pushmoney;

    public void initGameCenter(View rootView, Activity activity){
        this.activity=activity;
        bt_game_play = rootView.findViewById(R.id.bt_game_play);
        bt_game_play.setOnClickListener(this);
        bt_game_pushmoney = rootView.findViewById(R.id.bt_game_pushmoney);
        bt_game_pushmoney.setOnClickListener(this);

        ll_game_task = rootView.findViewById(R.id.ll_game_task);
        ll_game_task.setOnClickListener(this);
        // Visibility is decided once here from ConstUtil.isShowGameCenter(); a later change of
        // that setting shows only after initGameCenter runs again.
        if(ConstUtil.isShowGameCenter()){
            ll_game_task.setVisibility(View.VISIBLE);
        }else{
            ll_game_task.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_game_task) {
            ConstUtil.goActionTask(activity, TimeLineType.gametask);

        }
        if (v.getId() == R.id.bt_game_play) {
            ConstUtil.goActionTask(activity, TimeLineType.gametask);

        }
        if (v.getId() == R.id.bt_game_pushmoney) {
            activity.startActivity(new Intent(activity, GameMoneyDetail.class));

        }
    }
}
