/*
 * Groups single-method listener interfaces as nested types. The login and ad-setup listeners get a
 * success flag, and rxAdCallback gets a status string, a message and an int ad id. The banner,
 * reward, insert and native listeners get an ad id string, and the rest are called with no
 * arguments.
 */
package com.ls.rxgame.lisenter;

public interface rXGameCallBack {

    interface csjAdInit {
        public void callback(boolean isSucess);
    }
    interface loginCallback {
        public void callback(boolean isSucess);
    }
    interface rxAdCallback {
        public void getProps(String propsStatus, String msg, int adId);
    }
    interface rxSplashCallback {
        public void callback();
    }

    interface rxRewardToInsertCallback {
        public void callback();
    }
    interface rxBannerCallback {
        public void callback(String adid);
    }
    interface rxRewardCallback {
        public void callback(String adid);
    }
    interface rxInsertCallback {
        public void callback(String adid);
    }
    interface rxNativeCallback {
        public void callback(String adid);
    }
    interface rxNativeCloseCallback {
        public void callback();
    }
}
