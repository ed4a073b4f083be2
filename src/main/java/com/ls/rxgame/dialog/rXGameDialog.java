/*
 * Shows a real-name check form and a no-network dialog over the current activity, and runs the
 * check. realNameShowDialog builds the form only when no no-network dialog is open and the stored
 * status says the check has not passed. Its confirm button leads through onClick to
 * checkAndUpLoadService, which validates the input, shows a progress dialog and sends the name and
 * ID number through Api. On success, saveCheckStatus stores "yes" and later closes both dialogs.
 * The no-network dialog's button either closes it once a connection exists or opens the system
 * wireless settings.
 */
package com.ls.rxgame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ls.rxgame.R;
import com.ls.rxgame.httpservice.api.Api;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.util.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 只要是Dialog都在这里
 **/
public class rXGameDialog implements View.OnClickListener {
    /**
     * newInstance hands out one shared object, and that object is also the click listener for both
     * dialogs' buttons.
     */
    private static rXGameDialog instance;
    private EditText username;
    private EditText id_card;
    private Button bt_confirm;
    /**
     * Static so that the static saveCheckStatus, hideDialog and hideProgress can close these from
     * a timer callback; each is set back to null once dismissed.
     */
    private static AlertDialog selfdialog;
    private static ProgressDialog progressdialog;
    /**
     * Holds whichever dialog layout was inflated last; both show methods overwrite it.
     */
    private View view;
    private String usernamestr;
    private String id_cardstr;
    /**
     * Stays non-null from showNoNetDialog until onClick dismisses it; realNameShowDialog and
     * showNoNetDialog both check it before building anything.
     */
    private AlertDialog noNetDialog;
    private Button bt_opennet;
    /**
     * Set by showNoNetDialog(Activity); openNetSetAction starts the settings screen from this
     * activity, not from rXmanager.activity.
     */
    private Activity activity;

    public static rXGameDialog newInstance() {
        if (instance == null) {
            instance = new rXGameDialog();
        }
        return instance;
    }

