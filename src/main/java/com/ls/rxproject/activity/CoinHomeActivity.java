/*
 * Hosts a four-tab home screen in which a BottomNavigationViewEx is bound to a NoScrollViewPager
 * of coin, task, cash and mine fragments, opening on the tab index passed in the launching intent.
 * initTabBar uses the views found in initViews and builds the pager before any login work. Login
 * through RxModelManager, when needed, comes next. initDataAndFloat then shows a floating
 * back-to-game button depending on the advertise config and initializes DuoyouUtil and
 * XianWanUtil. While the activity is visible, an EventBus subscription switches to the cash tab
 * and a broadcast refreshes the coin fragment.
 */
package com.ls.rxproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.Util;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.duoyou.DuoyouUtil;
import com.ls.rxproject.event.OpenCashPage;
import com.ls.rxproject.event.TaskEvent;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.fragment.tabbar.MineFragment;
import com.ls.rxproject.fragment.tabbar.TaskFragment;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.NoScrollViewPager;
import com.ls.rxproject.xianwan.XianWanUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinHomeActivity extends BaseCommonActivity {

    private BottomNavigationViewEx bnve;
    private NoScrollViewPager vp;
    private VpAdapter adapter;
    private List<Fragment> fragments;
    /**
     * Assigned in onCreate and not cleared in this class, so it keeps pointing at the most
     * recently created instance.
     */
    public static CoinHomeActivity instance;
    /**
     * Tab to select first, read from the "ACTIVITYINTDATA" extra and applied by
     * bnve.setCurrentItem in initTabBar.
     */
    private int index = 0;
    public static final String TAG = "CoinHomeActivity";

    public static CoinHomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        index = extraIntData("ACTIVITYINTDATA");
        MyLog.d(CoinHomeActivity.class.getName(), "onCreate");
        changeStatusColor();
        fullScreen();//全屏
        showNavigationBar();//显示虚拟导航
        setContentView(R.layout.activity_coin_home);
        // The result is only logged and does not change behaviour here.
        boolean isExsit = CommonUtils.isExsitMianActivity(CoinHomeActivity.this);
        MyLog.d(CoinHomeActivity.class.getName(), "isExsitMianActivity----" + isExsit);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only logs the menu size before normal handling.
        int size = menu.size();
        MyLog.d(CoinHomeActivity.class.getName(), "---menu.size()---" + size);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The action string here and the check in onReceive must match the action the sender
        // broadcasts.
        IntentFilter intentFilter = new IntentFilter("INTENT_ACTION_UPDATE_ME_FRAGMENT_INFORMATION");
        // The receiver and the EventBus subscription are registered in onStart and unregistered in
        // onStop, so they are active only while the activity is visible.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    public void updateMeFragmentInformation() {
        // Returns early until initViews has found the pager; coinFragment itself is created later,
        // in initTabBar.
        if (vp == null) return;
        coinFragment.updateInformation();
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-checks the action even though the filter registers only this one.
            if ("INTENT_ACTION_UPDATE_ME_FRAGMENT_INFORMATION".equals(intent.getAction())) {
                updateMeFragmentInformation();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void changeStatusColor() {
        // Overrides the base version: content is laid out behind the status bar and the status
        // icons are drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void initViews() {
        super.initViews();
        vp = findViewById(R.id.vp);
        bnve = findViewById(R.id.bnve);
    }

    private EasyFloat.Builder backBuilder;

    /**
     * Builds an EasyFloat window tagged "CoinHomeActivity" that snaps to the left edge; the layout
     * callback hides the red-packet icon and makes the back text reopen the game activity.
     */
    private void showFloatBackGame() {

        backBuilder = com.lzf.easyfloat.EasyFloat.with(this);
        backBuilder.setTag("CoinHomeActivity");
        backBuilder.setLocation(0, 300);
        backBuilder.setSidePattern(SidePattern.RESULT_LEFT);

        backBuilder.setLayout(R.layout.float_back_game, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                TextView tv_game_back = view.findViewById(R.id.tv_game_back);
                ImageView iv_game_back_redpackage = view.findViewById(R.id.iv_game_back_redpackage);
                iv_game_back_redpackage.setVisibility(View.GONE);
                if (tv_game_back != null) {
                    tv_game_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.getInstance().startGameActivity(CoinHomeActivity.this, true);
                        }
                    });
                }
            }

        }).setGravity(Gravity.END, 0, 100);

        if (backBuilder != null) backBuilder.show();


    }

    @Override
    protected void initDatum() {
        super.initDatum();
        //home module
        initTabBar();
        //登录
        RxModelManager rxModelManager = RxModelManager.getInstance();
        Util.getLocalAndTelephonyManager();
        // Both paths end in initDataAndFloat; after loginOrReg it runs whatever isSuccess is.
        if (rxModelManager.userModel == null) {
            rxModelManager.loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSuccess) {
                    initDataAndFloat();
                }
            });
        } else {
            initDataAndFloat();
        }
    }

    private void initDataAndFloat() {
        /**
         * 根据广告配置决定是否显示回到游戏的悬浮按钮（mode_type 不为 "2" 时显示），
         * 然后初始化小游戏平台
         */
        rXmanager manager = rXmanager.newInstance();
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // With no advertiseModel the float is skipped but initGamePlayData still runs. The float
        // is posted with runOnUiThread because this can be reached from the login callback.
        if (manager.advertiseModel != null)
            if (!manager.advertiseModel.getMode_type().equals("2")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFloatBackGame();
                    }
                });
            }
        /**
         * 初始化游戏
         */
        initGamePlayData(rxModelManager);
    }

    /**
     * Credentials come from RxModelManager's advertiseModel, not the rXmanager one checked in
     * initDataAndFloat, and are read without a null check, so that model must already be loaded.
     */
    private void initGamePlayData(RxModelManager rxModelManager) {
        /**
         * 初始化多游
         */
        DuoyouUtil.getInstance().init(this, rxModelManager.advertiseModel.getDyAppId(), rxModelManager.advertiseModel.getDyAppSecret(),
                rxModelManager.advertiseModel.getChannelId());

        /**
         * 初始化闲玩
         */
        XianWanUtil.getInstance().init(getApplication());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Every tap plays the click sound and is accepted by returning true; TaskEvent is posted
        // only when the item title equals the literal task label, so renaming that menu text stops
        // the event.
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                MyLog.d(TAG, item.getItemId() + " item was selected" + "-------------------" + item.getTitle());
                RxModelManager.getInstance().audioUtils.play("http://media.example/richest_man/audio_effect/clickzq.mp3");
                if (item.getTitle().equals("任务")) {
                    EventBus.getDefault().post(new TaskEvent());
                }

                return true;
            }
        });
    }

    private void initTabBar() {
        // The order in which fragments are added fixes the tab positions (coin 0, task 1, cash 2,
        // mine 3) that index and ConstantData.CASHMONEYINDEX refer to. Each fragment receives its
        // title through a "title" argument.
        bnve.enableItemShiftingMode(false);
        disableAllAnimation(bnve);
        fragments = new ArrayList<>(4);
        coinFragment = new CoinFragment();
        Bundle homeBundle = new Bundle();
        homeBundle.putString("title", getString(R.string.coin));
        coinFragment.setArguments(homeBundle);


        TaskFragment taskFragment = new TaskFragment();
        Bundle taskBundle = new Bundle();
        taskBundle.putString("title", getString(R.string.task));
        taskFragment.setArguments(taskBundle);

        CashFragment cashFragment = new CashFragment();
        Bundle cashBundle = new Bundle();
        cashBundle.putString("title", getString(R.string.cash));
        cashFragment.setArguments(cashBundle);

        MineFragment mineFragment = new MineFragment();
        Bundle mineBundle = new Bundle();
        mineBundle.putString("title", getString(R.string.mine));
        mineFragment.setArguments(mineBundle);

        fragments.add(coinFragment);
        fragments.add(taskFragment);
        fragments.add(cashFragment);
        fragments.add(mineFragment);
        adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        // The adapter is set before linking and selecting, so setCurrentItem has pages to move to.
        bnve.setupWithViewPager(vp);
        bnve.setCurrentItem(index);

    }

    /**
     * Kept as a field so updateMeFragmentInformation can reach the coin tab directly.
     */
    private CoinFragment coinFragment;

    /**
     * Delivered on the main thread and only between onStart and onStop; it posts TaskEvent before
     * moving to the cash tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCashPageClickEvent(OpenCashPage cashPage) {
        MyLog.d(CoinHomeActivity.class.getName(), "onOpenCashPageClickEvent");
        EventBus.getDefault().post(new TaskEvent());
        bnve.setCurrentItem(ConstantData.CASHMONEYINDEX);
    }

    /**
     * Serves pages straight from the supplied list by position, with the count equal to the list
     * size; being static, it holds no reference to the activity.
     */
    private static class VpAdapter extends FragmentPagerAdapter {

        private final List<Fragment> data;

        public VpAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            return this.data.get(position);
        }

        @Override
        public int getCount() {
            return this.data.size();
        }


    }

    /**
     * Turns off animation and both shifting modes so all four tabs keep fixed widths and labels.
     */
    private void disableAllAnimation(BottomNavigationViewEx bottomNavigationViewEx) {
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to rXmanager after the base class handles it.
        rXmanager.newInstance().onPause();
        MyLog.d(CoinHomeActivity.class.getName(), "onPause");
    }

    /**
     * Adds nothing beyond the base class resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
