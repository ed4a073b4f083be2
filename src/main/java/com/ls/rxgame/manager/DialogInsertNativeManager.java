/*
 * Shows a native ad inside a dialog. It inflates the dialog layout and points both the close
 * button and the ad's own close callback at dismissing the same dialog. It then asks rXmanager for
 * a GDT native ad of the requested size in the layout's container.
 */
package com.ls.rxgame.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.ls.rxgame.R;
import com.ls.rxgame.lisenter.rXGameCallBack;

/**
 * A dialog holding a native ad of the given size, with a close button.
 */
public class DialogInsertNativeManager {

    private static DialogInsertNativeManager instance;

    public static DialogInsertNativeManager getInstance() {
        if (instance == null) {
            // Lazy singleton with no locking; the instance holds no state, so every call builds a
            // new dialog.
            instance = new DialogInsertNativeManager();
        }
        return instance;
    }

    public void show(Activity activity, int width, int height) {
        View view = activity.getLayoutInflater().inflate(R.layout.rx_dialog_insert_native, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.bt_native_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets only the layout's own shape show around the ad.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The ad is requested after show, so the container is already on screen when the ad view
        // is added.
        rXmanager.newInstance().actionAdNative((ViewGroup) view.findViewById(R.id.fl_native_container), width, height, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                dialog.dismiss();
            }
        });
    }
}
