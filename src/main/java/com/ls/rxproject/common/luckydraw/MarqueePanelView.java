package com.ls.rxproject.common.luckydraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared body of the 3x3 lucky panels: eight cells around a centre cell, lit one after another
 * like a marquee. Cell indexes run clockwise from the top-left corner:
 * <pre>
 *   0 1 2
 *   7 c 3
 *   6 5 4
 * </pre>
 * {@link #startGame()} starts stepping on the main looper at a fixed fast pace; {@link #tryToStop(int)}
 * makes it slow down over at least {@link #MIN_SLOW_STEPS} more steps and stop on the given cell,
 * after which {@link #onGameEnd()} runs once. All timing goes through a main-looper
 * {@link Handler}, so nothing sleeps and a paused test looper drives it.
 */
abstract class MarqueePanelView extends FrameLayout {

    /**
     * COLUMN and ROW must each hold exactly this many entries.
     */
    static final int CELL_COUNT = 8;
    /** Delay between two steps while spinning freely. */
    static final long FAST_STEP_MS = 80;
    /** Delay added per step while slowing down. */
    static final long SLOW_STEP_INCREMENT_MS = 25;
    /** Steps taken after tryToStop before the panel may come to rest. */
    static final int MIN_SLOW_STEPS = 6;

    private static final int COLOR_CELL = Color.parseColor("#FFF3E0");
    private static final int COLOR_CELL_TEXT = Color.parseColor("#E53935");
    private static final int COLOR_HIGHLIGHT = Color.parseColor("#FFC107");
    private static final int COLOR_HIGHLIGHT_TEXT = Color.WHITE;
    private static final int COLOR_CENTRE = Color.parseColor("#E53935");

    /** Grid column / row of each cell index, clockwise from the top-left. */
    private static final int[] COLUMN = {0, 1, 2, 2, 2, 1, 0, 0};
    private static final int[] ROW = {0, 0, 0, 1, 2, 2, 2, 1};

    /**
     * Bound to the main looper, so all stepping and state changes happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView[] cells = new TextView[CELL_COUNT];
    private final TextView centre;
    private final int gap;

    private boolean running;
    /** Cell currently lit, or -1 for none. */
    private int current = -1;
    /** Cell to stop on, or -1 while spinning freely. */
    private int stopPosition = -1;
    /** Steps still to take before stopping (valid when stopPosition >= 0). */
    private int stepsLeft;
    /** Steps taken since tryToStop, used to lengthen the delay. */
    private int slowSteps;

    /**
     * A single Runnable instance, so removeCallbacks(step) cancels whichever step is pending.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    MarqueePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = dp(6);
        // Called from this constructor, before subclass fields are initialised. Subclasses must
        // return static data, because instance fields would still be null here.
        String[] labels = cellLabels();
        for (int i = 0; i < CELL_COUNT; i++) {
            // Missing labels give empty cells. Labels beyond index 7 are ignored.
            cells[i] = makeCell(i < labels.length ? labels[i] : "");
            addView(cells[i]);
        }
        centre = makeCell(centreLabel());
        centre.setTypeface(Typeface.DEFAULT_BOLD);
        paint(centre, COLOR_CENTRE, Color.WHITE);
        addView(centre);
        // current is -1 here, so every cell starts unlit.
        refreshCells();
    }

    /** The texts of cells 0..7. */
    abstract String[] cellLabels();

    /** The text of the centre cell. */
    abstract String centreLabel();

    /** Called once when the panel comes to rest after tryToStop. */
    abstract void onGameEnd();

    public boolean isGameRunning() {
        return running;
    }

    /** Starts the marquee; ignored if it is already running. */
    public void startGame() {
        if (running) {
            return;
        }
        running = true;
        stopPosition = -1;
        stepsLeft = 0;
        slowSteps = 0;
        // Clears any leftover step first, so at most one step is ever pending.
        handler.removeCallbacks(step);
        handler.postDelayed(step, FAST_STEP_MS);
    }

    /**
     * Asks the marquee to slow down and stop on {@code position} (taken modulo 8). If the panel is
     * not running, it just lights that cell and the end is reported on the next looper turn.
     */
    public void tryToStop(int position) {
        // Floor modulo keeps the target in 0..7. For example, -1 becomes 7 and 9 becomes 1.
        int target = ((position % CELL_COUNT) + CELL_COUNT) % CELL_COUNT;
        if (!running) {
            current = target;
            refreshCells();
            // Posted rather than called, so the caller's code after tryToStop runs before
            // onGameEnd.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onGameEnd();
                }
            });
            return;
        }
        // While already slowing down, later calls are ignored and the first target wins.
        if (stopPosition >= 0) {
            return; // already stopping
        }
        stopPosition = target;
        slowSteps = 0;
        // With no cell lit, the next advance lights 0, so counting from 7 still lands on the
        // target.
        int from = current < 0 ? CELL_COUNT - 1 : current;
        // Steps needed to reach the target clockwise. From 5 to 2: (2 - 5) % 8 = -3, then +8 gives
        // 5 steps (6, 7, 0, 1, 2).
        int distance = ((target - from) % CELL_COUNT + CELL_COUNT) % CELL_COUNT;
        // Target equals the lit cell: do a full lap instead of stopping in place.
        if (distance == 0) {
            distance = CELL_COUNT;
        }
        // Whole laps keep the landing cell but guarantee the slow-down. The distance of 5 above
        // becomes 13.
        while (distance < MIN_SLOW_STEPS) {
            distance += CELL_COUNT;
        }
        stepsLeft = distance;
    }

    /** Index of the cell currently lit, -1 if none (visible for the subclasses and tests). */
    int getHighlightedPosition() {
        return current;
    }

    /** Stops any pending step and clears the stop target and the lit cell, when not running. */
    void clearIfIdle() {
        if (running) {
            return;
        }
        handler.removeCallbacks(step);
        stopPosition = -1;
        stepsLeft = 0;
        slowSteps = 0;
        current = -1;
        refreshCells();
    }

    private void advance() {
        if (!running) {
            return;
        }
        // Each step moves one cell clockwise, wrapping 7 back to 0.
        current = (current + 1) % CELL_COUNT;
        refreshCells();
        if (stopPosition < 0) {
            handler.postDelayed(step, FAST_STEP_MS);
            return;
        }
        stepsLeft--;
        slowSteps++;
        if (stepsLeft <= 0) {
            // running and stopPosition are cleared before onGameEnd, so the listener may call
            // startGame again right away.
            running = false;
            stopPosition = -1;
            onGameEnd();
            return;
        }
        // Delay grows by 25 ms per slow step: 80 + 1 * 25 = 105 ms after the first, 80 + 12 * 25 =
        // 380 ms after the twelfth.
        handler.postDelayed(step, FAST_STEP_MS + slowSteps * SLOW_STEP_INCREMENT_MS);
    }

    private void refreshCells() {
        for (int i = 0; i < CELL_COUNT; i++) {
            if (i == current) {
                paint(cells[i], COLOR_HIGHLIGHT, COLOR_HIGHLIGHT_TEXT);
                cells[i].setSelected(true);
            } else {
                paint(cells[i], COLOR_CELL, COLOR_CELL_TEXT);
                cells[i].setSelected(false);
            }
        }
    }

    private TextView makeCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return cell;
    }

    private void paint(TextView cell, int background, int text) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(background);
        drawable.setCornerRadius(dp(8));
        cell.setBackground(drawable);
        cell.setTextColor(text);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private int cellSize(int width, int height) {
        int innerW = width - getPaddingLeft() - getPaddingRight() - 4 * gap;
        int innerH = height - getPaddingTop() - getPaddingBottom() - 4 * gap;
        // Subtracts four gaps: two between cells and one outside each edge. With 300 px, no
        // padding and a 6 px gap: (300 - 24) / 3 = 92 px. Clamped at 0 when the padding exceeds
        // the size.
        return Math.max(0, Math.min(innerW, innerH) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Used only for a dimension whose spec is UNSPECIFIED.
        int fallback = dp(300);
        int width = wMode == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(widthMeasureSpec);
        int height = hMode == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(heightMeasureSpec);
        // Neither side exact: square on the smaller side. One side exact: the other side matches
        // it, but never exceeds its own bound.
        if (wMode != MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
            height = width = Math.min(width, height); // square by default
        } else if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
            height = Math.min(width, height);
        } else if (hMode == MeasureSpec.EXACTLY && wMode != MeasureSpec.EXACTLY) {
            width = Math.min(width, height);
        }
        // Any child declared in XML is measured as a FrameLayout would; the cells get exact sizes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Re-measures the cells at the exact cell size, replacing the wrap-content measurement
        // that super gave them, so their sizes match the bounds set in onLayout.
        int size = cellSize(width, height);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (TextView cell : cells) {
            cell.measure(spec, spec);
        }
        centre.measure(spec, spec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places any XML children. The cells and centre are then laid out again on top of
        // that.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        int size = cellSize(width, height);
        int gridSize = 3 * size + 2 * gap;
        // Centres the grid. For 300 px and 92 px cells: gridSize = 288, so x0 = 6.
        int x0 = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - gridSize) / 2;
        int y0 = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - gridSize) / 2;
        for (int i = 0; i < CELL_COUNT; i++) {
            place(cells[i], x0, y0, COLUMN[i], ROW[i], size);
        }
        place(centre, x0, y0, 1, 1, size);
    }

    private void place(View cell, int x0, int y0, int column, int row, int size) {
        int l = x0 + column * (size + gap);
        int t = y0 + row * (size + gap);
        cell.layout(l, t, l + size, t + size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The activity is gone: stop stepping (the end callback will not come).
        handler.removeCallbacks(step);
        // With running false, a later tryToStop takes the idle path and startGame can start again
        // after reattaching. The lit cell is kept.
        running = false;
        stopPosition = -1;
    }
}
