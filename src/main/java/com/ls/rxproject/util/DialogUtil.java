/*
 * Keeps one shared instance that shows a single non-cancelable dialog, inflated from a layout id
 * with the default AlertDialog theme, at least 70% of the display wide and on a transparent
 * background. iconcloseShow and iconcloseShow2 reveal a caller-given close button either at once
 * or after ConstData.delayShowIconTime on a Timer, switching to the UI thread for the view change.
 * Only iconcloseShow wires the button to onClick, which calls closeDialog; that reports
 * httpStatus(true) to the saved callback, then dismisses the dialog and cancels the timer.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.common.ConstData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 专门管理对话框显示
 */

public class DialogUtil implements View.OnClickListener {

    /**
     * Nulled after cancel so the next delayed show builds a fresh Timer, since a cancelled one
     * rejects tasks.
     */
    private Timer closeIcontimer;
    private AlertDialog dialog;
    private View dialogView;
    private static DialogUtil instance;
    /**
     * Replaced only by a non-null argument, so a later null keeps the earlier callback.
     */
    RxManagerCallback callback;

    /**
     * 单例模式
     */
    public static DialogUtil getInstance() {
        // Created on first use and shared after that, so every caller works on the same dialog
        // fields.
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * 显示dialog
     */
    public View showDialog(Activity activity, int id) {
        // A destroyed activity cannot host the dialog, so null is returned and nothing changes.
        if (activity.isDestroyed()) {
            return null;
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getApplicationContext()
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        dialogView = mLayoutInflater.inflate(id, null);
        if (dialogView != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // 加载dialog对应的the xml文件
            builder.setView(dialogView);

            // 创建alert dialog
            dialog = builder.create();
            dialog.setCancelable(false);

            // 设置dialog最小宽度
            int minWidth = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            // Minimum width is 70% of the display width, truncated: 1080 px gives 756 px.
            dialogView.setMinimumWidth(minWidth);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setAttributes(dialogWindow.getAttributes());
            //去除背景
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);

            dialog.show();
            MyLog.d(DialogUtil.class.getName(), "---showDialog---");
        }
        return dialogView;
    }

    /**
     * 显示关闭按钮,关闭dialog和游戏
     **/
    public void iconcloseShow(final Activity activity, final ImageButton ib_close, final boolean isWhite, RxManagerCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        // With deLayShowClose false the button appears now and no timer is made.
        if (!ConstData.deLayShowClose) {
            showCloseIcon(activity, ib_close, isWhite);
            return;
        }

        if (closeIcontimer == null) {
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask() {

            @Override
            public void run() {
                showCloseIcon(activity, ib_close, isWhite);
            }
        }, ConstData.delayShowIconTime);
    }

    /**
     * 延迟show关闭按钮,只关闭dialog
     **/
    public void iconcloseShow2(final Activity activity, final ImageButton ib_close, final boolean isWhite, RxManagerCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        if (!ConstData.deLayShowClose) {
            showCloseIcon2(activity, ib_close, isWhite);
            return;
        }

        if (closeIcontimer == null) {
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask() {

            @Override
            public void run() {
                showCloseIcon2(activity, ib_close, isWhite);
            }
        }, ConstData.delayShowIconTime);
    }

    /**
     * 显示关闭按钮,关闭dialog和游戏
     **/
    private void showCloseIcon(final Activity activity, final ImageButton ib_close, final boolean isWhite) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // When isWhite is false the button keeps its layout image; only visibility
                // changes.
                if (isWhite) {
                    ib_close.setImageResource(R.mipmap.close);
                }
                ib_close.setVisibility(View.VISIBLE);
                // onClick acts only when this button's id is ib_close_button.
                ib_close.setOnClickListener(DialogUtil.this);
            }
        });
    }

    /**
     * 显示关闭按钮,只关闭dialog
     **/
    private void showCloseIcon2(final Activity activity, final ImageButton ib_close, final boolean isWhite) {
        // No listener is set, so the click does whatever the caller arranged.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isWhite) {
                    ib_close.setImageResource(R.mipmap.close);
                }
                ib_close.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 关闭对话框和游戏
     */
    public void closeDialog() {
        // The callback hears httpStatus(true) even when no dialog is showing.
        if(callback!=null){
            callback.httpStatus(true);
        }
        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
            // Clearing the field makes a second closeDialog call skip the dismissal.
            dialog = null;
        }

        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    /**
     * dismiss dialog
     */
    public void dismiss() {

        // The dialog field is kept here, unlike in closeDialog, and the callback is not notified.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (closeIcontimer != null) {
            // As in closeDialog, a pending close-icon task is cancelled with the dialog.
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }

    }

}
