/*
 * Shows the amount of a red-package reward and, depending on whether a UUID came with the launch
 * extras, either a native ad or a list of today's red-package records for that UUID with their
 * count and total. onCreate reads the UUID, price and time into fields that initViews and
 * initDatum use. The flag derived from the UUID picks the branch in initDatum, in the close-button
 * handler and in the first-run guide callback. Two preference flags keep state across launches:
 * one stops the guide once it has been dismissed, the other lets the close button redirect to
 * CoinHomeActivity only once.
 */
package com.ls.rxproject.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.RedPackageRoomAdapter;
import com.ls.rxproject.adapter.RewardDetailAdapter;
import com.ls.rxproject.domain.RewardDetailModel;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;

import java.util.ArrayList;
import java.util.Collections;

public class RewardDetailActivity extends BaseCommonActivity implements View.OnClickListener  {

    private ImageButton ib_back;
    private TextView tv_money;
    private Button bt_close;
    private RecyclerView rv;
    private RewardDetailAdapter adapter;
    private TextView tv_total_desc;
    private LinearLayoutManager layoutManager;
    private String uuid;
    private double price;
    private ScrollView sv;
    private FrameLayout container;
    private LinearLayout ll_redpackage_list;
    /**
     * True when no UUID was supplied; such a launch shows an ad instead of the red-package list,
     * and closing it simply finishes the screen.
     */
    private boolean isNotRedpackageRoom = false;
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNotRedpackageRoom = false;

        uuid = extraData("UUID");
        // Only a null UUID counts as not coming from a red-package room; an empty string would
        // still take the list branch.
        if(uuid == null){
            isNotRedpackageRoom = true;
        }

        price = extraDouble("REWARDMONEY");
        time = extraLong("TIME");
        setContentView(R.layout.activity_reward_detail);
        fullScreen();
        changeStatusColor();
    }

    @Override
    protected void initViews() {
        super.initViews();

        ib_back = findViewById(R.id.ib_back);
        tv_money = findViewById(R.id.tv_money);
        bt_close = findViewById(R.id.bt_close);
        sv = findViewById(R.id.sv);
        rv = findViewById(R.id.rv);
        tv_total_desc = findViewById(R.id.tv_total_desc);
        // The double is concatenated as is, so a price of 3 shows as "3.0元" and 0.3 as "0.3元".
        tv_money.setText(price+"元");
        container = findViewById(R.id.container);
        ll_redpackage_list = findViewById(R.id.ll_redpackage_list);


        // 第一次
        final PreferenceUtil sp = PreferenceUtil.getInstance(this);
        // The guide appears until its "hide" action has been seen once, because that callback
        // stores REWARDDETAILACTIVITYGUIT as true.
        if(sp.getBooleanData("REWARDDETAILACTIVITYGUIT") == false){
            ConstUtil.showGuidActivity(RewardDetailActivity.this,bt_close,R.layout.view_guide_redpackage_detail,"rewarddetailclose", new RxManagerCallback() {
                @Override
                public void guid(final String action) {
                    if(action.equals("hide")){
                        // The close-button flag is set here as well, so after the guide a later
                        // tap on bt_close just finishes instead of opening CoinHomeActivity again.
                        sp.putBooleanData("REWARDDETAILACTIVITYKEY",true);  //点击宝箱领取过
                        sp.putBooleanData("REWARDDETAILACTIVITYGUIT",true);
                        MyLog.d(RedPackageRoomAdapter.class.getName(),"hide");
                        ConstUtil.isRewardDetail = true;  // 显示提现页面的引导
                        // Mirrors onClick: without a room the screen closes; otherwise it moves on
                        // to CoinHomeActivity.
                        if(isNotRedpackageRoom){
                            RewardDetailActivity.this.finish();
                        }else{
                            startActivityAfterFinishThis(CoinHomeActivity.class,1);
                        }

                    }
                }
            });
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ib_back.setOnClickListener(this);
        bt_close.setOnClickListener(this);
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        // In this branch adapter is never created, which is why onDestroy checks it for null.
        if(isNotRedpackageRoom){   //显示广告
            ll_redpackage_list.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            //设置广告
            ConstUtil.showNative(container,340,200,false,null);
        }else{
            ll_redpackage_list.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            rv.setHasFixedSize(true);
            // Vertical scrolling is turned off on the list's own layout manager, so the
            // RecyclerView never scrolls vertically by itself.
            layoutManager = new LinearLayoutManager(getMainActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv.setLayoutManager(layoutManager);
            adapter = RewardDetailAdapter.getInstance(RewardDetailActivity.this,R.layout.adapter_red_package_detail_item);
            // Stored records for today under this UUID are reused when present; the else branch
            // makes the adapter generate a new set from uuid, price and time.
            ArrayList<RewardDetailModel> list = OrmUtils.findToadyRedpackageDetailDatum(uuid);

            if(list != null && list.size()>0){
                // The stored rows are shuffled, so their order can change each time the screen
                // opens.
                Collections.shuffle(list);
                adapter.list = list;
                adapter.addPrice(adapter,list);
                adapter.replaceData(list);

            }else{
                //生成今日某个红包是集卡人
                adapter.addDataList(adapter,uuid,price,time);
            }

            rv.setAdapter(adapter);
            rv.scrollToPosition(0);

            // redLength and totalMoney are read after either branch has filled the adapter, giving
            // text such as "5个红包,共3.0元".
            String desc = adapter.redLength + "个红包,"+"共"+adapter.totalMoney+"元";
            tv_total_desc.setText(desc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.destoryData();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bt_close){  // 点击宝箱

            // Without a room the close button just finishes. Otherwise the first tap goes to
            // CoinHomeActivity and stores the flag, and every later tap only finishes.
            if(isNotRedpackageRoom == true){
                finish();
            }else{
                PreferenceUtil sp = PreferenceUtil.getInstance(getApplicationContext());
                if(sp.getBooleanData("REWARDDETAILACTIVITYKEY") == true){
                    finish();
                }else{
                    startActivityAfterFinishThis(CoinHomeActivity.class,1);
                    sp.putBooleanData("REWARDDETAILACTIVITYKEY",true);  //点击宝箱领取过
                }

            }
        }
        else if(v.getId() == R.id.ib_back){
            finish();
        }
    }

    @Override
    protected void changeStatusColor() {
        Window window = getWindow();
        // The translucent flag is cleared because setStatusBarColor has no effect while it is set;
        // the light-status-bar flag then draws dark icons on the red bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#F35441"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
