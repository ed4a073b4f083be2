/*
 * Drives the coin home tab: a header with the user's avatar, level, balance and sign-in streak,
 * plus tiles that open other screens, sign the user in for a cash reward, or show an online red
 * packet dialog. getLayoutView inflates the layout and fills in the avatar and game tile.
 * initViews binds the view fields that initListeners later uses, so it must run first. onClick
 * sends each tap to a handler by view id. The sign-in and online packet flows read the user from
 * the RxModelManager singleton, and sign-in updates that user model after the server confirms,
 * then redraws the labels from it.
 */
package com.ls.rxproject.fragment.tabbar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxhttp.util.ToastUtil;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.AnwserActivity;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.activity.LuckDrawActivity;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.activity.RedRainActivity;
import com.ls.rxproject.activity.UpdateEveryDayActivity;
import com.ls.rxproject.adapter.OnlinePackageAdapter;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.OnlinePackageModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogGameUtil;
import com.ls.rxproject.util.GameCenterUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ImageUtil;

/**
 * One onClick serves the tiles bound in initListeners and also the close button of the rules
 * dialog, which showRules registers.
 */
public class CoinFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "CoinFragment";
    private Button bt_cash;
    private ProgressBar pb_sign;
    private RelativeLayout rv_sign_now;
    private LinearLayout ll_rules;
    private CoinHomeActivity coinHomeActivity;
    private LinearLayout home_redpackage_item;
    private LinearLayout home_anwsercoin_item;
    private LinearLayout home_onlinepackage_item;
    private LinearLayout home_luckydraw_item;
    /**
     * Set to this in setUserVisibleHint and initViews, and passed to the guide overlay as its host
     * fragment.
     */
    private static CoinFragment fragment;
    private RxModelManager modelManager;
    /**
     * Reset and recomputed in signNow as the stored sign-in money plus the new reward.
     */
    private double money;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static CoinFragment instance;
    private ImageButton cash_everyday;
    private ImageButton makemoney_redrain;
    private ImageButton makemoney_redinvations;
    private ImageButton makemoney_reddayup;
    private ImageButton ib_close;
    private AlertDialog rulesDialog;
    private View rulesView;
    private ImageView iv_avatar;
    private TextView tv_level;
    private TextView tv_money;
    /**
     * Only ever set to true. A later hidden state never sets it back to false.
     */
    private boolean isVisibleToUser;
    private TextView tv_sign_times;
    private RecyclerView rv;
    private GridLayoutManager layoutManager;
    private OnlinePackageAdapter adapter;
    private LinearLayout ll_game_task;
    private View view;

    /**
     * Only getOnlinePackageID reads this flag. Every exit path of that method clears it again.
     */
    boolean httpNetAction = false;//网络请求之间互斥锁

    //获取单例对象
    public static CoinFragment getInstance(){
        // Not synchronized, so this assumes callers stay on the main thread.
        if (instance ==null){
            instance = new CoinFragment();
        }
        return instance;
    }


    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the view field so showGame and the game center helper work on the same inflated
        // tree.
        view = View.inflate(getContext(),R.layout.frag_coin,null);
        iv_avatar = view.findViewById(R.id.iv_avatar);

        tv_level = view.findViewById(R.id.tv_level);
        tv_money = view.findViewById(R.id.tv_money);
        tv_sign_times = view.findViewById(R.id.tv_sign_times);

        ll_game_task = view.findViewById(R.id.ll_game_task);
        ll_game_task.setVisibility(View.VISIBLE);
        GameCenterUtil.getInstance().initGameCenter(view,getActivity());

        // Shows the default avatar first (null URL). initDatum replaces it once a user model
        // exists.
        if (iv_avatar!=null){
            ImageUtil.showAvatar(getActivity(),iv_avatar,null);
        }
        showGame(view);
        return view;
    }

    /**
     * Leaves the game tile at its layout visibility when no advertise model is loaded or the mode
     * type is "2". Otherwise the tile appears only if the icon, name, description and launch
     * activity are all set.
     */
    private void showGame(View view) {
        iv_avatar = view.findViewById(R.id.iv_avatar);
        rXmanager adManager = rXmanager.newInstance();
        if(adManager.advertiseModel == null){
            return;
        }
        if (adManager.advertiseModel.getMode_type().equals("2")){
            return;
        }
        if (ConstData.GAMEICON != 0
                && ConstData.APPNAME!=null
                && ConstData.APPDESC!=null
                && ConstantData.LaunchActivityStr !=null){
            LinearLayout game_item = view.findViewById(R.id.home_game_item);
            ImageView appicon = view.findViewById(R.id.iv_appicon);
            TextView tv_appname = view.findViewById(R.id.tv_appname);
            TextView tv_appdesc = view.findViewById(R.id.tv_app_desc);
            game_item.setVisibility(View.VISIBLE);
            appicon.setImageResource(ConstData.GAMEICON);
            tv_appname.setText(ConstData.APPNAME);
            tv_appdesc.setText(ConstData.APPDESC);
            game_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until onAttach has stored the host activity.
                    if (coinHomeActivity!=null){
                        CommonUtils.getInstance().startGameActivity(coinHomeActivity,true);
                    }
                }
            });
        }
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        modelManager = RxModelManager.getInstance();
        // With no user or no User object, the header keeps its layout defaults and no progress is
        // drawn.
        if (modelManager.userModel!=null && modelManager.userModel.getUser()!=null){
            ImageUtil.showAvatar(getActivity(),iv_avatar,modelManager.userModel.getUser().getAvatar());
            tv_level.setText("LV "+modelManager.userModel.getUser().getLevel());
            changeUserLocalMoney();
            changeProgressData();
        }

    }


    private void changeProgressData() {
        if (modelManager.userModel != null){
            // intValue drops the fraction, so a sign-in money of 37.5 sets the bar to 37.
            Double signInMoney = ConstUtil.getaDoubleFix2(modelManager.userModel.getUser().getSignInMoney());
            // Looked up again here because signNow can call this after the view fields were bound.
            pb_sign = findViewById(R.id.pb_sign);
            pb_sign.setProgress(signInMoney.intValue());
            tv_sign_times.setText("已连续签到"+modelManager.userModel.getUser().getSignInNum()+"天");
        }
    }


    /**
     * Runs only while the game center is enabled. The stored GAMETASKNUM count is compared before
     * it is incremented, so the stored count must already be 3 or more. It also needs TASKCOMPLETE
     * true, the red packet guide seen, and COINGOTOGAMETASK false before ConstUtil.taskcomplete is
     * cleared. The count goes up on every call, even when nothing is cleared.
     */
    private void showGameTaskGuid(Boolean redPackageGuideSeen) {
        if (ConstUtil.isShowGameCenter()){
            PreferenceUtil proferenceUtil = PreferenceUtil.getInstance(activity);
            Boolean taskcomplete = proferenceUtil.getBooleanData("TASKCOMPLETE");
            int gametasknum = proferenceUtil.getIntData("GAMETASKNUM");
            Boolean gotogametask = proferenceUtil.getBooleanData("COINGOTOGAMETASK");
            if (taskcomplete && redPackageGuideSeen && gametasknum >= 3 && !gotogametask){
                ConstUtil.taskcomplete = false;
            }
            gametasknum++;
            proferenceUtil.putIntData("GAMETASKNUM",gametasknum);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance each time the tab comes back, because other screens change the
        // shared user model.
        changeUserLocalMoney();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.d(CoinFragment.class.getName(),"setUserVisibleHint===="+isVisibleToUser);
        fragment = this;
        PreferenceUtil.getInstance(activity).getBooleanData("HOMEREDPACKAGE");
        if (isVisibleToUser){
            this.isVisibleToUser = isVisibleToUser;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a CoinHomeActivity. Any other host throws ClassCastException here.
        coinHomeActivity = (CoinHomeActivity) getActivity();

    }

    /**
     * Before the layout is inflated tv_money is null, so early calls from onResume or
     * updateInformation change nothing.
     */
    public void changeUserLocalMoney() {
        modelManager = RxModelManager.getInstance();
        if (modelManager.userModel!=null){
            if (tv_money!=null)
                tv_money.setText(modelManager.userModel.getUser().getMoney());
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The views must be bound first, because the guide below anchors on home_redpackage_item.
        initResResource();
        fragment = this;
        PreferenceUtil proferenceUtil = PreferenceUtil.getInstance(activity);
        // redPackageGuideSeen is read before the guide runs. On a first launch, showGameTaskGuid
        // therefore still gets false even after the guide is dismissed.
        Boolean redPackageGuideSeen = proferenceUtil.getBooleanData("HOMEREDPACKAGE");
        if(!redPackageGuideSeen){
            ConstUtil.showGuidFragment(fragment, home_redpackage_item, R.layout.view_guide_redpackage, "redpackage",new RxManagerCallback(){
                @Override
                public void guid(String guidStatus) {
                    // Marks the guide as seen for any status, so it is shown at most once per
                    // install. Only the "hide" status also opens the red packet page.
                    proferenceUtil.putBooleanData("HOMEREDPACKAGE",true);
                    if(guidStatus.equals("hide")){
                        // Returns early when isDoubleClikc reports true, so a quick repeat does
                        // not open the page twice.
                        if (ConstUtil.isDoubleClikc(fragment.getActivity(),false))return;
                        MyLog.d(CoinFragment.class.getName(),"hide");
                        startActivityRedpackage();

                    }
                }
            });
        }
        showGameTaskGuid(redPackageGuideSeen);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        bt_cash.setOnClickListener(this);
        rv_sign_now.setOnClickListener(this);
        ll_rules.setOnClickListener(this);
        home_anwsercoin_item.setOnClickListener(this);
        home_luckydraw_item.setOnClickListener(this);
        home_onlinepackage_item.setOnClickListener(this);
        home_redpackage_item.setOnClickListener(this);
        cash_everyday.setOnClickListener(this);
        makemoney_redrain.setOnClickListener(this);
        makemoney_redinvations.setOnClickListener(this);
        makemoney_reddayup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick: ");
        // Handling goes on only when this interval overload of isDoubleClikc returns true.
        if (!ConstUtil.isDoubleClikc(getContext(), ConstData.DOUBLICKINTERVAL))return;
        if (hasId(view,R.id.bt_cash)){
            //点击提现
            MyLog.d(CashFragment.class.getName(),"按钮提现");
            RxModelManager.getInstance().audioUtils.play("http://audio.example/richest_man/audio_effect/clickzq.mp3");
            // Opens the coin home screen at its cash tab index.
            CommonUtils.getInstance().startCoinHomeActivity(activity, ConstantData.CASHMONEYINDEX);
        }
        if (hasId(view,R.id.rv_sign_now)){
            //点击立即签到
            MyLog.d(CashFragment.class.getName(),"立即签到");
            shwoReward();
        }
        if (hasId(view,R.id.ll_rules)){
            //点击签到规则
            MyLog.d(CashFragment.class.getName(),"签到规则");
            showRules();
            RxModelManager.getInstance().audioUtils.play("http://audio.example/richest_man/audio_effect/clickzq.mp3",false);
        }
        // This id belongs to the close button inside the rules dialog, which reaches this handler
        // because showRules registers this fragment as its listener.
        if (hasId(view,R.id.ib_close_button)){
            //关闭签到规则dialog
            closeRulesDialog();
        }
        if (hasId(view,R.id.home_redpackage_item)){
            //点击红包广场
            startActivityRedpackage();
        }
        if (hasId(view, R.id.home_anwsercoin_item)){
            //点击答题赚钱
            goAnwserPage();
        }
        if (hasId(view,R.id.home_luckydraw_item)){
            //点击运动锦鲤
            goToLuckeDraw();
        }
        if (hasId(view,R.id.home_onlinepackage_item)){
            //点击在线红包
            getOnlinePackageID();
        }

        //赚钱计划-每日提现
        if (hasId(view,R.id.cash_everyday)){
            startActivity(CashEverydayActivity.class);
        }
        //赚钱计划-天天红包雨
        if (hasId(view,R.id.makemoney_redrain)){
            startActivity(RedRainActivity.class);
        }
        //赚钱计划-邀请送红包
        if (hasId(view,R.id.makemoney_redinvations)){
            startActivity(InvationsActivity.class);
        }
        //赚钱计划-天天更3
        if (hasId(view,R.id.makemoney_reddayup)){
            startActivity(UpdateEveryDayActivity.class);
        }
        //游戏中心
        if (hasId(view, R.id.ll_game_center)){
            // When the game center is enabled, this runs the game task action. Otherwise it opens
            // the play guide screen.
            if (ConstUtil.isShowGameCenter()){
                ConstUtil.goActionTask(activity, TimeLineType.gametask);
            }else {
                startActivity(PlayGuidActivity.class);
            }
        }
    }

    /**
     * If the task list is not loaded yet, it is fetched first and the red packet page opens only
     * if the fetch succeeds. The method returns true when a fetch was started and false when the
     * page opened at once.
     */
    private boolean startActivityRedpackage() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        rxModelManager.audioUtils.play("http://audio.example/richest_man/audio_effect/clickzq.mp3");
        if (rxModelManager.taskListModel == null){
            rxModelManager.getTask(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean success) {
                    if (success){
                        startActivity(RedPackageActivity.class);
                    }else {
                        ToastUtil.getInstance(getActivity()).errorShortToast("网络不稳定,请稍后重试...");
                    }
                }
            });
            return true;
        }

        startActivity(RedPackageActivity.class);
        return false;
    }

    private void shwoReward() {
        // A second double-click guard, separate from the interval check in onClick.
        if (ConstUtil.isDoubleClikc(getContext()))return;
        if (ConstUtil.isShowAd()){
            // When ads are enabled, sign-in runs after the reward callback regardless of the
            // success value it reports.
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean success) {
                    //看完广告领取奖励
                    MyLog.d(CoinFragment.class.getName(),"httpStatus领取奖励成功");
                    signNow();
                }
            });
        }else {
            signNow();
        }

    }

    private void goAnwserPage() {
        // The answer screen opens once the list request reports back, whether it succeeded or not.
        RxModelManager.getInstance().getAnwserList(false,new RxManagerCallback(){
            @Override
            public void httpStatus(Boolean success) {
                startActivity(AnwserActivity.class);
            }
        });

    }

    /**
     * 去锦鲤抽奖界面
     */
    private void goToLuckeDraw() {
        startActivity(LuckDrawActivity.class);
    }


    private boolean hasId(View view, int id) {
        return view.getId()==id;
    }
    private void signNow() {
        //点击立即签到
        money = 0;

        RxModelManager modelManager = RxModelManager.getInstance();
        // Without a logged-in user, this starts login or registration and does not sign in.
        if (modelManager.userModel ==null || modelManager.userModel.getUser()==null){
            RxModelManager.getInstance().loginOrReg(null);
            return;
        }
        String moneysign = modelManager.userModel.getUser().getSignInMoney();
        // The reward depends on the position in a 30-day cycle. For example, 41 sign-ins gives 41
        // % 30 = 11, which is over 10, so the reward is 2.5. 40 sign-ins gives 10, so the reward
        // is 5. 30 sign-ins gives 0, so the reward is 5.
        double cycleDay = modelManager.userModel.getUser().getSignInNum() % 30;
        final double newMoney = cycleDay>10?2.5:5;
        // Double.valueOf throws if the stored sign-in money is null or not numeric.
        money = Double.valueOf(moneysign)+newMoney;
        // The reward is sent as text, for example "2.5" or "5.0", together with the user's token,
        // platform, channel id and Alipay user id.
        CreateTimeModel model = new CreateTimeModel(modelManager.userModel.getUser().getToken(),
                ConstData.platform,
                RxModelManager.getInstance().advertiseModel.getChannelId(),
                TimeLineType.signin,String.valueOf(newMoney),
                "",
                0,
                modelManager.userModel.getUser().getAli_userid());
        // The local user model changes only in onSucceeded. A failed request leaves the balance,
        // sign-in money and streak as they were.
        Api.getInstance().creatMoneyTimeLine(model).subscribe(
                new HttpObserver<DetailResponse<String>>(){
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        MyLog.d(CoinFragment.class.getName(),data.getData());
                        //改变本地金额
                        ConstUtil.changeLocalMony(modelManager,newMoney);
                        String signInMoney = modelManager.userModel.getUser().getSignInMoney();
                        // This is recomputed from the current stored string. For example, "37.5"
                        // plus 2.5 is stored as "40.0".
                        double signInTotal = Double.valueOf(signInMoney) + newMoney;
                        modelManager.userModel.getUser().setSignInMoney(String.valueOf(signInTotal));
                        int signInNum = modelManager.userModel.getUser().getSignInNum();
                        // Raising the streak moves the cycle position used for the next reward.
                        modelManager.userModel.getUser().setSignInNum(signInNum+1);

                        // Progress is redrawn before the balance, and both read the updated user
                        // model.
                        changeProgressData();
                        changeUserLocalMoney();

                        // Needs the fragment to still be attached, since coinHomeActivity is read
                        // here.
                        ToastUtil.getInstance(coinHomeActivity.getApplicationContext()).successShortToast("签到成功");
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> error, Throwable t) {
                        // Hands the error to the shared HTTP error helper, then keeps the base
                        // observer's failure handling.
                        HttpUtil.HttpErrorFail(t);
                        return super.onFailed(error, t);
                    }
                });
    }

    /**
     * Only views from the fragment layout are bound here. The close button belongs to the rules
     * dialog and is bound in showRules.
     */
    private void initResResource() {
        bt_cash = findViewById(R.id.bt_cash);
        pb_sign = findViewById(R.id.pb_sign);
        rv_sign_now = findViewById(R.id.rv_sign_now);
        ll_rules = findViewById(R.id.ll_rules);
        home_redpackage_item = findViewById(R.id.home_redpackage_item);
        home_anwsercoin_item = findViewById(R.id.home_anwsercoin_item);
        home_onlinepackage_item = findViewById(R.id.home_onlinepackage_item);
        home_luckydraw_item = findViewById(R.id.home_luckydraw_item);
        cash_everyday = findViewById(R.id.cash_everyday);
        makemoney_redrain = findViewById(R.id.makemoney_redrain);
        makemoney_redinvations = findViewById(R.id.makemoney_redinvations);
        makemoney_reddayup = findViewById(R.id.makemoney_reddayup);
    }

    /**
     * Each call inflates a new dialog and overwrites rulesDialog and rulesView. The dialog cannot
     * be cancelled, so only the close button dismisses it.
     */
    private void showRules() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rulesView = inflater.inflate(R.layout.dialog_rules, null);
        ib_close = rulesView.findViewById(R.id.ib_close_button);
        ib_close.setImageResource(R.mipmap.close);
        ib_close.setVisibility(View.VISIBLE);
        ib_close.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rulesView);
        rulesDialog = builder.create();
        rulesDialog.setCancelable(false);
        // 获取Dialog的宽高动态设置尺寸
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Window window = rulesDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is set to half the screen height. For example, a 1920-pixel display gives a
        // height of 960.
        attributes.height = display.getHeight() / 2;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        rulesDialog.show();
    }

    private void closeRulesDialog() {
        // rulesDialog is set only by showRules. Its close button exists only after showRules has
        // run, so it is never null on this path.
        if (rulesDialog.isShowing()) {
            rulesDialog.dismiss();
        }
        // Refreshes the balance through the shared singleton instance rather than this.
        CoinFragment.getInstance().changeUserLocalMoney();
    }

    private void getOnlinePackageID() {
        // While a request is in flight, repeated taps only show a toast.
        if (httpNetAction){
            ToastUtil.getInstance(getActivity()).errorShortToast("数据已在请求中,请稍后...");
            return;
        }
        httpNetAction = true;
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // With no user model, the flag is cleared before returning so a later tap can try again
        // after login.
        if (rxModelManager.userModel == null){
            httpNetAction = false;
            ToastUtil.getInstance(getActivity()).errorShortToast("网络不稳定,请稍后重试...");
            rxModelManager.loginOrReg(null);
            return;
        }
        String token = RxModelManager.getInstance().userModel.getUser().getToken();
        // The flag is cleared in both callbacks, so only one online packet request runs at a time.
        Api.getInstance().getOnlineID(token,rxModelManager.advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<OnlinePackageModel>>(){
            @Override
            public void onSucceeded(DetailResponse<OnlinePackageModel> data) {
                showOnLineRedPackage(data.getData());
                // The flag is cleared only after the dialog has been built, so taps during the
                // build are still blocked.
                httpNetAction = false;
            }

            @Override
            public boolean onFailed(DetailResponse<OnlinePackageModel> error, Throwable t) {
                httpNetAction = false;
                return super.onFailed(error, t);
            }
        });
    }

    /**
     * Reuses the rulesView field for the online packet dialog's view. Nothing happens if
     * DialogGameUtil returns no view.
     */
    public void showOnLineRedPackage(OnlinePackageModel data) {
        rulesView = DialogGameUtil.getInstance().showDialog(activity, R.layout.dialog_online_package);
        if (rulesView == null) return;
        rv = rulesView.findViewById(R.id.rv);
        initDialogData(data);

        ImageButton imageButton = rulesView.findViewById(R.id.ib_close_button);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogGameUtil.getInstance().dismiss();
            }
        });
        DialogGameUtil.getInstance().iconcloseShow2(activity, imageButton, false, null);
        // Closing the native ad also dismisses the whole dialog, the same as the close button
        // does.
        ConstUtil.showNative(rulesView, 250, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
            @Override
            public void callback() {
                DialogGameUtil.getInstance().dismiss();
            }
        });
    }


    private void initDialogData(OnlinePackageModel modelData) {


        rv.setHasFixedSize(true);
        // A five-column grid, so 12 packets lay out as rows of 5, 5 and 2.
        layoutManager = new GridLayoutManager(getActivity(), 5);
        rv.setLayoutManager(layoutManager);

        // The adapter comes from OnlinePackageAdapter.getInstance, which is called again each time
        // the dialog opens.
        adapter = OnlinePackageAdapter.getInstance(R.layout.adapter_onlinepackage_item, coinHomeActivity);
        adapter.addDataList(adapter, modelData);
        // 为rv中动态添加数据
        rv.setAdapter(adapter);
    }

    public void updateInformation() {
        // Skips the refresh until the fragment is attached to its host activity.
        if (coinHomeActivity == null) return;
        changeUserLocalMoney();
    }

}
