/*
 * Two runnables on one main-thread handler drive the round. tick counts secondsLeft down once a
 * second and calls roundEnd at zero. drop adds a packet every DROP_EVERY_MS until over is set.
 * Each packet is a TextView moved by its own ValueAnimator and kept in falling, so roundEnd and
 * onDestroy can cancel every packet still in the air. A tap adds that packet's fen to cents, and
 * roundEnd posts the total once, in yuan, to creatMoneyTimeLine.
 */
package com.ls.rxproject.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.R;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.readrain.bezier.BezierEvaluator;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 天天红包雨: a round of ROUND_SECONDS in which red packets fall along Bezier paths; a tap catches a
 * packet and adds its 0.01–0.10 元. When the round ends, its total is credited as a redrain timeline
 * entry and shown on the reward detail screen.
 */
public class RedRainActivity extends BaseCommonActivity {

    /**
     * tick shows 10 down to 1 at one-second steps, and on the next tick, about ten seconds after
     * the start, the round ends.
     */
    private static final int ROUND_SECONDS = 10;
    /**
     * With a 10-second round this gives about 25 drops.
     */
    private static final long DROP_EVERY_MS = 400;
    /**
     * At 3000 ms per fall and a new drop every 400 ms, about 7 to 8 packets are in the air at
     * once.
     */
    private static final long FALL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<ValueAnimator> falling = new ArrayList<>();
    private FrameLayout fl_red_rain;
    private TextView tv_rain_time, tv_rain_money;
    private int secondsLeft = ROUND_SECONDS;
    /**
     * Only roundEnd sets this. It stops new drops and makes later taps do nothing.
     */
    private boolean over;
    /** The round's total in fen. */
    private int cents;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The test comes before the decrement, so the round ends one tick after "1" is shown,
            // when secondsLeft has reached 0.
            if (secondsLeft <= 0) {
                roundEnd();
                return;
            }
            tv_rain_time.setText("倒计时" + secondsLeft + "秒");
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable drop = new Runnable() {
        @Override
        public void run() {
            // drop ends by not posting itself again.
            if (over) {
                return;
            }
            dropPacket();
            handler.postDelayed(this, DROP_EVERY_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_rain);
    }

    @Override
    protected void initViews() {
        super.initViews();
        fl_red_rain = findViewById(R.id.fl_red_rain);
        tv_rain_time = findViewById(R.id.tv_rain_time);
        tv_rain_money = findViewById(R.id.tv_rain_money);
        showTotal();
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        // Both runnables are posted with no delay, so the countdown and the first drop start
        // together.
        handler.post(tick);
        handler.post(drop);
    }

    private void showTotal() {
        // For example, 37 cents becomes 0.37 and shows as "已抢到0.37元".
        tv_rain_money.setText(String.format(Locale.CHINA, "已抢到%.2f元", cents / 100.0));
    }

    /** One packet from above the area to below it, along a Bezier path with random control points. */
    private void dropPacket() {
        int width = fl_red_rain.getWidth();
        int height = fl_red_rain.getHeight();
        // The packet size is 48 by 60 dp, converted to pixels.
        int w = dp(48), h = dp(60);
        // Before layout the width and height are 0, so this drop is skipped and the next one tries
        // again. The width must also exceed w so that nextInt(width - w) gets a positive bound,
        // since nextInt throws on zero.
        if (width <= w || height <= 0) {
            return;
        }
        TextView packet = new TextView(this);
        packet.setText("红包");
        packet.setTextColor(Color.YELLOW);
        packet.setGravity(Gravity.CENTER);
        packet.setBackgroundResource(R.drawable.bg_redpackage);
        fl_red_rain.addView(packet, new FrameLayout.LayoutParams(w, h));
        // nextInt(10) gives 0 to 9, so fen runs from 1 to 10.
        int fen = 1 + random.nextInt(10);
        // The start point is one packet height above the view, at y = -h, and the end point is at
        // the bottom edge, y = height. Every x is drawn from [0, width - w) so the packet stays
        // inside the width, and the two control points sit at one third and two thirds of the
        // height.
        ValueAnimator animator = ValueAnimator.ofObject(
                new BezierEvaluator(new PointF(random.nextInt(width - w), height / 3f),
                        new PointF(random.nextInt(width - w), height * 2 / 3f)),
                new PointF(random.nextInt(width - w), -h), new PointF(random.nextInt(width - w), height));
        animator.setDuration(FALL_MS);
        animator.addUpdateListener(a -> {
            PointF p = (PointF) a.getAnimatedValue();
            packet.setX(p.x);
            packet.setY(p.y);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // onAnimationEnd also runs after cancel, so caught packets and packets cancelled
                // at the round's end leave the view and the list the same way.
                falling.remove(animator);
                fl_red_rain.removeView(packet);
            }
        });
        // Cancelling the animation removes the packet through the end listener, so each packet can
        // be counted only once.
        packet.setOnClickListener(v -> {
            if (over) {
                return;
            }
            cents += fen;
            showTotal();
            animator.cancel();
        });
        falling.add(animator);
        animator.start();
    }

    private void roundEnd() {
        over = true;
        tv_rain_time.setText("红包雨结束");
        // The loop runs over a copy because each cancel triggers onAnimationEnd, which removes
        // that animator from falling while the loop is running.
        for (ValueAnimator animator : new ArrayList<>(falling)) {
            animator.cancel();
        }
        // When nothing was caught, no request is sent and no reward screen opens.
        if (cents == 0) {
            tv_rain_money.setText("没有抢到红包");
            return;
        }
        RxModelManager model = RxModelManager.getInstance();
        // For example, 37 fen becomes 0.37, sent as "0.37".
        final double money = cents / 100.0;
        CreateTimeModel body = new CreateTimeModel(model.userModel.getUser().getToken(), ConstData.platform,
                model.advertiseModel.getChannelId(), TimeLineType.redrain, String.valueOf(money),
                ConstUtil.getAppName(), 0, model.userModel.getUser().getAli_userid());
        Api.getInstance().creatMoneyTimeLine(body).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                // The local balance changes only after the server has accepted the entry.
                ConstUtil.changeLocalMony(model, money);
                startActivityExtraDouble(RewardDetailActivity.class, money, null, 0L);
            }

            @Override
            public boolean onFailed(DetailResponse<String> response, Throwable e) {
                // The error is reported, then the base class's default handling runs.
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(response, e);
            }
        });
    }

    private int dp(float value) {
        // The result is rounded to whole pixels, for example 48 dp at density 3 gives 144 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDestroy() {
        // This stops tick and drop wherever they are.
        handler.removeCallbacksAndMessages(null);
        // The loop uses a copy for the same reason as in roundEnd; each cancel also removes that
        // packet's view.
        for (ValueAnimator animator : new ArrayList<>(falling)) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
