package com.ls.rxproject.common.luckydraw;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Daily cash-out lucky panel (CashEverydayActivity): eight prize cells around a centre, lit in
 * turn by {@link #startGame()}, stopped on a cell by {@link #tryToStop(int)}.
 * Cell 0 is the 0.1 元 cash-out, cells 1 and 4 the 1 元 and 3 元 lucky red packets.
 */
public class LuckyMonkeyPanelView extends MarqueePanelView {

    public interface LuckyMonkeyAnimationListener {
        void onAnimationEnd();
    }

    /**
     * Order follows the clockwise cell numbering of MarqueePanelView (0 top-left ... 7
     * middle-left). The index is the position passed to tryToStop.
     */
    private static final String[] LABELS = {
            "0.1元提现", "1元红包", "谢谢参与", "5元红包", "3元红包", "0.3元红包", "10元红包", "100元提现"
    };

    private LuckyMonkeyAnimationListener gameListener;

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With no listener (null), the end of a game is dropped silently.
     */
    public void setGameListener(LuckyMonkeyAnimationListener listener) {
        this.gameListener = listener;
    }

    @Override
    String[] cellLabels() {
        return LABELS;
    }

    @Override
    String centreLabel() {
        return "每日提现";
    }

    @Override
    void onGameEnd() {
        if (gameListener != null) {
            gameListener.onAnimationEnd();
        }
    }
}
