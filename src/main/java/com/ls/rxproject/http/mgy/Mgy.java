/*
 * Fires the device report built by MgyUtil and subscribes to it itself, so callers get nothing
 * back. Success logs the returned data; failure logs the error message, or the response when there
 * is no error.
 */
package com.ls.rxproject.http.mgy;

import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;

/**
 * MGY 上报,自己订阅,结果只记日志
 */
public class Mgy {

    private static Mgy instance;

    public static Mgy getInstance() {
        // Creates the shared instance on the first call and returns it afterwards.
        return instance == null ? instance = new Mgy() : instance;
    }

    public void mgyNofity() {
        MgyUtil.getInstance().mgyNofity().subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                MyLog.d(Mgy.class.getName(), "mgyNofity: " + data.getData());
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable error) {
                MyLog.d(Mgy.class.getName(), "mgyNofity failed: " + (error != null ? error.getMessage() : data));
                return true;
            }
        });
    }
}
