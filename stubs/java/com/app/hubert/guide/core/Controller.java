// Stand-in for NewbieGuide's Controller: puts a guide's pages, one after another, over the activity's
// content as a dimmed full-screen layer with holes over the highlighted views, and takes it away
// after the last page. A label that is not "always show" is shown once per install (remembered in
// SharedPreferences).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private static final int BACKGROUND = 0xB3000000;

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private FrameLayout overlay;
    private int current = -1;

    public Controller(Activity activity, String label, boolean alwaysShow, List<GuidePage> pages,
                      OnGuideChangedListener listener) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = new ArrayList<>(pages);
        this.listener = listener;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Shows the first page once the content has been laid out. Skipped when there is no page, when
     * the label was shown before and is not "always show", or while a guide with this label is
     * already on screen.
     */
    public void show() {
        if (pages.isEmpty() || activity.isFinishing()) return;
        if (!alwaysShow && prefs().getBoolean(label, false)) return;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        content.post(() -> {
            if (overlay != null || activity.isFinishing() || content.findViewWithTag(tag()) != null) return;
            overlay = new GuideLayout(activity);
            overlay.setTag(tag());
            content.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            prefs().edit().putBoolean(label, true).apply();
            showPage(0);
            if (listener != null) listener.onShowed(this);
        });
    }

    /** Takes the guide off the screen at once, whatever page it is on. */
    public void remove() {
        if (overlay == null) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
        overlay = null;
        if (listener != null) listener.onRemoved(this);
    }

    private String tag() {
        return "NewbieGuide:" + label;
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = pages.get(index);
        overlay.removeAllViews();
        overlay.invalidate();
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), overlay, false);
            overlay.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View target = view.findViewById(id);
                if (target != null) target.setOnClickListener(v -> next());
            }
        }
        // The layer always takes the touches, so nothing under it reacts while the guide is up.
        overlay.setOnClickListener(page.isEverywhereCancelable() ? v -> next() : null);
        overlay.setClickable(true);
    }

    private void next() {
        if (overlay == null) return;
        if (current + 1 < pages.size()) showPage(current + 1); else remove();
    }

    private final class GuideLayout extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            clear.setColor(Color.TRANSPARENT);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(BACKGROUND);
            if (current >= 0 && current < pages.size()) {
                for (HighLight highLight : pages.get(current).getHighLights()) {
                    RectF rect = highLight.getRectF(this);
                    if (rect != null) canvas.drawRect(rect, clear);
                }
            }
            canvas.restoreToCount(save);
        }
    }
}
