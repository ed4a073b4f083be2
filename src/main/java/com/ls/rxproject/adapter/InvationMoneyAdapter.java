/*
 * Shows a fixed set of six invitation cash amounts and highlights the selected one. addDataList
 * builds the list with the first amount selected and keeps it in list. changeSelectedMethod clears
 * every flag, selects one and resubmits the list, so convert redraws each row in red when selected
 * and grey otherwise.
 */
package com.ls.rxproject.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.InvationMoneyModel;

import java.util.ArrayList;

public class InvationMoneyAdapter extends BaseQuickAdapter<InvationMoneyModel, BaseViewHolder> {
    private TextView tv_invation_item_money;
    private TextView tv_cash_item_money;
    private TextView tv_cash_item_money_unit;
    private RelativeLayout rl_islexected;
    private RelativeLayout rl_invation_cash_money;

    public InvationMoneyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvationMoneyModel item) {
        rl_islexected = helper.getView(R.id.rl_islexected);
        rl_invation_cash_money = helper.getView(R.id.rl_cash_money);

        // Both fields read the same view id, so they refer to one TextView: the amount text and
        // its colour go to the same view.
        tv_invation_item_money = helper.getView(R.id.tv_cash_item_money);
        tv_cash_item_money = helper.getView(R.id.tv_cash_item_money);
        tv_cash_item_money_unit = helper.getView(R.id.tv_cash_item_money_unit);

        // Holds for every non-null item, given the adapter's item type.
        if (item instanceof InvationMoneyModel) {
            tv_invation_item_money.setText(String.valueOf(item.getMoney()));

            // Both branches set visibility, both text colours and the background, so a reused row
            // keeps nothing from its last item.
            if (item.isSelected()) {
                rl_islexected.setVisibility(View.VISIBLE);
                tv_cash_item_money.setTextColor(tv_cash_item_money.getResources().getColor(R.color.red2));
                tv_cash_item_money_unit.setTextColor(tv_cash_item_money_unit.getResources().getColor(R.color.red2));
                rl_invation_cash_money.setBackground(rl_invation_cash_money.getResources().getDrawable(R.drawable.shap_solid_invation_draw_item));
            } else {
                rl_islexected.setVisibility(View.GONE);
                rl_invation_cash_money.setBackground(rl_invation_cash_money.getResources().getDrawable(R.drawable.shap_solid_invation_draw_item_grey));
                tv_cash_item_money.setTextColor(tv_cash_item_money.getResources().getColor(R.color.black_grey4));
                tv_cash_item_money_unit.setTextColor(tv_cash_item_money_unit.getResources().getColor(R.color.black_grey4));
            }
        }


    }

    public ArrayList<InvationMoneyModel> list;

    public void addDataList(InvationMoneyAdapter adapter) {
        // A new list on each call, so any earlier selection resets to the first amount, 0.5.
        list = new ArrayList<>();
        list.add(new InvationMoneyModel(true, 0.5d));
        list.add(new InvationMoneyModel(false, 2d));
        list.add(new InvationMoneyModel(false, 15d));
        list.add(new InvationMoneyModel(false, 40d));
        list.add(new InvationMoneyModel(false, 45.0));
        list.add(new InvationMoneyModel(false, 60.0));
        adapter.replaceData(list);
    }

    /**
     * Needs addDataList to have run so that list exists; a position outside 0–5 throws
     * IndexOutOfBoundsException.
     */
    public void changeSelectedMethod(InvationMoneyAdapter adapter, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        list.get(position).setSelected(true);

        adapter.replaceData(list);
    }
}
