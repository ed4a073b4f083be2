/*
 * Entry screen that checks the network connection and makes sure a user session exists before
 * handing off to the splash screen. With no connection it shows a no-network dialog and stops.
 * With an existing user model it launches at once; otherwise it calls loginOrReg and launches from
 * the callback. launchActivity stores the configured launch activity in shared ConstantData and,
 * when that is null, shows a dialog instead of opening SplashActivity.
 */
package com.ls.rxproject.activity;

import android.content.Intent;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.dialog.rXGameDialog;
import com.ls.rxgame.manager.RxStartActivity;
import com.ls.rxgame.manager.SplashActivity;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.Util;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.manager.RxModelManager;

public class RxStartsActivity extends RxStartActivity {
    @Override
    protected void startGame() {
        if(Util.isConnect() == false){
            //没连接网络
            rXGameDialog.newInstance().showNoNetDialog(this);
            return;
        }

        final RxModelManager instance = RxModelManager.getInstance();

        if(instance.userModel != null){
           launchActivity();
        }else{
            instance.loginOrReg(new RxManagerCallback() {
            @Override
            public void httpStatus(Boolean status) {
                // The status argument is not checked, so the launch goes ahead after both a
                // successful and a failed login.
                launchActivity();
            }
        });
        }

    }

    private void launchActivity(){
        ConstantData.LaunchActivityStr = getLauchActivity();
        Util.getLocalAndTelephonyManager();
        // The splash screen is only opened, and this screen finished, when a launch activity name
        // is available.
        if(ConstantData.LaunchActivityStr == null){
            ManagerUtil.showNoLauchActivityDialog(activity);
        }else{
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
