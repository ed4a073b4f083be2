/*
 * Runs a daily "level up" prize wheel, then shows either a level-up dialog or a red-package dialog
 * and reports the result to the server. Tapping the draw button only opens a bottom-sheet task
 * dialog. The spin starts when videoAfterAction is called, which goes through a 5-second throttle
 * into startLuckDraw and getLuck. getLuck picks the stop position into MARK_LUCKY, lets the wheel
 * run for about 5 seconds, stops it there, and one second after the animation ends calls
 * luckyDrawAfter. That shared MARK_LUCKY sets the wheel's stop position and both money formulas.
 * Opening the red package may play a rewarded ad, then records the amount and opens
 * RewardDetailActivity; the level dialog instead sends a level update and bumps the local level.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ls.rxbase.activity.BaseTitleActivity;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.common.luckydraw.UpdateLevelPanelView;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.Timer;

public class UpdateEveryDayActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView tv_title_rx;
    private View showDialog;
    private ImageView iv_icon_open;
    private TextView tv_redpackage_tips;
    private TextView tv_redpackage_money;
    private UpdateLevelPanelView luckyPanelView;
    private RelativeLayout mDrawBtn;
    private LinearLayout ll_update_action;
    private TextView tv_cancle;
    /**
     * instance and activity both point to the most recently created screen and stay null until
     * onCreate has run.
     */
    private static UpdateEveryDayActivity instance;
    public static UpdateEveryDayActivity activity;

    private static final Handler handler = new Handler();
    private long drawTime;
    private Timer timer;

    /**
     * Stop position for the wheel and key for the payout: 5 → 3元, 3 → 2元, 1 → 1元, any other value
     * (0 or the default 7) → 0.3元.
     */
    private int MARK_LUCKY = 7;
    private static final double getRedPackage = 0.0;
    private static final double getMoney = 0.0;
    public static boolean isAbleGet =false;

    public static UpdateEveryDayActivity getInstance(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_everyday);
        activity = this;
        instance = this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        changeStatusColor();
        toolbar.setTitle("");
        tv_title_rx = findViewById(R.id.tv_title_rx);
        tv_title_rx.setText("每日升级");


        //转盘
        initLukyDraw();


    }

    private void initLukyDraw(){
        luckyPanelView = findViewById(R.id.lucky_updatelevel_panel);
        mDrawBtn = findViewById(R.id.id_updatelevel_btn);


        // The click itself never starts the wheel; startLuckDraw is only reached through
        // videoAfterAction.
        mDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyPanelView.reset();
                if (luckyPanelView.isGameRunning()) {
                    Toast.makeText(UpdateEveryDayActivity.this, "游戏进行中,请稍后...", Toast.LENGTH_SHORT).show();
                } else {

                    BottomShitDialogUtil.getInstance().show(UpdateEveryDayActivity.activity, R.layout.dialog_task_bottom_fragment,R.style.BottomSheetDialogStyle,2);
                }
            }
        });
    }

    private void startLuckDraw(){
        // drawTime starts at 0, so the first call passes; any call within 5000 ms of the previous
        // start is refused with a toast.
        if((System.currentTimeMillis()-drawTime) < 5*1000){
            Toast.makeText(UpdateEveryDayActivity.this, "心急吃不了热豆腐，请5秒后再点击哦", Toast
                    .LENGTH_SHORT).show();
            return;
        }
        if(!luckyPanelView.isGameRunning()){
            drawTime = System.currentTimeMillis();
            luckyPanelView.startGame();
            getLuck();
        }
    }



    public void videoAfterAction(){
        MyLog.d(CashEverydayActivity.class.getName(),"videoAfterAction");
        //抽奖
        startLuckDraw();
    }

    public void videoEnd(){
        MyLog.d(CashEverydayActivity.class.getName(),"videoEnd");
    }




    private void getLuck(){

        // The position is fixed before the wheel stops, so the same value later drives the
        // displayed and submitted money.
        MARK_LUCKY = checkUpdateOrRedpackage();
        MyLog.d(UpdateEveryDayActivity.class.getName(),MARK_LUCKY+"");

        // 转盘至少转满 5 秒再停
        long spent = System.currentTimeMillis()-drawTime;
        long dealy;
        if(spent < 5*1000){
            dealy = 5*1000 - spent;
        }else{
            dealy = 0;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted task can run after the screen has started finishing; in that case the
                // wheel is left alone and no dialog follows.
                if (!isFinishing()) {
                    luckyPanelView.tryToStop(MARK_LUCKY);
                    luckyPanelView.setGameListener(new UpdateLevelPanelView.LuckyMonkeyAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   luckyDrawAfter();
                                }
                            },1000);
                        }
                    });
                }
            }
        },dealy);

    }

    private void luckyDrawAfter(){
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        // The dialog is chosen by re-checking the user's level rather than by reading MARK_LUCKY,
        // although both use the same level rule.
        if(rxModelManager.userModel != null && checkUpdateLevel(rxModelManager.userModel.getUser().getLevel())){
            showUpdateLevelDialog(); //部分基础等级升级领取时到达某个等级的红包
        }else{
            showRedPackageDialog();

        }
    }

    private void showRedPackageDialog(){
        RxModelManager.getInstance().audioUtils.play("http://media.example/richest_man/audio_effect/red_envelope_coming.mp3");
        showDialog = DialogUtil.getInstance().showDialog(activity,R.layout.dialog_redpackage_luckydraw);
        if(showDialog != null){
            iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
            // Clicks on the open icon go to this activity's onClick, which leads to showReward.
            iv_icon_open.setOnClickListener(activity);
            tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
            tv_redpackage_tips.setText("恭喜获得升级红包");
            tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);


            // This must stay in step with the same expression in openReward, which sends the
            // amount to the server; for example MARK_LUCKY = 3 shows "2.0元".
            double money = MARK_LUCKY==5?3:MARK_LUCKY==3?2:MARK_LUCKY==1?1:0.3;
            tv_redpackage_money.setText(money+"元");

            //设置广告
            ConstUtil.showNative(showDialog,340,200,false,null);

        }
    }



    private void showUpdateLevelDialog(){
        showDialog =DialogUtil.getInstance().showDialog(activity,R.layout.dialog_update_level);
        ll_update_action = showDialog.findViewById(R.id.ll_update_action);
        tv_cancle = showDialog.findViewById(R.id.tv_cancle);
        ll_update_action.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        //设置广告
        ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                DialogUtil.getInstance().dismiss();
            }
        });
    }

    /**
     * 是否显示升级 或者 转盘转出来
     */
    private int   checkUpdateOrRedpackage(){
        // 如果有升级弹出升级,如果没有升级 就转成红包
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        // Users at a level from checkUpdateLevel always get position 0, which pays 0.3元 if it ever
        // reaches the money formulas.
        if(rxModelManager.userModel != null && checkUpdateLevel(rxModelManager.userModel.getUser().getLevel())){
            return 0; //部分基础等级升级领取时到达某个等级的红包
        }else{
            // The current millisecond count mod 8 picks the prize: 4 → 1, 3 → 3, 7 → 5, and the
            // other five values → 7. So about 5 of 8 spins pay 0.3元. For example, a time ending in
            // 1003 gives 3, a stop at 3 and 2元.
            long roll = System.currentTimeMillis()%8;
            if(roll == 4){
                return 1;
            }else if(roll == 3){
                return 3;
            }else if(roll == 7){
                return 5;
            }else{
                return 7;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_icon_open){
            showReward();
        }

        if(v.getId() == R.id.tv_cancle){  // 取消 不去赚 赚xx元
            DialogUtil.getInstance().dismiss();
        }

        if(v.getId() == R.id.ll_update_action){ //升级动作

            //更新用户等级发送到服务器
            updateLevelToService();

        }
    }



    private void showReward(){
        // With ads enabled the reward opens from the ad callback, whatever status it reports;
        // otherwise it opens at once.
        if(ConstUtil.isShowAd()){
            ConstUtil.showReward(0,new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean status) {
                    openReward();
                }
            });
        }else{
            openReward();
        }
    }

    private void updateLevelToService(){
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        if(rxModelManager.userModel != null){
            String userToken = rxModelManager.userModel.getUser().getToken();
            String channelId = rxModelManager.advertiseModel.getChannelId();
            Api.getInstance().
                    updateUserLevel(userToken, channelId)
                    .subscribe(new HttpObserver<DetailResponse<String>>() {
                        @Override
                        public void onSucceeded(DetailResponse<String> data) {
                            MyLog.d(UpdateEveryDayActivity.class.getName(),data.getData());

                            ToastUtil.getInstance(activity).successShortToast("恭喜升级成功");

                            DialogUtil.getInstance().dismiss();

                            if(rxModelManager.userModel != null){
                                // The local level is raised only after the server accepts the
                                // update. A user at level 5 then reads as 6, so later spins no
                                // longer force the level-up result.
                                rxModelManager.userModel.getUser().setLevel(rxModelManager.userModel.getUser().getLevel()+1);
                            }

                        }
                        @Override
                        public boolean onFailed(DetailResponse<String> data, Throwable e) {
                            DialogUtil.getInstance().dismiss();
                            HttpUtil.HttpErrorFail(e);
                            return super.onFailed(data, e);
                        }

                    });

        }
    }

    private void openReward(){
        final RxModelManager rxModelManager = RxModelManager.getInstance();
        // Without a logged-in user nothing is recorded, and MARK_LUCKY keeps its value for a later
        // attempt.
        if (rxModelManager.userModel == null) {
            HttpUtil.warningShortToast("网络不稳定,请稍后重试...");
            return;
        }
        // 等级红包类型
        String appName = ConstUtil.getAppName();
        final double finalMoney = MARK_LUCKY==5?3:MARK_LUCKY==3?2:MARK_LUCKY==1?1:0.3;
        // The amount is captured in finalMoney before MARK_LUCKY is reset to 7. A repeated open
        // without a new spin therefore records 0.3元.
        MARK_LUCKY = 7;
        CreateTimeModel model = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform,RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.dailyupdateredpackage,String.valueOf(finalMoney), appName,0,rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(model)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        DialogUtil.getInstance().dismiss();
                        // The detail screen is opened only after the server has stored the
                        // timeline entry; on failure the dialog is just dismissed.
                        startActivityExtraDouble(RewardDetailActivity.class,finalMoney,null,0L);
                    }
                    @Override
                    public boolean onFailed(DetailResponse<String> data, Throwable e) {
                        HttpUtil.HttpErrorFail(e);

                        DialogUtil.getInstance().dismiss();
                        return super.onFailed(data, e);
                    }

                });
    }

    private boolean checkUpdateLevel(int level ){
        // Only levels 5, 8, 12 and 18 trigger the level-up path; every other level, including 0
        // and negatives, gets a red package.
        if(level == 5 || level == 8 || level == 12 || level == 18){
            return true;
        }
        return false;
    }

    /**
     * 把 1~8 的转盘位置换成从 0 开始的下标，其它值原样返回
     */
    private int getPrizePosition(int positionReal){
        switch (positionReal){
            case 1:positionReal = 0;
                break;
            case 2:positionReal = 1;
                break;
            case 3:positionReal = 2;
                break;
            case 4:positionReal = 3;
                break;
            case 5:positionReal = 4;
                break;
            case 6:positionReal = 5;
                break;
            case 7:positionReal = 6;
                break;
            case 8:positionReal = 7;
                break;
        }

        return positionReal;
    }
}
