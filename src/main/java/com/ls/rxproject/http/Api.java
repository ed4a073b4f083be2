/*
 * Wraps every backend call the app makes behind a lazily created singleton. Each request method
 * gets a fresh Retrofit Service for ConstantData.BASEURL through creatServe and fills the token,
 * platform and channelid header map. Only loginOrReg, checkUser, findRules and getRankLIst skip
 * those headers. The method then adds any path value, query or body and returns the Service's
 * Observable. That Observable is rescheduled so the network work runs on the RxJava IO scheduler
 * and results arrive on the Android main thread. The only state kept between calls is the
 * singleton, the last Retrofit built and the on-disk HTTP cache that every client reuses.
 */
package com.ls.rxproject.http;

import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.domain.CashEverydayModel;
import com.ls.rxproject.domain.CashMoneyModel;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.GameTaskListModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.domain.InvationModel;
import com.ls.rxproject.domain.OnlinePackageModel;
import com.ls.rxproject.domain.PlayGuidModel;
import com.ls.rxproject.domain.RankModel;
import com.ls.rxproject.domain.RulesModel;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.domain.UserModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description：Api接口
 */
public class Api {
    private static final String TAG = "Api";
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static Api instance;
    /**
     * Holds whichever Retrofit the latest creatServe call built. Each request method uses the
     * Service returned to it rather than reading this field.
     */
    private Retrofit retrofit;
    /**
     * Opened lazily inside creatServe and then handed to every later OkHttpClient, so all clients
     * read and write one disk cache.
     */
    private Cache cache;

    /**
     * 单例
     *
     * @return instance
     */
    public static Api getInstance() {
        // Assigns and returns in one expression: the first call stores a new Api and every later
        // call gets that same object back.
        return instance == null ? instance = new Api() : instance;
    }

