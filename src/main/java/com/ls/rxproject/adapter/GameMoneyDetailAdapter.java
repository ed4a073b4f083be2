/*
 * Lists game-task reward records and lets the user withdraw one. The status string drives the
 * button: "0" shows withdraw text, "1" shows under-review text and "2" hides it. A press on a row
 * in any other status passes a click throttle, then makes sure a user is logged in, then makes
 * sure an Alipay user id exists, asking for Alipay authorisation when the stored id is null or
 * empty. Finally it posts the withdrawal with the user's token and channel id. On success the
 * server's message is shown and GameMoneyDetail refreshes the item.
 */
package com.ls.rxproject.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.domain.GameTaskListModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;

public class GameMoneyDetailAdapter extends BaseQuickAdapter<GameTaskListModel.ListBean, BaseViewHolder> {
    private static GameMoneyDetailAdapter instance;
    /**
     * Replaced on each getInstance call; it is used for toasts, the click throttle and Alipay
     * authorisation.
     */
    private static Activity mActivity;
    private Button bt_action_task;

    public static GameMoneyDetailAdapter getInstance(Activity activity, int layoutResId) {
        mActivity = activity;
        if (instance == null) {
            instance = new GameMoneyDetailAdapter(layoutResId);
        }
        return instance;
    }

    public GameMoneyDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTaskListModel.ListBean item) {
        helper.setText(R.id.tv_money, item.getMemberIncome().toString());
        helper.setText(R.id.tv_desc, item.getContent());
        helper.setText(R.id.tv_time, item.getCreated());

        bt_action_task = helper.getView(R.id.bt_action_task);
        // A status other than "0", "1" or "2" leaves the text and visibility from whatever row
        // last used this view.
        if (item.getStatus().equals("2")) {
            bt_action_task.setVisibility(View.GONE);
        }
        if (item.getStatus().equals("0")) {
            bt_action_task.setVisibility(View.VISIBLE);
            bt_action_task.setText("提现");
        }
        if (item.getStatus().equals("1")) {
            bt_action_task.setVisibility(View.VISIBLE);
            bt_action_task.setText("审核中...");
        }

        bt_action_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAction(item);
            }
        });
    }

    private void buttonAction(GameTaskListModel.ListBean item) {
        // "2" shows an already-claimed toast and "1" shows a submitted-and-under-review toast;
        // only other statuses reach the withdrawal.
        if (item.getStatus().equals("2")) {
            ToastUtil.getInstance(mActivity).successCenterShortToast("该奖励已领取,请勿重复提现");
        } else
            if (item.getStatus().equals("1")) {

                ToastUtil.getInstance(mActivity).successCenterShortToast("该奖励已提交,平台48小时审核通过后立马到账,请勿重复提现");
            } else {
                cashMoney(item);
            }
    }


    private void cashMoney(GameTaskListModel.ListBean item) {
        MyLog.d(GameMoneyDetailAdapter.class.getName(),item.getType());
        // Stops here when the throttle check with a 1500 ms window reports false.
        if (!ConstUtil.isDoubleClikc(mActivity, 1500)) return;

        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.userModel == null) {
            // The withdrawal continues whatever boolean the login callback reports;
            // cashMoneyToService then reads userModel.
            rxModelManager.loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isregLogin) {
                    cashMoneyToService(rxModelManager, item);
                }
            });
        } else {
            cashMoneyToService(rxModelManager, item);
        }

    }

    private void cashMoneyToService(RxModelManager rxModelManager, GameTaskListModel.ListBean item) {


        // A null or zero-length id triggers authorisation; otherwise the stored id is used.
        if (rxModelManager.userModel.getUser().getAli_userid() == null || rxModelManager.userModel.getUser().getAli_userid().length() == 0) {
            AliPay.aliPayAuth(mActivity, new RxManagerCallback() {
                @Override
                public void aliUserId(String ali_userid) {
                    // Storing the id on the user model lets later withdrawals skip authorisation.
                    rxModelManager.userModel.getUser().setAli_userid(ali_userid);
                    cashMoneyToServiceData(rxModelManager, item, ali_userid);
                }
            });
        } else {
            cashMoneyToServiceData(rxModelManager, item, rxModelManager.userModel.getUser().getAli_userid());
        }

    }

    private void cashMoneyToServiceData(RxModelManager rxModelManager, GameTaskListModel.ListBean item, String aliUserId) {
        Api.getInstance().gameTaskPushMoney(rxModelManager.userModel.getUser().getToken(),
                rxModelManager.advertiseModel.getChannelId(),
                item, aliUserId).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> obj) {
                ToastUtil.getInstance(mActivity).successCenterShortToast(obj.getData());
                GameMoneyDetail.reFleshData(item);
            }

            @Override
            public boolean onFailed(DetailResponse<String> obj, Throwable throwable) {
                // The error goes to HttpUtil, and the superclass decides the return value.
                HttpUtil.HttpErrorFail(throwable);
                return super.onFailed(obj, throwable);
            }
        });
    }
}
