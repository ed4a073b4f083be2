/*
 * Shows reward-detail rows (avatar, nickname, time, amount) and fills the list in one of three
 * ways: the current user's row followed by generated rows, generated rows only, or by summing
 * amounts from a list passed in. The build methods share three fields: list holds the rows,
 * redLength the row count and totalMoney the running sum. Each build adds to totalMoney rather
 * than setting it, and only destoryData sets it back to zero, so call destoryData before building
 * again to get a fresh total.
 */
package com.ls.rxproject.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.domain.RewardDetailModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ImageUtil;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;
import com.shehuan.niv.NiceImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Items are typed as Object; convert draws only RewardDetailModel items and leaves any other
 * item's row unbound.
 */
public class RewardDetailAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Set only by getInstance; convert passes it to ImageUtil, so an adapter made with the public
     * constructor has it null.
     */
    private RewardDetailActivity mActivity;

    /**
     * The row views are reassigned on every convert call, so these fields refer to the most
     * recently bound row only.
     */
    private NiceImageView niv_avatar;
    private TextView tv_nickname;
    private TextView tv_price;
    private TextView tv_time;
    /**
     * Rows from the last addDataList or addRandomList call; addPrice works on the list passed to
     * it instead.
     */
    public List<RewardDetailModel> list;
    /**
     * Row count of the last build. nextInt(30) gives 0..29, plus 30 gives 30..59 generated rows,
     * and one more is added in both builders, so the value ends up from 31 to 60.
     */
    public int redLength;
    public double totalMoney;

    public RewardDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Factory that also stores the activity, which convert needs for image loading.
     */
    public static RewardDetailAdapter getInstance(RewardDetailActivity activity, int layoutResId){
        RewardDetailAdapter instance = new RewardDetailAdapter(layoutResId);
        instance.mActivity = activity;
        return instance;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        if (item instanceof RewardDetailModel) {
            RewardDetailModel model = (RewardDetailModel) item;

            niv_avatar = holder.getView(R.id.niv_avatar);
            tv_nickname = holder.getView(R.id.tv_nickname);
            tv_price = holder.getView(R.id.tv_price);
            tv_time = holder.getView(R.id.tv_time);

            ImageUtil.show(mActivity, niv_avatar, model.getAvatar());

            tv_nickname.setText(model.getNickname());

            // The model's raw long time is formatted by TimeUtil.
            tv_time.setText(TimeUtil.formatTime(model.getTime()));

            // round the amount to two decimals
            double money = BigDecimal.valueOf(model.getMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // BigDecimal.valueOf uses the double's string form, so 1.235 rounds half up to 1.24;
            // doubleValue drops trailing zeros, so 1.50 shows as "1.5元".
            tv_price.setText(money +"元");

        }
    }

    /**
     * Shows the user's row first, then redLength generated rows. It saves every row through
     * OrmUtils and rounds totalMoney. A null billId returns before anything changes. The list goes
     * to the adapter passed in, which need not be this one.
     */
    public void addDataList(RewardDetailAdapter adapter, String billId, double price, long joinTime){
        if (billId==null) return;

        list = new ArrayList<>();
        String url;
        String nickName;
        long time;
        double money;

        Random rand = new Random();
        redLength = rand.nextInt(30) + 30;//设置显示随机条数
        // Expects the user model and its user to be present.
        String userNickName = RxModelManager.getInstance().userModel.getUser().getNickname();
        // The user's row uses a fixed avatar URL, the given joinTime and the given price.
        RewardDetailModel userListData = new RewardDetailModel(billId, "http://avatars.example/richest_man/avatar/avatars2000/0001.jpg",userNickName,joinTime,price,ConstUtil.getUID());
        list.add(userListData);
        totalMoney += price;

        // Each generated row gets a random avatar file, nickname, time of day and amount from
        // ConstUtil and TimeUtil, all under the same billId.
        for (int i = 0; i < redLength; i++) {
            url = "http://avatars.example/richest_man/avatar/avatars2000/" + ConstUtil.randomAvatar()+".jpg";
            nickName = ConstUtil.randomNickname(0);
            time = TimeUtil.randomToadyTime();
            money = ConstUtil.randomRedpackageRecord();
            MyLog.d(url);
            RewardDetailModel listData = new RewardDetailModel(billId, url,nickName,time,money,ConstUtil.getUID());
            totalMoney += money;
            list.add(listData);
        }
        // Counts the user's row, so redLength equals list.size().
        ++redLength;

        adapter.replaceData(list);

        // The whole list, the user's row included, is saved after it is shown.
        OrmUtils.saveReaPackageDetailAll(list);
        // Rounds once, after summing, not row by row.
        totalMoney = BigDecimal.valueOf(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

/**
 * Like addDataList but with no user row and no saving; the increment before the loop makes it
 * build 31 to 60 rows, so redLength still equals list.size().
 */
public void addRandomList(RewardDetailAdapter adapter, String billId){
        if (billId==null) return;

        list = new ArrayList<>();
        String url;
        String nickName;
        long time;
        double money;

        Random rand = new Random();
        redLength = rand.nextInt(30) + 30;//设置显示随机条数
        redLength++;
        for (int i = 0; i < redLength; i++) {
            url = "http://avatars.example/richest_man/avatar/avatars2000/" + ConstUtil.randomAvatar()+".jpg";
            nickName = ConstUtil.randomNickname(0);
            time = TimeUtil.randomToadyTime();
            money = ConstUtil.randomRedpackageRecord();
            RewardDetailModel listData = new RewardDetailModel(billId, url,nickName,time,money,ConstUtil.getUID());
            totalMoney += money;
            list.add(listData);
        }

        adapter.replaceData(list);
        totalMoney = BigDecimal.valueOf(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Sets redLength to the given list's size and adds each row's money into totalMoney; nothing
     * is shown, since replaceData is not called.
     */
    public void addPrice(RewardDetailAdapter adapter, List<RewardDetailModel> list){
        redLength = list.size();
        for (int i = 0; i < redLength; i++) {
            totalMoney += list.get(i).getMoney();
        }
        totalMoney = BigDecimal.valueOf(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Resets only the counters; list and the shown rows stay as they are.
     */
    public void destoryData(){
        totalMoney = 0;
        redLength=0;
    }
}
