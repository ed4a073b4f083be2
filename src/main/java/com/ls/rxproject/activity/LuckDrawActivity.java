/*
 * drawTimes tracks the server's count. getRoulette sets it when the screen loads and again after
 * each credit attempt, and startDraw lowers it on the device at once. startDraw picks the prize
 * before the spin, starts the panel, and after SPIN_MS asks the panel to stop on the matching
 * cell. The panel's game listener then calls drawEnd, which posts the prize to creatMoneyTimeLine.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.common.luckydraw.LuckyMonkeyPanelView;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.HttpUtil;

import java.util.Random;

/**
 * 幸运转盘: the draws left today come from the server (getRoulette); a draw spins the lucky panel,
 * stops on a red packet and credits it as a luckydraw timeline entry, then shows it on the reward
 * detail screen. No spin when no draw is left.
 */
public class LuckDrawActivity extends BaseCommonActivity {

    /** Panel cells a draw may stop on: "1元红包" now and then, otherwise "0.3元红包". */
    private static final int CELL_ONE = 1;
    private static final int CELL_POINT_THREE = 5;
    /** Free spin before the panel is asked to stop. */
    private static final long SPIN_MS = 2000;

    /**
     * The handler is bound to the main looper, so the delayed stop request runs on the UI thread,
     * and onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LuckyMonkeyPanelView luckyPanelView;
    private TextView tv_lucky_draw_times;
    private int drawTimes;
    /**
     * The prize of the running draw is kept in a field because the panel calls drawEnd with no
     * arguments.
     */
    private double prize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_lucky_draw_times = findViewById(R.id.tv_lucky_draw_times);
        luckyPanelView = findViewById(R.id.lucky_draw_panel);
        // drawEnd runs when the panel finishes its stopping animation.
        luckyPanelView.setGameListener(this::drawEnd);
        findViewById(R.id.bt_lucky_draw).setOnClickListener(v -> startDraw());
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        getRoulette();
    }

    private void getRoulette() {
        RxModelManager.getInstance().getRoulette(new RxManagerCallback() {
            @Override
            public void httpIntData(int times) {
                // This overwrites the local count, replacing startDraw's decrement with the
                // server's figure.
                drawTimes = times;
                tv_lucky_draw_times.setText("今日剩余" + times + "次");
            }
        });
    }

    private void startDraw() {
        // A spin that is still running is checked first, so a tap during a spin does not use up a
        // draw.
        if (luckyPanelView.isGameRunning()) {
            Toast.makeText(this, "游戏进行中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (drawTimes <= 0) {
            Toast.makeText(this, "今日抽奖次数已用完", Toast.LENGTH_SHORT).show();
            return;
        }
        // nextInt(5) gives 0 to 4 and only 0 wins 1元, so the chance is 1 in 5; every other value
        // gives 0.3元.
        boolean one = new Random().nextInt(5) == 0;
        prize = one ? 1 : 0.3;
        drawTimes--;
        luckyPanelView.startGame();
        // After 2000 ms of free spin the panel is told to stop on the cell that matches the prize
        // already chosen, so the cell shown agrees with the amount credited.
        handler.postDelayed(() -> luckyPanelView.tryToStop(one ? CELL_ONE : CELL_POINT_THREE), SPIN_MS);
    }

    private void drawEnd() {
        // If the screen is already closing when the panel stops, nothing is posted.
        if (isFinishing()) {
            return;
        }
        RxModelManager model = RxModelManager.getInstance();
        // money is copied into a final local so the callback uses the amount of this draw.
        final double money = prize;
        // The amount is sent as text, for example String.valueOf(0.3) gives "0.3".
        CreateTimeModel body = new CreateTimeModel(model.userModel.getUser().getToken(), ConstData.platform,
                model.advertiseModel.getChannelId(), TimeLineType.luckydraw, String.valueOf(money),
                ConstUtil.getAppName(), 0, model.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(body).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                // The local balance changes only after the server has accepted the entry.
                ConstUtil.changeLocalMony(model, money);
                // The count is reloaded on success here and on failure below, so the label always
                // ends on the server's number.
                getRoulette();
                startActivityExtraDouble(RewardDetailActivity.class, money, null, 0L);
            }

            @Override
            public boolean onFailed(DetailResponse<String> response, Throwable e) {
                HttpUtil.HttpErrorFail(e);
                getRoulette();
                return super.onFailed(response, e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This removes a pending tryToStop so it cannot run on a destroyed panel.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
