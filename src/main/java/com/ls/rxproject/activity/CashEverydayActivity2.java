/*
 * Runs a daily cash lucky-draw screen. initDatum fetches the daily withdrawal model through
 * RxModelManager and fills the counters when the callback returns. Tapping the draw button starts
 * the panel animation, and getLuck schedules a stop on a prize chosen by checkLuckyDrawData, which
 * can also set the static getMoney amount. videoAfterAction later reads the static getMoney,
 * isAbleGet and getRedPackage fields to start another draw, open the cash dialog or open the
 * red-packet dialog. Static activity/instance references and a static Handler let other code reach
 * the live screen, and onDestroy clears the references only while they still point at this
 * instance.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.rxbase.activity.BaseTitleActivity;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.luckydraw.LuckyMonkeyPanelView;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.Timer;

public class CashEverydayActivity2 extends BaseTitleActivity implements View.OnClickListener {
    private RxModelManager rxModelManager;
    private ImageButton ib_close_button;
    private Timer timer;

    private TextView tv_cash_tips_num;//未抽奖的红包数量

    private View showDialog;
    private View iv_icon_open;
    /**
     * Used as the Context for dialogs and runOnUiThread inside callbacks; set in onCreate and
     * cleared in onDestroy only if it is still this object.
     */
    private static CashEverydayActivity2 activity;


    private TextView tv_lucky_draw_times;

    /**
     * Drives both the 5-second cooldown in startLuckDraw and the remaining stop delay computed in
     * getLuck.
     */
    private long drawTime;//开始抽奖时间
    /**
     * Shared by every instance, so a delayed runnable can outlive the activity that posted it;
     * getLuck's runnable checks isFinishing for that reason.
     */
    private static final Handler handler = new Handler();
    private TextView tv_title;

    private static CashEverydayActivity2 instance;

    public static CashEverydayActivity2 getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_everyday);
        activity = this;
        instance = this;
    }

    @Override
    protected void initViews() {
        super.initViews();

        changeStatusColor();
        toolbar.setTitle("");
        tv_title = findViewById(R.id.tv_title_rx);
        tv_title.setText("每日提现");

        //未领取的红包数量
        tv_cash_tips_num = findViewById(R.id.tv_cash_tips_num);
        tv_lucky_draw_times = findViewById(R.id.tv_lucky_draw_times);

        initLukyDraw();

    }

    @Override
    protected void initDatum() {
        super.initDatum();
        rxModelManager = RxModelManager.getInstance();
        rxModelManager.findDailyWithdrawal(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean isSuccess) {
                // Runs whether or not the request succeeded; initViewData reads the static model
                // directly.
                initViewData();
            }
        });
    }

    private void initViewData() {
        rxModelManager = RxModelManager.getInstance();
        // Assumes RxModelManager.cashEveryDayMOdel and its result are already set when this runs.
        tv_cash_tips_num.setText(String.valueOf(RxModelManager.cashEveryDayMOdel.getResult().getNoLuckCoupon()));
        tv_lucky_draw_times.setText(RxModelManager.cashEveryDayMOdel.getResult().getTimeDates() + "次");
    }



    /**
     * 抽奖
     */

    private LuckyMonkeyPanelView luckyPanelView;
    private RelativeLayout mDrawBtn;
    /**
     * Holds the last code from checkLuckyDrawData (1, 2, 3 or 6), which getPrizePosition turns
     * into a panel index.
     */
    private int MARK_LUCKY = 1;

    private void initLukyDraw() {

        luckyPanelView = findViewById(R.id.lucky_updatelevel_panel);
        mDrawBtn = findViewById(R.id.id_updatelevel_btn);
        mDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLuckDraw();
            }
        });

    }

    /**
     * Clears isAbleGet, recomputes the prize code (which may set getMoney) and opens the bottom
     * sheet in mode 2.
     */
    private void startCheckLuckyDraw() {
        isAbleGet = false;
        MARK_LUCKY = checkLuckyDrawData();

        BottomShitDialogUtil.getInstance().show(activity, R.layout.dialog_task_bottom_fragment, R.style.BottomSheetDialogStyle, 2);
    }

    private void startLuckDraw() {
        // Example: drawTime 10000 and now 13000 gives 3000 < 5000, so the toast shows and nothing
        // starts; at 15000 the gap is exactly 5000 and the draw proceeds.
        if (System.currentTimeMillis() - drawTime < 5 * 1000) {
            ToastUtil.getInstance(this).warningShortToast("心急吃不了热豆腐，请5秒后再点击哦");
            return;
        }
        // drawTime is refreshed before getLuck runs, so getLuck's delay is measured from this
        // start.
        if (!luckyPanelView.isGameRunning()) {

            drawTime = System.currentTimeMillis();//记录抽奖开始时间
            luckyPanelView.startGame();//动画开打
            getLuck();//最终获取的奖品  只有在获取了奖品后才可以二次抽奖
        }
    }

    /**
     * Static so the amount chosen at draw time is still there when videoAfterAction runs; 0.1 is
     * the only non-zero value assigned in this class.
     */
    private static double getMoney = 0;
    public static boolean isAbleGet = false;


    /**
     * The literal comparison with 0.1 matches because checkLuckyDrawData assigns that same
     * literal. When isAbleGet is false another draw starts; when true, both fields are reset
     * before the cash dialog opens, so the next call falls through to the red-packet branch.
     */
    public void videoAfterAction() {
        if (getMoney == 0.1) {//抽奖
            if (!isAbleGet) {
                startLuckDraw();
            } else {
                MyLog.d(CashEverydayActivity2.class.getName(), "弹出提现界面  提现");
                isAbleGet = false;
                getMoney = 0;
                showCashDialog();


            }

        } else if (getRedPackage > 0) {
            getRedPackage = 0;
            MyLog.d(CashEverydayActivity2.class.getName(), "弹出红包界面");
            checkAndShowDialog();
        }

    }

    private void showCashDialog() {
        // Dialog work is posted to the UI thread so this method can be called from a non-UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //弹出窗口
                showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_push_cash);
                ib_close_button = showDialog.findViewById(R.id.ib_close_button);
                DialogUtil.getInstance().iconcloseShow(activity, ib_close_button, true, null);

            }
        });
    }

    //获取红包
    private void checkAndShowDialog() {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //弹出窗口
                showDialog = DialogUtil.getInstance().showDialog(activity, R.layout.dialog_redpackage_luckydraw);
                // Clicks on the open icon go to this activity's onClick.
                if (showDialog != null) {
                    iv_icon_open = showDialog.findViewById(R.id.iv_icon_open);
                    iv_icon_open.setOnClickListener(activity);
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.getInstance().closeDialog();
        DialogUtil.getInstance().dismiss();
        showDialog = null;
        // If a newer instance has already replaced the static references, they are left in place.
        if (activity == this) {
            activity = null;
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are torn down whenever the screen leaves the foreground, so an open cash or
        // red-packet dialog is not restored on resume.
        DialogUtil.getInstance().closeDialog();
        DialogUtil.getInstance().dismiss();
        showDialog = null;
    }

    public void showDialogThree() {
        MyLog.d(CashEverydayActivity2.class.getName(), "showDialogThree");
        // Same bottom sheet as startCheckLuckyDraw, opened in mode 3.
        BottomShitDialogUtil.getInstance().show(activity, R.layout.dialog_task_bottom_fragment, R.style.BottomSheetDialogStyle, 3);
    }

    public void videoEnd() {
        MyLog.d(CashEverydayActivity2.class.getName(), "videoEnd");


    }

    /**
     * 获取抽奖奖品
     * isAbleGet  是否可以去提现
     * getMoney  提现金额
     * <p>
     * getRedPackage
     */
    private static double getRedPackage = 0;

    private void getLuck() {

        /**
         * 执行倒计时
         */
        long spend = System.currentTimeMillis() - drawTime;
        // Example: getLuck runs 200 ms after drawTime, so spend is 200 and delayTime 4800; the
        // stop lands 5 s after the start. A spend of 5000 or more gives 0.
        long delayTime = spend < 5 * 1000 ? 5 * 1000 - spend : 0;//本次抽奖需要花费的时间

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;

                MARK_LUCKY = checkLuckyDrawData();


                // The prize code is recomputed here, at stop time, rather than at start.
                luckyPanelView.tryToStop(getPrizePosition(MARK_LUCKY));
                // The listener is attached after tryToStop; on animation end it only posts an
                // empty runnable one second later.
                luckyPanelView.setGameListener(new LuckyMonkeyPanelView.LuckyMonkeyAnimationListener() {

                    @Override
                    public void onAnimationEnd() {
                        handler.postDelayed(new Runnable() {


                            @Override
                            public void run() {
                            }
                        }, 1000);
                    }
                });
            }
        }, delayTime);


    }

    /**
     * 未完成每日提现或提现次数少于 2 次时固定返回 2（提现 0.1 元），
     * 否则按当前时间随机返回 3、6 或 1
     */
    private int checkLuckyDrawData() {
        // In the random branch getMoney is not changed, so it keeps whatever an earlier call set.
        if (!RxModelManager.cashEveryDayMOdel.getResult().getIsDayPushMoney()) {
            getMoney = 0.1;
            return 2;
        } else if (RxModelManager.cashEveryDayMOdel.getResult().getIsDayPushMoney()
                && RxModelManager.cashEveryDayMOdel.getResult().getTimeDates() < 2) {
            getMoney = 0.1;
            return 2;
        } else {
            // Residue 1 gives 3, residue 3 gives 6, and 0, 2 or 4 give 1; for example a time
            // ending in 7 gives 7 % 5 = 2 and so prize 1.
            long roll = System.currentTimeMillis() % 5;
            if (roll == 1) {
                return 3;
            } else if (roll == 3) {
                return 6;
            } else {
                return 1;//空气奖品
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the red-packet dialog's open icon is handled; it closes the dialog before opening
        // RewardDetailActivity.
        if (v.getId() == R.id.iv_icon_open) {
            DialogUtil.getInstance().dismiss();
            startActivityExtraDouble(RewardDetailActivity.class, 5, null, 0);
        }


    }

    /**
     * Codes 1 to 6 map to prize labels; any other code yields an empty string.
     */
    private String getPrizeName(int position) {

        switch (position) {
            case 1: {
                return "iPhone 8 手机一部";
            }
            case 2: {
                return "Beats 耳机一副";
            }
            case 3: {
                return "周大福转运珠一颗";
            }
            case 4: {
                return "小米体重秤一个";
            }
            case 5: {
                return "暴风魔镜VR眼镜一副";
            }
            case 6: {
                return "爱奇艺月卡会员";
            }

            default:
                break;
        }
        return "";
    }

    /**
     * Converts a 1-based prize code to a 0-based panel index for codes 1 to 8; any other value is
     * returned unchanged, so 0 stays 0 and 9 stays 9.
     */
    private int getPrizePosition(int position) {
        switch (position) {
            case 1: {
                return 0;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 2;
            }
            case 4: {
                return 3;
            }
            case 5: {
                return 4;
            }
            case 6: {
                return 5;
            }
            case 7: {
                return 6;
            }
            case 8: {
                return 7;
            }
            default:
                break;
        }
        return position;
    }

}
