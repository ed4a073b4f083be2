// Stand-in for the Alipay SDK's authorisation task (com.alipay.sdk.app.AuthTask). There is no Alipay
// app or server here: authV2 always succeeds (resultStatus "9000") and answers with an Alipay user id
// derived from authInfo ("2088" + 12 digits of its SHA-256), so the same authInfo always gives the
// same id. Like the real SDK it blocks, so it must not run on the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Keys: resultStatus, result (a&b=c string with user_id and auth_code), memo. */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(authInfo).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String digits = String.format("%012d", new BigInteger(1, digest).mod(BigInteger.TEN.pow(12)));
        String authCode = String.format("%032x", new BigInteger(1, digest)).substring(0, 32);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode
                + "&scope=kuaijie&user_id=2088" + digits);
        result.put("memo", "处理成功");
        return result;
    }
}
