/*
 * Logs a localized message for a failed request, picked from the error type, the HTTP status or
 * the body's message; it only logs. A non-null error wins over the value. Strings come from the
 * application held in rXmanager.application, so that field must be non-null before any call.
 */
package com.ls.rxhttp.util;

import android.text.TextUtils;

import com.ls.rxgame.manager.rXmanager;
import com.ls.rxhttp.R;
import com.ls.rxhttp.response.BaseResponse;
import com.ls.rxlog.MyLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;

public class HttpUtil {

    /**
     * HttpObserver passes either a value with a null error or a null value with an error; if e is
     * null and t is neither Response nor BaseResponse, nothing is logged.
     */
    public static void handlerRequest( Object t, Throwable e){

           if (e != null) {
            if (e instanceof UnknownHostException) {
                MyLog.d(rXmanager.application.getString(R.string.error_network_unknown_host));

            } else if (e instanceof ConnectException) {
                MyLog.d(rXmanager.application.getString(R.string.error_network_connect));
            } else if (e instanceof SocketTimeoutException) {
                MyLog.d(rXmanager.application.getString(R.string.error_network_timeout));
            } else if (e instanceof HttpException) {
                handleHttpError(((HttpException) e).code(), e);
            } else {
                MyLog.d(rXmanager.application.getString(R.string.error_network_unknown));
            }

        } else if (t instanceof Response) {
            Response response = (Response) t;
            int code = response.code();
            // A 2xx Response logs nothing; e is always null on this branch, so handleHttpError
            // gets a null Throwable.
            if (code < 200 || code > 299) {
                handleHttpError(code, e);
            }

        } else if (t instanceof BaseResponse) {
            BaseResponse baseResponse = ((BaseResponse) t);
            MyLog.d("onError--BaseResponse--:" + baseResponse.getMsg());
               if (TextUtils.isEmpty(baseResponse.getMsg())) {
                MyLog.d(rXmanager.application.getString(R.string.error_network_unknown));
            } else {
                MyLog.d(baseResponse.getMsg()+"");
            }
        }

    }

    /**
     * 401, 403 and 404 each have their own message, any code from 500 up is a server error, and
     * anything else, such as 400 or 302, gets the unknown-error text; the Throwable is not read.
     */
    private static void handleHttpError(int code, Throwable e){
        if (code == 401) {
            MyLog.d(rXmanager.application.getString(R.string.error_network_not_auth));
        } else if (code == 403) {
            MyLog.d(rXmanager.application.getString(R.string.error_network_not_permission));
        } else if (code == 404) {
            MyLog.d(rXmanager.application.getString(R.string.error_network_not_found));
        } else if (code >= 500) {
            MyLog.d(rXmanager.application.getString(R.string.error_network_server));
        } else {
            MyLog.d(rXmanager.application.getString(R.string.error_network_unknown));
        }
    }


}
