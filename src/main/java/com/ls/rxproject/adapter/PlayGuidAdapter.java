/*
 * Fills a list with game-introduction entries, putting each entry's title and description into a
 * collapsible layout. One static instance is shared and keeps the latest activity passed in.
 * addDataList swaps the whole data set.
 */
package com.ls.rxproject.adapter;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.common.RxCollapseLayout;
import com.ls.rxproject.domain.PlayGuidModel;

import java.util.List;

public class PlayGuidAdapter extends BaseQuickAdapter<PlayGuidModel.GameintroductionBean, BaseViewHolder>{
    private static PlayGuidAdapter instance;
    private static PlayGuidActivity mActivity;
    private LinearLayout parent;
    private RxCollapseLayout cl_play_guid_item;

    /**
     * Creates the adapter on the first call only, so later layout ids are ignored but the activity
     * is still replaced.
     */
    public static PlayGuidAdapter getInstance(PlayGuidActivity playGuidActivity, int layoutResId){
        mActivity=playGuidActivity;
        if(instance == null){
            instance= new PlayGuidAdapter(layoutResId);
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public PlayGuidAdapter(int layoutResId) { super(layoutResId);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, PlayGuidModel.GameintroductionBean item) {
        // Reassigned on each bind, so this field only ever refers to the row bound last.
        cl_play_guid_item = helper.getView(R.id.cl_play_guid_item);
        cl_play_guid_item.setContent(item.getDesc());
        cl_play_guid_item.setTitle(item.getTitle());

    }

    /**
     * Replaces all rows on the given instance with the response list.
     */
    public void addDataList(PlayGuidAdapter instance, List<PlayGuidModel.GameintroductionBean> response) {
        instance.replaceData(response);
    }
}
