/*
 * Runs the task tab: it shows the user's level, the pool amounts and the current task list, and it
 * switches between an "unfinished tasks" panel and a "level done" panel. Each onResume registers
 * on EventBus and reloads through showServiceDataView. That reload asks RxModelManager.getTask and
 * renders the result in initServiceData. videoAfterAction unlocks the next level on the server,
 * raises the local level and posts a TaskEvent. onTaskEvent then reloads with isShowTipsDialog
 * set, and only on that path is the level-up dialog shown. The dialogs go through the shared
 * DialogUtil, and cash withdrawal may first go through Alipay authorization before pushMoney.
 */
package com.ls.rxproject.fragment.tabbar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.adapter.TaskAdapter;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.event.TaskEvent;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.GameCenterUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 任务栏
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only by getInstance; a TaskFragment created any other way does not replace it.
     */
    public  static TaskFragment instance;
    private LinearLayoutManager layoutManager;
    private  RecyclerView rv_task;
    private Button bt_level_update;
    private Button bt_task_play;
    private TextView tv_level_tips;
    private TextView tv_level_tips_next;
    private TextView tv_current_level;
    private TextView tv_next_level;
    /**
     * The inflated root; every view bound in getLayoutView is found on it.
     */
    private View view;
    private TaskAdapter adapter;
    private TextView tv_user_level;
    private TextView tv_invation_platform;
    private TextView tv_invation_group_user_level_money;
    /**
     * True when at least one task in the last loaded list is incomplete; showServiceDataView
     * clears it before each reload.
     */
    private boolean isTask;
    private LinearLayout ll_task_no_complete;
    private LinearLayout ll_task_complete;
    private LinearLayout ll_game_task;
    private View ll_money_count;
    private Button bt_game_play;
    private TextView tv_new_play_game;
    private ImageButton ib_close_button;
    private View showDialog;
    private TextView tv_answer_success_money;
    private LinearLayout ll_withdrawal;
    private TaskFragment fragment;

   /**
    * False after onResume and true after a TaskEvent; only when it is true does a finished task
    * list open showUpdateDialog.
    */
   private boolean isShowTipsDialog;
   private Button bt_update_level_tips;
    private CoinHomeActivity coinHomeActivity;

    /**
     * The fragment is created on the first call and reused on later calls; each call is logged.
     */
    public static  TaskFragment getInstance(){
        MyLog.d(TaskFragment.class.getName(),"getInstance");
        if(instance == null){
            instance = new TaskFragment();
      }
        return instance;
    }
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reference is kept so the guide in onResume can pass this fragment to
        // ConstUtil.showGuidFragment.
        fragment = this;
        view = View.inflate(getContext(),R.layout.frag_task,null);
        bt_level_update = view.findViewById(R.id.bt_level_update);
        bt_level_update.setOnClickListener(this);
        rv_task = view.findViewById(R.id.rv_task);
        bt_task_play = view.findViewById(R.id.bt_task_play);
        bt_task_play.setOnClickListener(this);

        tv_current_level = view.findViewById(R.id.tv_current_level);
        tv_next_level = view.findViewById(R.id.tv_next_level);
        //是否开启游戏中心的金币赚取
        ll_money_count = view.findViewById(R.id.ll_money_count);
        ll_game_task = view.findViewById(R.id.ll_game_task);
        ll_game_task.setOnClickListener(this);
        // With the game center on, the game task row shows and the money count hides; the else
        // branch hides both and then shows the money count, so it ends visible.
        if(ConstUtil.isShowGameCenter()){
            ll_game_task.setVisibility(View.VISIBLE);
            ll_money_count.setVisibility(View.GONE);
        }else{
            ll_money_count.setVisibility(View.GONE);
            ll_game_task.setVisibility(View.GONE);
            ll_money_count.setVisibility(View.VISIBLE);
        }
        // The game center helper gets the root view and activity, so it works on views inside this
        // layout.
        GameCenterUtil.getInstance().initGameCenter(view,getActivity());

        tv_level_tips = view.findViewById(R.id.tv_level_tips);
        tv_level_tips_next = view.findViewById(R.id.tv_level_tips_next);

        rv_task.setHasFixedSize(true);
        // Vertical scrolling is turned off, so the task list lays out all its rows without
        // scrolling on its own.
        layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        rv_task.setLayoutManager(layoutManager);
        // The adapter is fetched here but only attached to rv_task in initServiceData, when
        // incomplete tasks exist.
        adapter = TaskAdapter.getInstance(getActivity(),R.layout.adap_task_item);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every click this fragment receives, including the dialog
        // buttons wired in showUpdateDialog.
        RxModelManager.getInstance().audioUtils.play("http://media.game.example/richest_man/audio_effect/clickzq.mp3");
        if(v.getId() == R.id.bt_level_update){
            MyLog.d(TaskFragment.class.getName(),"bt_level_update");
            BottomShitDialogUtil.getInstance().show(getActivity(),R.layout.dialog_task_bottom_fragment,R.style.BottomSheetDialogStyle,2);
        }
        if(v.getId() == R.id.bt_task_play){
        startActivity(PlayGuidActivity.class);
        }
        // This button and ib_close_button are wired to this listener by showUpdateDialog, so both
        // just dismiss the current dialog.
        if(v.getId() == R.id.bt_update_level_tips){
           DialogUtil.getInstance().dismiss();
        }
        if(v.getId() == R.id.ib_close_button){
            DialogUtil.getInstance().dismiss();
        }
       // Both ids open the game task timeline through ConstUtil.goActionTask with the BaseFragment
       // activity.
       if(v.getId() == R.id.bt_game_play || v.getId() == R.id.ll_game_center) {
           ConstUtil.goActionTask(activity,TimeLineType.gametask);
       }
        if(v.getId() == R.id.bt_game_pushmoney) {
            activity.startActivity(new Intent(activity, GameMoneyDetail.class));
        }
    }

    /**
     * Counts calls to showGuidCashDialog so that only the first call can get as far as the dialog.
     */
    int num = 0;
    private void showGuidCashDialog() {
        // num goes up before the user checks, so a first call that exits early still blocks later
        // calls; for example, a first call with no userModel sets num to 1 and the second call
        // returns here.
        if(num > 0){
            return;
        }
        num++;
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if(rxModelManager.userModel == null) {
            return;
        }
        // The cash guide is shown only when getPotintOneTimes is zero or less.
        if(rxModelManager.userModel.getUser().getPotintOneTimes() > 0){
            return;
        }
        // The dialog is built on the UI thread, so the method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_push_cash);
                ll_withdrawal = showDialog.findViewById(R.id.ll_withdrawal);
                tv_new_play_game = showDialog.findViewById(R.id.tv_new_play_game);
                tv_new_play_game.setVisibility(View.VISIBLE);

                tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
                // The label shows the same fixed amount that cashGuidMoney passes to pushMoney as
                // 0.1.
                tv_answer_success_money.setText("0.1元");
                ll_withdrawal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cashGuidMoney();
                    }
                });

                ib_close_button = showDialog.findViewById(R.id.ib_close_button);
                DialogUtil.getInstance().iconcloseShow(activity,ib_close_button,true,null);

                // Native content is placed in the dialog, and its close callback dismisses the
                // dialog.
                ConstUtil.showNative(showDialog, 340,200, true, new rXGameCallBack.rxNativeCloseCallback() {
                    @Override
                    public void callback() {
                        DialogUtil.getInstance().dismiss();
                    }
                });
            }
        });
    }

    private void cashGuidMoney() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if(rxModelManager.userModel == null) {
            return;
        }
        // Token and channel are read before any authorization, so the Alipay callback uses the
        // values taken here.
        String token = rxModelManager.userModel.getUser().getToken();
        final String channelId = rxModelManager.advertiseModel.getChannelId();
        String ali_userid = rxModelManager.userModel.getUser().getAli_userid();
        // A null or empty Alipay user id starts authorization; the id it returns is stored on the
        // user, so a later withdrawal skips this step.
        if(ali_userid == null || ali_userid.length() == 0){
            //这里进入支付宝授权
            AliPay.aliPayAuth(getActivity(), new RxManagerCallback() {
                @Override
                public void aliUserId(String userId) {
                    // The user is checked again because it can be cleared while authorization is
                    // running.
                    if(rxModelManager.userModel == null || rxModelManager.userModel.getUser() == null){
                        return;
                    }
                    rxModelManager.userModel.getUser().setAli_userid(userId);
                    pushMoney(token,channelId,userId,0.1);
                }
            });
        }else{
            pushMoney(token,channelId,ali_userid,0.1);
        }
    }

    private void pushMoney(String token, String channelId, String aliUserId,double money) {
        // The amount is sent as text, so 0.1 goes as "0.1".
        Api.getInstance().pushMoney(token,channelId,String.valueOf(money),aliUserId).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                // The server's message text is shown as a centered toast; the dialog is dismissed
                // whether the request succeeds or fails.
                ToastUtil.getInstance(RxModelManager.application).successCenterShortToast(data.getData());
                DialogUtil.getInstance().dismiss();
            }

            @Override
            public boolean onFailed(DetailResponse<String> error, Throwable e) {
                HttpUtil.HttpErrorFail(e);
                DialogUtil.getInstance().dismiss();
                // Returning the base result keeps HttpObserver's own failure handling after the
                // local cleanup.
                return super.onFailed(error, e);
            }
        });
    }


    /**
     * Both dialog buttons use this fragment as their click listener, so onClick dismisses the
     * dialog.
     */
    private void showUpdateDialog() {
        showDialog = DialogUtil.getInstance().showDialog(getActivity(), R.layout.dialog_level_update_tips);
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);
        ib_close_button.setOnClickListener(this);
        bt_update_level_tips = showDialog.findViewById(R.id.bt_update_level_tips);
        bt_update_level_tips.setOnClickListener(this);
        DialogUtil.getInstance().iconcloseShow(getActivity(),ib_close_button,true,null);
        ConstUtil.showNative(showDialog, 340,200, true, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                DialogUtil.getInstance().dismiss();
            }
        });
    }

    /**
     * Also called from showServiceDataView, so these fields are bound again on every reload.
     */
    @Override
    protected void initViews() {
        super.initViews();
        tv_invation_group_user_level_money = findViewById(R.id.tv_invation_group_user_level_money);
        tv_invation_platform = findViewById(R.id.tv_invation_platform);
        ll_task_no_complete = findViewById(R.id.ll_task_no_complete);
        ll_task_complete = findViewById(R.id.ll_task_complete);
        tv_user_level = findViewById(R.id.tv_user_level);
    }
    @Override
    protected void initDatum() {
        super.initDatum();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the views can be updated;
     * videoAfterAction posts it after a level unlock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskEvent event){
        MyLog.d(TaskFragment.class.getName(),"onTaskEvent");
        isShowTipsDialog = true;
        showServiceDataView();
    }
    @Override
    public void onResume() {
        super.onResume();
        isShowTipsDialog = false;
        MyLog.d(TaskFragment.class.getName(),"onResume");
        // Registering here and unregistering in onPause keeps the calls paired; EventBus throws if
        // an already registered subscriber registers again.
        EventBus.getDefault().register(this);
        showServiceDataView();
        final PreferenceUtil sp = PreferenceUtil.getInstance(activity);
        // The guide is shown once: the flag is saved only when the guide reports "hide".
        Boolean isGuid = sp.getBooleanData("TASKFRAGMENTGUID");
        // The guide needs isAnwserBack set and the TASKFRAGMENTGUID flag not yet saved.
        if (ConstUtil.isAnwserBack && !isGuid) {
            ConstUtil.showGuidFragment(fragment, rv_task, R.layout.task_guid, "task_level", new RxManagerCallback() {
                @Override
                public void guid(String guidStatus) {
                    // Only the "hide" status saves the flags and clears isAnwserBack, so the guide
                    // does not come back on later resumes.
                    if(guidStatus.equals("hide")) {
                        sp.putBooleanData("TASKFRAGMENTGUID", true);
                        ConstUtil.isAnwserBack = false;
                        ConstUtil.taskcomplete = true;
                        PreferenceUtil.getInstance(activity).putBooleanData("TASKCOMPLETE", true);
                    }
                }
            });
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    public void showServiceDataView() {
        // Cleared first so that a true value from an earlier list cannot hide a list that is now
        // complete.
        isTask = false;
        initViews();
        final RxModelManager rxModelData = RxModelManager.getInstance();
        if(rxModelData.userModel != null){
            int user_level = rxModelData.userModel.getUser().getLevel();
            tv_user_level.setText(String.valueOf(user_level));
        }else{
            // With no user, login or registration starts without a callback, and the task request
            // below is still sent.
            rxModelData.loginOrReg(null);
        }
        // The callback renders on success and on failure alike; initServiceData returns early when
        // no task list is loaded.
        rxModelData.getTask(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean success) {
                 initServiceData(rxModelData);
            }
        });
    }

    private void initServiceData(RxModelManager rxModelData) {
        if(rxModelData.taskListModel == null){
            return;
        }
        String group_money = rxModelData.taskListModel.getMemberMoney();
        String platform_money = rxModelData.taskListModel.getPlatformMoney();
        // The platform amount gets a unit suffix, so "12" shows as "12万".
        tv_invation_platform.setText(platform_money+"万");
        tv_invation_group_user_level_money.setText(group_money);
        tv_current_level.setText(String.valueOf(rxModelData.userModel.getUser().getLevel()));
        // The next level is the current one plus one; level 3 shows 3 and 4.
        tv_next_level.setText(String.valueOf(rxModelData.userModel.getUser().getLevel()+1));

        List<TaskListModel.TaskListDataBean> data = rxModelData.taskListModel.getTaskListData();
         // An empty list leaves both panels as they were.
         if(data.size() > 0) {

            // One incomplete task is enough to set isTask, even if the rest are complete.
            for (int i = 0; i < data.size(); i++) {
                boolean complete = data.get(i).getComplate();
                if (!complete) {
                    isTask = true;
                }
            }
            if (isTask) {
               ll_task_no_complete.setVisibility(View.VISIBLE);
               ll_task_complete.setVisibility(View.GONE);
                // The list is handed to the adapter before the adapter is attached, so the rows
                // are there when it is set.
                adapter.addDataList(adapter, data);
                rv_task.setAdapter(adapter);
            } else {
                ll_task_no_complete.setVisibility(View.GONE);
                ll_task_complete.setVisibility(View.VISIBLE);
                // At level 3 this reads "3级任务已完成", and the next line names level 4.
                tv_level_tips.setText(rxModelData.userModel.getUser().getLevel()+"级任务已完成");
                tv_level_tips_next.setText("点击下方按钮可以解锁,可以继续升级到"+(rxModelData.userModel.getUser().getLevel()+1)+"级");
                // The update dialog opens only on a reload started by a TaskEvent, not on
                // onResume.
                if(isShowTipsDialog){
                   showUpdateDialog();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast directly, so attaching to any activity other than
        // CoinHomeActivity throws ClassCastException.
        coinHomeActivity = (CoinHomeActivity) getActivity();
    }

    /**
     * Unlocks the next level on the server; on success the dialog is dismissed, the local level
     * goes up by one (3 becomes 4) and a TaskEvent is posted, which makes onTaskEvent reload this
     * tab.
     */
    public void videoAfterAction() {
        MyLog.d(TaskFragment.class.getName(),"videoAfterAction");
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if(rxModelManager.userModel == null) {
            return;
        }
        String token = rxModelManager.userModel.getUser().getToken();
        final String channel = rxModelManager.advertiseModel.getChannelId();
        Api.getInstance().updateUnclockLevel(token,channel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                  MyLog.d(TaskFragment.class.getName(),data.getData());
                  DialogUtil.getInstance().dismiss();
                   // The user is checked again because it can be cleared while the request is
                   // running.
                   if(rxModelManager.userModel != null){
                       int levelData = rxModelManager.userModel.getUser().getLevel()+1;
                       rxModelManager.userModel.getUser().setLevel(levelData);
                       EventBus.getDefault().post(new TaskEvent());
                  }
            }

            @Override
            public boolean onFailed(DetailResponse<String> error, Throwable e) {
                // On failure the dialog is dismissed and the error goes to HttpUtil, and the local
                // level stays as it was.
                DialogUtil.getInstance().dismiss();
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(error, e);
            }
        });
    }
}
