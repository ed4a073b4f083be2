/*
 * Keeps one shared instance that shows a single non-cancelable dialog, inflated from a layout id
 * on a transparent theme and sized by screen orientation, and controls close buttons shown at once
 * or after ConstData.delayShowIconTime. showDialog stores the dialog and its view in fields, then
 * schedules a check that reveals ib_close_button2 inside the view if the static flag
 * isShowIcon2Delay is true; that button calls dismiss. iconcloseShow and iconcloseShow2 reveal a
 * button the caller passes in; only iconcloseShow routes its click to onClick, which calls
 * closeDialog and reports httpStatus(true) to the saved callback. Timer tasks run off the UI
 * thread, so view changes are handed back to it.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.test.TestDialog;
import com.ls.rxproject.common.ConstData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 独自管理对话框显示
 */

public class DialoOnlineUtil implements View.OnClickListener {

    /**
     * Read when the delayed task fires, not when it is scheduled, so setting it during the delay
     * still reveals the second close button.
     */
    public static boolean isShowIcon2Delay = false;
    /**
     * Cancelled and set to null by closeDialog and dismiss, so the next call builds a new Timer; a
     * cancelled Timer refuses new tasks.
     */
    private Timer closeIcontimer;
    private AlertDialog dialog;
    private View dialogView;
    private static DialoOnlineUtil instance;
    /**
     * Replaced only by a non-null argument, so a later null keeps the earlier callback for
     * closeDialog.
     */
    RxManagerCallback callback;

    /**
     * 单例模式
     */
    public static DialoOnlineUtil getInstance() {
        // Created on first call and shared after that, so every caller works on the same dialog
        // and timer fields.
        if (instance == null) {
            instance = new DialoOnlineUtil();
        }
        return instance;
    }

    /**
     * 显示dialog
     */
    public View showDialog(Activity activity, int id) {
        // A destroyed activity cannot host a dialog window, so null is returned and no field
        // changes.
        if (activity.isDestroyed()) {
            return null;
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getApplicationContext()
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        dialogView = mLayoutInflater.inflate(id, null);
        if (dialogView != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
            // 加载dialog对应的the xml文件
            builder.setView(dialogView);

            // 创建alert dialog
            dialog = builder.create();
            dialog.setCancelable(false);

            // 设置dialog最小宽度
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            MyLog.d(TestDialog.class.getName(), String.valueOf(defaultDisplay.getWidth()));
            MyLog.d(TestDialog.class.getName(), String.valueOf(defaultDisplay.getHeight()));
            // Minimum width is 90% of the display width, truncated: 1080 px gives 972 px.
            int minWidth = (int) (defaultDisplay.getWidth() * 0.9);
            dialogView.setMinimumWidth(minWidth);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Orientation is read from rXmanager.activity, not from the activity passed in, so
            // that static must already be set.
            boolean screenOriatationPortrait = Util.isScreenOriatationPortrait((rXmanager.activity).getApplicationContext());
            if (screenOriatationPortrait) {
                MyLog.d(DialoOnlineUtil.class.getName(), "----portrait----" + screenOriatationPortrait);
                // Portrait adds 30 px above and below the view, none at the sides, and the window
                // wraps its content.
                dialog.setView(dialogView, 0, 30, 0, 30);
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                // In landscape the window fills the screen and the view is inset 30 px on every
                // side; the margin is a fraction of the width, here 30 dp of it.
                dialog.setView(dialogView, 30, 30, 30, 30);
                window.getDecorView().setPadding(30, 0, 30, 0);
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                // Float division keeps the fraction: if dip2px gave 90 on an 1800 px wide display,
                // horizontalMargin would be 90 / 1800 = 0.05.
                attributes.horizontalMargin = DisplayUtil.dip2px(activity, 30f) / (float) defaultDisplay.getWidth();
            }
            // The edited attributes take effect only once written back to the window.
            window.setAttributes(attributes);
            //去除背景
            window.setBackgroundDrawableResource(R.color.transparent);

            dialog.show();
            //显示close按钮2
            showDelayIcon2(dialogView);
        }
        return dialogView;
    }

    /**
     * Cancelled by dismiss but not by closeDialog.
     */
    Timer closeIcontimer2;

    /**
     * Each call adds one more one-shot task to the same timer, so repeated showDialog calls queue
     * repeated checks.
     */
    private void showDelayIcon2(final View dialogView) {
        if (closeIcontimer2 == null) {
            closeIcontimer2 = new Timer();
        }
        closeIcontimer2.schedule(new TimerTask() {

            @Override
            public void run() {

                MyLog.d(DialoOnlineUtil.class.getName(), "----isShowIcon2Delay---" + isShowIcon2Delay);
                if (isShowIcon2Delay) {
                    showCloseButtonIcon(dialogView);
                }
            }
        }, ConstData.delayShowIconTime);
    }


    /**
     * 显示挂载到View里的close按钮
     */
    private void showCloseButtonIcon(final View dialogView) {
        if (dialogView == null) {
            return;
        }
        // The check runs on the timer's thread, so the view lookup and change are posted to the UI
        // thread.
        dialogView.post(new Runnable() {
            @Override
            public void run() {
                ImageButton ibClose = dialogView.findViewById(R.id.ib_close_button2);
                // Layouts without ib_close_button2 get no second button.
                if (ibClose == null) {
                    return;
                }
                ibClose.setVisibility(View.VISIBLE);
                // This button only dismisses; unlike closeDialog it does not notify the callback.
                ibClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * 显示关闭按钮,关闭dialog和游戏
     **/
    public void iconcloseShow(final Activity activity, final ImageButton ib_close, final boolean isWhite, RxManagerCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        // When deLayShowClose is false the button appears now and no timer is created.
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
                if (isWhite) {
                    ib_close.setImageResource(R.mipmap.close);
                } else {
                    ib_close.setImageResource(R.mipmap.icon_close);
                }
                ib_close.setVisibility(View.VISIBLE);
                // Clicks reach onClick, which acts only on the id ib_close_button.
                ib_close.setOnClickListener(DialoOnlineUtil.this);
            }
        });
    }

    /**
     * 显示关闭按钮,只关闭dialog
     **/
    private void showCloseIcon2(final Activity activity, final ImageButton ib_close, final boolean isWhite) {
        // No click listener is set here, so the button keeps whatever handler the caller gave it.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isWhite) {
                    ib_close.setImageResource(R.mipmap.close);
                } else {
                    ib_close.setImageResource(R.mipmap.icon_close);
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
        if (callback != null) {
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
        // The dialog field is kept here, unlike closeDialog.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (closeIcontimer2 != null) {
            closeIcontimer2.cancel();
            closeIcontimer2 = null;
        }
        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        //退出
        if (v.getId() == R.id.ib_close_button) {
            closeDialog();
        }

    }

}
