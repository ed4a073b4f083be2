/*
 * Binds game task rows, each with a title taken from the task type, a capped progress count and
 * bar, and a button marked done or to-do. A click either shows a "task done" toast or opens the
 * task through ConstUtil.goActionTask. The extra-money task type always opens, even when complete.
 * The activity held statically comes from the latest getInstance call and supplies resources and
 * toasts.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ToastUtil;

public class GameTogetherAdapter extends BaseQuickAdapter<GameTogetherModel.DataBean, BaseViewHolder> {
    private static GameTogetherAdapter instance;
    /**
     * Replaced on every getInstance call; it supplies colours, drawables and the toast context.
     */
    private static Activity mActivity;
    private Button bt_action_task;

    public static GameTogetherAdapter getInstance(Activity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) {
            instance = new GameTogetherAdapter(layoutResId);
        }
        return instance;
    }


    public GameTogetherAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTogetherModel.DataBean item) {
        MyLog.d(GameTogetherAdapter.class.getName(),item.toString());

        helper.setText(R.id.tv_task_title, ConstUtil.getTaskType(item.getType()));
        helper.setText(R.id.tv_task_desc, getTaskAndTotal(item));
        // The bar's maximum is total and its value is num capped at total, so the bar never
        // overfills.
        helper.setProgress(R.id.pb_task, getFormatNum(item), item.getTotal());
        MyLog.d(GameTogetherAdapter.class.getName(),item.toString());
        // The tips view shows for the extra-money task only; a recycled row hides it again.
        if(item.getType().equals(TimeLineType.gameextmoney)){
            helper.getView(R.id.tv_game_tips).setVisibility(View.VISIBLE);
        } else helper.getView(R.id.tv_game_tips).setVisibility(View.GONE);
        bt_action_task = helper.getView(R.id.bt_action_task);

        // A task counts as done once num reaches total; both branches set the text colour, as
        // the row may be recycled.
        if (item.getNum()>=item.getTotal()) {
            bt_action_task.setText("已完成");
            bt_action_task.setTextColor(mActivity.getResources().getColor(R.color.black_grey3));
            bt_action_task.setBackground(mActivity.getResources().getDrawable(R.drawable.shap_task_grey));
        } else {
            bt_action_task.setText("去完成");
            bt_action_task.setTextColor(mActivity.getResources().getColor(R.color.white));
            bt_action_task.setBackground(mActivity.getResources().getDrawable(R.drawable.shap_redpackage_origen));
        }

        bt_action_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onClikcAction(item);
            }
        });
    }

    private void onClikcAction(GameTogetherModel.DataBean item) {
        // Example: num 5 with total 3 on an ordinary task shows the toast; the same counts on the
        // extra-money task still open it.
        if (item.getNum()>=item.getTotal()&&!item.getType().equals(TimeLineType.gameextmoney)) {
            if(mActivity!=null){
                ToastUtil.getInstance(mActivity).successCenterShortToast("该任务已完成");
            }
        } else {
            ConstUtil.goActionTask(mActivity, item.getType());
        }
    }

    /**
     * Example: num 5 with total 3 gives "(3/3)", because the count is capped first.
     */
    private String getTaskAndTotal(GameTogetherModel.DataBean item) {
        return "(" + getFormatNum(item) + "/" + item.getTotal() + ")";
    }

    private Integer getFormatNum(GameTogetherModel.DataBean item) {
        // Returns the smaller of num and total.
        return item.getNum()>item.getTotal()?item.getTotal():item.getNum();
    }
}
