// Stand-in for NewbieGuide (com.app.hubert.guide): builds a guide for an activity or a fragment's
// activity; show() hands the pages to a Controller, which overlays them on the activity's content.
package com.app.hubert.guide;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public final class NewbieGuide {
    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(null, fragment);
    }

    public static final class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private String label;
        private boolean alwaysShow;
        private OnGuideChangedListener listener;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /** Names the guide; a guide that is not "always show" is shown once per label. Required. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the guide; a fragment that is not attached to an activity shows nothing (null). */
        public Controller show() {
            if (TextUtils.isEmpty(label)) throw new IllegalArgumentException("NewbieGuide: setLabel is required");
            Activity host = activity != null ? activity : fragment.getActivity();
            if (host == null) return null;
            Controller controller = new Controller(host, label, alwaysShow, pages, listener);
            controller.show();
            return controller;
        }
    }
}
