/*
 * Lazily created singleton that shows short Toasty toasts in error, warning and success styles
 * using the application context; the warning toast and one success variant are centered on screen.
 */
package com.ls.rxhttp.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastUtil {
    private static ToastUtil instance;
    private static Context context;

    /**
     * The constructor also overwrites the static context, so building an instance directly changes
     * the context every instance uses.
     */
    public ToastUtil(Context context) {
        this.context = context.getApplicationContext();

    }

    /**
     * Not synchronized; once an instance exists, ctx is ignored.
     */
    public static ToastUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new ToastUtil(ctx);
        }
        return instance;
    }


    public void errorShortToast(String msg) {
        Toast toast = Toasty.error(context, msg, Toast.LENGTH_SHORT);

        toast.show();
    }

    public void warningShortToast(String msg) {
        Toast toast = Toasty.warning(context,msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

    }


    public void successShortToastGrovity(String msg) {
        Toast toast  = Toasty.success(context, msg, Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER,0,0);

        toast.show();
    }

    public void successShortToast(String msg) {
        Toasty.success(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Takes a string resource id and shows it as an error-style toast with Toast.LENGTH_LONG.
     */
    public void shortToast(int msg) {
        Toasty.error(context, msg, Toast.LENGTH_LONG).show();
    }

}
