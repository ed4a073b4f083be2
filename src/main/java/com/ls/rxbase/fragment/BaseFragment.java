/*
 * Base for tab fragments: onCreateView gets the root from the subclass's getLayoutView and stores
 * it, then runs the initViews, initDatum and initListeners hooks before returning it. As a result,
 * findViewById calls in those hooks search that root.
 */
package com.ls.rxbase.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

/**
 * Base of the hub's tabs: each time the view is built, initViews, initDatum and initListeners run
 * in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    private View rootView;

    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutView(inflater, container, savedInstanceState);
        initViews();
        initDatum();
        initListeners();
        return rootView;
    }

    protected void initViews() {
    }

    protected void initDatum() {
    }

    protected void initListeners() {
    }

    public <T extends View> T findViewById(@IdRes int id) {
        // Works only after onCreateView has stored rootView; before that it throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
