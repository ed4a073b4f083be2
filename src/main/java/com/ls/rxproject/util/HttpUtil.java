/*
 * Turns a failed network call into a centered warning toast on the application context; only
 * retrofit HttpException errors are handled, and anything else is ignored without a message.
 */
package com.ls.rxproject.util;

import android.view.Gravity;
import android.widget.Toast;

import com.ls.rxlog.MyLog;
import com.ls.rxproject.manager.RxModelManager;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import retrofit2.HttpException;

/**
     * 网络请求失败处理.
     */
    public class HttpUtil {

        public static void HttpErrorFail(Throwable e) {
            if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;
                try {
                    String errorBody = exception.response().errorBody().string();
                    // Splitting on double quotes makes index 7 the fourth quoted string: for
                    // {"a":"b","msg":"Bad token"} the pieces are {, a, :, b, comma, msg, :, Bad
                    // token, } and "Bad token" is shown; bodies with fewer pieces show nothing.
                    String[] split = errorBody.split("\"");

                    if (split.length > 7) {
                        MyLog.d("onError--split--:" + split[7]);
                        warningShortToast(split[7]);
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        public static void warningShortToast(String text) {
            Toast toast = Toasty.warning(RxModelManager.application, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
