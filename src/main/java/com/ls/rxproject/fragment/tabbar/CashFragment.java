/*
 * Runs the withdrawal tab: it shows the user's balance, a three-column grid of amounts loaded from
 * the server, a scrolling marquee of generated payout lines and, on request, a rules dialog. Both
 * the balance and the amounts wait for RxModelManager to log in when no user is present. A tap on
 * an amount stores its position in selectIndex. bt_cash then runs buttonAction's checks,
 * videoAfterAction gets an Alipay user id when none is stored, and pushMoney sends the request and
 * lowers the local balance on success. getInstance keeps one shared instance, so
 * BottomShitDialogUtil can also start videoAfterAction.
 */
package com.ls.rxproject.fragment.tabbar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.adapter.CashMoneyAdapter;
import com.ls.rxproject.adapter.RulesAdapter;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.domain.CashMoneyModel;
import com.ls.rxproject.domain.RulesModel;
import com.ls.rxproject.domain.UserModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.http.mgy.Mgy;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.GameCenterUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class CashFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "CashFragment";
    /**
     * Created on first getInstance call; BottomShitDialogUtil.close reaches videoAfterAction
     * through this same object.
     */
    private static CashFragment instance;
    private RecyclerView rv_cash_money_panle;
    /**
     * Static so the item click listener and pushMoney reach the same adapter; it is replaced each
     * time initRecycleView runs.
     */
    private static CashMoneyAdapter adapter;
    private ImageButton ib_close_button;
    private static RulesAdapter rulesAdapter;
    private GridLayoutManager layoutManager;
    private LinearLayoutManager ruleLinearLayoutManager;
    private RecyclerView rv_rules;
    private View rulesView;
    private AlertDialog dialog;
    private Button bt_cash_desc;
    private TextView tv_user_money;
    private Button bt_cash_to_share;
    private Button bt_cash;
    private MarqueeView marqueeView;
    private List<String> info;
    long time;
    private Timer timer;
    /**
     * randomMoney only ever picks indices 0 to 3 of these amounts; the trace is at that method.
     */
    private final double[] marqueeAmounts = { 0.1, 0.3, 10, 50, 100, 300 };
    /**
     * Position of the tapped amount in adapter.list; it starts at the first entry and is read by
     * buttonAction and videoAfterAction.
     */
    private int selectIndex  = 0;
    private View layoutView;


    public static CashFragment getInstance() {
        if(instance == null) {
            instance = new CashFragment();
        }
        return instance;
    }
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so that initViews can pass the whole layout to GameCenterUtil.
        layoutView = inflater.inflate(R.layout.frag_cash,null);
        return layoutView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initMarquee();
        // Besides building the grid, this starts the request for the withdrawal amounts.
        initRecycleView();

        bt_cash_to_share = findViewById(R.id.bt_cash_to_share);
        bt_cash_to_share.setOnClickListener(this);

        bt_cash = findViewById(R.id.bt_cash);
        bt_cash.setOnClickListener(this);

        bt_cash_desc = findViewById(R.id.bt_cash_desc);
        bt_cash_desc.setOnClickListener(this);

        tv_user_money = findViewById(R.id.tv_user_money);

        GameCenterUtil.getInstance().initGameCenter(layoutView,getActivity());
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        RxModelManager rxModelManager = RxModelManager.getInstance();

        // With no user yet, the balance is drawn from the login callback whether login succeeded
        // or not; showUserMoney then skips it if there is still no user.
        if(rxModelManager.userModel == null) {
            rxModelManager.loginOrReg(new RxManagerCallback() {

                @Override
                public void httpStatus(Boolean success) {
                    showUserMoney(rxModelManager);
                }
            });

            return;
        }
        showUserMoney(rxModelManager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps a neighbouring tab's view, so the balance is drawn again each time the tab shows.
        if (isVisibleToUser && tv_user_money != null) {
            showUserMoney(RxModelManager.getInstance());
        }
    }

    private void showUserMoney(RxModelManager rxModelManager) {
        // A failed login leaves no user, and then there is no balance to show.
        if (rxModelManager.userModel == null) return;
        tv_user_money.setText(rxModelManager.userModel.getUser().getMoney());
    }


    private void initRecycleView() {
        rv_cash_money_panle = findViewById(R.id.rv_cash_money_panle);
        rv_cash_money_panle.setHasFixedSize(true);
        // Three amounts per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_cash_money_panle.setLayoutManager(layoutManager);
        adapter = new CashMoneyAdapter(R.layout.adapter_cash_money_panle_item);


        initDataService(adapter);
        rv_cash_money_panle.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is remembered for the withdrawal, and the adapter redraws
                // which item is selected.
                selectIndex  = position;
                CashFragment.adapter.changeSelectedMethod(CashFragment.adapter, position);
            }
        });
    }


    private void initDataService( final CashMoneyAdapter adapter) {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // The amounts request needs the user's token and channel id, so it waits for login when no
        // user exists; a failed login leaves the grid empty, which buttonAction then treats as
        // nothing to withdraw.
        if(rxModelManager.userModel != null) {
            getDataToService(adapter,rxModelManager.userModel
                    ,rxModelManager.advertiseModel.getChannelId());
        }else{
                rxModelManager.loginOrReg(new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean success) {
                        if (success) getDataToService(adapter,rxModelManager.userModel
                                ,rxModelManager.advertiseModel.getChannelId());
                    }
                });
        }

    }

    private void getDataToService(
            final CashMoneyAdapter adapter,
            UserModel userModel,
            String channelId) {
        String token = userModel.getUser().getToken();
        Api.getInstance().findCashMoneyCount(token,channelId)
                .subscribe(new HttpObserver<DetailResponse<CashMoneyModel>>() {
                    @Override
                    public void onSucceeded(DetailResponse<CashMoneyModel> result) {
                            // Fills the adapter's list, which buttonAction and videoAfterAction
                            // index with selectIndex.
                            adapter.addDataList(adapter, result.getData());
                    }
                });

    }



    @Override
    public void onClick(View view) {
        MyLog.d(CashFragment.class.getName(), "onClick");

        // Every click plays the click sound first, including a click on the rules dialog's close
        // button.
        RxModelManager.getInstance().audioUtils
                .play("http://media.example/richest_man/audio_effect/clickzq.mp3");


        if(view.getId() == R.id.bt_cash_to_share) {
            MyLog.d(CashFragment.class.getName(), "tv_cash_to_share");
            startActivity(new Intent(getActivity(), InvationsActivity.class));
        }

        if(view.getId() == R.id.bt_cash) {
            buttonAction();
        }

        if(view.getId() == R.id.bt_cash_desc) {
            getCashDescService();
        }

        // The rules dialog's close button also comes here, because showCashDesc sets this fragment
        // as its listener.
        if(view.getId() == R.id.ib_close_button) {
            dialog.dismiss();
        }

    }

    private void getCashDescService() {
        // Rules are fetched again on each tap of bt_cash_desc and shown in a new dialog; a failed
        // request shows a warning toast.
        Api.getInstance().findRules().subscribe(new HttpObserver<DetailResponse<RulesModel>>() {

            @Override
            public void onSucceeded(DetailResponse<RulesModel> result) {
                showCashDesc(result.getData());
            }

            @Override
            public boolean onFailed(DetailResponse<RulesModel> result, Throwable e) {
                ToastUtil.getInstance(getActivity()).warningShortToast("获取数据失败");
                return super.onFailed(result, e);
            }
        });
    }


    /**
     * Checks run in order: a logged-in user, loaded amounts, then enough balance, then the
     * double-click guard. Only after all four does the withdrawal start.
     */
    private void buttonAction() {

        RxModelManager rxModelManager = RxModelManager.getInstance();

        if(rxModelManager.userModel == null)  {
                return;
        }

        // No amounts yet: their request has not answered or has failed.
        if(adapter.list == null || adapter.list.isEmpty()) {
            return;
        }

        // Example: a balance of "5.0" against a selected amount of 10 gives 5.0 < 10, so the
        // shortage toast shows and nothing is sent.
        double price = adapter.list.get(selectIndex).getMoney();
        double balance = Double.valueOf(rxModelManager.userModel.getUser().getMoney());
        rxModelManager.userModel.getUser().getLevel();

        if(balance < price) {
            ToastUtil.getInstance(getActivity()).successCenterShortToast("提现金额不足...");
            return;
        }

        // The double-click check comes last, so taps that already fail an earlier check never
        // reach it.
        if(ConstUtil.isDoubleClikc(getContext())) {
            return;
        }

        videoAfterAction();
    }

    /**
     * Token, channel id and Alipay id are read at call time, and the amount is taken from
     * adapter.list at selectIndex, which relies on the amounts being loaded, as buttonAction
     * checks first.
     */
    public void videoAfterAction() {
        MyLog.d(CashFragment.class.getName(), "videoAfterAction");

        final RxModelManager rxModelManager = RxModelManager.getInstance();

        if(rxModelManager.userModel == null) {
            return;
        }

        final String token = rxModelManager.userModel.getUser().getToken();
        final String channelId = rxModelManager.advertiseModel.getChannelId();
        final String ali_userid  = rxModelManager.userModel.getUser().getAli_userid();
        final double money = adapter.list.get(selectIndex).getMoney();

       // With no stored Alipay user id, authorization runs first; its callback saves the new id on
       // the user, so later withdrawals skip this step, then sends the request with the token and
       // channel read above.
       if(ali_userid == null || ali_userid.length() == 0) {
           AliPay.aliPayAuth(getActivity(), new RxManagerCallback() {
               @Override
               public void aliUserId(String ali_userid) {
                   // The user may be gone by the time authorization returns; nothing is sent then.
                   if(rxModelManager.userModel == null ||
                           rxModelManager.userModel.getUser() == null) {
                       return;
                   }
                   rxModelManager.userModel.getUser().setAli_userid(ali_userid);
                   pushMoney(token,channelId, ali_userid,money);
               }
           });
       } else{
           pushMoney(token,channelId,ali_userid,money);
       }
    }

    private void pushMoney(final String token,final String channelId, String ali_userid, final double money) {
        // The amount is sent as its decimal string, e.g. 0.3 becomes "0.3".
        Api.getInstance().pushMoney(token,channelId, String.valueOf(money),ali_userid)
                .subscribe(new HttpObserver<DetailResponse<String>>() {

                    @Override
                    public void onSucceeded(DetailResponse<String> result) {
                        Mgy.getInstance().mgyNofity();

                        ToastUtil.getInstance(RxModelManager.application)
                                .successCenterShortToast(result.getData());
                        // The balance is lowered locally by passing the negated amount, e.g. -10
                        // for a withdrawal of 10, then redrawn without asking the server again.
                        ConstUtil.changeLocalMony(RxModelManager.getInstance(),-money);
                        showUserMoney(RxModelManager.getInstance());
                        // The adapter is told which amount was taken so it can update the grid.
                        adapter.changeCashMOneyData(money);
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> result, Throwable e) {
                        // Errors go to HttpUtil first, then to the observer's default failure
                        // handling.
                        HttpUtil.HttpErrorFail(e);
                        return  super.onFailed(result,e);
                    }
                });
    }

    private void showCashDesc(RulesModel data) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rulesView = inflater.inflate(R.layout.dialog_cash_desc, null);
        rv_rules = rulesView.findViewById(R.id.rv_rules);
        rv_rules.setHasFixedSize(true);
        ruleLinearLayoutManager = new LinearLayoutManager(activity);
        rv_rules.setLayoutManager(ruleLinearLayoutManager);

        rulesAdapter = RulesAdapter.getInstance(activity,R.layout.adapter_rules_item);
        rulesAdapter.addDataList(rulesAdapter,data);

        rv_rules.setAdapter(rulesAdapter);

        ib_close_button = rulesView.findViewById(R.id.ib_close_button);
        ib_close_button.setOnClickListener(this);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rulesView);

        dialog = builder.create();
        // Back presses do not close it; ib_close_button is the way out, handled in onClick.
        dialog.setCancelable(false);


        // 设置大小
        int mydialog_width = (int) (getActivity().getWindowManager().getDefaultDisplay()
                .getWidth() * 0.7);
        rulesView.setMinimumWidth(mydialog_width);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setAttributes(lp);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);


        dialog.show();
    }

    private void initMarquee() {
        marqueeView = findViewById(R.id.marqueeView);
        info = new ArrayList<>();
        // Ten thousand lines are built up front, each with a random nickname and a random amount.
        for (int i = 0; i <10000; i++) {
            info.add("恭喜" + ConstUtil.randomNickname(0) + "提现" + randomMoney() + "元");
        }

        marqueeView.startWithList(info,R.anim.anim_bottom_in, R.anim.anim_top_out);
    }

    /**
     * nextInt(3) gives r from 0 to 2, then nextInt(r + 2) gives an index below 2, 3 or 4, so only
     * 0.1, 0.3, 10 and 50 appear, the lower ones more often; e.g. r = 1 allows indices 0 to 2, at
     * most 10.
     */
    private double randomMoney() {
        Random random = new Random();
        int randomNextInt = random.nextInt(3);
        int nextInt = random.nextInt(randomNextInt + 2);

        return marqueeAmounts[nextInt];
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the fragment is started; onStop pauses it again.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();

        marqueeView.stopFlipping();
    }




}
