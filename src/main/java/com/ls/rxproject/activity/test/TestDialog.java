/*
 * Lazily created singleton that shows one custom-layout AlertDialog at a time over an activity.
 * showDialog closes any current dialog and inflates the given layout. It then builds a
 * non-cancelable dialog with a transparent theme, stretches its window to the screen with side
 * padding and a margin fraction, and returns the view. dismiss closes the held dialog, and
 * iconcloseShow2 reveals a close button on the UI thread. The dialog and view fields are shared
 * state that each showDialog call replaces.
 */
package com.ls.rxproject.activity.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.util.DisplayUtil;

public class TestDialog {

    /**
     * Created on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static TestDialog instance;

    /**
     * 提示对话框
     */
    private AlertDialog dialog;
    /**
     * Holds the most recently inflated layout and is overwritten on each showDialog call.
     */
    private View dialogView;

    public static TestDialog getInstance() {
        if (instance == null) {
            instance = new TestDialog();
        }
        return instance;
    }

    /**
     * Returns the inflated view so callers can find child views in it, or null when the activity
     * is destroyed or inflation fails. Each call dismisses the previous dialog before replacing it.
     */
    public View showDialog(Activity activity, int layoutResId) {
        if (activity.isDestroyed())
            return null;
        // The old dialog is closed before the field is reassigned; afterwards dismiss could no
        // longer reach it, and it would stay on screen.
        dismiss();
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's own layout params, so the window
        // settings below decide the size.
        dialogView = inflater.inflate(layoutResId, null);

        if (dialogView == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
        builder.setView(dialogView);
        dialog = builder.create();

        // Back press cannot close this dialog; the caller must dismiss it through dismiss().
        dialog.setCancelable(false);

        Display display = activity.getWindowManager().getDefaultDisplay();
        MyLog.d(TestDialog.class.getName(), String.valueOf(display.getWidth()));
        MyLog.d(TestDialog.class.getName(), String.valueOf(display.getHeight()));

        dialog.setView(dialogView, 0, 0, 0, 0);
        // The minimum width is 90 percent of the display width; for example, a 1080 px display
        // gives 972 px.
        int actWidth = (int) (display.getWidth() * 0.9);
        dialogView.setMinimumWidth(actWidth);

        //给最外层的window设置大小和位置，以达到控制内层view大小的目的
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        window.getDecorView().setPadding(30, 0, 30, 0);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度设置为全屏
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;    //高度设置为全屏
        // horizontalMargin is a fraction of the screen width: 30 dp in pixels divided by the
        // display width. For example, 90 px on a 1080 px display gives about 0.083.
        p.horizontalMargin = DisplayUtil.dip2px(activity,30) / (float) display.getWidth();
        window.setAttributes(p);     //设置生效
        window.setBackgroundDrawableResource(R.color.transparent);

        // show comes last so the window attributes set above already apply when the dialog first
        // appears.
        dialog.show();
        return dialogView;
    }

    /**
     * dismiss dialog
     */
    public void dismiss() {
        // dialog is null until the first showDialog call, so dismiss does nothing before then.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public void iconcloseShow2(Activity activity,ImageButton ib_close,boolean isWhite) {
        showCloseIcon2(activity,ib_close,isWhite);
    }

    private void showCloseIcon2(Activity activity,ImageButton ib_close,boolean isWhite) {

        // The update is posted to the UI thread, so callers on other threads can still change the
        // button's image and visibility.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isWhite picks the close mipmap and otherwise icon_close; in both cases the
                // button is then made visible.
                if (isWhite)
                ib_close.setImageResource(R.mipmap.close);
                else
                    ib_close.setImageResource(R.mipmap.icon_close);
                ib_close.setVisibility(View.VISIBLE);
            }
        });
    }
}
