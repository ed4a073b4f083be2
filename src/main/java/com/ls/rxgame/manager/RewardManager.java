package com.ls.rxgame.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.ls.rxgame.R;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.csj.newFullVideo;
import com.ls.rxgame.gdt.showGdtADAction;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.ManagerUtil;

/**
 * Reward videos: picks the network (the ad classes alternate it through showType), falls back to
 * the other one when the first has no ad, and shows the gift dialog.
 */
public class RewardManager {

    private static RewardManager instance;
    /** Network of the next reward video; null until an ad has set it. */
    public String showType;
    /** A reward is waiting on a full-screen insert. */
    public static boolean reWardToinsertIsCall;

    public static RewardManager newInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    public void show(int adId, String msg, boolean isLandscape) {
        // A stored showType wins over the configured mix. Anything other than REWARDGDT, null
        // included, plays on CSJ.
        String type = showType != null ? showType : ManagerUtil.checkAdRewardType();
        if (ConstantData.REWARDGDT.equals(type)) {
            showGdt(adId, msg, isLandscape, true);
        } else {
            showCsj(adId, msg, isLandscape, true);
        }
    }

    private void showGdt(final int adId, final String msg, final boolean isLandscape, boolean fallback) {
        // Same single fallback as for inserts: the retry on the other network gets no callback, so
        // the two never call each other in a loop.
        showGdtADAction.showReVideoAction(adId, msg, !fallback ? null : new rXGameCallBack.rxRewardCallback() {
            @Override
            public void callback(String adid) {
                showCsj(adId, msg, isLandscape, false);
            }
        }, null, null);
    }

    private void showCsj(final int adId, final String msg, final boolean isLandscape, boolean fallback) {
        newFullVideo.getInstance().adShow(adId, isLandscape, !fallback ? null : new rXGameCallBack.rxRewardCallback() {
            @Override
            public void callback(String adid) {
                showGdt(adId, msg, isLandscape, false);
            }
        }, null, null);
    }

    /**
     * The "获得奖励" dialog; its button hands the props to the game's callback held now.
     */
    public void showGetGift(Activity activity, final String isPropsStatus, final String msg, final int adId, String title) {
        // The callback is read when the dialog opens, so a later reward request that replaces
        // rXmanager.callback does not change who gets this grant.
        final rXGameCallBack.rxAdCallback callback = rXmanager.newInstance().callback;
        View view = activity.getLayoutInflater().inflate(R.layout.rx_get_gift_dialog, null);
        ((TextView) view.findViewById(R.id.tv_gift_title)).setText("获得奖励：" + (title == null ? "道具" : title));
        // The dialog cannot be cancelled, so back and outside taps do nothing and the button is
        // the only way to get the props.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        view.findViewById(R.id.bt_get_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The waiting flag is cleared before the game receives the props.
                reWardToinsertIsCall = false;
                // With no callback, the dialog just closes and nothing is granted.
                if (callback != null) callback.getProps(isPropsStatus, msg, adId);
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
