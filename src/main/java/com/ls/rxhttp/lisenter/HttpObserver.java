/*
 * Base RxJava observer for HTTP calls that can show a loading dialog on subscribe, hides it on
 * each emission or error, and sends each value either to the subclass's onSucceeded or to a
 * failure path. A value succeeds only when it is a Retrofit Response with a 2xx code, or a
 * BaseResponse whose message equals "ok"; any other type fails. Failures and errors go first to
 * onFailed, and reach HttpUtil.handlerRequest for logging only when that returns false.
 */
package com.ls.rxhttp.lisenter;

import android.app.Activity;

import com.ls.rxhttp.response.BaseResponse;
import com.ls.rxhttp.util.HttpUtil;
import com.ls.rxhttp.util.LoadingUtil;
import com.ls.rxlog.MyLog;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public abstract class HttpObserver<T> extends ObserverAdapter<T> {

    private static final String TAG = "HttpObserver";
    private boolean isShowLoading=false;
    private Activity activity;


    public HttpObserver() {
    }

    public HttpObserver(boolean isShowLoading, Activity activity) {
        this.activity = activity;
        this.isShowLoading = isShowLoading;
    }
    /**
     * Time this observer last showed the dialog; it shows again only after more than 3000 ms, so
     * one shown at 10000 ms blocks a second subscribe at 12000 ms.
     */
    long lastLoadingTime =0;
    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        MyLog.d(HttpObserver.class.getName(), "onSubscribe");
        if (isShowLoading){
            long mills = System.currentTimeMillis();
            if (lastLoadingTime+3*1000<mills){
                lastLoadingTime=mills;
                LoadingUtil.showLoading(activity);
            }
        }
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        MyLog.d("onNext:" + t);
        // Hides on every emission, so a stream of several values hides the dialog after its first
        // one.
        checkHideLoading();

        if (isSucceeded(t)) {
            onSucceeded(t);
        } else {
            handlerRequest(t,null);
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        MyLog.d("onError----:" + t.getLocalizedMessage());
        MyLog.d("onError----:" + t.getCause());
        checkHideLoading();
        handlerRequest(null,t);
    }


    private boolean isSucceeded(T t){

        MyLog.d(HttpObserver.class.getName(),"isSucceeded:"+t);
        if (t instanceof Response){
            MyLog.d(HttpObserver.class.getName(),"isSucceeded:Response");
            Response response = (Response) t;
            int code = response.code();
            return code >= 200 && code <= 299;
        }

        if (t instanceof BaseResponse){
            MyLog.d(HttpObserver.class.getName(),"isSucceeded:BaseResponse");
            BaseResponse baseResponse = (BaseResponse) t;
            return "ok".equals(baseResponse.getMsg());
        }

        return false;
    }

    private void handlerRequest(T t, Throwable e){


        if (!onFailed(t,e)){
            HttpUtil.handlerRequest(t,e);
        }
    }

    private void checkHideLoading(){
        if (isShowLoading){
            LoadingUtil.hideLoading();
        }
    }


    /**
     * Return true to mark the failure handled and skip HttpUtil's logging; t is null for errors
     * and e is null for failed values.
     */
    public boolean onFailed(T t, Throwable e){
        return false;
    }
    public abstract void onSucceeded(T t);


}
