/*
 * Builds an expandable entry entirely in code: a vertical layout holding a tappable title row (a
 * bold title plus an arrow) and a content text below it. A single boolean, open, drives the view.
 * The open, close and toggle methods, and setTitle when the title changes, first update the flag
 * and then call apply, which shows or hides the content and swaps the arrow. The title row's click
 * listener calls toggle, so taps and calls from code take the same path.
 */
package com.ls.rxproject.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Expandable title/content entry (play-guide list): a title row with an arrow, and below it the
 * content text, hidden until the title row is tapped. Tapping again hides it.
 * The views are built in code, so the view needs no custom attributes and no child views in XML.
 */
public class RxCollapseLayout extends LinearLayout {

    private static final String ARROW_CLOSED = "▼";
    private static final String ARROW_OPEN = "▲";

    private final LinearLayout titleRow;
    private final TextView titleView;
    private final TextView arrowView;
    private final TextView contentView;
    private boolean open;

    public RxCollapseLayout(Context context) {
        this(context, null);
    }

    public RxCollapseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxCollapseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        int padH = dp(16);
        int padV = dp(12);

        titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setMinimumHeight(dp(48));
        titleRow.setPadding(padH, padV, padH, padV);
        titleRow.setClickable(true);
        titleRow.setFocusable(true);
        TypedValue selectable = new TypedValue();
        // Uses the theme's selectableItemBackground as press feedback only when the theme resolves
        // it to a real resource; otherwise the row keeps no background but still reacts to taps.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectable, true)
                && selectable.resourceId != 0) {
            titleRow.setBackgroundResource(selectable.resourceId);
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Width 0 with weight 1 gives the title all the space the arrow leaves, so a long title
        // wraps instead of pushing the arrow off the row.
        titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        arrowView = new TextView(context);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        arrowView.setTextColor(Color.parseColor("#999999"));
        arrowView.setPadding(dp(8), 0, 0, 0);
        titleRow.addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setLineSpacing(dp(4), 1f);
        contentView.setPadding(padH, 0, padH, padV);

        // The explicit indexes 0 and 1 put the title row first and the content second in the
        // vertical layout.
        addView(titleRow, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // Sets the starting state, which is closed: content hidden and the arrow showing ▼.
        apply();
    }

    /**
     * Sets the title. When the title changes (the row shows another entry, e.g. a recycled list
     * row) the entry starts closed again.
     */
    public void setTitle(String title) {
        // A null title is compared as an empty string, so going from empty to null keeps the
        // current state, while any real change closes the entry before the new text is shown.
        // Example: with "A" open, setTitle("B") closes it, but setTitle("A") leaves it open.
        if (!TextUtils.equals(titleView.getText(), title == null ? "" : title)) {
            open = false;
            apply();
        }
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        apply();
    }

    public void close() {
        open = false;
        apply();
    }

    public void toggle() {
        open = !open;
        apply();
    }

    /** The tappable title row. */
    public View getTitleView() {
        return titleRow;
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * The only place that maps the open flag onto the views; GONE makes a closed entry take no
     * height at all.
     */
    private void apply() {
        contentView.setVisibility(open ? VISIBLE : GONE);
        arrowView.setText(open ? ARROW_OPEN : ARROW_CLOSED);
    }

    /**
     * Converts dp to pixels with the current display density and rounds the result; for example,
     * 16 dp at density 2.0 gives 32 px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
