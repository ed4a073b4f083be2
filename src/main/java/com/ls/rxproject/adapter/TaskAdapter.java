/*
 * Draws task rows with a title, a capped progress count, a progress bar and an action button, and
 * runs the claim flow. A tap on the button leads to one of three paths: a toast if the task is
 * already complete, a reward dialog if the target is reached, or ConstUtil navigation to the task
 * otherwise. Tapping the dialog's open icon may first show a rewarded ad, then posts the
 * completion to the server. On success it updates the local balance and opens
 * RewardDetailActivity. While binding the row at position 1, it may also show a one-time guide.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.TaskListModel.TaskListDataBean;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskListDataBean, BaseViewHolder> {


    /**
     * Copy of the list last passed to addDataList.
     */
    private ArrayList<TaskListDataBean> list;

    /**
     * Set only by getInstance; used for toasts, dialogs, preferences and starting activities.
     */
    private Activity mActivity;

    private TextView tv_redpackage_money;
    private TextView tv_redpackage_tips;
    private ImageView iv_icon_open;
    private TextView tv_game_tips;

    /**
     * The current reward dialog's view, replaced each time showRedpackage runs.
     */
    private View showDialog;

    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static TaskAdapter getInstance(Activity activity, int layoutResId){
        TaskAdapter instance = new TaskAdapter(layoutResId);
        instance.mActivity = activity;
        return instance;
    }
    @Override
    protected void convert(BaseViewHolder holder, TaskListDataBean item) {

        String taskType = ConstUtil.getTaskType(item.getType());

        holder.setText(R.id.tv_task_title, taskType);

        // The count is capped at the target: with num 5, length 7 gives "(5/5)" and length 3 gives
        // "(3/5)".
        String desc = "(" + (item.getLength()> item.getNum() ? item.getNum() : item.getLength()) + "/" + item.getNum() + ")";
        holder.setText(R.id.tv_task_desc, desc);

        holder.setProgress(R.id.pb_task, item.getLength(), item.getNum());

        Button bt_action = holder.getView(R.id.bt_action_task);

        tv_game_tips = holder.getView(R.id.tv_game_tips);
        // equals is called on the item's type, so the type must be non-null.
        if (item.getType().equals(TimeLineType.gamepackage)){
            tv_game_tips.setVisibility(View.VISIBLE);
        }else tv_game_tips.setVisibility(View.GONE);

        // Three states: target reached and not yet claimed is green "去领取", target reached and
        // claimed is grey "已完成", and anything below target is "去完成".
        boolean isSuccess = item.getLength() >= item.getNum();
        if (isSuccess){
            if (item.getComplate()==false){
                bt_action.setBackgroundResource(R.drawable.shap_task_green);
                bt_action.setText("去领取");
            }else {
                bt_action.setBackgroundResource(R.drawable.shap_task_grey);
                bt_action.setText("已完成");
            }
        }else {
            bt_action.setBackgroundResource(R.drawable.shap_task_origen);
            bt_action.setText("去完成");
        }

        // A new listener is set on every bind because rows are recycled, so each listener captures
        // the item of the row it is bound to.
        bt_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonActionType(item);
            }
        });

        // show the one-time guide on the second task item
        View targetView = holder.getView(R.id.ll_task_item);
        // Runs only while ConstUtil.isRewardDetail is set and the row at position 1 is being
        // bound. The flag is cleared at once, so later binds skip this block even if the guide was
        // never shown.
        if (ConstUtil.isRewardDetail&&holder.getAdapterPosition()==1){
            ConstUtil.isRewardDetail = false;
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(mActivity);
            boolean isGuid = preferenceUtil.getBooleanData("TASKADAPTERGUID");
            // The guide shows only while the preference key is false. When it reports "hide", the
            // key is stored as true and the user is sent to the anwser task.
            if (isGuid==false) ConstUtil.showGuidActivity(mActivity, targetView, R.layout.task_guid_goto_anwser, "task_goto_anwser", new RxManagerCallback() {
                @Override
                public void guid(String guidStatus) {
                    if (guidStatus.equals("hide")){
                        preferenceUtil.putBooleanData("TASKADAPTERGUID", true);
                        ConstUtil.goActionTask(mActivity, TimeLineType.anwser);
                    }
                }
            });
        }
    }

    /**
     * Checks completion before progress, in the same order as the button states in convert.
     */
    public void buttonActionType(TaskListDataBean item) {
        String type = item.getType();
        if (item.getComplate()){
            ToastUtil.getInstance(mActivity).warningShortToast("该任务已完成");
            return;
        }
        if (item.getLength()>=item.getNum()){
            showRedpackage(type, item);
        }else {
            ConstUtil.goActionTask(mActivity, type);
        }
    }

    /**
     * Returns without showing anything if DialogUtil gives back no view.
     */
    private void showRedpackage(String type, TaskListDataBean item) {

        showDialog = DialogUtil.getInstance().showDialog(mActivity, R.layout.dialog_redpackage_luckydraw);
        if (showDialog==null) return;
        iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
        tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
        tv_redpackage_tips.setText("任务完成奖励");
        tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);

        // The amount is fixed when the dialog opens and captured by the click lambda, so the
        // server receives the same value the user saw.
        double money = ConstUtil.creatRandomBetweenMoney(0.1, 1.5,false);
        tv_redpackage_money.setText(money + "元");

        iv_icon_open.setOnClickListener(v -> showReward(type, item, money));

        // Width and height passed to ConstUtil.showNative together with the dialog view.
        int dialogW = 240;
        int dialogH = 150;
        ConstUtil.showNative(showDialog, dialogW, dialogH, false, null);
    }

    /**
     * With ads on, the reward is posted only when the ad callback reports success; with ads off,
     * it is posted at once.
     */
    private void showReward(String type, TaskListDataBean item, double reward) {

        if (ConstUtil.isShowAd()){
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSuccess) {
                    if (isSuccess) taskCompleteDataToService(type,item,reward);
                }
            });
        }else {
            taskCompleteDataToService(type,item,reward);
        }
    }

    /**
     * Returns before dismissing the dialog when there is no user model. The channel id is read
     * from advertiseModel, which must be set. The dialog closes before the request, and only a
     * successful reply is handled here.
     */
    private void taskCompleteDataToService(String type, TaskListDataBean item, double reward) {

        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel==null) return;

        String token = rxModelManager.userModel.getUser().getToken();
        String channelId = rxModelManager.advertiseModel.getChannelId();

        DialogUtil.getInstance().dismiss();

        Api.getInstance().creatUserTask(token, channelId, reward, item.getId(), type)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        // The local balance changes only after the server accepts.
                        // RewardDetailActivity then receives the amount as REWARDMONEY, with TIME
                        // set to 0.
                        ConstUtil.changeLocalMony(rxModelManager, reward);
                        Intent intent = new Intent(mActivity, RewardDetailActivity.class);
                        intent.putExtra("REWARDMONEY", reward);
                        intent.putExtra("TIME", 0);
                        mActivity.startActivity(intent);
                    }
                });
    }

    /**
     * Copies the passed list into a new ArrayList and shows the copy on the given adapter.
     */
    public void addDataList(TaskAdapter adapter, List<TaskListDataBean> taskListModelData){

        list = new ArrayList<>();
        list.addAll(taskListModelData);
        adapter.replaceData(list);
    }
}
