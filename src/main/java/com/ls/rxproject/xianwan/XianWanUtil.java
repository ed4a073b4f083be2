/*
 * Opens an external web page in a browser, adding the user id as the userid query parameter; the
 * base address comes from the rx.xianwanurl system property, else DEFAULT_URL. init must store an
 * Application first, since open starts the browser from that context and only logs when called
 * before it.
 */
package com.ls.rxproject.xianwan;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ls.rxlog.MyLog;

/**
 * 闲玩试玩墙:它是一个外部网页,按用户 id 打开。
 * 地址取系统属性 rx.xianwanurl,没有设置时用占位地址。
 */
public class XianWanUtil {

    private static final String DEFAULT_URL = "https://xianwan.example/";

    private static XianWanUtil instance;

    private Application application;

    public static XianWanUtil getInstance() {
        return instance == null ? instance = new XianWanUtil() : instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * 打开闲玩页面,userid 作为参数。init 之前调用不做任何事。
     */
    public void open(int userId) {
        if (application == null) {
            MyLog.d(XianWanUtil.class.getName(), "open before init");
            return;
        }
        // Uri.Builder keeps the base's path and any query it already has and appends userid=<id>;
        // userId 42 adds userid=42.
        Uri uri = Uri.parse(System.getProperty("rx.xianwanurl", DEFAULT_URL))
                .buildUpon()
                .appendQueryParameter("userid", String.valueOf(userId))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from an Application context, which is not an activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLog.d(XianWanUtil.class.getName(), "no browser for " + uri);
        }
    }
}
