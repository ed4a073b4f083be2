/*
 * Shows styled Toasty messages (error, warning, success) from one shared application context. The
 * constructor stores that context in a static field, so every instance, including one built
 * directly, uses the context from the latest construction.
 */
package com.ls.rxproject.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastUtil {


    private static ToastUtil instance;
    private static Context context;

    public static ToastUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtil(context);
        }
        return instance;
    }

    public ToastUtil(Context context) {
        // Keeping the application context rather than the caller's context lets toasts be shown
        // after the supplying activity is gone.
        ToastUtil.context = context.getApplicationContext();
    }

    public void errorShortToast(int resId) {
        Toast toast = Toasty.error(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }
    public void errorShortToast(String text) {
        Toast toast = Toasty.error(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void errorLongToast(int resId) {
        Toast toast = Toasty.error(context, resId, Toast.LENGTH_LONG);
        toast.show();

    }

    public void warningShortToast(String text) {
        Toast toast = Toasty.warning(context, text, Toast.LENGTH_SHORT);
        // Warning and centered-success toasts are moved to the screen center; the others keep the
        // default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void successCenterShortToast(String text) {
        Toast toast = Toasty.success(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public void successShortToast(int resId) {
        Toast toast = Toasty.success(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void successShortToast(String text) {
        Toast toast = Toasty.success(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
    public void shortToast(int resId) {
        Toast toast = Toasty.error(context, resId, Toast.LENGTH_LONG);
        toast.show();
    }


}
