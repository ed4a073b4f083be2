/*
 * Sets up the DyAdApi task SDK with the app's credentials and a title bar color, then, on Android
 * 10 and newer, asks MiitHelper for the device OAID, which is only logged. getInstance creates one
 * shared instance on first use, without locking.
 */
package com.ls.rxproject.duoyou;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.duoyou.task.openapi.DyAdApi;
import com.ls.rxproject.R;

public class DuoyouUtil {
    private static DuoyouUtil instance;

    public static DuoyouUtil getInstance(){
        if(instance == null) {
            instance = new DuoyouUtil();
        }
        return instance;
    }


    public void init(Context context, String appId,
                        String appSecret,
                        String channelId){
        // The application context is handed over, so no activity reference is passed to the SDK.
        DyAdApi.getDyAdApi().init(context.getApplicationContext(), appId, appSecret, channelId);

        //if you need use custom titlebar color, you can set resource titlebar color.
        //如果需要使用自定义titlebar color，需要为默认界面设置颜色
        DyAdApi.getDyAdApi().setTitleBarColor(R.color.color_blue);

        // Any exception from the OAID lookup is printed and swallowed, so init still returns
        // normally after the SDK setup above.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                MiitHelper appIdsHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String oaid) {
                        Log.i("json", "oaid = " + oaid);
                    }
                });
                Log.i("json", "oaid = 获取OAID");
                appIdsHelper.getDeviceIds(context);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
