/*
 * Entry screen for manual testing. Three buttons open the landscape, portrait and normal ad
 * screens. Others toggle the global ConstantData.isShowAd flag, log device identifiers and send a
 * notification request, call Mgy directly, or open XianWan for the current user. onClick returns
 * after the first id that matches, so each click runs at most one branch.
 */
package com.ls.rxproject.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.http.mgy.Mgy;
import com.ls.rxproject.http.mgy.MgyUtil;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.xianwan.XianWanUtil;

public class TestHomeActivity extends BaseCommonActivity implements View.OnClickListener {

    private Button go_hor,go_pro,game_xianwan,go_nomal,mgy_test,douyin_video,douyin_news,douyin_grid,ad_check,get_devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);
        go_hor = findViewById(R.id.go_hor);
        go_pro = findViewById(R.id.go_pro);
        go_nomal = findViewById(R.id.go_nomal);
        get_devices = findViewById(R.id.get_devices);
        mgy_test = findViewById(R.id.mgy_test);
        douyin_grid = findViewById(R.id.douyin_grid);
        ad_check = findViewById(R.id.ad_check);
        douyin_video = findViewById(R.id.douyin_video);
        douyin_news = findViewById(R.id.douyin_news);
        game_xianwan = findViewById(R.id.game_xianwan);


        game_xianwan.setOnClickListener(this);
        douyin_video.setOnClickListener(this);
        douyin_news.setOnClickListener(this);
        go_hor.setOnClickListener(this);
        douyin_grid.setOnClickListener(this);
        go_pro.setOnClickListener(this);
        ad_check.setOnClickListener(this);
        go_nomal.setOnClickListener(this);
        get_devices.setOnClickListener(this);
        mgy_test.setOnClickListener(this);
        // This runs after findViewById, so ad_check is bound, and sets the first label from the
        // flag's current value.
        showAdText();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.go_hor) {
            startActivity(LandscapeActivityTest.class);
            return;
        }

        if (view.getId() == R.id.go_pro) {
            startActivity(ProscapeActivityTest.class);
            return;
        }

        if (view.getId() == R.id.go_nomal) {
            startActivity(NomalAdActivity.class);
            return;
        }

        if (view.getId() == R.id.ad_check) {
            // XOR with true flips the boolean, so true becomes false and false becomes true. The
            // flag is static, so every reader of ConstantData sees the change.
            ConstantData.isShowAd ^= true;
            showAdText();
            return;
        }

        if (view.getId() == R.id.get_devices) {
            // These identifiers are only logged; none of them is passed to the request below.
            String imei = AndroidDeviceUtil.getIMEI();
            String oaid = AndroidDeviceUtil.getOaid();
            String devideID = AndroidDeviceUtil.getDevideID();
            MyLog.d(TestHomeActivity.class.getName(),"----imei------"+imei);
            MyLog.d(TestHomeActivity.class.getName(),"----oaid------"+oaid);
            MyLog.d(TestHomeActivity.class.getName(),"----devideID------"+devideID);

            // The result arrives through HttpObserver. On success the response data is logged when
            // the response is non-null. On failure a message is logged, and the base onFailed
            // decides the return value.
            MgyUtil.getInstance().mgyNofity().subscribe(new HttpObserver<DetailResponse<String>>() {
                @Override
                public void onSucceeded(DetailResponse<String> data) {
                    MyLog.d(Mgy.class.getName(), "onSucceeded");
                    if (data != null) {
                        MyLog.d(TestHomeActivity.class.getName(),data.getData());
                    }
                }

                @Override
                public boolean onFailed(DetailResponse<String> errorData, Throwable error) {
                    MyLog.d(TestHomeActivity.class.getName(),"onFailed----");
                    return super.onFailed(errorData, error);
                }
            });
            return;
        }

        if (view.getId() == R.id.mgy_test) {
            // The return value of this call is not used here, unlike the subscribed request in the
            // get_devices branch.
            Mgy.getInstance().mgyNofity();
            return;
        }
        if (view.getId() == R.id.game_xianwan) {
            RxModelManager model = RxModelManager.getInstance();
            // When userModel is null the click does nothing; otherwise the user id from the model
            // is passed to XianWanUtil.open.
            if (model.userModel != null){
                XianWanUtil.getInstance().open(model.userModel.getUser().getId());
            }
            return;
        }
    }

    /***
     * 展示广告ui
     */
    private void showAdText() {
        // The label names what the next click will do: it shows the first text while isShowAd is
        // true and the second while it is false.
        ad_check.setText(ConstantData.isShowAd ? "关闭广告" :"开启广告");
    }
}
