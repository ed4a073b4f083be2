/*
 * initDatum loads the ranking with getRankLIst and appends its rankList to the adapter. The
 * request sends no token or channel, so unlike the other list screens it runs even with no
 * logged-in user. Rows keep the order the server sends, because nothing here sorts them.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.RankAdapter;
import com.ls.rxproject.domain.RankModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.util.HttpUtil;

/**
 * 排行榜: the list from getRankLIst, richest first.
 */
public class RankActivity extends BaseCommonActivity {
    private RecyclerView rv_rank;
    private RankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_rank = findViewById(R.id.rv_rank);
        rv_rank.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        adapter = RankAdapter.getInstance(this, R.layout.adapter_rank_item);
        rv_rank.setAdapter(adapter);
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        Api.getInstance().getRankLIst().subscribe(new HttpObserver<DetailResponse<RankModel>>() {
            @Override
            public void onSucceeded(DetailResponse<RankModel> response) {
                // The rows are appended, not replaced, so they land after any rows the adapter
                // already has.
                adapter.addDataList(adapter, response.getData().getRankList());
            }

            @Override
            public boolean onFailed(DetailResponse<RankModel> response, Throwable e) {
                // The error is reported, then the base class's default handling runs.
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(response, e);
            }
        });
    }
}
