/*
 * Shows a row of ten red-packet tiles, each drawn as opened or closed from its model's open flag.
 * Tapping a closed tile can play a reward ad, then posts a timeline entry with a random amount. On
 * success it adds the amount to the local balance, sends a broadcast, redraws the tile as opened
 * and shows the amount in a dialog. One static instance is shared and keeps the most recently
 * passed activity. addDataList must run before any tap, because the click handler and
 * clickAndChangeStatus read the list it builds.
 */
package com.ls.rxproject.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.OnlinePackageModel;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialoOnlineUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;

import java.util.ArrayList;

public class OnlinePackageAdapter extends BaseQuickAdapter<OnlinePackageModel, BaseViewHolder> implements View.OnClickListener{

    /**
     * Static, and replaced on every getInstance call; it is the host activity for the amount
     * dialog.
     */
    private static CoinHomeActivity coinHomeActivity;
    private View showOnlineView;
    private TextView tv_inline_money;
    private Button bt_inline_money;
    /**
     * Reassigned by every convert call, so it holds the layout of the row bound last;
     * showOnlineMoneyDialog only checks that it is non-null.
     */
    private LinearLayout ll_onlinepackage;
    private ImageButton ib_close_button;
    private AlertDialog showOnlineDialog;
    /**
     * The ten models built by addDataList; adapter positions index straight into it.
     */
    private ArrayList<OnlinePackageModel> list;
    private static OnlinePackageAdapter instance;

