/*
 * Runs an Alipay account authorization on a background thread and hands the resulting user_id to
 * the callback on the main thread. aliPayAuth builds the auth string with the device id as
 * target_id and calls AuthTask.authV2 off the main thread. It extracts user_id from the result
 * with parse and posts the outcome through a main-looper Handler. If authorization fails, a
 * warning toast appears instead.
 */
package com.ls.rxproject.common.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.util.ToastUtil;

import java.util.Map;

/**
 * 支付宝授权,拿到支付宝 user_id 后通过 callback.aliUserId 回调(主线程)
 */
public class AliPay {

    private static final String TAG = "AliPay";

    public static void aliPayAuth(Activity activity, RxManagerCallback callback) {
        // 授权参数,target_id 用设备 id,同一设备同一个支付宝账号
        String authInfo = "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT"
                + "&target_id=" + AndroidDeviceUtil.getDevideID();
        // The Handler is created on the calling thread but bound to the main looper, so the posted
        // result runs on the main thread whichever thread calls aliPayAuth.
        Handler handler = new Handler(Looper.getMainLooper());
        // 支付宝 SDK 要求在子线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                // Only a resultStatus of "9000" counts as success; any other status or a missing
                // result leaves userId null and leads to the toast.
                String userId = "9000".equals(status) ? parse(result.get("result"), "user_id") : null;
                MyLog.d(TAG, "authV2: " + result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty user_id is treated like a failure; a null callback on success
                        // is simply skipped.
                        if (!TextUtils.isEmpty(userId)) {
                            if (callback != null) {
                                callback.aliUserId(userId);
                            }
                        } else {
                            ToastUtil.getInstance(activity.getApplicationContext()).warningShortToast("支付宝授权失败,请稍后重试...");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 从 a=1&b=2 形式的结果里取值
     */
    private static String parse(String result, String key) {
        if (result == null) {
            return null;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith(key + "=")) {
                // Matching on the key plus '=' keeps a key that only begins with the same letters
                // from matching; substring then drops the key and the '='. Example:
                // "a=1&user_id=42" with key user_id gives "42".
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }
}
