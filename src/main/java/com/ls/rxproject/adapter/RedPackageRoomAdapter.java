/*
 * Runs a chat-like list of red-packet rows, filling each row from a RedPackageLeftModel by its
 * type: welcome, level tips, upgrade or reward. addDataList seeds five rows. Once the guide has
 * been seen, startTimer keeps appending rows at random intervals; each append replaces the adapter
 * data and posts a scroll event. Tapping a closed reward row opens a dialog whose open icon may
 * first run a rewarded ad, then records the amount with the server, credits the local balance,
 * marks and saves the row, and opens the detail screen. Row views, the dialog, the clicked
 * position and the drawn price are shared fields, so later posts and dialogs use the views of the
 * row bound last.
 */
package com.ls.rxproject.adapter;

import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.RedPackageActivity;
import com.ls.rxproject.activity.RewardDetailActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.domain.RedpackageType;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.domain.UserModel;
import com.ls.rxproject.event.GoLevelActivityEvent;
import com.ls.rxproject.event.RedPackageRoomEvent;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ToastUtil;
import com.ls.rxproject.util.ormlite.OrmUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the click listener for the overdue row, the level link and the dialog close
 * button, and tells them apart by view id.
 */
public class RedPackageRoomAdapter extends BaseQuickAdapter<RedPackageLeftModel, BaseViewHolder> implements View.OnClickListener {
    private RedPackageActivity mActivity;
    private View ll_red_package_left;
    private LinearLayout ll_welcom;
    private TextView tv_welcom;
    private TextView tv_yesPlatformIncom;
    private TextView tv_personNo;
    private TextView tv_loginDates;
    private TextView tv_time;
    private TextView tv_todayReds;
    private LinearLayout ll_leveltips;
    private TextView tv_myLelel;
    private TextView tv_memberlevel;
    private LinearLayout ll_levelupdate;
    private TextView tv_levelupdate;
    private LinearLayout ll_redpackage_close;
    private LinearLayout ll_redpackage_overdue;
    private LinearLayout ll_redpackage_open;
    private TextView tv_open_redpackage_tips;
    private View redpackageDialog;
    private TextView tv_memberIncom;


    private AlertDialog dialog;
    private ImageButton ib_close;
    private ImageView iv_icon_open;
    private ImageView iv_redpackage_bg;
    /**
     * Backing rows, in the same order as adapter positions; replaceData is handed this list, and
     * binding compares against it by identity.
     */
    public ArrayList<RedPackageLeftModel> list = new ArrayList<>();
    /**
     * Row index of the packet being opened. A tap or the guide sets it, and rewardAfterToservice
     * and nextAction read it after the async request returns.
     */
    private int currentClikcPosition;
    private RxModelManager rxModelManager;
    /**
     * Amount drawn for the packet being opened; nextAction sets it back to 0 once it has been
     * passed on.
     */
    private double price;
    private Timer closeIcontimer;
    private Timer timer;
    private int randomInt;
    private int randomStartTime;
    private String redPackageType;

    /**
     * Leaves mActivity null. getInstance sets it, and the guide, the dialog and startTimer all
     * need it.
     */
    public RedPackageRoomAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static RedPackageRoomAdapter getInstance(RedPackageActivity activity, int layoutResId) {
        RedPackageRoomAdapter instance = new RedPackageRoomAdapter(layoutResId);
        instance.mActivity = activity;
        return instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageLeftModel item) {
        initView(helper, item);
    }