    /**
     * Creates the adapter on the first call only, so later calls ignore layoutResId but still
     * replace the stored activity.
     */
    public static OnlinePackageAdapter getInstance(int layoutResId,CoinHomeActivity activity){
        coinHomeActivity=activity;
        if(instance == null){
            instance= new OnlinePackageAdapter(layoutResId);
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public OnlinePackageAdapter(int layoutResId) { super(layoutResId);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, OnlinePackageModel item) {
        ll_onlinepackage = helper.getView(R.id.ll_onlinepackage);
        // The image is set on every bind, so a recycled view always shows the open state of its
        // current item.
        checkOnlineStatus(helper,item.isOpen());
        ll_onlinepackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(CoinFragment.class.getName(), "onItemChildClick-" + helper.getAdapterPosition());
                // An empty list means no data has been loaded yet, so the tap is ignored.
                if (list.size()==0)return;
                Context context = v.getContext().getApplicationContext();
                showReward(helper,ll_onlinepackage,item,context);
            }
        });
    }

    /**
     * An already-opened item only shows a toast, and nothing happens while the online-reward
     * switch is off. If ads are on, the upload waits for a successful reward ad; otherwise it runs
     * at once.
     */
    private void showReward(BaseViewHolder helper, LinearLayout ll_onlinepackage, OnlinePackageModel item, Context context) {
        //已打开过,则点击图标为无效点击操作
        if(item.isOpen()){
            ToastUtil.getInstance(ll_onlinepackage.getContext()).errorLongToast(R.string.online_is_open);
            return;
        }
        //查找配置表中配置项是否在线奖励服务开启
        boolean isOnlineShow = ConstUtil.findOnlineIsShow(context);
        //开启,则执行奖励广告逻辑
        if (!isOnlineShow)return;
        //广告库开启广告
        if (ConstUtil.isShowAd())ConstUtil.showReward(0, new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean success) {
                // A failed or skipped ad stores nothing and uploads nothing, so the packet stays
                // closed.
                if (!success) return;
                // The time is stored in whole epoch seconds, e.g. 5,999 ms becomes 5.
                long timeSeconds = System.currentTimeMillis()/1000;
                PreferenceUtil.getInstance(context.getApplicationContext()).putLongData(ConstData.ONLINEREWARDINTERVAL,timeSeconds);
                uploadService(helper,ll_onlinepackage,item,context);
            }
        }); else uploadService(helper,ll_onlinepackage,item,context);
    }

    private void uploadService(BaseViewHolder helper, LinearLayout ll_onlinepackage, OnlinePackageModel model, Context context) {
        //已打开过,则点击图标为无效点击操作
        if(model.isOpen()){
            ToastUtil.getInstance(ll_onlinepackage.getContext()).errorLongToast(R.string.online_is_open);
            return;
        }
        RxModelManager rxModelManager = RxModelManager.getInstance();

        // Without a logged-in user it warns, starts login and returns before the open flag is set,
        // so a later tap can retry.
        if (rxModelManager.userModel == null) {
            HttpUtil.warningShortToast("网络不稳定,请稍后重试...");
            rxModelManager.loginOrReg(null);
            return;
        }
        //创建随机数
        double money=ConstUtil.creatRandomBetweenMoney(0.01,1.2,true);
        // The adapter position is sent as the packet's identifier, and the random amount between
        // 0.01 and 1.2 is sent as a string. addDataList later compares these positions with the
        // ids the server returns.
        CreateTimeModel createTimeModel =
                new CreateTimeModel(
                        rxModelManager.userModel.getUser().getToken(),
                        ConstData.platform,
                        RxModelManager.getInstance().advertiseModel.getChannelId(),
                        TimeLineType.online,
                        String.valueOf(money),
                        String.valueOf(helper.getAdapterPosition()),
                        0,
                        rxModelManager.userModel.getUser().getAli_userid()
                );
        //请求前即标记已打开,回复前再点同一红包不再请求
        model.setOpen(true);
        Api.getInstance().creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> responseBody) {
                        MyLog.d(CoinFragment.class.getName(),responseBody.getData());
                        // The same amount that was sent is added to the local balance, and the
                        // broadcast lets other screens refresh.
                        ConstUtil.changeLocalMony(rxModelManager,money);
                        Intent intent = new Intent();
                        intent.setAction("INTENT_ACTION_UPDATE_ME_FRAGMENT_INFORMATION");
                        context.sendBroadcast(intent);
                        clickAndChangeStatus(helper,ll_onlinepackage,money);
                    }
                    @Override
                    public boolean onFailed(DetailResponse<String> responseBody, Throwable throwable) {
                        // The open flag is reset so a failed request can be retried from the same
                        // tile.
                        model.setOpen(false);
                        HttpUtil.HttpErrorFail(throwable);
                        return super.onFailed(responseBody, throwable);
                    }
                });
    }

    /**
     * Uses the holder's position at response time to mark the list entry, then redraws that tile
     * and shows the dialog.
     */
    private void clickAndChangeStatus(BaseViewHolder helper, LinearLayout ll_onlinepackage, double money) {
        list.get(helper.getAdapterPosition()).setOpen(true);
        checkOnlineStatus(helper,true);
        showOnlineMoneyDialog(money);
    }

    /**
     * The dialog is built on the stored activity, and its button routes to this adapter's onClick.
     * The amount is shown as "+ " followed by the double, e.g. 0.35 gives "+ 0.35".
     */
    private void showOnlineMoneyDialog(double money) {
        if (ll_onlinepackage==null)return;
        showOnlineView=DialoOnlineUtil.getInstance().showDialog(coinHomeActivity,R.layout.dialog_show_online_money);
        bt_inline_money=showOnlineView.findViewById(R.id.bt_getgift);
        bt_inline_money.setOnClickListener(OnlinePackageAdapter.this);
        tv_inline_money=showOnlineView.findViewById(R.id.tv_inline_money);
        tv_inline_money.setText("+ "+money);
        ib_close_button=showOnlineView.findViewById(R.id.ib_close_button);

        DialoOnlineUtil.getInstance().iconcloseShow2(coinHomeActivity, ib_close_button, true,null);
    }

    private void checkOnlineStatus(BaseViewHolder helper, boolean isOpen) {
        if(isOpen) helper.setImageResource(R.id.iv_online_redpackage, R.mipmap.mr_redbox2);
        else helper.setImageResource(R.id.iv_online_redpackage, R.mipmap.ckhb);
    }

    /**
     * Always builds exactly ten models. Index i is open when any non-null id equals i, e.g. ids
     * [2, null, 7] open tiles 2 and 7 and leave the rest closed. The data is replaced on the
     * passed instance, not necessarily on this one.
     */
    public void addDataList(OnlinePackageAdapter instance, OnlinePackageModel response) {
        this.list= new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            boolean isClickOpenStatus=false;
            for (int j = 0; j <response.getIds().size() ; j++) {
                if (response.getIds().get(j)==null)continue;
                if (i==response.getIds().get(j)){
                    isClickOpenStatus=true;
                }
            }
            list.add(new OnlinePackageModel(isClickOpenStatus));
        }
        instance.replaceData(list);
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's get-gift button is handled, and it just dismisses the dialog.
        switch (v.getId()){
            case R.id.bt_getgift:
                DialoOnlineUtil.getInstance().dismiss();
                break;
        }
    }
}
