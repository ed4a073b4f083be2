/*
 * Shows one leaderboard row per entry with nickname, level, amount and avatar. The first three
 * positions show a medal image and hide the rank text; later positions hide the medal and show a
 * 1-based rank number. One static instance is shared, and its stored activity is the context for
 * loading avatars.
 */
package com.ls.rxproject.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.RankActivity;
import com.ls.rxproject.domain.RankModel;
import com.ls.rxproject.util.ImageUtil;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankModel.RankListBean, BaseViewHolder>{
    private static RankAdapter instance;
    private static RankActivity mActivity;

    public static RankAdapter getInstance(RankActivity mRankActivity, int layoutResId){
        mActivity=mRankActivity;
        if(instance == null){
            instance= new RankAdapter(layoutResId);
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public RankAdapter(int layoutResId) { super(layoutResId);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, RankModel.RankListBean item) {
        ImageView iv_rank = helper.getView(R.id.iv_rank);
        TextView tv_rank_num = helper.getView(R.id.tv_rank_num);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_user_level = helper.getView(R.id.tv_user_level);
        TextView tv_user_money = helper.getView(R.id.tv_user_money);

        tv_nickname.setText(item.getNickname());
        tv_user_level.setText(String.valueOf(item.getLevel()));
        tv_user_money.setText(item.getMonry());
        // The avatar is loaded with the activity stored by the last getInstance call.
        ImageUtil.showAvatar(mActivity,iv_avatar,item.getAvatar());
        // Positions 0 to 2 each get their own medal icon and hide the numeric rank.
        if(helper.getAdapterPosition() == 0){
            iv_rank.setImageResource(R.mipmap.icon_pank1);
            tv_rank_num.setVisibility(View.GONE);
        }
        if(helper.getAdapterPosition() ==1){
            iv_rank.setImageResource(R.mipmap.icon_pank2);
            tv_rank_num.setVisibility(View.GONE);
        }
        if(helper.getAdapterPosition() ==2){
            iv_rank.setImageResource(R.mipmap.icon_pank3);
            tv_rank_num.setVisibility(View.GONE);
        }
        // Ranks are 1-based, so position 3 shows "4".
        if(helper.getAdapterPosition() > 2){
            iv_rank.setVisibility(View.GONE);
            tv_rank_num.setText(String.valueOf(helper.getAdapterPosition()+1));
        }

    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * different rank. convert never undoes its visibility changes and depends on this.
     */
    @SuppressLint("CheckResult")
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Replaces all rows on the given instance; the ranks shown follow the order of the response.
     */
    public void addDataList(RankAdapter instance, List<RankModel.RankListBean> response) {
        instance.replaceData(response);

    }
}
