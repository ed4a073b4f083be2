/*
 * Supplies one shared DownloadConfirmListener. When the GDT ad SDK is about to download an app, it
 * shows a plain AlertDialog on the activity the SDK passes in and forwards the player's choice to
 * the SDK's callback.
 */
package com.ls.rxgame.gdt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the player before an ad downloads an app.
 */
public class DownloadConfirmHelper {

    public static boolean USE_CUSTOM_DIALOG = false;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            // Download confirms through onConfirm and Cancel goes through onCancel, so the SDK
            // proceeds only on the positive button.
            new AlertDialog.Builder(activity)
                    .setMessage("是否下载该应用？")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onConfirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onCancel();
                        }
                    })
                    .show();
        }
    };
}
