/*
 * Drives a bottom-sheet list in which each row holds one button; a press may play a reward ad
 * first and then marks that row as used. The static length, set by getInstance, counts down the
 * rows still unpressed. When it reaches zero the sheet is closed through BottomShitDialogUtil, and
 * if the sheet began with three rows CashEverydayActivity.isAbleGet is set first.
 */
package com.ls.rxproject.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.fragment.bottomsheet.BottomShitDialogUtil;
import com.ls.rxproject.util.ConstUtil;

public class BottomShitAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private static BottomShitAdapter instance;
    /**
     * Rows still unpressed; oldLength keeps the starting count that the close step checks.
     */
    private static int length;
    private static int oldLength;

    /**
     * Overwritten on each bind, so these point at the last row bound; the click path reads its
     * views through the holder instead.
     */
    private LinearLayout ll_dialog_button;
    private TextView tv_dialog_button_text;



    /**
     * The row count resets both counters on every call, while the layout is only used for the
     * first instance.
     */
    public static BottomShitAdapter getInstance(int rowCount, int layoutResId) {
        BottomShitAdapter.length = rowCount;
        BottomShitAdapter.oldLength = rowCount;
        if (instance == null) {
            instance = new BottomShitAdapter(layoutResId);
        }
        return instance;
    }

    public BottomShitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ll_dialog_button = helper.getView(R.id.ll_dialog_button);
        tv_dialog_button_text = helper.getView(R.id.tv_dialog_button_text);

        // A listener is attached on each bind, and the position is read when the click happens,
        // not when the row is bound.
        ll_dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReward(helper, helper.getAdapterPosition());
            }
        });
    }

    private void showReward(BaseViewHolder helper, int adapterPosition) {
        // With ads on, the row is only marked after the ad callback; with ads off it is marked at
        // once.
        if (ConstUtil.isShowAd()) {
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean success) {
                    // The video path runs only when the ad callback reports success.
                    if (success) showRewardVideo(helper, helper.getAdapterPosition());
                }
            });
        } else {
            showRewardVideo(helper, helper.getAdapterPosition());
        }
    }

    private void showRewardVideo(BaseViewHolder helper, int adapterPosition) {
        View button = helper.getView(R.id.ll_dialog_button);
        if (!button.isEnabled()) return;
        button.setEnabled(false);
        helper.setBackgroundRes(R.id.ll_dialog_button, R.drawable.shap_dialog_shit_button_grey);
        helper.setTextColor(R.id.tv_dialog_button_text, mContext.getResources().getColor(R.color.black_grey4));
        // The first press of a row greys and turns off its button and decrements the shared
        // count; later presses on that row do not count.
        --length;
        // Example: a sheet that opens with 3 rows takes length 3→2→1→0 over three first presses;
        // at zero oldLength is 3, so isAbleGet becomes true before the sheet closes.
        if(length<=0){
            if (oldLength==3){
                CashEverydayActivity.isAbleGet = true;
            }
            BottomShitDialogUtil.getInstance();
            BottomShitDialogUtil.close(true,true);
        }
    }
}
