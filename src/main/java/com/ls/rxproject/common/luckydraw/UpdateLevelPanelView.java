package com.ls.rxproject.common.luckydraw;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Daily level-up panel (UpdateEveryDayActivity): cell 0 is the level-up prize, the odd cells
 * (where the activity stops for a red packet) are level-up red packets.
 */
public class UpdateLevelPanelView extends MarqueePanelView {

    /**
     * Separate from LuckyMonkeyPanelView's interface of the same name, so listeners cannot be
     * shared between the two panels.
     */
    public interface LuckyMonkeyAnimationListener {
        void onAnimationEnd();
    }

    /**
     * Clockwise order as in MarqueePanelView. Indexes 1, 3, 5 and 7 are the "升级红包" cells.
     */
    private static final String[] LABELS = {
            "直接升级", "升级红包", "1元", "升级红包", "2元", "升级红包", "3元", "升级红包"
    };

    private LuckyMonkeyAnimationListener gameListener;

    public UpdateLevelPanelView(Context context) {
        this(context, null);
    }

    public UpdateLevelPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateLevelPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGameListener(LuckyMonkeyAnimationListener listener) {
        this.gameListener = listener;
    }

    /**
     * Clears the result of the previous game (lit cell and stop target). A game that is still
     * running is left alone, so {@link #isGameRunning()} keeps reporting it.
     */
    public void reset() {
        // Does nothing while a game runs.
        clearIfIdle();
    }

    @Override
    String[] cellLabels() {
        return LABELS;
    }

    @Override
    String centreLabel() {
        return "每日升级";
    }

    @Override
    void onGameEnd() {
        if (gameListener != null) {
            gameListener.onAnimationEnd();
        }
    }
}