    /**
     * Every call builds a new OkHttpClient and Retrofit and overwrites the retrofit field, so each
     * returned Service is bound only to the url passed in. RxModelManager.application must already
     * be set, because the HTTP cache lives in its cache directory; the cache is opened on the first
     * call and shared by every client after it. The cache limit is 100 * 1024 * 1024 = 104,857,600
     * bytes.
     */
    public Service creatServe(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置缓存
        if (cache == null) {
            // Later calls skip this branch, so only the first creatServe reads
            // RxModelManager.application.
            cache = new Cache(RxModelManager.application.getCacheDir(), 100 * 1024 * 1024);
        }
        // The same 60-second limit applies separately to connecting, to writing the request and to
        // reading the response.
        builder.cache(cache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        if (MyLog.DEBUG) {
        }
        // Retrofit requires the base url to end with '/' and resolves each relative path in
        // Service against it. The RxJava2 adapter lets Service methods return Observable, and the
        // Gson converter turns bodies to and from JSON.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Service.class);
    }

    //登录和注册
    public Observable<DetailResponse<UserModel>> loginOrReg(User user) {
        // The User object is sent as the JSON body, and no header map is attached.
        return creatServe(ConstantData.BASEURL)
                .loginOrReg(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //checkUser
    public Observable<DetailResponse<UserModel>> checkUser(User user) {
        // Same request shape as loginOrReg, but posted to the app/api/user/checkUser path.
        return creatServe(ConstantData.BASEURL)
                .checkUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //创建钱包信息
    public Observable<DetailResponse<String>> creatMoneyTimeLine(CreateTimeModel createTimeModel) {
        // creatServe runs as soon as this method is called, on the caller's thread. The HTTP
        // request itself starts only when the returned Observable is subscribed.
        Service service = creatServe(ConstantData.BASEURL);

        // These three entries become HTTP headers through Service's @HeaderMap. Retrofit rejects a
        // null header value, so a null token or channel id ends in an error on the Observable
        // rather than an empty header.
        Map<String, String> map = new HashMap<>();
        map.put("token", createTimeModel.getToken());
        map.put("platform", ConstData.platform);
        map.put("channelid", createTimeModel.getChannelid());
        // The CreateTimeModel supplies the token and channel id for the headers, and the whole
        // object is also sent as the JSON body.
        return service.creatMoneyTimeLine(map, createTimeModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取task的接口
    public Observable<DetailResponse<TaskListModel>> getTaskList(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);

        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        // Only the headers are sent: there is no body, path value or query.
        return service.getTaskList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取规则接口
    public Observable<DetailResponse<RulesModel>> findRules() {
        // Sent with no headers, so the rules request carries no user token.
        return creatServe(ConstantData.BASEURL)
                .findRules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取游戏一起赚第三个接口
    public Observable<DetailResponse<GameTogetherModel>> findEveryDayTask(String userToken, String appChannelId) {
        // Same three headers as getTaskList and no body; only the path and the GameTogetherModel
        // payload differ.
        Service service = creatServe(ConstantData.BASEURL);

        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        return service.findEveryDayTask(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取在线下载游戏的ID
    public Observable<DetailResponse<OnlinePackageModel>> getOnlineID(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);

        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        return service.getOnlineID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //入口是否开启
    public Observable<DetailResponse<Integer>> getRoulette(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);

        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);
        // The int from TimeUtil.checkCurrentTime fills the {data} path segment. It is computed
        // when this method is called, not when the Observable is subscribed.
        int today = TimeUtil.checkCurrentTime();

        return service.getRoulette(map, today)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取每日答题的题库
    public Observable<DetailResponse<AnwerModel>> getAnwserList(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);

        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);
        int today = TimeUtil.checkCurrentTime();

        // Retrofit appends this map as a query string, while the day value fills the {page}
        // segment. If checkCurrentTime returned 5, the request path would be
        // question/list/5?limit=50.
        Map<String, Integer> intMap = new HashMap<>();
        intMap.put("limit", 50);

        return service.getAnwserList(map, today, intMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //查询每日提现的次数
    public Observable<DetailResponse<CashEverydayModel>> findDailyWithdrawal(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);

        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);
        // The same day value as in getRoulette, placed in the {timeData} path segment.
        int today = TimeUtil.checkCurrentTime();
        return service.findDailyWithdrawal(map, today)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //提现接口的接口
    public Observable<DetailResponse<String>> cashMoney(String userToken, String appChannelId, double money, String aliUserId, String aliName) {
        Service service = creatServe(ConstantData.BASEURL);

        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        // The amount and the two account strings are packed into a CashEverydayModel and sent as
        // the JSON body. Gson takes the field names from that class.
        CashEverydayModel module = new CashEverydayModel(money, aliUserId, aliName);
        return service.cashMoney(map, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //查询提现之后的数量
    public Observable<DetailResponse<CashMoneyModel>> findCashMoneyCount(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        return service.findCashMoneyCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //抽到代金券的时候修改代金券状态
    public Observable<DetailResponse<String>> updateBatchState(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        // The body is a CashEverydayModel built from the luckydrawcoupon timeline type and the
        // string "1". The user is identified only by the headers.
        CashEverydayModel module = new CashEverydayModel(TimeLineType.luckydrawcoupon, "1");

        return service.updateBatchState(map, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //每日更新
    public Observable<DetailResponse<String>> updateUserLevel(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        // Uses the dailyupdate type. updateUnclockLevel posts to this same endpoint with
        // taskupdate instead.
        CashEverydayModel module = new CashEverydayModel(TimeLineType.dailyupdate, "1");
        return service.updateUserLevel(map, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    ///解锁体验金
    public Observable<DetailResponse<String>> updateUnclockLevel(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        CashEverydayModel module = new CashEverydayModel(TimeLineType.taskupdate, "1");
        // Calls Service.updateUserLevel rather than a separate endpoint, so only the timeline type
        // in the body tells this request apart from updateUserLevel.
        return service.updateUserLevel(map, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //绑定邀请码
    public Observable<DetailResponse<String>> bindParentID(String userToken, String appChannelId, String id) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        Map<String, String> bodyMap = new HashMap<>();
        // The JSON body is a single-entry object, {"invitecode": id}.
        bodyMap.put("invitecode", id);
        return service.bindParentID(map, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //查询自己的佣金列表
    public Observable<DetailResponse<InvationModel>> findTeamNum(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> map = new HashMap<>();
        map.put("token", userToken);
        map.put("platform", ConstData.platform);
        map.put("channelid", appChannelId);

        return service.findTeamNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //生成分享的时间线方法
    public Observable<DetailResponse<String>> sharePushMoney(String userToken, String appChannelId,String money, String aliUserId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", userToken);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", appChannelId);

        // The app name read through ConstUtil goes into the desc field of the body.
        String appName = ConstUtil.getAppName();

        // money and ali_userid are passed through as the caller's strings unchanged. pushMoney
        // builds this same three-field body but posts it to moneytimeline/pushMoney.
        Map<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("ali_userid", aliUserId);
        map.put("desc", appName);
        return service.sharePushMoney(headerMap, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //创建realTask任务的任务接口
    public Observable<DetailResponse<String>> creatUserTask(String userToken, String appChannelId, double money, int taskId, String state) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", userToken);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", appChannelId);


        Map<String, String> map = new HashMap<>();
        // Numbers are turned into strings with String.valueOf, so taskId 7 becomes "7" and money
        // 2.0 becomes "2.0", not "2". state is sent unchanged as the type field.
        map.put("task_id", String.valueOf(taskId));
        map.put("money", String.valueOf(money));
        map.put("type", state);
        return service.creatUserTask(headerMap, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取游戏玩法的接口
    public Observable<DetailResponse<PlayGuidModel>> fingGameIntroduce(String userToken, String appChannelId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", userToken);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", appChannelId);

        return service.fingGameIntroduce(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //游戏分享接口
    public Observable<DetailResponse<GameTaskListModel>> findGameTaskList(String userToken, String appChannelId, int nextPage) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", userToken);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", appChannelId);

        // nextPage is written into the {isGameComplete} path segment, so page 2 requests
        // task/findGameTaskList/2.
        return service.findGameTaskList(headerMap, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //生成游戏时间线的接口
    public Observable<DetailResponse<String>> pushMoney(String userToken, String appChannelId,
                                                        String money, String aliUserId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", userToken);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", appChannelId);

        String appName = ConstUtil.getAppName();

        Map<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("ali_userid", aliUserId);
        map.put("desc", appName);
        return service.pushMoney(headerMap, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //游戏任务分享的接口
    public Observable<DetailResponse<String>> gameTaskPushMoney(String userToken, String appChannelId,
                                                         GameTaskListModel.ListBean bean, String aliUserId) {
        Service service = creatServe(ConstantData.BASEURL);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", userToken);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", appChannelId);

        // Logs the order id with the class name as tag before the body is built.
        MyLog.d(Api.class.getName(),bean.getOrderId());

        // The device id is read from AndroidDeviceUtil each time this method runs and is sent
        // alongside the order fields.
        String deviceID = AndroidDeviceUtil.getDevideID();
        Map<String, String> map = new HashMap<>();
        // getMemberIncome() must not be null, or toString throws a NullPointerException before any
        // request exists. The other bean getters go into the map as they return.
        map.put("money", bean.getMemberIncome().toString());
        map.put("desc", ConstUtil.getAppName());
        map.put("ali_userid", aliUserId);
        map.put("order_id", bean.getOrderId());
        //创建时间
        map.put("date", bean.getCreated());
        map.put("device_id", deviceID);
        map.put("type", bean.getType());
        return service.gameTaskPushMoney(headerMap, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取排行榜的数据
    public Observable<DetailResponse<RankModel>> getRankLIst() {
        // Like findRules, it sends no headers, so the ranking request carries no user token.
        return creatServe(ConstantData.BASEURL)
                .getRankLIst()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
