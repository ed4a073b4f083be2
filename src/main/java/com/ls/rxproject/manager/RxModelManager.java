/*
 * Singleton that ties a host game's Application and Activity to an ad layer (rXmanager,
 * BannerManager, InsertManager), a user backend reached through Api, and floating widgets from
 * FloatManager and EasyFloat. initApplication has to run first: it stores settings in static
 * constants and creates the preferences object and advertiseModel that login and every request
 * read. initActivity then starts two repeating Timer tasks, which post messages to a main-thread
 * Handler that shows banners and interstitials, and it logs in or re-checks the saved token before
 * showing the floats. The field rewaedDialogStatus marks a reward video or reward dialog in
 * progress, and interstitials are skipped while it is set. A reward dialog can end in a server
 * timeline request and a local balance update. Server results such as the user, task list, answer
 * list, daily withdrawal and roulette count are kept in instance and static fields for other
 * screens.
 */
package com.ls.rxproject.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.manager.BannerManager;
import com.ls.rxgame.manager.InsertManager;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.AndroidDeviceUtil;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.ManagerUtil;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxgame.util.TimeUtils;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxpersistence.ORMUtils;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.domain.CashEverydayModel;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.domain.UserModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.rxfloat.FloatManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogGameUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.PlayAudioUtils;
import com.ls.rxproject.util.ToastUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.Timer;
import java.util.TimerTask;

public class RxModelManager {

    /**
     * Used as the EasyFloat tag of the back-to-game float built in showFloatBackGame.
     */
    public static final String TAG = "GameActivity";
    private static RxModelManager instance;
    private EasyFloat.Builder backBuilder;
    private Activity activity;
    public UserModel userModel;
    public TaskListModel taskListModel;
    private PreferenceUtil sp;
    public PlayAudioUtils audioUtils;
    /**
     * Static, so one answer list is shared app-wide. getAnwserList replaces it or appends to it.
     */
    public static AnwerModel anwserModel;
    /**
     * Static. Each successful findDailyWithdrawal call overwrites it.
     */
    public static CashEverydayModel cashEveryDayMOdel;
    public AdvertiseModel advertiseModel;
    /**
     * Set to 0 before each roulette, answer-list and daily-withdrawal request. Only a successful
     * getRoulette sets it to the server's count.
     */
    private static int luckDrawTime;
    /**
     * Set in initApplication. The toasts in the request callbacks and FloatManager.initApplication
     * in saveUserModel use it.
     */
    public static Application application;
    /**
     * onResume updates it. The interstitial timer task reads this field on every tick, so false
     * pauses interstitials without cancelling the timer.
     */
    public boolean isDelayCycleAd = true;
    /**
     * The dialog view fields below are looked up again each time showRewardDialog inflates its
     * layout.
     */
    private ImageView iv_reward_after_button;
    private ImageButton ib_close_button;
    private AlertDialog dialog;
    private View dialogView;
    private TextView tv_answer_success_money;
    private RelativeLayout rl_double_redcord;

    /**
     * Lazily created with no locking, so the first call should come from one thread.
     */
    public static RxModelManager getInstance() {
        if (instance == null) {
            instance = new RxModelManager();
        }
        return instance;
    }


    /**
     * Everything set here is process-wide. The preferences object and advertiseModel must exist
     * before loginOrReg, which reads both.
     */
    public void initApplication(Application mApplication, AdvertiseModel advertiseModel, int gameCoinIcon, String appName, String appDesc, boolean isPortrait) {
        RxModelManager.application = mApplication;
        sp = PreferenceUtil.getInstance(mApplication);
        this.advertiseModel = advertiseModel;
        audioUtils = PlayAudioUtils.getInstance(RxModelManager.application);
        ConstantData.isPortrait = isPortrait;
        ORMUtils.getInstance(mApplication);
        ConstData.GAMEICON = gameCoinIcon;
        ConstData.APPNAME = appName;
        ConstData.APPDESC = appDesc;
        // Stored in seconds since the epoch, not milliseconds.
        ConstantData.STARTGAMETIME = System.currentTimeMillis() / 1000;
        // The ad layer gets the same advertiseModel. Other methods read it back through
        // rXmanager.newInstance().advertiseModel.
        rXmanager.newInstance().initApplication(RxModelManager.application, false, advertiseModel);
        AndroidDeviceUtil.getInstance(mApplication);
    }

