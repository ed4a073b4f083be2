/*
 * Start screen that gets runtime permissions, registers or logs in through rXmanager, and then
 * opens SplashActivity. onCreate records the first run in shared preferences. On API 23 and up it
 * calls checkAndRequestPermission, whose dialog button requests the missing permissions; on older
 * versions it calls startGame directly. onRequestPermissionsResult either calls startGame or,
 * after a toast and a delay, retries through checkAndRequestPermissionAgain, which may send the
 * player to the app settings, with onResume picking up again on return. startGame's callback runs
 * launchActivity, which reads GAME_LAUNCH_ACTIVITY from this activity's manifest metadata into
 * ConstantData and moves on only if the value is present.
 */
package com.ls.rxgame.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ls.rxgame.R;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.ManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：启动页，登录注册完成后才启动主游戏。
 */
public class RxStartActivity extends Activity {

    private final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    /**
     * Filled by checkAndRequestPermission with the permissions still missing. permissionRequest
     * reads it, so it must be set before the dialog's button can be pressed.
     */
    private String[] permissions;


    /** The player was sent to the app's settings to turn on a permission refused for good. */
    private boolean isOpenSetting;

    /**
     * Retry path after a denial: it asks again at once for phone state and storage, without the
     * explanation dialog, and no longer asks for location. A permission refused for good goes to
     * the app's settings instead, as the system would refuse it at once again.
     */
    protected void checkAndRequestPermissionAgain() {
        List<String> lackedPermission = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() == 0) {
            // 权限已经都通过了，可以将程序继续打开了
            startGame();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以继续运行，否则不能运行
            for (String permission : lackedPermission) {
                // 已拒绝且不再询问: the player turns it on in the settings; onResume checks again on return
                if (!shouldShowRequestPermissionRationale(permission)) {
                    isOpenSetting = true;
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                    return;
                }
            }
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Reuses request code 1024, so onRequestPermissionsResult treats the retry like the
            // first request, and a further denial schedules yet another retry.
            requestPermissions(requestPermissions, 1024);
        }

    }

    /**
     *  首次权限请求，先弹框说明
     */
    protected void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() == 0) {
            // 权限已经都通过了，可以将程序继续打开了
            startGame();
        } else {
            // 先弹框说明，确认后再请求所缺少的权限
            lackedPermission.toArray(permissions = new String[lackedPermission.size()]);

            showPermissionDialog();
        }
    }

    /**
     * Returns true for an empty array too, so a result with no entries counts as fully granted and
     * leads to startGame.
     */
    protected boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depends on permissions having been set by checkAndRequestPermission; with a null array the
     * request cannot be made.
     */
    protected void permissionRequest() {
        requestPermissions(permissions, 1024);
    }


    /**
     * 权限说明弹框，确认后请求权限
     */
    protected void showPermissionDialog() {
        // Not cancelable and with only a confirm button, so the dialog can be left only by going
        // on to the permission request.
        AlertDialog mPermissionDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("游戏需要获取必需权限，如不同意则游戏可能无法正常运行。")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionRequest();
                    }
                })
                .create();

        mPermissionDialog.show();
    }

    /**
     * 调用注册方法
     */
     protected void startGame() {
        // launchActivity runs whatever value isSucess has, so a failed login still moves on to the
        // launch step.
        rXmanager.newInstance().loginOrReg(new rXGameCallBack.loginCallback() {
            @Override
            public void callback(boolean isSucess) {
                launchActivity();
            }
        });
    }



    /**
     * 打开 SplashActivity 或者 弹框
     */
    private void launchActivity(){
        ConstantData.LaunchActivityStr =  getLauchActivity();
        // When the metadata entry is missing, the dialog is shown and this screen is not finished.
        if (ConstantData.LaunchActivityStr == null){
            ManagerUtil.showNoLauchActivityDialog(activity);
        }else {
            Intent it = new Intent(this, SplashActivity.class);
            startActivity(it);
            // Finishing removes this screen from the back stack once the splash screen has been
            // started.
            RxStartActivity.this.finish();
        }
    }


  /**
     * 获取入口主游戏 Activity
     * @return GAME_LAUNCH_ACTIVITY 的值
     */
    protected String getLauchActivity() {
        String res = null;
        try {
            // Reads the metadata of this activity's own manifest entry, not the application's.
            // Without GET_META_DATA, metaData would come back null and res would stay null.
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                res = info.metaData.getString("GAME_LAUNCH_ACTIVITY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }



    /**
     * Static reference set in onCreate and let go in onDestroy; getLauchActivity and
     * launchActivity rely on it.
     */
    protected static RxStartActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rx_start);
        activity = this;

        //这位会隐藏导航，只显示号时间和信号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                      View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }

        //判断是否第一次进入
        SharedPreferences sharedPreferences = getSharedPreferences("PERSISTENCE_NAME", MODE_PRIVATE);
        // The default of true applies only while the key is absent, so only the first launch after
        // the preferences are created takes this branch.
        boolean isFirstTime =  sharedPreferences.getBoolean("firstTime", true);
        if (isFirstTime) {
            // Set only on that first launch; later launches leave ConstantData.canShowAds as it
            // is.
            ConstantData.canShowAds = false;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("firstTime", false);//改成 false
            editor.apply();
        }


        //动态权限申请初步实现
        //先判断当前是否为 android 6.0 及以上版本的手机
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // LOLLIPOP_MR1 is API 22, so runtime requests happen only on API 23 and later; older
            // versions grant permissions at install time.
            checkAndRequestPermission();
        }else {
            //调用注册方法
           startGame();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the back key does not close this screen while
        // permissions or login are pending.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {//监听返回键或者退出键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated screen has already replaced the reference; only this screen's own is cleared.
        if (activity == this) activity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断授权是否有回调结果
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            //权限通过
            startGame();

        } else {
            // Any request code other than 1024 also lands here, not only a denial.
            Toast.makeText(RxStartActivity.this, "应用缺少必要的权限！请在应用设置里打开所需要的的权限！", Toast.LENGTH_LONG).show();
            //延迟执行授权操作
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAndRequestPermissionAgain();  //再次请求授权
                }
            }, 1500);//1.5秒后再次请求权限
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set only when the settings screen was opened. It is cleared before the
        // re-check, so a later resume checks again only if the re-check opened settings once more.
        if (isOpenSetting) {
            isOpenSetting = false;
            checkAndRequestPermissionAgain();
        }
    }
}
