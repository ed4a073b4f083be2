// Stand-in for Duoyou's game-wall SDK entry point (com.duoyou.task.openapi.DyAdApi). There is no
// game wall here: jumpAdList shows a plain dialog, titled with the wall's title in the title-bar
// colour, that lists the game tasks entry for the given user, so a caller can see it opened and for
// whom. Nothing opens before init.
package com.duoyou.task.openapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class DyAdApi {
    private static final String TAG = "DyAdApi";
    private static final String TITLE = "多游游戏";
    private static final DyAdApi INSTANCE = new DyAdApi();

    private Context appContext;
    private String mediaId;
    private String appSecret;
    private String channel;
    private int titleBarColorRes;
    private String userId;

    private DyAdApi() {
    }

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    /** Keeps the media id, secret and channel; a later call replaces them. */
    public void init(Context context, String mediaId, String appSecret, String channel) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mediaId = mediaId;
        this.appSecret = appSecret;
        this.channel = channel;
    }

    /** A colour resource for the wall's title bar; 0 leaves the dialog's own title. */
    public void setTitleBarColor(int colorRes) {
        titleBarColorRes = colorRes;
    }

    /**
     * Opens the game wall for the user: a dialog listing "游戏任务" with the user id. Needs init
     * first and an Activity to show the dialog on; otherwise it only logs.
     */
    public void jumpAdList(Context context, String userId, int advertType) {
        this.userId = userId;
        if (appContext == null) {
            Log.w(TAG, "jumpAdList before init; nothing opened");
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Log.w(TAG, "jumpAdList needs a running Activity; nothing opened");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("游戏任务\n用户ID：" + this.userId + "\n类型：" + advertType
                        + "\n媒体ID：" + mediaId + (channel != null ? "\n渠道：" + channel : ""))
                .setPositiveButton(android.R.string.ok, null);
        if (titleBarColorRes != 0) {
            TextView title = new TextView(context);
            int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));
            title.setPadding(pad, pad, pad, pad);
            title.setText(TITLE);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setBackgroundColor(ContextCompat.getColor(context, titleBarColorRes));
            builder.setCustomTitle(title);
        } else {
            builder.setTitle(TITLE);
        }
        builder.show();
    }
}
