/*
 * Runs the daily cash screen: it loads the user's daily withdrawal record, shows how many lucky
 * draws are left, spins a lucky panel and turns the result into either a 0.1 withdrawal or a red
 * packet of 0.3, 1 or 3. Data flows from RxModelManager.cashEveryDayMOdel into checkTodayTimes and
 * checkLuckyDrawData, then through dialogs into Api calls that record the money on the server.
 * Control is shared through static fields: the activity and instance references, the isAbleGet,
 * isPushMoney and getMoney flags read by videoAfterAction, and one static Handler for the delayed
 * draw steps. Every server success ends by refreshing the record through initServiceData or
 * initViewData.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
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
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.common.luckydraw.LuckyMonkeyPanelView;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.Timer;

public class CashEverydayActivity extends BaseTitleActivity  implements View.OnClickListener {
    private ImageButton ib_close_button;
    private View iv_icon_open;
    private LinearLayout ll_withdrawal;
    private TextView  tv_lucky_draw_times;
    /**
     * Set in onCreate and cleared in onDestroy only when the closing screen is still the current
     * one, so getInstance can return null.
     */
    private static CashEverydayActivity instance;

    public static CashEverydayActivity getInstance(){
        return instance;
    }

    /**
     * Same object as instance; the dialogs, toasts and the panel lookup all use this static
     * reference rather than the enclosing this.
     */
    public static CashEverydayActivity activity;
    private RxModelManager rxModelManager;
    private TextView tv_cash_tips_num, tv_redpackage_tips;
   private TextView tv_answer_success_money;
    private TextView tv_redpackage_money;
    private ImageView iv_video_button;
    /**
     * Two-step switch for videoAfterAction: false means the next call starts a draw and flips it
     * to true, and true means the next call shows the draw's result. cashVeryButtonClick resets it
     * to false before each new round.
     */
    public static boolean isAbleGet = false;
    /**
     * True only between showDialogThree and a successful cashMoney reply; videoAfterAction reads
     * it to pick sending the withdrawal over showing the cash dialog.
     */
    public static boolean isPushMoney = false;
    private RelativeLayout mDrawBtn;
    private LuckyMonkeyPanelView luckyPanelView;
    /**
     * Static, so delayed draw steps outlive a single screen; onDestroy clears every pending
     * message on it.
     */
    private final static Handler handler = new Handler();
    private static final  double getRedPackage=0.0;
    /**
     * Set to 0.1 by checkLuckyDrawData when the draw lands on a withdrawal, otherwise 0.0;
     * videoAfterAction compares it with 0.1 to choose the withdrawal path.
     */
    private static  double getMoney=0.0;
    /**
     * Start time of the last draw in milliseconds, used both for the 5-second click throttle and
     * for the delay in getLuck.
     */
    private long drawTime;
    private View showDialog;
    private TextView tv_title_rx;
    /**
     * Amount picked by checkAndShowDialog and uploaded by openRedPackage; reset to 0.0 once the
     * reward screen is opened.
     */
    private double redpackageMoney;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_everyday);
        // Both static references must be set before initViews runs initLukyDraw, which finds the
        // panel through activity.
        activity = this;
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static references and the draw's pending steps on the static handler go with this
        // screen, so a closed screen is not kept; a newer screen keeps its own.
        if (activity == this) {
            activity = null;
            instance = null;
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        changeStatusColor();
        toolbar.setTitle("");
        tv_title_rx=findViewById(R.id.tv_title_rx);
        tv_title_rx.setText("每日提现");
        tv_cash_tips_num = findViewById(R.id.tv_cash_tips_num);
        tv_lucky_draw_times = findViewById(R.id.tv_lucky_draw_times);
        // Wires the draw button here; the draw count is only filled in later, when initDatum's
        // request comes back.
        initLukyDraw();
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        initServiceData();
    }

    private void initServiceData() {
        rxModelManager = RxModelManager.getInstance();
        // The callback calls initViewData whether or not the request succeeded, so the page is
        // always redrawn from whatever model the manager holds.
        rxModelManager.findDailyWithdrawal(
                new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean getHttpSuccess) {
                        initViewData();
                    }
                }
        );
    }

    /**
     * 初始化页面数据
     */
    private void initViewData() {
        // Reads the manager's cashEveryDayMOdel directly; if that model is null, getResult on the
        // first line fails before checkTodayTimes can refetch.
        rxModelManager = RxModelManager.getInstance();
        tv_cash_tips_num.setText(String.valueOf(rxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon()));
        int todayTimes = checkTodayTimes();
        iv_video_button = findViewById(R.id.iv_video_button);
        // The video button is shown only when no draw is left, inviting the user to watch an ad
        // for one more.
        if (todayTimes == 0) {
            iv_video_button.setVisibility(View.VISIBLE);
        } else {
            iv_video_button.setVisibility(View.GONE);
        }
        tv_lucky_draw_times.setText(todayTimes + "次");
    }

    /**
     * 检查当前是否有的抽奖次数
     */

    private int checkTodayTimes() {
        // A missing model starts a new fetch and reports zero draws; the fetch's callback redraws
        // the page later.
        if (rxModelManager.cashEveryDayMOdel == null) {
            initServiceData();
            return 0;
        }
        // One draw if no withdrawal was made today, plus one per 15 coupons. Example: not
        // withdrawn and 32 coupons gives 1 + 32/15 = 1 + 2 = 3; withdrawn and 14 coupons gives 0.
        int todayTimes = 0;
        if (!rxModelManager.cashEveryDayMOdel.getResult().getIsDayPushMoney()) {
            todayTimes += 1;
        }
        if (rxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon()>= 15) {
            todayTimes += (rxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon() / 15);
        }
        return todayTimes;
    }

    /**
     * 幸运抽奖功能
     */


    private void initLukyDraw() {
        // Looked up through the static activity, so initViews must run after onCreate has set it.
        luckyPanelView = CashEverydayActivity.activity.findViewById(R.id.lucky_updatelevel_panel);
        mDrawBtn = findViewById(R.id.id_updatelevel_btn);
        mDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashVeryButtonClick();
            }
        });
    }

    /**
     * 百元提现按钮点击
     */
    private void cashVeryButtonClick() {
        // Computed before the running check so a null model still starts a refetch even when the
        // click is rejected.
        final int todayTimes = checkTodayTimes();
        if (luckyPanelView.isGameRunning()) {
            Toast.makeText(CashEverydayActivity.this, "游戏进行中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // With zero draws the click gives no draw; it goes through the ad-and-coupon path, which
        // refreshes the count when done.
        if (todayTimes == 0) {//看广告领取抽奖次数
            showRewardToService();
            return;
        }
        // Starting a fresh round means the next videoAfterAction call starts the draw rather than
        // showing a result.
        isAbleGet = false;
        //当日已提现且抽奖券不少于15张时重置抽奖券
        if (rxModelManager.cashEveryDayMOdel.getResult().getIsDayPushMoney() && rxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon() >= 15) {
            // Runs in the background; the bottom sheet below opens without waiting for the coupon
            // reset to finish.
            updateMoneytimelineState();
        }
        // Opens the task bottom sheet with mode 2; the draw itself starts later through
        // videoAfterAction.
        BottomShitDialogUtil.getInstance().show(activity, R.layout.dialog_task_bottom_fragment, R.style.BottomSheetDialogStyle, 2);
    }


    //广告观看完毕,上传免费抽奖
    private void showRewardToService() {
        // When ads are on, the coupon upload waits for the reward ad callback, whatever its
        // success flag; when ads are off it runs at once.
        if(ConstUtil.isShowAd()){
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean getHttpSuccess) {
                    uploadNoLuckCouponToService();
                }
            });
        }else{
            uploadNoLuckCouponToService();
        }
    }

    private void uploadNoLuckCouponToService() {
        // The callback redraws the page whatever the upload result, so the new draw count shows as
        // soon as the server answers.
        ConstUtil.uploadNoLuckCouponToService(activity, new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean getHttpSuccess) {
                initViewData();
            }
        });
    }

    /**
     * 提现成功,或者百元任务进度完毕
     */
    private void updateMoneytimelineState() {
        // Needs userModel and advertiseModel to be loaded; either being null throws here before
        // the request is built.
        Api.getInstance().updateBatchState(rxModelManager.userModel.getUser().getToken(), rxModelManager.advertiseModel.getChannelId())
                .subscribe(
                        new HttpObserver<DetailResponse<String>>() {
                            @Override
                            public void onSucceeded(DetailResponse<String> data) {
                                // The screen's model may have been dropped while the request ran;
                                // in that case nothing is updated.
                                if(rxModelManager.cashEveryDayMOdel==null){
                                    return;
                                }
                                // Sets the local coupon count to zero at once instead of
                                // refetching, then redraws the count and the video button.
                                rxModelManager.cashEveryDayMOdel.getResult().setNoLuckCoupon(0);
                                initViewData();
                            }

                            @Override
                            public boolean onFailed(DetailResponse<String> response, Throwable e) {
                                HttpUtil.HttpErrorFail(e);
                                return super.onFailed(response, e);
                            }
                        }
                );
    }


    /**
     * 开始抽奖幸运红包
     */
    private void startLuckyDraw() {
        // Clicks within 5000 ms of the last draw are refused. Example: a draw at t and a click at
        // t+3000 gives 3000 < 5000 and a toast.
        if ((System.currentTimeMillis() - drawTime) < 5000) {
            Toast.makeText(CashEverydayActivity.this, "心急吃不了热豆腐，请5秒后再点击哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // drawTime is only updated when a game really starts, so a refused click does not extend
        // the wait.
        if (!luckyPanelView.isGameRunning()) {
            drawTime = System.currentTimeMillis();
            luckyPanelView.startGame();
            getLuck();
        }
    }


    /**
     * 广告播放完毕,弹出提现界面
     *
     */


    public void videoAfterAction() {
        // The first call after cashVeryButtonClick starts the spin; a later call acts on the
        // result left in getMoney.
        if (!isAbleGet) {
            startLuckyDraw();
            isAbleGet = true;
        } else {
            // getMoney is only ever 0.0 or exactly 0.1 from checkLuckyDrawData, so the equality
            // matches that assignment.
            if (getMoney == 0.1) {
                isAbleGet = false;
                // Cleared so the same withdrawal result is not used twice.
                getMoney = 0;
                MyLog.d(CashEverydayActivity.class.getName(), "弹出提现界面  提现");
                if(isPushMoney){
                    pushMoneyToService();
                }else{
                    showCashDialog();
                }
            } else {
                MyLog.d(CashEverydayActivity.class.getName(), "弹出红包界面");
                showRedPackageDialog();
            }

        }
    }
    /**
     * 领取幸运红包
     *
     */
    private void showRedPackageDialog() {
        // The red packet amount comes from MARK_LUCKY, so this must run before openReward clears
        // it.
        RxModelManager.getInstance().audioUtils.play("http://cdn.example/richest_man/audio_effect/red_envelope_coming.mp3");
        showDialog = DialogUtil.getInstance()
                .showDialog(CashEverydayActivity.activity, R.layout.dialog_redpackage_luckydraw);
        if (showDialog != null) {
            iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
            iv_icon_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReward();
                }
            });
            tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
            tv_redpackage_tips.setText("恭喜获得每日红包");
            tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);
            // Result code to amount: 5 gives 3, 2 gives 1, anything else (0 or 1) gives 0.3.
            double finalMoney = MARK_LUCKY == 5 ? 3 : MARK_LUCKY == 2 ? 1 : 0.3;
            tv_redpackage_money.setText(finalMoney+"元");
            ConstUtil.showNative(showDialog, 340, 200, false, null);
        }
    }

    /**
     * 2.打开红包上传信息到服务器
     */


    private void openReward() {
        RxModelManager model = RxModelManager.getInstance();
        String appName = ConstUtil.getAppName();
        // Worked out again from MARK_LUCKY, the same way as in showRedPackageDialog, before the
        // field is reset.
        double finalMoney = MARK_LUCKY == 5 ? 3 : MARK_LUCKY == 2 ? 1 : 0.3;
        // Reset before the request so a second open cannot record the same prize again.
        MARK_LUCKY = 0;
        CreateTimeModel body = new CreateTimeModel(model.userModel.getUser().getToken(), ConstData.platform,
                RxModelManager.getInstance().advertiseModel.getChannelId(),
                TimeLineType.dailyredpackage, String.valueOf(finalMoney), appName, 0, model.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(body).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                DialogUtil.getInstance().dismiss();
                // finalMoney is effectively final, so the callback can pass the same amount that
                // was sent to the server.
                startActivityExtraDouble(RewardDetailActivity.class, finalMoney, null, 0L);
            }

            @Override
            public boolean onFailed(DetailResponse<String> response, Throwable e) {
                HttpUtil.HttpErrorFail(e);
                DialogUtil.getInstance().dismiss();
                return super.onFailed(response, e);
            }
        });

    }
    /**
     * 弹出通提现界面
     */
    private void pushMoneyToService() {
  RxModelManager model=RxModelManager.getInstance();
  // Nothing is sent and no message is shown when the user model is missing.
  if(model.userModel!=null){//提交到服务器
             final String  token=model.userModel.getUser().getToken();
             final  String ali_userid=model.userModel.getUser().getAli_userid();
            final  String channelId= model.advertiseModel.getChannelId();
            final  String appName=ConstUtil.getAppName();
             // Without an AliPay user id the withdrawal is not sent; the user is told to retry
             // instead.
             if(ali_userid!=null) {
                 Api.getInstance().cashMoney(token, channelId,0.1, appName, ali_userid)
                         .subscribe(
                                 new HttpObserver<DetailResponse<String>>() {
                                     @Override
                                     public void onSucceeded(DetailResponse<String> data) {
                                         // Cleared only on success, so after a failure the next
                                         // videoAfterAction still takes the withdrawal path.
                                         isPushMoney =false;
                                         // Refetches the daily record, which redraws the coupon
                                         // count and draw count once the server answers.
                                         cashSuccessAfter();
                                         ToastUtil.getInstance(CashEverydayActivity.activity)
                                                 .successShortToast(data.getData());
                                     }
                                 }
                         );
             }else{
                 ToastUtil.getInstance(CashEverydayActivity.activity)
                         .warningShortToast("网络不稳定,请稍后重试...");
             }
         }
    }


    /**
     * 百元提现信息上传后回调 显示提现情况
     */
    private void cashSuccessAfter() {
        initServiceData();
    }


    /**
     * 百元提现弹框------提现
     */

    private void showCashDialog() {
        // Posted to the UI thread because luckyDrawEnd can be reached from handler and animation
        // callbacks.
        CashEverydayActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog = DialogUtil.getInstance().showDialog(CashEverydayActivity.activity, R.layout.dialog_push_cash);
                ll_withdrawal = showDialog.findViewById(R.id.ll_withdrawal);
                tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
                tv_answer_success_money.setText("0.1元");
                // The withdrawal button goes to this activity's onClick, which calls
                // withdrawalMoney.
                ll_withdrawal.setOnClickListener(CashEverydayActivity.this);
                ib_close_button = showDialog.findViewById(R.id.ib_close_button);
                DialogUtil.getInstance().iconcloseShow(CashEverydayActivity.activity, ib_close_button, true, null);
                // The native ad's close callback dismisses the whole cash dialog.
                ConstUtil.showNative(showDialog, 340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
                    @Override
                    public void callback() {
                        DialogUtil.getInstance().dismiss();
                    }
                });
            }
        });

    }

    /**
     * 百元提现弹框
     */


    public void showDialogThree() {
        MyLog.d(CashEverydayActivity.class.getName(), "showDialogThree");
        // Marks the withdrawal as in progress before sending it, so videoAfterAction can tell it
        // apart.
        isPushMoney=true;
        pushMoneyToService();
    }


    private void getLuck() {
        // Called right after drawTime is set, so dTime is near 0 and the delay is near 5000 ms.
        // Example: dTime 20 gives initTime 4980.
        long dTime = System.currentTimeMillis() - drawTime;
        long initTime = 0;
        if (dTime < 5000) {
            initTime = 5000 - dTime;
        }
        // The result is only fixed after the delay, so the panel spins for about five seconds
        // before being told where to stop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A delayed step may run after the screen closed; it stops here instead of
                // touching a finished activity.
                if (isFinishing()) {
                    return;
                }
                // The draw result is stored in the field so later steps, such as
                // showRedPackageDialog and openReward, can read it.
                MARK_LUCKY = checkLuckyDrawData();
                // getPrizePosition turns the result code into a panel index, e.g. result 1 stops
                // at index 0 and result 5 at index 4.
                luckyPanelView.tryToStop(getPrizePosition(MARK_LUCKY));
                // Set after tryToStop; the listener replaces any earlier one on the panel.
                luckyPanelView.setGameListener(new LuckyMonkeyPanelView.LuckyMonkeyAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // A one-second pause after the animation stops before the dialog appears.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                luckyDrawEnd(MARK_LUCKY);
                            }
                        }, 1000);
                    }
                });
            }
        }, initTime);
    }


    /**
     * 抽奖结束,根据随机数判断
     *
     * @param drawResult
     */

    private void luckyDrawEnd(int drawResult) {
        // Result 1 comes from checkLuckyDrawData when the model is null or today's withdrawal has
        // not been made.
        if (drawResult == 1) {//提现
            showCashDialog();
            return;
        }
        checkAndShowDialog(drawResult);//抽奖
    }


    /**
     * 随机数判断
     *
     * @param drawResult
     */
    private void checkAndShowDialog(int drawResult) {
        // Starts at 0.3 so any code other than 2 or 5 pays the smallest amount.
        redpackageMoney=0.3;
        if(drawResult==0){
            redpackageMoney =0.3;
        }
        if(drawResult==2){
            redpackageMoney =1;
        }
        if(drawResult==5){
            redpackageMoney =3;
        }
        // Copied into a final local so the UI runnable shows the amount chosen here even if the
        // field changes.
        final double finalMoney=redpackageMoney;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxModelManager.getInstance().audioUtils.play("http://cdn.example/richest_man/audio_effect/red_envelope_coming.mp3",false);
                showDialog = DialogUtil.getInstance().showDialog(CashEverydayActivity.activity, R.layout.dialog_redpackage_luckydraw);
                if (showDialog != null) {
                    iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
                    // The open icon goes to onClick on the static activity, which leads through
                    // showReward to openRedPackage.
                    iv_icon_open.setOnClickListener(activity);
                    tv_redpackage_tips = showDialog.findViewById(R.id.tv_redpackage_tips);
                    tv_redpackage_tips.setText("恭喜获得幸运红包");
                    tv_redpackage_money = showDialog.findViewById(R.id.tv_redpackage_money);
                    tv_redpackage_money.setText(finalMoney +"元");
                }
            }
        });

    }

    /**
     * Last draw result code: 0, 2 or 5 for red packets and 1 for a withdrawal; openReward sets it
     * back to 0.
     */
    private int MARK_LUCKY = 0;

    /**
     * 检查抽奖数据
     */
    private int checkLuckyDrawData() {
        int result = 0;
        // Reset first so only the withdrawal branch leaves 0.1 for videoAfterAction.
        getMoney = 0.0;
        if (rxModelManager.cashEveryDayMOdel == null) {
            result = 1;//若没有获取到数据则弹出提现页面
            return result;
        }
        // Every call with a model for a day without a withdrawal returns 1 here.
        if (!rxModelManager.cashEveryDayMOdel.getResult().getIsDayPushMoney()) {//若当日还没有提现
            //弹出提现页面
            getMoney = 0.1;
            return 1;
        }
        //若当日未提现且次数小于2次则弹出提现页面
        if (!rxModelManager.cashEveryDayMOdel.getResult().getIsDayPushMoney()) {
            if (rxModelManager.cashEveryDayMOdel.getResult().getTimeDates()<2) {
                getMoney = 0.1;
                return 1;
            }
        }

        result = 0;
        // The time in milliseconds modulo 5 picks the packet: remainder 1 gives 2, remainder 3
        // gives 5, and 0, 2 or 4 give 0. Example: 1700000000003 % 5 = 3 gives 5.
        long roll = System.currentTimeMillis()%5;
        if(roll==1){
            result =2;
        }
        if(roll==3){
            result =5;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Handles views from both dialogs that set this activity as their listener.
        if (v.getId() == R.id.ll_withdrawal) {
            withdrawalMoney();
        }
        if (v.getId() == R.id.iv_icon_open) {
            showReward();
        }
    }

    private void showReward() {

        // Same ad-then-action pattern as showRewardToService: the packet is opened whatever the ad
        // callback reports.
        if(ConstUtil.isShowAd()){
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean getHttpSuccess) {
                    openRedPackage();
                }
            });
        }else{
            openRedPackage();
        }
    }

    /**
     * 2.打开红包上传信息到服务器
     */


    private void openRedPackage() {
        String appName = ConstUtil.getAppName();
        // Sends redpackageMoney as text with type dailyredpackage, so the amount must still be set
        // from checkAndShowDialog.
        CreateTimeModel body = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform,
                RxModelManager.getInstance().advertiseModel.getChannelId(),
                TimeLineType.dailyredpackage, String.valueOf(redpackageMoney), appName, 0, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(body).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                redpackageToServiceAfter();
            }

            @Override
            public boolean onFailed(DetailResponse<String> response, Throwable e) {
                HttpUtil.HttpErrorFail(e);
                DialogUtil.getInstance().dismiss();
                return super.onFailed(response, e);
            }
        });

    }

    private void redpackageToServiceAfter() {
        // The amount is read by the next two calls and cleared only after both.
        DialogUtil.getInstance().dismiss();
        startActivityExtraDouble(RewardDetailActivity.class, redpackageMoney, null, 0L);
        ConstUtil.changeLocalMony(rxModelManager,redpackageMoney);
        redpackageMoney=0.0;
    }

    private void withdrawalMoney() {
        MyLog.d(CashEverydayActivity.class.getName(),"withdrawalMoney");
        // Repeated taps within the helper's double-click window are ignored.
        if(ConstUtil.isDoubleClikc(getApplicationContext())){
            return;
        }
        DialogUtil.getInstance().dismiss();
         // An id that is present and non-empty is used directly; a null or empty id starts AliPay
         // authorization first.
         if(rxModelManager.userModel!=null&&rxModelManager.userModel.getUser().getAli_userid()!=null
                 &&rxModelManager.userModel.getUser().getAli_userid().length()>0){
             creatCashTimeLine(rxModelManager.userModel.getUser().getAli_userid());
          }else{
             AliPay.aliPayAuth(activity, new RxManagerCallback() {
                 @Override
                 public void aliUserId(String aliUserId) {
                     // The new id is saved on the user model so later withdrawals skip
                     // authorization.
                     if(rxModelManager.userModel!=null&&rxModelManager.userModel.getUser()!=null){
                         rxModelManager.userModel.getUser().setAli_userid(aliUserId);
                         creatCashTimeLine(rxModelManager.userModel.getUser().getAli_userid());
                     }
                 }
             });
           }
    }

    /**
     * 创建提现订单到服务器
     *
     * @param aliUserId
     */
    private void creatCashTimeLine(String aliUserId) {
        String appName = ConstUtil.getAppName();
        // Records a 0.1 daily withdrawal; on success showDialogThree sends the money itself.
        CreateTimeModel body = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform,
                RxModelManager.getInstance().advertiseModel.getChannelId(),
                TimeLineType.dailywithdrawal, String.valueOf(0.1), appName, 0, aliUserId);
        Api.getInstance().creatMoneyTimeLine(body).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                MyLog.d(CashEverydayActivity.class.getName(), data.getData());
                // The server's message is logged, then the payout request follows.
                showDialogThree();
            }

            @Override
            public boolean onFailed(DetailResponse<String> response, Throwable e) {
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(response, e);
            }

        });
    }


    /**
     * 根据抽中位置获取奖品名称
     *
     * @param type
     */
    private String getPrizeName(int type) {
        // Codes 1 to 6 each have a name; any other code returns an empty string.
        switch (type) {
            case 1:
                return "iPhone 8 手机一部";
            case 2:
                return "Beats 耳机一副";
            case 3:
                return "周大福转运珠一颗";
            case 4:
                return "小米体重秤一个";
            case 5:
                return "暴风魔镜VR眼镜一副";
            case 6:
                return "爱奇艺月卡会员";
        }
        return "";
    }

    private int getPrizePosition(int position) {
        // Result codes shift down one panel slot, with 0 and 6 both mapped to 5; codes outside 0
        // to 8 are passed through unchanged.
        switch (position) {
            case 0:
                return 5;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            default:
                return position;
        }
    }
}
