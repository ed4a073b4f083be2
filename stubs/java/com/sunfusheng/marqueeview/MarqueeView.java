// Stand-in for sunfusheng's MarqueeView: a ViewFlipper that shows the items of a list one line at a
// time, in turn, with the given in/out animations. Two TextViews are reused, so a long list costs
// no more views than a short one.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;
    private static final float TEXT_SIZE_SP = 14;
    private static final int TEXT_COLOR = 0xFF333333;

    private final List<T> messages = new ArrayList<>();
    private int position;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * The library reads its mv* layout attributes, such as interval, text size and color; this
     * stub ignores them and always uses the fixed constants above.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    /** Shows the first item at once and then the others in turn, each coming in and going out with the animations. */
    public void startWithList(List<T> list, @AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        messages.clear();
        if (list != null) messages.addAll(list);
        position = 0;
        if (messages.isEmpty()) return;
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        addView(createTextView());
        addView(createTextView());
        ((TextView) getChildAt(0)).setText(text(0));
        setDisplayedChild(0);
        startFlipping();
    }

    /** Flips only when there is more than one item to take turns. */
    @Override
    public void startFlipping() {
        if (messages.size() > 1) super.startFlipping();
    }

    /** Puts the next item into the view that is about to come in, then flips to it. */
    @Override
    public void showNext() {
        if (messages.size() < 2 || getChildCount() < 2) return;
        position = (position + 1) % messages.size();
        int next = (getDisplayedChild() + 1) % getChildCount();
        ((TextView) getChildAt(next)).setText(text(position));
        super.showNext();
    }

    private CharSequence text(int index) {
        T item = messages.get(index);
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    private TextView createTextView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
