/*
 * Shows withdrawal amount options from a CashMoneyModel, each with a use count, an optional tip
 * and a tick on the selected option. addDataList keeps the model's result list, which
 * changeSelectedMethod and changeCashMOneyData then edit in place, so both need it to have run
 * first. changeSelectedMethod also records the position that changeCashMOneyData later refreshes.
 */
package com.ls.rxproject.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.CashMoneyModel;

import java.util.List;

public class CashMoneyAdapter extends BaseQuickAdapter<CashMoneyModel.ResultBean, BaseViewHolder> {
    private TextView tv_invation_item_money;
    private TextView tv_cash_tips;
    private TextView tv_cash_item_money;
    private TextView tv_cash_item_num;
    private RelativeLayout rl_cash_tips;
    private RelativeLayout rl_islexected;
    private RelativeLayout rl_invation_cash_money;
    private ImageView iv_yes;
    /**
     * Index of the last selection; it stays 0 until changeSelectedMethod runs.
     */
    private int position;

    public CashMoneyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashMoneyModel.ResultBean item) {
        rl_islexected = helper.getView(R.id.rl_islexected);
        rl_invation_cash_money = helper.getView(R.id.rl_cash_money);
        tv_cash_item_money = helper.getView(R.id.tv_cash_item_money);
        rl_cash_tips = helper.getView(R.id.rl_cash_tips);
        tv_cash_tips = helper.getView(R.id.tv_cash_tips);
        tv_cash_item_num = helper.getView(R.id.tv_cash_item_num);
        iv_yes = helper.getView(R.id.iv_yes);

        tv_cash_item_money.setText(String.valueOf(item.getMoney()));

        if (item.getTotalTime() != null) {
            // For example, use time 1 and total 3 show "1/3"; the count is hidden when total is
            // null.
            tv_cash_item_num.setText(item.getUseTime() + "/" + item.getTotalTime());
            tv_cash_item_num.setVisibility(View.VISIBLE);
        } else {
            tv_cash_item_num.setVisibility(View.GONE);
        }

        if (item.getTips() != null) {
            tv_cash_tips.setText(item.getTips());
            rl_cash_tips.setVisibility(View.VISIBLE);
        } else {
            rl_cash_tips.setVisibility(View.GONE);
        }

        // Both branches set the visibility, so a reused row does not keep an old tick.
        if (item.getIsSelected()) {
            iv_yes.setVisibility(View.VISIBLE);
        } else {
            iv_yes.setVisibility(View.GONE);
        }

    }

    public List<CashMoneyModel.ResultBean> list;

    public void addDataList(CashMoneyAdapter adapter, CashMoneyModel model) {
        list = model.getResult();
        adapter.replaceData(model.getResult());
    }

    public void changeSelectedMethod(CashMoneyAdapter adapter, int position) {
        this.position = position;
        // Clearing every flag before setting one leaves a single selection; a position outside the
        // list throws IndexOutOfBoundsException.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        list.get(position).setSelected(true);
        adapter.replaceData(list);
    }

    public void changeCashMOneyData(double price) {
        // Exact double comparison: 0.1 raises item 0's use time and 0.3 raises item 1's; any other
        // price changes nothing. Only the selected row is then refreshed.
        if (price == 0.1) {
            list.get(0).setUseTime(list.get(0).getUseTime() + 1);
        }
        if (price == 0.3) {
            list.get(1).setUseTime(list.get(1).getUseTime() + 1);
        }
        notifyItemChanged(position);
    }
}
