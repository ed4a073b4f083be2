/*
 * Shows up to two draggable floating windows over one Activity through EasyFloat: a game-center
 * button that opens the game task screen, and a money panel. showFloat inflates the panel and
 * stores its views in fields. It shows the balance from RxModelManager and asks Api for the daily
 * task totals, which fill the game-center amounts once the reply arrives. Every clickable panel
 * view is routed to onClick, which matches the view id against those stored fields. It toggles or
 * hides the panel, or starts CoinHomeActivity or GameMoneyDetail. Nothing in onClick works until
 * showFloat's layout callback has bound the fields.
 */
package com.ls.rxproject.rxfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.GameMoneyDetail;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class FloatManager implements View.OnClickListener {
    private static final String TAG = "FloatManager";
    /**
     * Panel builder; each showFloat call replaces it with a new one.
     */
    private EasyFloat.Builder builder;
    /**
     * The two windows get different tags so EasyFloat can tell the panel and the game-center
     * button apart.
     */
    private static final String FLOATMANAGERTARG = "FloatManager";
    private static final String GMAECENTERTARG = "GMAECENTERTARG";
    private final Activity activity;
    private LinearLayout ll_float_game;
    private RelativeLayout rl_float_game_panel;
    private TextView tv_cash_money;
    private TextView tv_task_button;
    private TextView tv_user_money;
    private ImageView iv_close;

    private LinearLayout ll_game_center_panle;
    private ImageView im_game_center_money;

    private RelativeLayout rl_float_game_center;
    private final String tag = "borderTest";
    private EasyFloat.Builder builderGameCenter;
    private TextView tv_game_center_money ;
    private TextView tv_cash_money_game_center ;
    private TextView tv_game_center_not_get_money ;
   private OnInvokeView view;

    public FloatManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazy singleton that is not synchronized; it keeps the Activity passed in while that one
     * lives, and a call after it is finished or destroyed gets a new one on the caller's Activity.
     */
    private static FloatManager instance;

    public static FloatManager getInstance(Activity activity){
        if(instance == null || instance.activity.isFinishing() || instance.activity.isDestroyed()){
            instance = new FloatManager(activity);
        }
        return instance;
    }

    public void showGameCenterFloat(){
        // Exits before any window is built when the game center is turned off, so
        // rl_float_game_center stays unset.
        if(!ConstUtil.isShowGameCenter()){
            return;
        }
       builderGameCenter = EasyFloat.with(activity);
        builderGameCenter.setTag(GMAECENTERTARG);
        builderGameCenter.setLocation(0, 170);
        builderGameCenter.setSidePattern(SidePattern.RESULT_LEFT);
        // The callback runs when EasyFloat inflates the layout, not when setLayout is called, so
        // the view fields are bound only from that point.
        builderGameCenter.setLayout(R.layout.float_game_center, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                rl_float_game_center = view.findViewById(R.id.rl_float_game_center);
                rl_float_game_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the game task screen through ConstUtil, using the stored Activity
                        // as context.
                        ConstUtil.goActionTask(activity, TimeLineType.gametask);
                    }
                });

            }
        });
        builderGameCenter.setGravity(Gravity.END, 0, 100);
        builderGameCenter.show();
    }

    public void showFloat() {
        // Calling this again builds a new window, and its callback overwrites every stored view
        // field with the newest window's views.
        builder = EasyFloat.with(activity);
        builder.setTag(FLOATMANAGERTARG);
        builder.setLocation(0, 400);
        builder.setSidePattern(SidePattern.RESULT_LEFT);
        builder.setLayout(R.layout.float_game_manager, new OnInvokeView() {
            @Override
            public void invoke(View view) {

                // This inner panel is what ll_float_game toggles and what the close and navigation
                // buttons hide.
                rl_float_game_panel = view.findViewById(R.id.rl_float_game_panel);

                tv_user_money = view.findViewById(R.id.tv_user_money);
                if(tv_user_money != null){
                    // Each clickable view uses this object as its listener, so all of them go
                    // through the one id dispatch in onClick.
                    tv_user_money.setOnClickListener(FloatManager.this);
                }
                tv_cash_money = view.findViewById(R.id.tv_cash_money);
                if (tv_cash_money != null) {
                    tv_cash_money.setOnClickListener(FloatManager.this);
                }
                tv_task_button = view.findViewById(R.id.tv_task_button);
                if (tv_task_button != null) {
                    tv_task_button.setOnClickListener(FloatManager.this);
                }
                ll_float_game = view.findViewById(R.id.ll_float_game);
                if (ll_float_game != null) {
                    ll_float_game.setOnClickListener(FloatManager.this);
                }

                iv_close = view.findViewById(R.id.iv_close);
                if (iv_close != null) {
                    iv_close.setOnClickListener(FloatManager.this);
                }

               //game_center

                ll_game_center_panle = view.findViewById(R.id.ll_game_center_panle);
                im_game_center_money = view.findViewById(R.id.im_game_center_money);

               // Uses the same flag as showGameCenterFloat, so this section shows only when the
               // game-center button can also appear.
               if(ConstUtil.isShowGameCenter()){
                   ll_game_center_panle.setVisibility(View.VISIBLE);
               }else{
                   ll_game_center_panle.setVisibility(View.GONE);
               }

                RxModelManager rxModelManager = RxModelManager.getInstance();
                // Fills the balance right after binding. Because the method is public, callers can
                // run it again later to refresh the text.
                showUserMoney(rxModelManager);

               tv_game_center_money = view.findViewById(R.id.tv_game_center_money);
               tv_cash_money_game_center = view.findViewById(R.id.tv_cash_money_game_center);
               tv_cash_money_game_center.setOnClickListener(FloatManager.this);
               tv_game_center_not_get_money = view.findViewById(R.id.tv_game_center_not_get_money);
               // Starts an asynchronous request; the two amount views keep their layout text until
               // the reply arrives.
               showCashMoneyGameCenter(rxModelManager,tv_game_center_money,tv_game_center_not_get_money);



            }
        });
        builder.setGravity(Gravity.END, 0, 100);
        builder.show();
    }


    /**
     * Does nothing before showFloat has bound tv_user_money or while no user model is loaded;
     * otherwise it shows the money string exactly as stored.
     */
    public void showUserMoney(RxModelManager rxModelManager) {
        if (tv_user_money != null) {
            if (rxModelManager.userModel != null) {
                String money = rxModelManager.userModel.getUser().getMoney();
                tv_user_money.setText(money);
            }
        }
    }

    private void showCashMoneyGameCenter(RxModelManager rxModelManager, TextView tv_game_center_money, TextView tv_game_center_not_get_money) {

        // With no user model there is no token, so no request is sent and the game-center amounts
        // keep their layout text.
        if((rxModelManager.userModel == null)){
            return;
        }
            // The request sends the user's token and the advertise model's channel id; the text
            // views are passed in so the callback fills the ones bound when the request started.
            Api.getInstance()
                    .findEveryDayTask(rxModelManager.userModel.getUser().getToken(),rxModelManager.advertiseModel.getChannelId())
                    .subscribe(new HttpObserver<DetailResponse<GameTogetherModel>>() {
                        @Override
                        public void onSucceeded(DetailResponse<GameTogetherModel> data) {
                            // The reply's payload goes straight to freshData, which writes both
                            // amounts.
                            GameTogetherModel together = data.getData();
                            freshData(together,tv_game_center_money,tv_game_center_not_get_money);

                        }

                        @Override
                        public boolean onFailed(DetailResponse<GameTogetherModel> errorData, Throwable throwable) {
                            // On failure the error goes to HttpUtil, a toast tells the user to go
                            // back and retry, and the superclass decides the return value.
                            HttpUtil.HttpErrorFail(throwable);
                            ToastUtil.getInstance(activity).successCenterShortToast("数据加载失败.请返回后重试...");

                            return super.onFailed(errorData, throwable);
                        }
                    });

    }

    private void freshData(GameTogetherModel together, TextView tv_game_center_money, TextView tv_game_center_not_get_money) {
        // ConstUtil computes both figures from the model; here they only get the yuan unit
        // appended, for example "12.5" becomes "12.5元".
        String totalMoney = ConstUtil.getTotalMoney(together);
        tv_game_center_money.setText(totalMoney+"元");
        String noPushMoney = ConstUtil.getNoPushMoney(together.getNotreflectmoney(),together);
        tv_game_center_not_get_money.setText(noPushMoney+"元");
    }



    @Override
    public void onClick(View view) {
        MyLog.d("FloatManager   view.getId()" + view.getId());
        if (activity==null) {
            return;
        }
        // These checks are separate ifs, not else-ifs, but ids differ, so one click matches at
        // most one branch, and each branch also needs its field bound.
        if (ll_float_game != null && view.getId() == R.id.ll_float_game) {
            // Toggle: VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
            rl_float_game_panel.setVisibility(rl_float_game_panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if (iv_close != null && view.getId() == R.id.iv_close) {
            rl_float_game_panel.setVisibility(View.GONE);
        }
        if (tv_cash_money != null && view.getId() == R.id.tv_cash_money) {
            // Opens CoinHomeActivity; ACTIVITYINTDATA picks the starting page, and UUID and TIME
            // are both sent as 0.
            Intent intent = new Intent(activity, CoinHomeActivity.class);
            //bundle里面是要传递的各种数据  [跳转现金]
            intent.putExtra("ACTIVITYINTDATA", ConstantData.CASHMONEYINDEX);
            intent.putExtra("UUID", 0);
            intent.putExtra("TIME", 0);
            activity.startActivity(intent);
            // Hides the panel after navigating, so it is closed when the user comes back.
            rl_float_game_panel.setVisibility(View.GONE);
        }

        if (tv_task_button != null && view.getId() == R.id.tv_task_button) {
            // Same launch as the cash button, but page index 1 is passed instead of the cash
            // constant.
            Intent intent = new Intent(activity, CoinHomeActivity.class);
            //bundle里面是要传递的各种数据  [跳转任务]
            intent.putExtra("ACTIVITYINTDATA", 1);
            intent.putExtra("UUID", 0);
            intent.putExtra("TIME", 0);
            activity.startActivity(intent);
            rl_float_game_panel.setVisibility(View.GONE);
        }
        if(tv_cash_money_game_center !=null && view.getId() == R.id.tv_cash_money_game_center){
            // Opens GameMoneyDetail with no extras and clears isDelayCycleAd on the shared
            // RxModelManager; the panel stays as it is.
            Intent intent = new Intent(activity, GameMoneyDetail.class);
            activity.startActivity(intent);
            RxModelManager.getInstance().isDelayCycleAd = false;
        }

    }

    public static void initApplication(Application application) {
    }
}
