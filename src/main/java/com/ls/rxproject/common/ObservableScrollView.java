/*
 * Extends ScrollView so that one registered listener hears every scroll-position change.
 */
package com.ls.rxproject.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * The arguments are the new and old horizontal and vertical scroll offsets, passed on from
     * onScrollChanged.
     */
    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds only one listener; each set call replaces the previous one, and null turns the
     * callbacks off.
     */
    private OnObservableScrollViewScrollChanged mOnObservableScrollViewScrollChanged;

    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged onObservableScrollViewScrollChanged) {
        mOnObservableScrollViewScrollChanged = onObservableScrollViewScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so ScrollView's own handling is done before the listener
        // hears of the change.
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnObservableScrollViewScrollChanged != null)
        {
            mOnObservableScrollViewScrollChanged.onObservableScrollViewScrollChanged(l,t,oldl,oldt);
        }
    }
}