    /**
     * 向用户显示实名认证Dialog.   宽度为设备的90%,横屏情况下为50%
     **/
    public void realNameShowDialog() {
        // Any of three guards skips the form: no application or activity in rXmanager, a
        // no-network dialog still open, or a stored status saying the check already passed.
        if (checkApplicationAndActivity()) return;
        if (noNetDialog != null) return;
        if (!getCheckStatus()) return;
        LayoutInflater inflater = (LayoutInflater) rXmanager.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean isPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
        if (isPortrait) view = inflater.inflate(R.layout.rx_real_name_login, null);
        else view = inflater.inflate(R.layout.rx_real_name_login_hor, null);
        username = view.findViewById(R.id.username);
        id_card = view.findViewById(R.id.id_card);
        bt_confirm = view.findViewById(R.id.bt_confirm);
        AlertDialog.Builder builder = new AlertDialog.Builder(rXmanager.activity);
        builder.setView(view);
        selfdialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it; only hideDialog dismisses it.
        selfdialog.setCancelable(false);
        Window window = selfdialog.getWindow();
        window.setContentView(R.layout.rx_real_name_login);
        Display defaultDisplay = rXmanager.activity.getWindowManager().getDefaultDisplay();
        double size = 0.9;
        // Width example: a portrait display 1080 px wide gives (int)(1080 * 0.9) = 972 px; in
        // landscape a 2340 px width gives 1170 px.
        if (!isPortrait) size = 0.5D;
        int dialogW = (int) (defaultDisplay.getWidth() * size);
        view.setMinimumWidth(dialogW);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * size);
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bt_confirm.setOnClickListener(this);
        selfdialog.show();
    }

    /**
     * 校验用户输入名称和身份证后,上传到服务器
     **/
    public void checkAndUpLoadService() {
        if (checkApplicationAndActivity()) return;
        // The fields come from the last realNameShowDialog call, so this must run after that form
        // was built.
        usernamestr = username.getText().toString();
        id_cardstr = id_card.getText().toString();
        // Invalid input shows a toast inside checkUserNameAndidCard and stops here, before any
        // request is sent.
        if (!checkUserNameAndidCard(usernamestr, id_cardstr)) return;
        // The progress dialog closes after a successful request (saveCheckStatus) or a refusal.
        progressdialog = ProgressDialog.show(rXmanager.activity, "请等待...", "网络加载中...");
        Api.getInstance().checkRealName(usernamestr, id_cardstr).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                // 实名认证成功. 在这里可以保存认证通过状态.
                saveCheckStatus();
            }

            @Override
            public boolean onFailed(DetailResponse<String> response, Throwable error) {
                // 实名认证失败: the server's reason as a toast, and the player can type again
                hideProgress();
                // The progress dialog is closed first, then the error goes to HttpUtil and the
                // parent handler; the form itself stays open.
                HttpUtil.HttpErrorFail(error);
                return super.onFailed(response, error);
            }
        });
    }

    /**
     * Returns true when something is missing, so callers return on true.
     */
    private boolean checkApplicationAndActivity() {
        if (rXmanager.application == null) return true;
        if (rXmanager.activity == null) return true;
        return false;
    }

    /**
     * Checks run in order and stop at the first failure, each showing a centered long toast. The
     * name must pass verifyName and be longer than one character; the ID must be digits only and
     * at least 15 characters. Example: "12345678901234X" fails isNumeric, while the 14 digits
     * "12345678901234" fail the length check.
     */
    public boolean checkUserNameAndidCard(String usernamestr, String id_cardstr) {
        if (!verifyName(usernamestr)) {
            Toast toast = Toast.makeText(rXmanager.application, "输入姓名不合规,请重新输入", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (usernamestr.length() <= 1) {
            Toast toast = Toast.makeText(rXmanager.application, "输入姓名不合规,请重新输入", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (!isNumeric(id_cardstr)) {
            Toast toast = Toast.makeText(rXmanager.application, "身份证号码不正确,请重新输入", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (id_cardstr.length() < 15) {
            Toast toast = Toast.makeText(rXmanager.application, "身份证号码不正确,请重新输入", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        return true;
    }

    /**
     * The * lets an empty string match, so an empty ID passes here and is rejected by the length
     * check that follows.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * A name containing a middle dot (U+00B7) or bullet (U+2022) must be characters from U+4E00 to
     * U+9FA5, exactly one dot, then more such characters; otherwise it must be those characters
     * only. Spaces, Latin letters and an empty string all fail.
     */
    public static boolean verifyName(String name) {
        String pattern = (name.contains("\u00b7") || name.contains("\u2022")) ? "^[\\u4e00-\\u9fa5]+[\u00b7\u2022][\\u4e00-\\u9fa5]+$" : "^[\\u4e00-\\u9fa5]+$";
        return name.matches(pattern);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_confirm) {
            checkAndUpLoadService();
        }
        // If the network has come back, the dialog is dismissed and the field is cleared so a later
        // call can build it again. Otherwise the user is sent to the settings screen.
        if (v.getId() == R.id.bt_opennet) {
            if (Util.isConnect()) {
                noNetDialog.dismiss();
                noNetDialog = null;
                return;
            }
            openNetSetAction();
        }

    }

    private void openNetSetAction() {
        Intent intent;
        // API levels above 10 use the public wireless settings action; older ones name the
        // settings component directly.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        // If showNoNetDialog never stored an activity, or that activity is destroyed, nothing
        // opens.
        if (activity != null && !activity.isDestroyed()) {
            activity.startActivity(intent);
        }
    }

    /**
     * 获取本地是否通过实名认证, 如果没通过实名认证,就需要弹框
     * true:没验证过
     * false:验证过了
     **/
    public boolean getCheckStatus() {
        // A missing flag or "no" returns true, so the form is shown; "yes" or any other value
        // returns false. A null PreferenceUtil also returns false, which keeps the form hidden.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(rXmanager.application);
        if (preferenceUtil == null) return false;
        String status = preferenceUtil.getStringData(PreferenceUtil.CHECKUSERNAME);
        if (status == null) return true;
        if (status.equals("no")) return true;
        return false;
    }

    public static void saveCheckStatus() {
        // The flag is written at once, but the dialogs close only after 1500 ms. The timer
        // callback runs on the timer's own thread, so the closing is posted to the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // rXmanager.activity is read when the timer fires, not when the success arrives.
                rXmanager.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        hideDialog();
                    }
                });
                // Ends the task and the timer's thread after its single run.
                cancel();
                timer.cancel();
            }
        }, 1500);

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(rXmanager.application);
        if (preferenceUtil == null) return;
        preferenceUtil.putStringData(PreferenceUtil.CHECKUSERNAME, "yes");
    }

    private static void hideDialog() {
        if (selfdialog != null) {
            selfdialog.dismiss();
            selfdialog = null;
        }
    }

    private static void hideProgress() {
        if (progressdialog != null) {
            progressdialog.dismiss();
            progressdialog.cancel();
            progressdialog = null;
        }
    }

    // 向用户显示不能联网的Dialog
    public void showNoNetDialog() {
        if (checkApplicationAndActivity()) return;
        // Passes on the activity held by rXmanager; the overload below stores it for
        // openNetSetAction.
        showNoNetDialog(rXmanager.activity);
    }

    // 向用户显示不能联网的Dialog
    public void showNoNetDialog(Activity activity) {
        this.activity = activity;
        // The activity is stored even on these early returns. Returning when a connection exists
        // or the dialog is already open means repeated calls show at most one dialog.
        if (Util.isConnect()) return;
        if (noNetDialog != null) return;
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean isPortrait = Util.isScreenOriatationPortrait(activity.getApplicationContext());
        view = inflater.inflate(R.layout.rx_no_net_dialog, null);
        bt_opennet = view.findViewById(R.id.bt_opennet);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        noNetDialog = builder.create();
        noNetDialog.setCancelable(false);
        Window window = noNetDialog.getWindow();
        window.setContentView(R.layout.rx_no_net_dialog);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // Narrower than the real-name form: 0.8 of the width in portrait, so 1080 px gives 864 px,
        // and 0.5 in landscape.
        double size = 0.8;
        if (!isPortrait) size = 0.5D;
        int dialogW = (int) (defaultDisplay.getWidth() * size);
        view.setMinimumWidth(dialogW);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * size);
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bt_opennet.setOnClickListener(this);
        noNetDialog.show();
    }
}