    /**
     * Re-points every view field at this holder's views, so the fields always refer to the row
     * bound last.
     */
    private void initView(BaseViewHolder helper, Object item) {
        ll_red_package_left = helper.getView(R.id.ll_red_package_detail);
        ll_welcom = helper.getView(R.id.ll_welcom);
        tv_welcom = helper.getView(R.id.tv_welcom);
        tv_personNo = helper.getView(R.id.tv_personNo);
        tv_yesPlatformIncom = helper.getView(R.id.tv_yesPlatformIncom);
        tv_memberIncom = helper.getView(R.id.tv_memberIncom);
        tv_loginDates = helper.getView(R.id.tv_loginDates);
        tv_todayReds = helper.getView(R.id.tv_todayReds);
        ll_leveltips = helper.getView(R.id.ll_leveltips);
        tv_myLelel = helper.getView(R.id.tv_myLelel);
        tv_memberlevel = helper.getView(R.id.tv_memberlevel);
        ll_levelupdate = helper.getView(R.id.ll_levelupdate);
        tv_levelupdate = helper.getView(R.id.tv_levelupdate);
        ll_redpackage_close = helper.getView(R.id.ll_redpackage_close);
        ll_redpackage_overdue = helper.getView(R.id.ll_redpackage_overdue);
        ll_redpackage_open = helper.getView(R.id.ll_redpackage_open);
        tv_open_redpackage_tips = helper.getView(R.id.tv_open_redpackage_tips);
        tv_time = helper.getView(R.id.tv_time);

        initDatum(helper, item);
    }

