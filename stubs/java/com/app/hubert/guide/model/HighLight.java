// Stand-in for NewbieGuide's HighLight: a view that the guide overlay leaves uncovered, and the
// shape of the hole.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public final class HighLight {
    public enum Shape { RECTANGLE }

    private final View view;
    private final Shape shape;

    HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape == null ? Shape.RECTANGLE : shape;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }

    /** The view's bounds relative to the given overlay, or null while the view is not attached. */
    public RectF getRectF(View overlay) {
        if (view == null || !view.isAttachedToWindow() || view.getWidth() == 0) return null;
        int[] target = new int[2], origin = new int[2];
        view.getLocationInWindow(target);
        overlay.getLocationInWindow(origin);
        float left = target[0] - origin[0], top = target[1] - origin[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
