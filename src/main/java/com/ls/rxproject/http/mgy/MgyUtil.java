/*
 * Posts device identifiers and channel details to the mgy/notify endpoint. mgyNofity collects the
 * android id, OAID, IMEI, platform, channel id and app name into a map. It then builds a fresh
 * Retrofit service on ConstantData.BASEURL and returns an Observable that runs the request on the
 * io scheduler and delivers results on the main thread. Nothing is sent until someone subscribes,
 * as Mgy does.
 */
package com.ls.rxproject.http.mgy;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * MGY 上报:把设备标识(android id、OAID、IMEI)和渠道报给后台
 */
public class MgyUtil {

    private static MgyUtil instance;

    public static MgyUtil getInstance() {
        return instance == null ? instance = new MgyUtil() : instance;
    }

    /**
     * 上报接口,不需要 token
     */
    public interface MgyService {
        @POST("mgy/notify")
        Observable<DetailResponse<String>> mgyNofity(@Body Map<String, String> map);
    }

    private MgyService creatServe(String url) {
        // A new client and Retrofit instance are built on every call, each with 60-second connect,
        // write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // Gson turns the map into the JSON body and the reply into a DetailResponse; the RxJava2
        // adapter makes the service method return an Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(MgyService.class);
    }

    //上报设备信息
    public Observable<DetailResponse<String>> mgyNofity() {
        RxModelManager manager = RxModelManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("androidid", AndroidDeviceUtil.getDevideID());
        map.put("oaid", AndroidDeviceUtil.getOaid());
        map.put("imei", AndroidDeviceUtil.getIMEI());
        map.put("platform", ConstData.platform);
        // The channel id falls back to an empty string when no advertise model is set, so the key
        // is always present in the body.
        map.put("channelid", manager.advertiseModel != null ? manager.advertiseModel.getChannelId() : "");
        map.put("appname", ConstUtil.getAppName());
        // subscribeOn runs the network call on an io thread, and observeOn moves the results to
        // the main thread for the subscriber.
        return creatServe(ConstantData.BASEURL)
                .mgyNofity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
