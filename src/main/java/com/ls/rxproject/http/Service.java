/*
 * Declares the backend endpoints as a Retrofit interface; each method maps to a relative path
 * resolved against the base url that Api passes to creatServe. Every method returns an RxJava
 * Observable wrapping a DetailResponse, and Gson fills its payload type from the JSON reply.
 * Nothing is sent until that Observable is subscribed. Header maps become HTTP headers, @Path ints
 * are written into the url, and @QueryMap entries become query parameters. @Body objects and maps
 * are serialized to JSON.
 */
package com.ls.rxproject.http;

import com.ls.rxhttp.response.DetailResponse;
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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface Service {

    /**
     * 登录注册
     */
    @POST("user/loginOrReg")
    Observable<DetailResponse<UserModel>> loginOrReg(@Body User user);

    /**
     * checkUser
     */
    @POST("app/api/user/checkUser")
    Observable<DetailResponse<UserModel>> checkUser(@Body User user);

    //创建钱包信息
    @POST("moneytimeline/creatMoneyTimeLine")
    Observable<DetailResponse<String>> creatMoneyTimeLine(@HeaderMap Map<String, String> headerMap, @Body CreateTimeModel createTimeModel);

    //获取全部的中间列表
    @GET("task/findList")
    Observable<DetailResponse<TaskListModel>> getTaskList(@HeaderMap Map<String, String> headerMap);

    //获取规则
    @GET("rules/findRules")
    Observable<DetailResponse<RulesModel>> findRules();

    //获取游戏一起赚
    @GET("task/findEveryDayTask")
    Observable<DetailResponse<GameTogetherModel>> findEveryDayTask(@HeaderMap Map<String, String> headerMap);

    //获取在线下载游戏的ID
    @GET("home/getOnlineID")
    Observable<DetailResponse<OnlinePackageModel>> getOnlineID(@HeaderMap Map<String, String> headerMap);

    //入口是否开启
    @GET("roulette/getRoulette/{data}")
    Observable<DetailResponse<Integer>> getRoulette(@HeaderMap Map<String, String> headerMap, @Path("data") int time);

    //获取每日答题的
    @GET("question/list/{page}")
    Observable<DetailResponse<AnwerModel>> getAnwserList(@HeaderMap Map<String, String> headerMap, @Path("page") int today, @QueryMap Map<String, Integer> limitMap);

    //查询每日提现次数
    @GET("todayswithdrawal/findDailyWithdrawal/{timeData}")
    Observable<DetailResponse<CashEverydayModel>> findDailyWithdrawal(@HeaderMap Map<String, String> headerMap, @Path("timeData") int today);

    //提现的接口
    @POST("moneytimeline/cashMoney")
    Observable<DetailResponse<String>> cashMoney( @HeaderMap Map<String, String> map, @Body CashEverydayModel cashEverydayModel);

    //查询提现之后的价  格
    @GET("moneytimeline/findCashMoneyCount")
    Observable<DetailResponse<CashMoneyModel>> findCashMoneyCount(@HeaderMap Map<String, String> headerMap);

    //抽到代金券的时候修改代金券状态
    @POST("moneytimeline/updateBatchState")
    Observable<DetailResponse<String>> updateBatchState(@HeaderMap Map<String, String> headerMap, @Body CashEverydayModel module);

    //每日更新
    @POST("user/updateUserLevel")
    Observable<DetailResponse<String>> updateUserLevel(@HeaderMap Map<String, String> headerMap, @Body CashEverydayModel module);

    ///绑定邀请码
    @POST("user/bindParentID")
    Observable<DetailResponse<String>> bindParentID(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> map);

    //获取自己的佣金列表
    @GET("user/findTeamNum")
    Observable<DetailResponse<InvationModel>> findTeamNum(@HeaderMap Map<String, String> headerMap);

    //创建分享的时间线方法
    @POST("moneytimeline/sharePushMoney")
    Observable<DetailResponse<String>> sharePushMoney(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> map);

    //创建realTask任务的任务接口
    @POST("task/creatUserTask")
    Observable<DetailResponse<String>> creatUserTask(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> map);

    //获取游戏玩法的接口
    @GET("gameintroduction/fingGameIntroduce")
    Observable<DetailResponse<PlayGuidModel>> fingGameIntroduce(@HeaderMap Map<String, String> headerMap);

    //游戏分享接口
    @GET("task/findGameTaskList/{isGameComplete}")
    Observable<DetailResponse<GameTaskListModel>> findGameTaskList(@HeaderMap Map<String, String> headerMap, @Path("isGameComplete") int nextPage);

    /**
     * Same header map and three-field string body as sharePushMoney, sent to a different path.
     */
    @POST("moneytimeline/pushMoney")
    Observable<DetailResponse<String>> pushMoney(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> map);

    /**
     * The body carries money, desc, ali_userid, order_id, date, device_id and type, as built by
     * Api.gameTaskPushMoney.
     */
    @POST("moneytimeline/gameTaskPushMoney")
    Observable<DetailResponse<String>> gameTaskPushMoney(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> map);

    /**
     * Takes no parameters, so the request has no headers, query or body beyond what the
     * OkHttpClient itself adds.
     */
    @GET("rank/getRankLIst")
    Observable<DetailResponse<RankModel>> getRankLIst();
}
