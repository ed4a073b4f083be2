/*
 * Lists today's game tasks. initViews attaches the adapter. Each onResume sends findEveryDayTask
 * with the user's token and channel and replaces all rows with the answer. Because the load runs
 * in onResume, the request repeats each time the screen comes back to the front, and replaceData
 * keeps the rows from piling up.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.GameTogetherAdapter;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.HttpUtil;

/**
 * 游戏一起赚: today's game tasks from findEveryDayTask, each with its button.
 */
public class GameTogetherActivity extends BaseCommonActivity {
    private RecyclerView rv_game_together;
    private GameTogetherAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_together);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_game_together = findViewById(R.id.rv_game_together);
        rv_game_together.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        adapter = GameTogetherAdapter.getInstance(this, R.layout.adap_task_item);
        rv_game_together.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a task done meanwhile shows its new progress.
        RxModelManager modelManager = RxModelManager.getInstance();
        // With no user, no request is sent and the rows from any earlier load stay. advertiseModel
        // is used with no check, so it must be set whenever a user is.
        if (modelManager.userModel == null) {
            return;
        }
        String token = modelManager.userModel.getUser().getToken();
        String channelId = modelManager.advertiseModel.getChannelId();
        Api.getInstance().findEveryDayTask(token, channelId).subscribe(new HttpObserver<DetailResponse<GameTogetherModel>>() {
            @Override
            public void onSucceeded(DetailResponse<GameTogetherModel> response) {
                // The first getData is the envelope's data object, and the second is that object's
                // task list.
                adapter.replaceData(response.getData().getData());
            }

            @Override
            public boolean onFailed(DetailResponse<GameTogetherModel> response, Throwable e) {
                // The error is reported, then the base class's default handling runs.
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(response, e);
            }
        });
    }
}
