/*
 * Declares an Android Service whose onBind returns null, so clients cannot bind to it.
 */
package com.ls.rxproject.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 红包房间服务
 */

public class RedPackageRoomService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