    private void initDatum(BaseViewHolder helper, Object item) {
        // Binds only when the item is the same object as the list entry at the holder's position;
        // if the list and the adapter data differ, the row is left unfilled.
        if (list.get(helper.getAdapterPosition()) == item) {
            if (item instanceof RedPackageLeftModel) {
                RedPackageLeftModel model = (RedPackageLeftModel) item;
                tv_time.setText(TimeUtil.formatTime(model.getTime()));
                // Hides every optional section first so only the one matching this row's type ends
                // up visible.
                ll_welcom.setVisibility(View.GONE);
                ll_leveltips.setVisibility(View.GONE);
                ll_levelupdate.setVisibility(View.GONE);
                ll_welcom.setVisibility(View.GONE);
                UserModel userModel = RxModelManager.getInstance().userModel;
                // Welcome row: the group number, person count, platform income and member income
                // are each shown with their value highlighted in red.
                if (model.getType().equals(RedpackageType.WELCOM)) {
                    ConstUtil.addTextViewColor(tv_welcom, R.string.tv_welcom, userModel.getUser().getGroupNo() + "", "#FA0404");
                    ConstUtil.addTextViewColor(tv_personNo, R.string.tv_personNo, model.getPersonNo() + "", "#FA0404");
                    ConstUtil.addTextViewColor(tv_yesPlatformIncom, R.string.tv_yesPlatformIncom, model.getYesPlatformIncom() + "", "#FA0404");
                    ConstUtil.addTextViewColor(tv_memberIncom, R.string.tv_memberIncom, model.getMemberIncom() + "", "#FA0404");
                    String login = "您的登录天数:" + model.getLoginDates();
                    SpannableStringBuilder style = ConstUtil.getSpannableStringBuilder(model.getLoginDates() + "", "#FA0404", login);
                    tv_loginDates.setText(style);

                    ll_welcom.setVisibility(View.VISIBLE);

                    // Today's packet count is only filled when the layout already shows that view.
                    if (tv_todayReds.getVisibility() == View.VISIBLE) {
                        String todayreds = "今日红包个数:" + model.getTodayReds();
                        SpannableStringBuilder todayRedsStye = ConstUtil.getSpannableStringBuilder(model.getTodayReds() + "", "#FA0404", todayreds);
                        tv_todayReds.setText(todayRedsStye);
                    }


                }

                MyLog.d(RedPackageRoomAdapter.class.getName(), model.getType());


                if (model.getType().equals(RedpackageType.LEVELTIPS)) {
                    tv_myLelel.setText("您的等级:" + userModel.getUser().getLevel() + "级");
                    ll_leveltips.setVisibility(View.VISIBLE);
                    tv_memberlevel.setOnClickListener(this);
                }


                if (model.getType().equals(RedpackageType.UPGRADE)) {


                    String levelUp = "恭喜  " + model.getNicaName() + "  升级为" + model.getMyLelel() + "级";
                    SpannableStringBuilder levelUpStyle = ConstUtil.getSpannableStringBuilder(model.getMyLelel() + "", "#FA0404", levelUp);
                    tv_levelupdate.setText(levelUpStyle);

                    ll_levelupdate.setVisibility(View.VISIBLE);
                }

                // A reward row has three states, checked in this order: taken, overdue, closed.
                // Each earlier state returns before the later checks run.
                if (model.getType().equals(RedpackageType.REWARD)) {
                    // Taken: shows the open view with the stored amount; tapping it reopens the
                    // detail screen with the same amount, uid and time.
                    if (model.isGet()) {
                        ll_redpackage_close.setVisibility(View.GONE);
                        ll_redpackage_overdue.setVisibility(View.GONE);
                        ll_redpackage_open.setVisibility(View.VISIBLE);
                        String tip = tv_open_redpackage_tips.getResources().getString(R.string.tv_open_redpackage_tips);
                        tv_open_redpackage_tips.setText(tip + " " + model.getPushMoney());

                        ll_redpackage_open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mActivity.startActivityExtraDouble(RewardDetailActivity.class, model.getPushMoney(), model.getuUid(),
                                        model.getTime());
                            }
                        });
                        return;
                    }
                    long now = System.currentTimeMillis();
                    long createTime = model.getTime();

                    // Both times are epoch milliseconds, so OVERDUETIME is a millisecond span; a
                    // packet older than that can only show the expired toast.
                    if (now - createTime > ConstData.OVERDUETIME) {
                        ll_redpackage_close.setVisibility(View.GONE);
                        ll_redpackage_overdue.setVisibility(View.VISIBLE);
                        ll_redpackage_open.setVisibility(View.GONE);

                        ll_redpackage_overdue.setOnClickListener(this);
                        return;
                    }
                    ll_redpackage_close.setVisibility(View.VISIBLE);
                    ll_redpackage_overdue.setVisibility(View.GONE);
                    ll_redpackage_open.setVisibility(View.GONE);

                    ll_redpackage_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at tap time rather than bind time, so rows
                            // inserted after binding don't shift which packet is opened.
                            currentClikcPosition = helper.getAdapterPosition();
                            MyLog.d(RedPackageRoomAdapter.class.getName(), "ll_redpackage_close");
                            showRedPackage(true);

                        }
                    });
                    // The guide is only attached to a closed, still-valid reward row.
                    initGuid(ll_redpackage_close, helper);

                }


            }
        }

    }

    /**
     * Limits the guide to one showing per adapter instance, even before the preference flag has
     * been written.
     */
    int num = 0;

    /**
     * Shows the guide only while the GUIDREWARDROOM flag is false and it has not been shown yet.
     */
    private void initGuid(View view, BaseViewHolder helper) {
        PreferenceUtil sp = PreferenceUtil.getInstance(mActivity);
        boolean guidData = sp.getBooleanData("GUIDREWARDROOM");
        if (!guidData && num == 0) {
            showGuid(view, sp, helper);
            num++;
        }
    }

    private void showGuid(View view, PreferenceUtil sp, BaseViewHolder helper) {
        ConstUtil.showGuidActivity(mActivity, view, R.layout.view_guide_redpackage_room, "rewardpackage_guid", new RxManagerCallback() {

            @Override
            public void guid(String guidStatus) {
                // Closing the guide writes the flag that startTimer waits for, then opens the
                // pointed-at packet with isShowReward false, which skips the ad.
                if (guidStatus.equals("hide")) {
                    MyLog.d(RedPackageRoomAdapter.class.getName(), "hide");
                    sp.putBooleanData("GUIDREWARDROOM", true);
                    // The guide opens the packet of the row it pointed at.
                    currentClikcPosition = helper.getAdapterPosition();
                    showRedPackage(false);
                }
            }

        });


    }


    /**
     * Starts a new list each time, then adds in order: welcome (random person count), level tips,
     * a random type, a reward, and another random type. Five rows in all.
     */
    public void addDataList(RedPackageRoomAdapter adapter) {
        MyLog.d(RedPackageRoomAdapter.class.getName(), "addDataList");
        RedpackageType mInstance = RedpackageType.getInstance();
        list = new ArrayList<>();
        addRedPackageItemUpdateAndRedpackage(adapter, mInstance, RedpackageType.WELCOM, ConstUtil.randomGroupPersonNum(), 0);

        addRedPackageItemUpdateAndRedpackage(adapter, mInstance, RedpackageType.LEVELTIPS, 0, 0);

        redPackageType = getRandomRedpackageType();
        addRedPackageItemUpdateAndRedpackage(adapter, mInstance, redPackageType, 0, 0);
        redPackageType = RedpackageType.REWARD;
        addRedPackageItemUpdateAndRedpackage(adapter, mInstance, redPackageType, 0, 0);
        redPackageType = getRandomRedpackageType();
        addRedPackageItemUpdateAndRedpackage(adapter, mInstance, redPackageType, 0, 0);


        adapter.replaceData(list);
    }

    private void addRedPackageItemUpdateAndRedpackage(RedPackageRoomAdapter adapter, RedpackageType mInstance, String typeKey, int personNo, int todayReds) {
        TaskListModel taskListModel = RxModelManager.getInstance().taskListModel;
        // Platform money is scaled by 10000 and fixed to two decimals; for example "0.5" becomes
        // 5000.0.
        Double platformMoney = ConstUtil.getaDoubleFix2(Double.valueOf(taskListModel.getPlatformMoney()) * 10000);

        Double memberMoney = Double.valueOf(taskListModel.getMemberMoney());

        MyLog.d(RedPackageRoomAdapter.class.getName(), typeKey);
        // Each row gets a fresh UID, the type value looked up from Types by key, the current time
        // as creation time, random level, nickname and counts, and starts untaken with 0.00 pushed
        // money.
        list.add(new RedPackageLeftModel(ConstUtil.getUID(), mInstance.Types.get(typeKey), ConstUtil.getNumFiveLength(), personNo,
                platformMoney, memberMoney, todayReds, ConstUtil.randomRedpackageNum(), ConstUtil.randomLevel(), System.currentTimeMillis(),
                ConstUtil.randomNickname(0), 0.00, false));
    }

    private String getRandomRedpackageType() {
        long time = System.currentTimeMillis();
        String resType = RedpackageType.UPGRADE;
        // Uses the parity of the current millisecond: an even time gives REWARD, an odd one
        // UPGRADE.
        if (time % 2 == 0) {
            resType = RedpackageType.REWARD;
        }
        return resType;
    }


    /**
     * Does nothing until the guide flag is set, and keeps a single timer. The first run comes
     * after 3000–5999 ms, and the period is that delay plus 0–4999 ms. For example, a start of
     * 4000 plus a draw of 2000 repeats every 6000 ms.
     */
    public void startTimer(final RedPackageRoomAdapter adapter) {
        boolean guidData = PreferenceUtil.getInstance(mActivity).getBooleanData("GUIDREWARDROOM");

        if (!guidData) {
            return;
        }
        if (timer != null) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }

        Random mRandom = new Random();
        randomStartTime = mRandom.nextInt(3000) + 3000;
        randomInt = (mRandom.nextInt(5000) + randomStartTime);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Runs on the timer's background thread; startTimerDelay moves the work onto the
                // UI thread.
                startTimerDelay(adapter);
            }
        }, randomStartTime, randomInt);

    }


    public void startTimerDelay(final RedPackageRoomAdapter adapter) {
        // Posting through a row view runs the list change on the main thread, which RecyclerView
        // updates require.
        ll_red_package_left.post(new Runnable() {
            @Override
            public void run() {

                MyLog.d("延时调用时间……getUID---" + ConstUtil.getUID());
                RedpackageType mInstance = RedpackageType.getInstance();
                long time = System.currentTimeMillis();
                redPackageType = RedpackageType.UPGRADE;
                // A remainder of 2 or 4 out of 0–4 gives a reward row, so about two appends in
                // five are rewards and the rest upgrades.
                long val = time % 5;
                if (val == 2 || val == 4) {
                    redPackageType = RedpackageType.REWARD;

                }
                addRedPackageItemUpdateAndRedpackage(adapter, mInstance, redPackageType, 0, 0);
                adapter.replaceData(list);

                // Asks the activity side to scroll after the list grows.
                EventBus.getDefault().post(new RedPackageRoomEvent(RedPackageRoomEvent.SCROLL));
            }
        });


    }


    /**
     * Writes every current row through OrmUtils; with an empty list nothing is written.
     */
    public void saveData(RedPackageActivity activity) {
        if (list.size() > 0) {

            OrmUtils.saveAll(list);
        }
    }


    @Override
    public void setOnItemClick(View v, int position) {

        MyLog.d(RedPackageRoomAdapter.class.getName(), "---position---" + position);
        super.setOnItemClick(v, position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_redpackage_overdue) {
            MyLog.d(RedPackageRoomAdapter.class.getName(), "ll_redpackage_overdue");
            // Shown for taps on an expired packet.
            ToastUtil.getInstance(ll_red_package_left.getContext()).warningShortToast("该红包已过期");
        }
        if (v.getId() == R.id.tv_memberlevel) {
            MyLog.d(RedPackageRoomAdapter.class.getName(), "tv_memberlevel");
            // Closes any open dialog before posting the event that leads to the level screen.
            closeRewardDialog();
            EventBus.getDefault().post(new GoLevelActivityEvent());
        }
        if (v.getId() == R.id.ib_close_button) {

            closeRewardDialog();
        }

    }

    /**
     * The ad runs only when ads are enabled and the caller asked for it, and the grant follows
     * only when the ad reports true; otherwise the grant happens straight away.
     */
    private void showReward(final boolean isShowReward) {
        if (ConstUtil.isShowAd() && isShowReward) {


            ConstUtil.showReward(0, new RxManagerCallback() {

                @Override
                public void httpStatus(Boolean status) {
                    if (status) rewardAfterToservice();
                }
            });
        } else {
            rewardAfterToservice();
        }

    }

    private void rewardAfterToservice() {
        price = ConstUtil.randomRedpackagePrice();
        // Rounds half up to two decimals; for example 0.125 becomes 0.13.
        price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The dialog closes before the request, so a failed request leaves the packet closed and
        // tappable again.
        closeRewardDialog();
        rxModelManager = RxModelManager.getInstance();
        // Without a logged-in user it shows a toast, starts login and stops; the packet stays
        // unopened.
        if (rxModelManager.userModel == null) {
            HttpUtil.warningShortToast("网络不稳定,请稍后重试...");
            rxModelManager.loginOrReg(null);
            return;
        }
        // The packet is found by the stored click position, and its uid is sent as the ruid of the
        // timeline record.
        RedPackageLeftModel packet = list.get(currentClikcPosition);
        String loginToken = rxModelManager.userModel.getUser().getToken();
        String platform = ConstData.platform;
        String channelId = RxModelManager.getInstance().advertiseModel.getChannelId();
        String timeType = TimeLineType.redpackage;
        String amount = String.valueOf(price);
        String ruid = packet.getuUid();
        int taskType = 0;
        String userID = rxModelManager.userModel.getUser().getAli_userid();
        CreateTimeModel createTimeModel = new CreateTimeModel(loginToken, platform, channelId, timeType, amount, ruid, taskType, userID);
        Api.getInstance()
                .creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        MyLog.d(CoinFragment.class.getName(), data.getData());

                        ConstUtil.changeLocalMony(rxModelManager, price);
                        nextAction();

                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> response, Throwable e) {
                        HttpUtil.HttpErrorFail(e);
                        return super.onFailed(response, e);
                    }
                });
    }

    /**
     * Marks the packet taken with the drawn amount and saves it, then redraws its row so the open
     * state shows. After that it opens the detail screen with the same amount, uid and time.
     */
    private void nextAction() {
        RedPackageLeftModel packet = list.get(currentClikcPosition);
        packet.setGet(true);
        packet.setPushMoney(price);
        OrmUtils.saveOne(packet);
        notifyItemChanged(currentClikcPosition);
        closeRewardDialog();
        mActivity.startActivityExtraDouble(RewardDetailActivity.class, price, packet.getuUid(),
                packet.getTime());
        // Cleared only after the amount has been stored and passed on.
        price = 0;

        // Records that a red-packet task was done.
        ConstUtil.changeTaskDate(TimeLineType.redpackage);

    }


    /**
     * Plays the arrival sound, then builds a non-cancelable dialog. Only the close button or the
     * open path can dismiss it.
     */
    private void showRedPackage(final boolean isShowReward) {


//        发送红包到来音效
        String getRedEnvelopeUrl = "http://media.example/richest_man/audio_effect/red_envelope_coming.mp3";
        RxModelManager.getInstance().audioUtils.play(getRedEnvelopeUrl);
        LayoutInflater factory = LayoutInflater.from(mActivity.getApplicationContext());
        redpackageDialog = factory.inflate(R.layout.dialog_redpackage_room, null);
        TextView tv_redpackage_tips = redpackageDialog.findViewById(R.id.tv_redpackage_tips);
        ib_close = redpackageDialog.findViewById(R.id.ib_close_button);
        // Must run after ib_close is found, because showCloseIcon uses it.
        iconcloseShow();
        iv_redpackage_bg = redpackageDialog.findViewById(R.id.iv_redpackage_bg);
        iv_icon_open = redpackageDialog.findViewById(R.id.iv_icon_open);
        iv_icon_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReward(isShowReward);
            }
        });


        // Uses a row view's context rather than the application context used for inflating.
        AlertDialog.Builder builder = new AlertDialog.Builder(ll_red_package_left.getContext());

        builder.setView(redpackageDialog);

        dialog = builder.create();
        dialog.setCancelable(false);
        // The minimum width is 70% of the display width; for example 1080 px gives 756.
        int width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        redpackageDialog.setMinimumWidth(width);
        Window window = dialog.getWindow();
        window.setAttributes(window.getAttributes());
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();


        ConstUtil.showNative(redpackageDialog,340,200,false,null);

    }


    /**
     * Shows the close button at once unless deLayShowClose is set. In that case a one-shot timer
     * shows it after delayShowIconTime; an existing timer means one is already pending.
     */
    private void iconcloseShow() {
        if (!ConstData.deLayShowClose) {
            showCloseIcon();
            return;
        }

        if (closeIcontimer != null) {
            return;
        }
        if (closeIcontimer == null) {
            closeIcontimer = new Timer();
        }
        closeIcontimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showCloseIcon();
            }
        }, ConstData.delayShowIconTime);

    }

    /**
     * Posts to a row view because this may be called from the close-icon timer thread.
     */
    private void showCloseIcon() {
        ll_red_package_left.post(new Runnable() {
            @Override
            public void run() {
                ib_close.setVisibility(View.VISIBLE);
                ib_close.setOnClickListener(RedPackageRoomAdapter.this);
            }
        });

    }


    /**
     * Safe to call repeatedly. It also cancels a pending close-icon timer, so the next dialog can
     * schedule its own.
     */
    public void closeRewardDialog() {
        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
            dialog = null;
        }
        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }

    }

    /**
     * Stops both timers and clears them, so a later startTimer can create a fresh timer.
     */
    public void destoryTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (closeIcontimer != null) {
            closeIcontimer.cancel();
            closeIcontimer = null;
        }
    }

    /**
     * Each position reports its own view type, so a holder is never reused for a row at another
     * index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
