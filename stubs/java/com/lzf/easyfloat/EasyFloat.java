// Stand-in for EasyFloat (com.lzf.easyfloat): an in-activity float. show() inflates the layout into a
// draggable frame laid over the activity's content (android.R.id.content), keyed by tag, so showing
// the same tag again replaces the earlier float. No system-overlay permission is involved.
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public final class EasyFloat {
    private static final String TAG_PREFIX = "EasyFloat:";

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private String tag;
        private int layoutId;
        private OnInvokeView invokeView;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private boolean hasLocation;
        private int locationX;
        private int locationY;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Top-left position in pixels within the activity's content; wins over setGravity. */
        public Builder setLocation(int x, int y) {
            hasLocation = true;
            locationX = x;
            locationY = y;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern == null ? SidePattern.DEFAULT : sidePattern;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** Gravity within the activity's content plus pixel offsets; used when no location is set. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public void show() {
            if (layoutId == 0) throw new IllegalStateException("EasyFloat: setLayout was not called");
            ViewGroup content = activity.findViewById(android.R.id.content);
            String key = TAG_PREFIX + (tag != null ? tag : activity.getClass().getName());
            View old = content.findViewWithTag(key);
            if (old != null) content.removeView(old);

            FloatLayout frame = new FloatLayout(activity, sidePattern);
            frame.setTag(key);
            View view = LayoutInflater.from(activity).inflate(layoutId, frame, false);
            frame.addView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (hasLocation) {
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.leftMargin = locationX;
                lp.topMargin = locationY;
            } else {
                lp.gravity = gravity;
                int horizontal = Gravity.getAbsoluteGravity(gravity, content.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (horizontal == Gravity.RIGHT) lp.rightMargin = offsetX; else lp.leftMargin = offsetX;
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) lp.bottomMargin = offsetY; else lp.topMargin = offsetY;
            }
            content.addView(frame, lp);
            if (invokeView != null) invokeView.invoke(view);
        }
    }

    /** The frame around a float's view: follows the finger once a drag passes the touch slop. */
    static final class FloatLayout extends FrameLayout {
        private final SidePattern sidePattern;
        private final int touchSlop;
        private float downX, downY;
        private int startLeft, startTop;
        private boolean dragging;

        FloatLayout(Activity activity, SidePattern sidePattern) {
            super(activity);
            this.sidePattern = sidePattern;
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return track(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev);
            return true;
        }

        private boolean track(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    startLeft = getLeft();
                    startTop = getTop();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downX, dy = ev.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                    if (dragging) moveTo(startLeft + (int) dx, startTop + (int) dy);
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean wasDragging = dragging;
                    // When the drag ends with RESULT_LEFT, the frame jumps straight to the left
                    // edge, while EasyFloat itself animates the move to the side.
                    if (dragging && sidePattern == SidePattern.RESULT_LEFT) moveTo(0, getTop());
                    dragging = false;
                    return wasDragging;
                default:
                    return dragging;
            }
        }

        /** Places the frame's top-left corner, kept inside the parent. */
        private void moveTo(int left, int top) {
            View parent = (View) getParent();
            if (parent == null) return;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.leftMargin = Math.max(0, Math.min(left, parent.getWidth() - getWidth()));
            lp.topMargin = Math.max(0, Math.min(top, parent.getHeight() - getHeight()));
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            setLayoutParams(lp);
        }
    }
}
