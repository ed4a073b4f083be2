/*
 * Shows the logged-in user's game-task earnings. initViews attaches the adapter and keeps it in a
 * static field. initDatum sends one findGameTaskList request and swaps the adapter's rows for the
 * returned list. reFleshData marks a single row as under review on the device and does not reload
 * from the server.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.GameMoneyDetailAdapter;
import com.ls.rxproject.domain.GameTaskListModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.HttpUtil;

/**
 * 游戏收益: the game-task earnings from findGameTaskList; each one is withdrawn from its row.
 */
public class GameMoneyDetail extends BaseCommonActivity {
    private RecyclerView rv_game_money_detail;
    /** Static so that reFleshData, called from the adapter, reaches the list shown. */
    private static GameMoneyDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_money_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_game_money_detail = findViewById(R.id.rv_game_money_detail);
        rv_game_money_detail.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        adapter = GameMoneyDetailAdapter.getInstance(this, R.layout.adapter_game_money_detail_item);
        rv_game_money_detail.setAdapter(adapter);
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        RxModelManager modelManager = RxModelManager.getInstance();
        // With no logged-in user no request is sent and the list stays empty. advertiseModel is
        // read with no check, so it must be set whenever userModel is.
        if (modelManager.userModel == null) {
            return;
        }
        String token = modelManager.userModel.getUser().getToken();
        String channelId = modelManager.advertiseModel.getChannelId();
        Api.getInstance().findGameTaskList(token, channelId, 1).subscribe(new HttpObserver<DetailResponse<GameTaskListModel>>() {
            @Override
            public void onSucceeded(DetailResponse<GameTaskListModel> response) {
                // replaceData swaps in the whole list, so loading again does not duplicate rows.
                adapter.replaceData(response.getData().getList());
            }

            @Override
            public boolean onFailed(DetailResponse<GameTaskListModel> response, Throwable e) {
                // The error is reported through HttpUtil first, and the base class's answer is
                // then returned so its default handling still runs.
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(response, e);
            }
        });
    }

    /** A withdrawal of this record was sent: it is now under review, and its row shows so. */
    public static void reFleshData(GameTaskListModel.ListBean item) {
        // The item is the adapter's own row object, so changing it in place changes what the row
        // shows. notifyDataSetChanged redraws every row, since the item's position is not known
        // here.
        item.setStatus("1");
        adapter.notifyDataSetChanged();
    }
}
