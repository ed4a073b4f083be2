/*
 * Shows each rule string from a RulesModel as one row. getInstance keeps one shared adapter: the
 * first call creates it with its layout, and later calls return that same adapter whatever
 * arguments they pass.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.RulesModel;

public class RulesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static RulesAdapter instance;

    public RulesAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static RulesAdapter getInstance(Activity activity, int layoutResId){
        if (instance==null) instance = new RulesAdapter(layoutResId);
        return instance;
    }
    @Override
    protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_rules, item);
    }

    /**
     * Replaces all rows with the model's rule strings.
     */
    public void addDataList(RulesAdapter adapter, RulesModel rulesModel) {
        adapter.replaceData(rulesModel.getRules());
    }
}
