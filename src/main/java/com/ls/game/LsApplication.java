/*
 * At process start, parses the bundled advertise JSON resource into an AdvertiseModel and hands
 * it, with the launcher icon, app name and description, to the RxModelManager singleton before any
 * activity opens.
 */
package com.ls.game;

import android.app.Application;

import com.google.gson.Gson;
import com.ldf.kgh.lx.nmzsy.R;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxproject.manager.RxModelManager;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The game's Application: reads the ad settings shipped with the app and starts the money SDK.
 */
public class LsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Gson reads the stream as UTF-8; a missing resource or malformed JSON throws here and
        // stops startup.
        AdvertiseModel advertiseModel = new Gson().fromJson(new InputStreamReader(
                getResources().openRawResource(R.raw.advertise), StandardCharsets.UTF_8), AdvertiseModel.class);
        RxModelManager.getInstance().initApplication(this, advertiseModel, R.mipmap.ic_launcher,
                getString(R.string.app_name), getString(R.string.app_desc), true);
    }
}
