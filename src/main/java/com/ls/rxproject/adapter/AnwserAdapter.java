/*
 * Binds answer option strings to the rows of one shared list adapter and decides, row by row,
 * whether the tick image shows. addDataList must run before rows are bound, because it stores the
 * correct answer that isCorrectAnswer compares each row against. When the correct row is bound and
 * the stored guide flag is not yet set, a guide overlay opens; once it reports "hide", the flag is
 * saved and the activity's dialog data is initialised.
 */
package com.ls.rxproject.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.AnwserActivity;
import com.ls.rxproject.util.ConstUtil;

import java.util.List;

public class AnwserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private static AnwserAdapter instance;
    /**
     * Replaced on every getInstance call; convert uses it for preferences, the guide overlay and
     * the dialog callback.
     */
    private static AnwserActivity activity;
    /**
     * Stays null until addDataList sets it.
     */
    private String correct_answer;

    /**
     * The layout is only used when the first instance is created; later calls with a different
     * layout keep the first one.
     */
    public static AnwserAdapter getInstance(AnwserActivity activity, int layoutResId) {
        AnwserAdapter.activity = activity;
        if (instance == null) {
            instance = new AnwserAdapter(layoutResId);
        }
        return instance;
    }

    public AnwserAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Counts every convert call over the adapter's life and is never reset, not even when new data
     * is loaded.
     */
    int num = 0;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_anwser, item);
        long now = System.currentTimeMillis();
        View view = helper.getView(R.id.ll_red_package_detail);
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(activity);
        Boolean guideSeen = preferenceUtil.getBooleanData("ANWSERGUID");
        if (isCorrectAnswer(item) && !guideSeen) {
            ConstUtil.showGuidActivity(activity, view, R.layout.view_guide_anwser, "anwserAdapter", new RxManagerCallback() {
                @Override
                public void guid(String guidStatus) {
                    if (guidStatus.equals("hide")) {
                        ConstUtil.goAnwserBack = true;
                        preferenceUtil.putBooleanData("ANWSERGUID", true);
                        activity.initDialogDatum(true);
                    }
                }
            });
        }

        if (isCorrectAnswer(item)) {
            // For the correct row the tick shows when the clock in milliseconds gives now % 6 ==
            // 4, or else when num is a positive multiple of 6; for example, the seventh bind has
            // num 6 and shows it. Every other case hides it, which also clears a tick left on a
            // reused view.
            if (now % 6 == 4) {
                helper.setVisible(R.id.iv_yes_anwser, true);
            } else {
                if (num > 0 && num % 6 == 0) {
                    helper.setVisible(R.id.iv_yes_anwser, true);
                } else {
                    helper.setVisible(R.id.iv_yes_anwser, false);
                }
            }
        } else {
            helper.setVisible(R.id.iv_yes_anwser, false);
        }
        num++;
    }

    /**
     * Matches on equality, or on containment for items longer than two characters. With correct
     * answer "B", the item "B. Paris" matches, while "AB" (length 2) matches only if it equals
     * "B".
     */
    private boolean isCorrectAnswer(String item) {
        if (item.equals(correct_answer)) {
            return true;
        } else {
            if (item.length() > 2) {
                if (item.contains(correct_answer)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * The answer is stored before the data is replaced so that the rebind compares against the new
     * answer. The data goes to the adapter passed in, not necessarily this one.
     */
    public void addDataList(AnwserAdapter adapter, List<String> list, String correct_answer) {
        this.correct_answer = correct_answer;
        adapter.replaceData(list);
    }

    /**
     * Each position gets its own view type, so a row's view is only reused at that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
