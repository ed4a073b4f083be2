package com.ls.game;

import android.app.Activity;
import android.os.Bundle;

import com.ls.rxproject.manager.RxModelManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: the game draws here, and the money SDK follows its life cycle (ads, ad
 * timers, floats).
 */
public class LsActivity extends UnityPlayerActivity {

    /** The running game screen, for the game's script calls. */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, so it always names the latest game screen.
        activity = this;
        // Every call to the SDK comes after super, so the SDK hears of each life-cycle step only
        // after the engine has handled it.
        RxModelManager.getInstance().initActivity(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RxModelManager.getInstance().onResume(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RxModelManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxModelManager.getInstance().onDestroy();
    }
}
