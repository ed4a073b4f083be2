package com.ls.rxhttp.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ls.rxhttp.R;

public class LoadingUtil {

    /**
     * One dialog shared by all callers, so overlapping requests share it and the first hide closes
     * it for all.
     */
    private static ProgressDialog progressDialog;


    public static void showLoading(Activity activity) {
        showLoading(activity, activity.getString(R.string.loading));
    }

    public static void showLoading(Activity activity, String msg) {
        // A missing or finishing activity shows nothing, because a dialog cannot be attached to
        // it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.rx_progressbar));
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void showLoading(Activity activity, int resid) {
        showLoading(activity, activity.getResources().getString(resid));
    }

    public static void hideLoading() {
        // The reference is cleared after hiding, so the next show builds a fresh dialog for the
        // current activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
            progressDialog = null;
        }
    }








}
