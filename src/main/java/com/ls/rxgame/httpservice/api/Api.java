/*
 * Wraps a Retrofit service for two POST endpoints under ConstantData.BASEURL: login-or-register
 * and the real-name check. Each public method builds a fresh Retrofit client, runs the request on
 * the RxJava io scheduler and delivers the result on the Android main thread, so observers can
 * touch views directly.
 */
package com.ls.rxgame.httpservice.api;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxhttp.response.DetailResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ad layer's own server calls: login or registration and the real-name check.
 */
public class Api {

    interface Service {
        @POST("user/loginOrReg")
        Observable<DetailResponse<Object>> loginOrReg(@Body User user);

        @POST("user/checkRealName")
        Observable<DetailResponse<String>> checkRealName(@Body Map<String, String> body);
    }

    private static Api instance;

    public static Api getInstance() {
        // Lazy singleton with no locking; the instance is created on the first call.
        return instance == null ? instance = new Api() : instance;
    }

    private Service creatServe() {
        // BASEURL is read on every call, so a changed value applies to the next request; Retrofit
        // rejects a base URL that does not end with a slash.
        return new Retrofit.Builder()
                .baseUrl(ConstantData.BASEURL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    public Observable<DetailResponse<Object>> loginOrReg(User user) {
        // The Observable is cold: nothing is sent until a subscriber subscribes, and each
        // subscription sends the request again.
        return creatServe().loginOrReg(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailResponse<String>> checkRealName(String name, String idCard) {
        Map<String, String> body = new HashMap<>();
        // Gson serialises the map as a JSON object with three fields: name, idcard and androidid.
        body.put("name", name);
        body.put("idcard", idCard);
        body.put("androidid", AndroidDeviceUtil.getDevideID());
        return creatServe().checkRealName(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
