/*
 * initDatum loads the guide entries with the user's token and channel from fingGameIntroduce and
 * adds them to the adapter, which handles opening and closing an entry on a tap. The list is built
 * by this single request, with nothing reloaded on resume.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.PlayGuidAdapter;
import com.ls.rxproject.domain.PlayGuidModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.HttpUtil;

/**
 * 玩法攻略: the entries from fingGameIntroduce, each one opening and closing on a tap.
 */
public class PlayGuidActivity extends BaseCommonActivity {
    private RecyclerView rv_play_guid;
    private PlayGuidAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_guid);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_play_guid = findViewById(R.id.rv_play_guid);
        rv_play_guid.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        adapter = PlayGuidAdapter.getInstance(this, R.layout.adapter_play_guid_item);
        rv_play_guid.setAdapter(adapter);
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        RxModelManager modelManager = RxModelManager.getInstance();
        // As on the other screens, no request is made without a logged-in user.
        if (modelManager.userModel == null) {
            return;
        }
        String token = modelManager.userModel.getUser().getToken();
        String channelId = modelManager.advertiseModel.getChannelId();
        Api.getInstance().fingGameIntroduce(token, channelId).subscribe(new HttpObserver<DetailResponse<PlayGuidModel>>() {
            @Override
            public void onSucceeded(DetailResponse<PlayGuidModel> response) {
                // addDataList appends to the rows the adapter already holds instead of replacing
                // them, unlike the earnings and task screens; the adapter is passed as its own
                // first argument.
                adapter.addDataList(adapter, response.getData().getGameintroduction());
            }

            @Override
            public boolean onFailed(DetailResponse<PlayGuidModel> response, Throwable e) {
                // The error is reported, then the base class's default handling runs.
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(response, e);
            }
        });
    }
}