    /**
     * Keeps the activity so that the Handler's interstitial and the floats use the current screen.
     */
    public void initActivity(Activity activity, boolean isDelayCycleAd) {
        this.activity = activity;
        rXmanager.newInstance().initRxADAction(activity, isDelayCycleAd);
        initAdDelay(activity);
        // A user already logged in on an earlier call gets the floats at once. Otherwise the
        // floats wait for login, and the callback ignores isSuccess, so they are attempted even if
        // login failed.
        if (userModel != null) {
            initFloat(activity, isDelayCycleAd);
        } else {
            loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSuccess) {
                    initFloat(activity, isDelayCycleAd);
                }
            });
        }
    }

    /**
     * Each gate returns early with no float: an ad mode type of "1", a province where showing is
     * off, no network, or a development area. Both floats appear only when all four checks pass.
     */
    private void initFloat(Activity activity, boolean isDelayCycleAd) {
        rXmanager mrXmanager = rXmanager.newInstance();
        boolean isFrist = PreferenceUtil.getInstance(activity).getBooleanData(ConstantData.FRISTCASH);
        if (mrXmanager.advertiseModel != null && mrXmanager.advertiseModel.getMode_type().equals("1")) {
            return;
        }
        if (Util.isProvienceNotshow()) {
            return;
        }
        if (!Util.isConnect()) {
            return;
        }
        if (Util.isDevelopArea()) {
            return;
        }
        FloatManager.getInstance(activity).showFloat();
        FloatManager.getInstance(activity).showGameCenterFloat();
    }

    /**
     * Stores the flag for the interstitial timer task and passes it to the ad layer.
     */
    public void onResume(Activity activity, boolean isDelayCycleAd) {
        this.isDelayCycleAd = isDelayCycleAd;
        rXmanager.newInstance().onResume(activity, isDelayCycleAd);
    }

    public void onPause() {
        rXmanager.newInstance().onPause();
    }

    public void onDestroy() {
        rXmanager.newInstance().onDestroy();
        // The ad timers stop with the game screen, with what they have already sent; the next
        // initActivity starts them again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Messages the timer has already posted would still run on the main thread. Dropping them
        // keeps a banner or interstitial from showing after the screen is destroyed.
        rXmanagerHandlerad.removeCallbacksAndMessages(null);
    }

    private Timer timer;
    private Timer timerNative;

    public void initAdDelay(Activity activity) {
        // Both tasks share one Timer. Each call to initActivity cancels the tasks of the call
        // before and schedules the two repeating tasks on a new Timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Timer.schedule(task, delay, period) runs the task first after delay ms and then every
        // period ms. Both tasks run on the Timer's one background thread, so they only post
        // messages and never touch views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads advertiseModel on every tick, so initApplication must have set it.
                MyLog.d(RxModelManager.class.getName(), "initInsertDelay……" + advertiseModel.getIs_initshow());
                MyLog.d(RxModelManager.class.getName(), "ConstantData.isGameCome……" + ConstantData.isGameCome);
                // An interstitial is posted only when the delayed-init flag, coin-game mode and
                // isDelayCycleAd all hold, the game has come in, and the ad config's initial-show
                // value is "1".
                if (!ConstantData.isDelayInitInsert) return;
                if (!ConstantData.ISCOINGAME) return;
                if (!isDelayCycleAd) return;
                if (ConstantData.isGameCome && advertiseModel.getIs_initshow().equals("1")) {
                    rXmanagerHandlerad.sendEmptyMessage(ConstantData.SHOEINSERT);
                }
            }
        }, ConstantData.delayTime, ConstantData.delayPerTime);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MyLog.d(RxModelManager.class.getName(), "initBannerDelay……banner" + ConstantData.isDelayInitBanner);
                // The banner task checks only its own flag. Repeated ticks keep asking
                // BannerManager to show.
                if (!ConstantData.isDelayInitBanner) return;
                rXmanagerHandlerad.sendEmptyMessage(ConstantData.SHOEBANNER);
            }
        }, ConstantData.bannerDelayTime, ConstantData.bannerDelayPerTime);
    }

    /**
     * Bound to the main looper, so BannerManager and showGameInsert run on the UI thread even
     * though the Timer posts from a background thread.
     */
    public Handler rXmanagerHandlerad = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ConstantData.SHOEBANNER) {
                MyLog.d(RxModelManager.class.getName(), "---SHOEBANNER---");
                BannerManager.newInstance().show(false);
            }
            if (msg.what == ConstantData.SHOEINSERT) {
                MyLog.d(RxModelManager.class.getName(), "---SHOEINSERT---");
                // Uses the activity stored by the last initActivity, not one carried by the
                // message.
                showGameInsert(activity);
            }
        }
    };

    /**
     * Builds a left-side float tagged TAG. Tapping its text opens CoinHomeActivity from the given
     * activity.
     */
    private void showFloatBackGame(Activity activity) {
        backBuilder = EasyFloat.with(activity);
        backBuilder.setTag(TAG);
        backBuilder.setLocation(0, 300);
        backBuilder.setSidePattern(SidePattern.RESULT_LEFT);
        backBuilder.setLayout(R.layout.float_back_game, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                LinearLayout llGameBack = view.findViewById(R.id.ll_game_back);
                ImageView iv_float_back_game = view.findViewById(R.id.iv_game_back_redpackage);
                TextView tv_float_back_game = view.findViewById(R.id.tv_game_back);
                // The label text, image visibility and click listener are set only when the layout
                // has the text view.
                if (tv_float_back_game != null) {
                    tv_float_back_game.setText("开始赚钱");
                    iv_float_back_game.setVisibility(View.VISIBLE);
                    tv_float_back_game.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, CoinHomeActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        });

        backBuilder.setGravity(Gravity.END, 0, 100);
        backBuilder.show();
    }

    /**
     * Sets the flag so timer interstitials are skipped while the video plays. isAnswerDialog
     * decides two things: whether the ad layer gets its own after-ad flag (passed as
     * !isAnswerDialog), and whether the reward dialog opens afterwards.
     */
    public void showGameReward(Activity mActivity, int type, String userId, RxManagerCallback rxCallback) {
        rewaedDialogStatus = true;
        boolean isAnswerDialog = ManagerUtil.isRewardDialog(mActivity);

        rXmanager.newInstance().actionAdRewardVideo(type, "reward", false, !isAnswerDialog, userId, new rXGameCallBack.rxAdCallback() {
            @Override
            public void getProps(String propsStatus, String msg, int adId) {
                // The flag is cleared and the caller is told success before the gates below, so
                // the caller hears about the reward even when no dialog follows. showRewardDialog
                // sets the flag again if it runs.
                rewaedDialogStatus = false;
                if (rxCallback != null) {
                    rxCallback.httpStatus(true);
                }
                rXmanager mrXmanager = rXmanager.newInstance();
                // Same gates as initFloat. If any of them returns, no reward dialog is shown.
                if (Util.isProvienceNotshow()) return;
                if (mrXmanager.advertiseModel != null && Util.isDevelopArea()) {
                    return;
                }
                if (mrXmanager.advertiseModel != null && mrXmanager.advertiseModel.getMode_type().equals("1")) {
                    return;
                }

                if (isAnswerDialog) {
                    showRewardDialog(mActivity, false);
                }
            }
        });
    }

    /**
     * Same flow as showGameReward, but it goes through the full-screen-and-reward insert instead
     * of the reward video.
     */
    public void showGameRewardPlus(Activity mActivity, int type, String userId, RxManagerCallback rxCallback) {
        rewaedDialogStatus = true;
        boolean isAnswerDialog = ManagerUtil.isRewardDialog(mActivity);

        rXmanager.newInstance().actionFullAndRewardInsert(type, "reward", !isAnswerDialog, userId, new rXGameCallBack.rxAdCallback() {
            @Override
            public void getProps(String propsStatus, String msg, int adId) {
                rewaedDialogStatus = false;
                if (rxCallback != null) {
                    rxCallback.httpStatus(true);
                }
                rXmanager mrXmanager = rXmanager.newInstance();
                if (Util.isProvienceNotshow()) return;
                if (mrXmanager.advertiseModel != null && Util.isDevelopArea()) {
                    return;
                }
                if (mrXmanager.advertiseModel != null && mrXmanager.advertiseModel.getMode_type().equals("1")) {
                    return;
                }

                if (isAnswerDialog) {
                    showRewardDialog(mActivity, false);
                }
            }
        });
    }

    boolean isFrist = true;
    /**
     * True while a reward video or reward dialog is in progress. It is cleared by the ad callback,
     * native close, close button, double-button path or the end of the reward request, and by
     * showRewardDialog when no dialog opens.
     */
    boolean rewaedDialogStatus = false;

    /**
     * Checks run in order: a busy reward flow, the test channel, a no-show province, ad mode type
     * "1", a 5-second spacing, and then dialog or full insert.
     */
    public void showGameInsert(Activity activity) {
        if (rewaedDialogStatus) return;
        rXmanager mrXmanager = rXmanager.newInstance();

        //测试
        if (ConstData.isTest && mrXmanager.advertiseModel != null && mrXmanager.advertiseModel.getChannelId().equals("wzdjtest")) {
            // In the test channel with the test flag on, the reward dialog is shown in place of an
            // interstitial.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardDialog(activity, true);
                }
            });
            return;
        }

        // Blocked provinces and ad mode type "1" still get a plain interstitial from
        // InsertManager, but never the reward dialog.
        if (Util.isProvienceNotshow()) {
            InsertManager.newInstance().show(false);
            return;
        }

        if (mrXmanager.advertiseModel != null && mrXmanager.advertiseModel.getMode_type().equals("1")) {
            InsertManager.newInstance().show(false);
            return;
        }

        // getShownumdata is compared with the current time in seconds. For example, a stored 1000
        // and a current 1003 give 3, which is under 5, so nothing shows.
        int inserttime = rXmanager.newInstance().advertiseModel.getShownumdata();
        long timetemp = System.currentTimeMillis() / 1000;
        if (timetemp - inserttime < 5) return;

        // Depending on ManagerUtil.isRewardDialog, the reward dialog opens in place of the
        // full-screen insert.
        boolean isAnswerDialog = ManagerUtil.isRewardDialog(activity);
        if (isAnswerDialog) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLog.d(RxModelManager.class.getName(), "showRewardDialog");
                    showRewardDialog(activity, true);
                }
            });
        } else {
            MyLog.d(RxModelManager.class.getName(), "actionFullAndInsert");
            mrXmanager.actionFullAndInsert(0, "insert");
        }
    }

    /**
     * Opens the reward dialog. isInsert true means it came from the interstitial path, and false
     * means it came after a reward ad.
     */
    public void showRewardDialog(Activity activity, boolean isInsert) {
        rewaedDialogStatus = true;
        // Records that the dialog showed today, under a key made of today's time string plus the
        // TODAYSHOW suffix.
        PreferenceUtil.getInstance(activity).putBooleanData(TimeUtils.getTodayTime() + ConstantData.TODAYSHOW, true);
        // Orientation is read through the application context of rXmanager's activity, not the
        // activity passed in.
        boolean isOriatationPortrait = Util.isScreenOriatationPortrait(rXmanager.activity.getApplicationContext());
        MyLog.d(RxModelManager.class.getName(), "---portrait---" + isOriatationPortrait);
        if (isOriatationPortrait) {
            showDialog = DialogGameUtil.getInstance().showDialog(activity, R.layout.dialog_reward_after);
        } else {
            showDialog = DialogGameUtil.getInstance().showDialog(activity, R.layout.dialog_reward_after_hor);
        }

        if (showDialog != null) {

            ImageButton ib_close_button = showDialog.findViewById(R.id.ib_close_button);

            GifView gif = showDialog.findViewById(R.id.gv_gif);
            if (gif != null) {
                gif.setVisibility(View.VISIBLE);
                gif.setGifResource(R.mipmap.jiasu);
                gif.getGifResource();
                gif.play();
            }

            iv_reward_after_button = showDialog.findViewById(R.id.iv_reward_after_button);
            if (iv_reward_after_button != null) {
                // Insert mode always uses ans_ren3. Reward mode switches to ans_ren4 only when
                // checkStartAction is false, meaning the first cash is done or today's action is
                // recorded. Otherwise the layout's own image stays.
                if (isInsert) {
                    iv_reward_after_button.setImageResource(R.mipmap.ans_ren3);
                } else {
                    if (!checkStartAction(activity, isInsert)) {
                        iv_reward_after_button.setImageResource(R.mipmap.ans_ren4);
                    }
                }
            }

            // Stored in seconds since the epoch.
            ConstantData.showRewardDialogTime = System.currentTimeMillis() / 1000;
            // A random amount between 0.1 and 2 is shown here. The same value is later sent to the
            // server, and twice it is added to the local balance.
            double randomMoney = ConstUtil.creatRandomBetweenMoney(0.1, 2, true);
            tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
            tv_answer_success_money.setText(String.valueOf(randomMoney));
            rl_double_redcord = showDialog.findViewById(R.id.rl_double_redcord);

            int width = 0;
            int nativeHeight = 0;

            // The native ad area is 340 by 320 in landscape and 300 by 250 in portrait.
            if (!isOriatationPortrait) {
                width = 340;
                nativeHeight = 320;
            } else {
                width = 300;
                nativeHeight = 250;
            }
            // Closing the native ad releases the flag and dismisses the dialog.
            ConstUtil.showNative(showDialog, width, nativeHeight, true, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    rewaedDialogStatus = false;
                    DialogGameUtil.getInstance().dismiss();
                }
            });
            rl_double_redcord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogGameUtil.getInstance().dismiss();
                    // On the insert path the flag stays set until showRewardAfter's request
                    // finishes, so no timer interstitial can appear between the dialog and the
                    // reward.
                    if (!isInsert) {
                        rewaedDialogStatus = false;
                    }

                    // Marks today's action before the reward flow, which checkStartAction reads
                    // later.
                    saveUserAction(activity, true);
                    showReward(activity, randomMoney, isInsert);
                }
            });

            ib_close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewaedDialogStatus = false;
                    // Closing also counts as today's action, so the button image and coin-page
                    // checks see it afterwards.
                    saveUserAction(activity, true);
                    DialogGameUtil.getInstance().dismiss();
                }
            });
            DialogGameUtil.getInstance().iconcloseShow2(activity, ib_close_button, false, null);

        } else {
            // No dialog opened (the activity is gone), so no reward flow holds the flag.
            rewaedDialogStatus = false;
        }
    }

    /**
     * The key is today's time string alone, and each shown call passes true. checkStartAction
     * reads the same key.
     */
    private void saveUserAction(Activity activity, boolean isKill) {
        PreferenceUtil.getInstance(activity).putBooleanData(TimeUtils.getTodayTime(), isKill);
    }

    /**
     * On the insert path, when ConstUtil.isShowAd allows it, a reward ad of type 0 plays first.
     * The request follows whatever isSuccess it reports. Otherwise the request starts at once.
     */
    private void showReward(Activity activity, double randomMoney, boolean isInsert) {
        if (isInsert) {
            if (ConstUtil.isShowAd()) {
                ConstUtil.showReward(0, new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isSuccess) {
                        showRewardAfter(activity, randomMoney, isInsert);
                    }
                });
            } else {
                showRewardAfter(activity, randomMoney, isInsert);
            }
        } else {
            showRewardAfter(activity, randomMoney, isInsert);
        }
    }

    /**
     * Sends a game-package timeline entry with the user's token, platform, channel, amount as a
     * string, app name, 0 and the Ali user id. For example, 0.75 is sent as "0.75" and the local
     * balance rises by 1.5.
     */
    private void showRewardAfter(Activity activity, double randomMoney, boolean isInsert) {
        String model = ConstUtil.getAppName();
        RxModelManager modelManager = RxModelManager.getInstance();
        // Without a logged-in user no reward request is sent. The dialog is already dismissed, so
        // rewaedDialogStatus is released here as the request would have done.
        if (modelManager.userModel == null) {
            rewaedDialogStatus = false;
            return;
        }
        CreateTimeModel createTimeModel = new CreateTimeModel(modelManager.userModel.getUser().getToken(), ConstData.platform, RxModelManager.getInstance().advertiseModel.getChannelId(),
                TimeLineType.gamepackage, String.valueOf(randomMoney), model, 0, modelManager.userModel.getUser().getAli_userid());

        Api.getInstance().creatMoneyTimeLine(createTimeModel).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public void onSucceeded(DetailResponse<String> data) {
                // On success the flag is released, the local money is raised, the coin page may
                // open and a success toast shows.
                rewaedDialogStatus = false;
                //更新Ui
                ConstUtil.changeLocalMony(modelManager, randomMoney * 2);
                startCoinActivity(activity, isInsert);
                ToastUtil.getInstance(activity).successShortToast("恭喜获得游戏礼包");
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable error) {
                // A failed request also releases the flag, so later interstitials are not blocked.
                HttpUtil.HttpErrorFail(error);
                rewaedDialogStatus = false;
                return super.onFailed(data, error);
            }
        });
    }

    private View showDialog;

    /**
     * 跳入赚钱金币页
     *
     * @param activity
     * @param isInsert
     */
    public void startCoinActivity(Activity activity, boolean isInsert) {
        // The float's money display is refreshed first. In coin-game mode nothing else happens.
        RxModelManager modelManager = RxModelManager.getInstance();
        FloatManager.getInstance(activity).showUserMoney(modelManager);

        if (ConstantData.ISCOINGAME) {
            return;
        }
        // After a reward ad the coin home page always opens. After an interstitial it opens only
        // when checkStartAction allows.
        if (!isInsert) {
            CommonUtils.getInstance().startCoinHomeActivity(activity, ConstantData.CASHMONEYINDEX);
        } else {
            if (!checkStartAction(activity, isInsert)) return;
            CommonUtils.getInstance().startCoinHomeActivity(activity, ConstantData.CASHMONEYINDEX);
        }
    }

    /**
     * Returns false once FRISTCASH is stored. Otherwise it returns true unless today's key is
     * true. For example, with no first cash and nothing recorded today the result is true, and
     * after saveUserAction runs today it is false.
     */
    private boolean checkStartAction(Activity activity, boolean isInsert) {
        PreferenceUtil sp = com.ls.rxgame.util.PreferenceUtil.getInstance(activity.getApplicationContext());
        if (sp.getBooleanData(ConstantData.FRISTCASH)) return false;
        boolean isKill = sp.getBooleanData(com.ls.rxgame.util.TimeUtils.getTodayTime());
        return !isKill;
    }


    /**
     * Builds the device user from a random nickname, the "androidid" type, the channel, the
     * Android id, the app name and the OAID.
     */
    public void loginOrReg(RxManagerCallback callback) {
        String nickname = ConstUtil.randomNickname(0);
        String channelId = advertiseModel.getChannelId();
        String androidId = ConstUtil.getAndroidID();
        String model = ConstUtil.getAppName();

        String oaidID = AndroidDeviceUtil.getDevideID();
        MyLog.d(RxModelManager.class.getName(), "-----oaidID----" + oaidID);
        User user = new User(nickname, "androidid", channelId, "android", androidId, model, oaidID);
        // With no saved token a full login or register runs. With a saved token the user is
        // checked first.
        if (sp.getStringData(ConstData.TOKEN) == null) {
            toLogin(user, callback);
        } else {
            toCheckUser(user, callback);
        }
    }

    /**
     * If the check fails, a full login follows, so the callback still gets one result, either from
     * the check or from the login.
     */
    private void toCheckUser(User user, RxManagerCallback callback) {

        Api.getInstance().checkUser(user).subscribe(new HttpObserver<DetailResponse<UserModel>>() {
            @Override
            public void onSucceeded(DetailResponse<UserModel> data) {
                MyLog.d(RxModelManager.class.getName(), data.getData().toString());
                saveUserModel(data.getData());
                if (callback != null) {
                    callback.httpStatus(true);
                }
            }

            @Override
            public boolean onFailed(DetailResponse<UserModel> data, Throwable error) {
                //失败再重新登录一遍
                toLogin(user, callback);
                return super.onFailed(data, error);
            }
        });
    }

    private void toLogin(User user, RxManagerCallback callback) {

        // Unlike toCheckUser, a failure here goes straight to the callback with false.
        Api.getInstance().loginOrReg(user).subscribe(new HttpObserver<DetailResponse<UserModel>>() {
            @Override
            public void onSucceeded(DetailResponse<UserModel> data) {
                MyLog.d(RxModelManager.class.getName(), data.getData().toString());
                saveUserModel(data.getData());
                if (callback != null) {
                    callback.httpStatus(true);
                }
            }

            @Override
            public boolean onFailed(DetailResponse<UserModel> data, Throwable error) {
                if (callback != null) {
                    callback.httpStatus(false);
                }
                return super.onFailed(data, error);
            }
        });
    }

    /**
     * Stores the user, lets FloatManager use the application, and saves the token so that the next
     * loginOrReg takes the check path. It then fetches the task list with no callback.
     */
    private void saveUserModel(UserModel model) {
        userModel = UserModel.getInstance();
        userModel = model;
        if (application != null) {
            FloatManager.initApplication(application);
        }
        sp.putStringData(ConstData.TOKEN, userModel.getUser().getToken());
        getTask(null);
    }

    /**
     * Needs a logged-in user, whose token and the channel id select the task list.
     */
    public void getTask(RxManagerCallback callback) {
        if (userModel != null) {
            MyLog.d(RxModelManager.class.getName(), "---getTaskList----");
            Api.getInstance().getTaskList(userModel.getUser().getToken(), advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<TaskListModel>>() {
                @Override
                public void onSucceeded(DetailResponse<TaskListModel> data) {
                    saveTaskData(data.getData());
                  if (callback != null) {
                      callback.httpStatus(true);
                  }
                }

                @Override
                public boolean onFailed(DetailResponse<TaskListModel> data, Throwable error) {
                    if (callback != null) {
                        callback.httpStatus(false);
                    }
                    return super.onFailed(data, error);
                }
            });
        } else {
            // With no user yet, this starts a login; once it succeeds the task list is asked for
            // with the caller's callback, and a failed login tells the caller so.
            loginOrReg(callback == null ? null : new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSuccess) {
                    if (isSuccess) getTask(callback); else callback.httpStatus(false);
                }
            });
        }
    }

    /**
     * Replaces the task list that other screens read from the public field.
     */
    private void saveTaskData(TaskListModel taskListModel) {
        this.taskListModel = taskListModel;

    }

    /**
     * Until the request succeeds luckDrawTime reads 0. There is no failure handler, so on failure
     * the callback gets nothing. With no user, login starts and the callback is not called.
     */
    public void getRoulette(RxManagerCallback callback) {
        if (userModel != null) {
            luckDrawTime = 0;
            MyLog.d(RxModelManager.class.getName(), "---getTaskList----");
            Api.getInstance().getRoulette(userModel.getUser().getToken(), advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<Integer>>() {
                @Override
                public void onSucceeded(DetailResponse<Integer> data) {
                    luckDrawTime = data.getData();
                    if (callback != null) {
                        callback.httpIntData(data.getData());
                    }
                }
            });
        } else {
            loginOrReg(null);
        }
    }

    /**
     * isAdd true appends to the existing static list, so an earlier load with isAdd false must
     * have set it. An empty page shows a toast and does not call the callback.
     */
    public void getAnwserList(boolean isAdd, RxManagerCallback callback) {
        if (userModel != null) {
            luckDrawTime = 0;
            MyLog.d(RxModelManager.class.getName(), "---getAnwserList----");
            Api.getInstance().getAnwserList(userModel.getUser().getToken(), advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<AnwerModel>>() {
                @Override
                public void onSucceeded(DetailResponse<AnwerModel> data) {
                    if (data.getData().getRows().size() > 0) {
                        if (isAdd) {
                            anwserModel.getRows().addAll(data.getData().getRows());
                        } else {
                            anwserModel = data.getData();
                        }
                        if (callback != null) {
                            callback.httpStatus(true);
                        }
                    } else {
                        ToastUtil.getInstance(application).warningShortToast("暂无更多答题...");
                    }
                }

                @Override
                public boolean onFailed(DetailResponse<AnwerModel> data, Throwable error) {
                    ToastUtil.getInstance(application).warningShortToast("网络不稳定,请稍后重试...");
                    return super.onFailed(data, error);
                }
            });
        } else {
            loginOrReg(null);
        }
    }

    /**
     * Needs both a user in memory and a saved token. The request uses the saved token, not the
     * user model's. Otherwise login starts and the callback is not called.
     */
    public void findDailyWithdrawal(RxManagerCallback callback) {
        String token = sp.getStringData(ConstData.TOKEN);
        if (userModel != null && token != null) {
            luckDrawTime = 0;
            MyLog.d(RxModelManager.class.getName(), "----getChannelId---" + advertiseModel.getChannelId());
            Api.getInstance().findDailyWithdrawal(token, advertiseModel.getChannelId()).subscribe(new HttpObserver<DetailResponse<CashEverydayModel>>() {
                @Override
                public void onSucceeded(DetailResponse<CashEverydayModel> data) {
                    MyLog.d(RxModelManager.class.getName(), data.getData().toString());
                    cashEveryDayMOdel = data.getData();
                    if (callback != null) {
                        callback.httpStatus(true);
                    }
                }

                @Override
                public boolean onFailed(DetailResponse<CashEverydayModel> data, Throwable error) {
                    MyLog.d(RxModelManager.class.getName(), "onFailed");
                    ToastUtil.getInstance(application).warningShortToast("网络不稳定,请稍后重试...");
                    return super.onFailed(data, error);
                }
            });
        } else {
            loginOrReg(null);
        }
    }


}
