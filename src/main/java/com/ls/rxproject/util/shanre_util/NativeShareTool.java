package com.ls.rxproject.util.shanre_util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import com.ls.rxproject.util.ToastUtil;

import java.io.File;

/**
 * 用系统分享把图片直接发到 QQ、微信好友、微信朋友圈
 */
public class NativeShareTool {

    /**
     * Explicit package and activity names: if a target activity by this name is absent,
     * resolveActivity finds nothing and the user sees the not-installed toast.
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_FRIEND_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_MOMENT_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private final Activity activity;

    private NativeShareTool(Activity activity) {
        this.activity = activity;
    }

    /**
     * 每次返回一个绑定当前 Activity 的新对象,不持有旧的 Activity
     */
    public static NativeShareTool getInstance(Activity activity) {
        return new NativeShareTool(activity);
    }

    public void shareImageToQQ(File file) {
        share(QQ_PACKAGE, QQ_ACTIVITY, file, "image/*", "QQ");
    }

    /**
     * @param isPicture true 按图片分享,false 按文件分享
     */
    public void shareWechatFriend(File file, boolean isPicture) {
        share(WECHAT_PACKAGE, WECHAT_FRIEND_ACTIVITY, file, isPicture ? "image/*" : "*/*", "微信");
    }

    public void shareWechatMoment(File file) {
        share(WECHAT_PACKAGE, WECHAT_MOMENT_ACTIVITY, file, "image/*", "微信");
    }

    private void share(String packageName, String className, File file, String type, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Null means no activity matches the explicit component on this device.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.getInstance(activity.getApplicationContext()).warningShortToast("未安装" + appName);
            return;
        }
        // 7.0 起默认禁止把 file:// 交给别的应用,这里不用 FileProvider,放开该检查
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The empty VmPolicy set just before replaces the VM policy of the whole process from then
        // on, not only for this launch.
        activity.startActivity(intent);
    }
}
