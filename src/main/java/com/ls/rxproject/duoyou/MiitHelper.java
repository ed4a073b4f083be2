/*
 * Asks the MSA SDK for the device OAID. getDeviceIds starts the SDK with this object as its
 * listener. When the SDK calls OnSupport, the OAID is saved in AndroidDeviceUtil and then passed
 * to the optional listener.
 */
package com.ls.rxproject.duoyou;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ls.rxgame.util.AndroidDeviceUtil;

/**
 * 移动安全联盟 MSA 获取 OAID
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        // Passes the application context rather than the given one; the SDK's return code is only
        // logged.
        int code = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, this);
        Log.d("MiitHelper", "InitSdk return " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With a null supplier nothing is stored and the listener is not called.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        // 保存起来,登录时作为 oaid 上传
        AndroidDeviceUtil.setOaid(oaid);
        if (listener != null) {
            listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
