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
        // A dialog of another activity is not reused: its window belongs to that one.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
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
        // The dialog is dismissed, so its window goes (a closed activity's took it already), and
        // the reference is cleared, so the next show builds a fresh dialog for the current activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!progressDialog.getOwnerActivity().isDestroyed()) progressDialog.dismiss();
            progressDialog = null;
        }
    }








}
