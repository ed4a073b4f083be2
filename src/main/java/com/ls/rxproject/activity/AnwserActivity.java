/*
 * Runs a quiz screen that takes questions from the shared RxModelManager's anwserModel, shows the
 * question at currentIndex with its choices in a RecyclerView, and plays that question's audio. A
 * tap on a choice is checked against the row's correct answer and opens a result dialog. Leaving
 * that dialog either credits a random reward and moves on (correct) or resets the streak and moves
 * on (wrong). The counters currentIndex, yesAnwser and companyAnwser are shared by every step; the
 * streak drives the progress bar and a red-packet dialog at each multiple of 20. Rewards are added
 * to the local balance and posted to the server as a money timeline entry, and several actions
 * first pass through a rewarded ad when ConstUtil.isShowAd() is true.
 */
package com.ls.rxproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.lisenter.rXGameCallBack;
import com.ls.rxgame.util.CommonUtils;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.AnwserAdapter;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.fragment.tabbar.CoinFragment;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.media.MusicPlayerManager;
import com.ls.rxproject.media.impl.MusicPlayerManagerImpl;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.PlayAudioUtils;
import com.ls.rxproject.util.TimeUtil;
import com.ls.rxproject.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 答题模块
 */
public class AnwserActivity extends BaseCommonActivity implements View.OnClickListener{

    private ImageButton ib_icon_backtop,ib_share;

    /**
     * ib_close_button is rebound each time a DialogUtil dialog is built, so it holds the close
     * button of the result dialog or the correct-answer dialog, whichever was built last;
     * ib_redpackage_close belongs only to the red-packet dialog.
     */
    private ImageButton ib_getanwser,ib_close_button,ib_redpackage_close,ib_makemoney_pan,ib_answer_daycash;

    private LinearLayout ll_push_money;

    private TextView tv_title,tv_answer_company_num,tv_answer_correctly_num,tv_question,
            tv_user_money,tv_yes_anwser_tips,tv_yes_anwer_num,tv_yes_anwser,tv_answer_success_money,
            tv_next, tv_redpackage_tips,tv_redpackage_money;

    private LinearLayoutManager layoutManager;

    private RecyclerView rv_anwser;

    private AnwserAdapter adapter;

    private Button bt_invation_confirm;

    private ImageView iv_soul, iv_redpackage_bg, iv_icon_open;

    /**
     * timer delays the next-question text in the result dialog and closeIcontimer delays the
     * red-packet close icon; each is created on first use and cancelled in onDestroy.
     */
    private Timer timer, closeIcontimer;

    private MusicPlayerManager playerManager;

    /**
     * Toggled by iv_soul; it only gates the per-question audio in showMusic, not the effect sounds
     * played through audioUtils.
     */
    private boolean isOpneSound = true;

    /**
     * redpackageDialog is the inflated red-packet content; showDialog is the content view of the
     * dialog DialogUtil is currently showing.
     */
    private View redpackageDialog,showDialog;

    private AlertDialog redpackage_dialog;

    /**
     * currentIndex is the row of anwserModel on screen; yesAnwser counts every correct answer this
     * session and is never reset; companyAnwser is the current streak, set back to 0 by a wrong
     * answer unless the player revives.
     */
    private int currentIndex, yesAnwser, companyAnwser;

    /**
     * Several methods shadow this with a local of the same name, and showRedpackage and
     * showYesAnwserDialog reassign it from the singleton before use.
     */
    private RxModelManager rxModelManager = RxModelManager.getInstance();

    private ProgressBar pb_answer_company_num;

    private LinearLayout ll_anwser_success_content,ll_anwser_fail_content,ll_anwser_fail_resurrection;

    /**
     * Random amount drawn when the red packet appears and set back to 0 once the server call
     * returns, so a value of 0 or less means nothing is left to claim.
     */
    private double redPackagePrice;

    /**
     * yesAnwser value at which the last red packet was shown; setViewContent compares against it
     * so one milestone cannot open a second red packet.
     */
    private int redPackageAnwser;

    /**
     * True while a result dialog is up, so a second tap on a choice cannot open another;
     * nextDataSuccess, nextDataFail and the result dialog's close button clear it.
     */
    boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the status-bar colour are applied before the layout is attached.
        fullScreen();
        changeStatusColor();
        setContentView(R.layout.activity_anwser);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ib_icon_backtop = findViewById(R.id.ib_icon_backtop);
        ib_share = findViewById(R.id.ib_share);
        ll_push_money = findViewById(R.id.ll_push_money);
        tv_title = findViewById(R.id.tv_title_rx);
        iv_soul = findViewById(R.id.iv_soul);
        tv_answer_correctly_num = findViewById(R.id.tv_answer_correctly_num);
        tv_question = findViewById(R.id.tv_question);

        tv_answer_company_num = findViewById(R.id.tv_answer_company_num);
        pb_answer_company_num = findViewById(R.id.pb_answer_company_num);

        tv_yes_anwser_tips = findViewById(R.id.tv_yes_anwser_tips);
        tv_yes_anwer_num = findViewById(R.id.tv_yes_anwer_num);
        ib_answer_daycash = findViewById(R.id.ib_answer_daycash);

        rv_anwser = findViewById(R.id.rv_anwser);

        ib_makemoney_pan = findViewById(R.id.ib_makemoney_pan);
        ib_getanwser = findViewById(R.id.ib_getanwser);
        ib_getanwser.setOnClickListener(this);

        tv_user_money = findViewById(R.id.tv_user_money);

        rv_anwser.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getMainActivity());
        rv_anwser.setLayoutManager(layoutManager);
        adapter = AnwserAdapter.getInstance(this, R.layout.adapter_anwser_item);

        currentIndex = 0;
        yesAnwser = 0;
        companyAnwser = 0;
        // Renders question 0, or fetches a page first if the cached list is empty.
        getAnwserData();
    }

    /**
     * If no question model is cached, shows a toast and closes the screen. If currentIndex is past
     * the last row (for example 10 rows and index 10), it asks the manager for the list and
     * renders in the callback; otherwise it renders at once.
     */
    private void getAnwserData() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.anwserModel != null) {
            if (currentIndex > rxModelManager.anwserModel.getRows().size() - 1) {
                rxModelManager.getAnwserList(true, new RxManagerCallback() {
                    @Override
                    public void httpStatus(Boolean isSucess) {
                        // Renders whatever the manager now holds; the isSucess flag is not
                        // checked.
                        setViewContent();
                    }
                });
            } else {
                setViewContent();
            }
        } else {
            ToastUtil.getInstance(this).warningShortToast("获取数据失败,请稍后重试...");
            finish();
        }
    }

    /**
     * Fills every view from the row at currentIndex plus the three counters, rebinds the choices
     * to the adapter, starts the question audio and, at a streak milestone, opens the red packet.
     */
    private void setViewContent() {
        RxModelManager rxModelManager = RxModelManager.getInstance();
        String question = rxModelManager.anwserModel.getRows().get(currentIndex).getQuestion();
        tv_question.setText(question);
        tv_answer_correctly_num.setText("答对题数:" + yesAnwser + "题");
        // The streak is shown modulo 20, so it restarts its count after each red packet: a streak
        // of 23 shows as 3.
        tv_answer_company_num.setText(String.valueOf(companyAnwser % 20));
        // Each streak step is worth 5 percent: streak 7 gives 7 % 20 = 7 and 5 * 7 = 35; streak 20
        // gives 0, so the bar empties as the red packet appears. The largest value is 5 * 19 = 95,
        // so the outer % 100 leaves it unchanged.
        int progress = 5 * (companyAnwser % 20) % 100;
        pb_answer_company_num.setProgress(progress);
        tv_yes_anwser_tips.setText("已答对" + yesAnwser + "道题,返回升级页面查看任务详情情况");
        tv_yes_anwer_num.setText(String.valueOf(companyAnwser % 20));
        // Reads the balance from userModel, which must already be loaded here.
        tv_user_money.setText(rxModelManager.userModel.getUser().getMoney());
        // The adapter receives both the choices and the correct answer, and is set on the list
        // again for every question.
        adapter.addDataList(adapter, rxModelManager.anwserModel.getRows().get(currentIndex).getAnswerList(), rxModelManager.anwserModel.getRows().get(currentIndex).getCorrect_answer());
        rv_anwser.setAdapter(adapter);


        showMusic(rxModelManager.anwserModel.getRows().get(currentIndex).getAnswer_audio());
        // 每连对20题弹出一次红包,复活或重新显示同一题不再弹出
        if (companyAnwser > 0 && companyAnwser % 20 == 0 && yesAnwser != redPackageAnwser) {
            redPackageAnwser = yesAnwser;
            showRedPackage();
        }
    }

    /**
     * Plays an effect sound, draws a random amount between 0.10 and 1.50, inflates the red-packet
     * layout, wires its open and close controls and shows it as a non-cancelable AlertDialog that
     * is 70 percent of the screen width and has a transparent background.
     */
    private void showRedPackage() {
        RxModelManager.getInstance().audioUtils.play("http://media.example/richest_man/audio_effect/red_envelope_coming.mp3");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        redPackagePrice = ConstUtil.creatRandomBetweenMoney(0.10, 1.50, false);
        redpackageDialog = inflater.inflate(R.layout.dialog_redpackage_room, null);
        ib_redpackage_close = redpackageDialog.findViewById(R.id.ib_close_button);
        // The close button is made visible later through a post, so it can be scheduled before the
        // dialog exists.
        iconcloseShow();
        iv_redpackage_bg = redpackageDialog.findViewById(R.id.iv_redpackage_bg);
        iv_icon_open = redpackageDialog.findViewById(R.id.iv_icon_open);
        iv_icon_open.setOnClickListener(this);
        tv_redpackage_tips = redpackageDialog.findViewById(R.id.tv_redpackage_tips);
        tv_redpackage_tips.setText("连对红包");
        tv_redpackage_money = redpackageDialog.findViewById(R.id.tv_redpackage_money);
        tv_redpackage_money.setText(String.valueOf(redPackagePrice));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(redpackageDialog);
        redpackage_dialog = builder.create();
        // Back and outside taps do not dismiss it; only the close button, a claim or a failed
        // price check do.
        redpackage_dialog.setCancelable(false);


        // For a 1080 px wide display the minimum width is (int) (1080 * 0.7) = 756 px.
        int width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        redpackageDialog.setMinimumWidth(width);
        Window dialogWindow = redpackage_dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        redpackage_dialog.show();
    }

    /**
     * Handler for the open icon: with ads enabled, the claim runs in the reward-ad callback
     * whatever its isSucess value; otherwise it runs at once.
     */
    private void showReward() {
        if (ConstUtil.isShowAd()) {
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSucess) {
                    showRedpackage();
                }
            });
        } else {
            showRedpackage();
        }
    }

    private void showRedpackage() {
        // The price is zeroed after a claim's server call, so this catches a claim that finds no
        // amount.
        if (redPackagePrice <= 0) {
            ToastUtil.getInstance(this).warningShortToast("红包金额未获取,稍后重试");
            redpackage_dialog.dismiss();
            return;
        }

        // Rounds half-up to two decimals before sending, for example 0.4567 becomes 0.46.
        redPackagePrice = new BigDecimal(redPackagePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        rxModelManager = RxModelManager.getInstance();
        // With no user loaded it retries login and returns without dismissing, so the dialog and
        // its price stay and the player can tap open again.
        if (rxModelManager.userModel == null) {
            HttpUtil.warningShortToast("网络不稳定,请稍后重试...");
            rxModelManager.loginOrReg(null);
            return;
        }
        // Timeline entry of type redpackage with the amount as a string, an empty time field and
        // 0.
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform,
                RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.redpackage, String.valueOf(redPackagePrice), "", 0, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance()
                .creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        MyLog.d(CoinFragment.class.getName(), data.getData());
                        // The local balance is credited only after the server accepts the entry;
                        // the price is zeroed on success and on failure.
                        ConstUtil.changeLocalMony(rxModelManager, redPackagePrice);
                        redPackagePrice = 0;
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> httpErrorEntity, Throwable error) {
                        HttpUtil.HttpErrorFail(error);
                        redPackagePrice = 0;
                        return super.onFailed(httpErrorEntity, error);
                    }
                });
        // Dismissed right after the request is sent, without waiting for its result.
        redpackage_dialog.dismiss();
    }

    /**
     * When ConstData.deLayShowClose is false the close icon shows at once; otherwise a Timer shows
     * it after ConstData.delayShowIconTime milliseconds. The Timer runs on a background thread,
     * which is why showCloseIcon posts.
     */
    private void iconcloseShow() {
        if (!ConstData.deLayShowClose) {
            showCloseIcon();
        } else {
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
    }

    private void showCloseIcon() {
        // Posting through a view runs the body on the UI thread, which Android requires for
        // changing views; this matters when the call comes from the Timer thread.
        ll_push_money.post(new Runnable() {
            @Override
            public void run() {
                ib_redpackage_close.setVisibility(View.VISIBLE);
                ib_redpackage_close.setOnClickListener(AnwserActivity.this);
            }
        });

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ib_icon_backtop.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ll_push_money.setOnClickListener(this);
        iv_soul.setOnClickListener(this);
        ib_answer_daycash.setOnClickListener(this);
        ib_makemoney_pan.setOnClickListener(this);
        ib_getanwser.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLog.d(AnwserActivity.class.getName(), "---position---" + position);
                checkAndShowDialog(position);
            }
        });
    }

    /**
     * Decides whether the tapped choice is right and opens the result dialog. A choice counts as
     * correct if it equals the correct answer or, when longer than two characters, contains it;
     * with a correct answer of "B", the choice "B. 42" has length 5 and contains "B", so it
     * counts.
     */
    private void checkAndShowDialog(int position) {
        // When ConstUtil.isDoubleClikc returns false for the ConstData.DOUBLICKINTERVAL interval,
        // the tap is dropped.
        if (!ConstUtil.isDoubleClikc(getMainActivity(),ConstData.DOUBLICKINTERVAL)) {
            return;
        }
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // The day's questions are used up (the last page came back empty): the last question stays
        // up and a tap asks the server again.
        if (currentIndex >= rxModelManager.anwserModel.getRows().size()) {
            getAnwserData();
            return;
        }
        AnwerModel.RowsBean rowsBean = rxModelManager.anwserModel.getRows().get(currentIndex);
        String correctAnwser = rowsBean.getCorrect_answer();
        List<String> list = rowsBean.getAnswerList();
        if (list.get(position).equals(correctAnwser)){
            initDialogDatum(true);
        } else if (list.get(position).length() > 2 && list.get(position).contains(correctAnwser)){
            initDialogDatum(true);
        } else {
            initDialogDatum(false);
        }
    }

    /**
     * The three counters are raised before loading, so setViewContent sees the new streak: a
     * streak of 19 becomes 20 here and the red packet opens with the next question.
     */
    private void nextDataSuccess() {
        isShowDialog = false;
        yesAnwser++;
        companyAnwser++;
        currentIndex++;
        getAnwserData();
    }

    /**
     * A revive keeps the streak, while a plain wrong answer sets it to 0; either way the index
     * advances and yesAnwser is unchanged.
     */
    private void nextDataFail(boolean isResurrected) {
        isShowDialog = false;
        if (!isResurrected) {
            companyAnwser = 0;
        }
        currentIndex++;
        getAnwserData();
    }

    /**
     * 答题回答状态
     * @param isSuccess
     */
    public void initDialogDatum(boolean isSuccess) {
        // Plays a sound and builds the result dialog for a correct or wrong answer. The guard
        // makes repeat taps do nothing until the flag is cleared.
        if (isShowDialog) {
            return;
        }
        isShowDialog = true;
        RxModelManager rxModelManager = RxModelManager.getInstance();
        if (isSuccess) {
            // The streak is not yet raised at this point, so the special sound plays when the
            // streak before this answer is 4, 8, 12 and so on.
            if (companyAnwser > 1 && companyAnwser % 4 == 0) {
                rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/quiz_boom_bg.mp3", false);
            } else {
                rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/quiz_answer_success.mp3", false);
            }
        } else {
            rxModelManager.audioUtils.play("http://media.example/richest_man/audio_effect/quiz_answer_fail.mp3", false);

        }

        showDialog = DialogUtil.getInstance().showDialog(this,R.layout.dialog_anwser_result);
        // A null view means DialogUtil showed nothing, so none of the wiring below is done.
        if (showDialog == null) return;
             ib_close_button = showDialog.findViewById(R.id.ib_close_button);
            tv_next = showDialog.findViewById(R.id.tv_next);
            ll_anwser_success_content = showDialog.findViewById(R.id.ll_anwser_success_content);
            ll_anwser_fail_content = showDialog.findViewById(R.id.ll_anwser_fail_content);
            ll_anwser_fail_resurrection = showDialog.findViewById(R.id.ll_anwser_fail_resurrection);
            double sMoney = ConstUtil.creatRandomBetweenMoney(0.01, 1, true);
            // Only a time residue of 4 out of 0 to 4 lowers the cap from 1 to 0.5, roughly one tap
            // in five.
            if (System.currentTimeMillis() % 5 > 3) {
                sMoney = ConstUtil.creatRandomBetweenMoney(0.01, 0.5, true);
            }

            if (isSuccess){
                ll_anwser_success_content.setVisibility(View.VISIBLE);
                ll_anwser_fail_content.setVisibility(View.GONE);
                tv_answer_success_money = showDialog.findViewById(R.id.tv_answer_success_money);
                tv_answer_success_money.setText(String.valueOf(sMoney));
                // A copy is needed because sMoney is reassigned above, and Java anonymous classes
                // can only capture effectively final locals.
                double finalMoney2 = sMoney;
                // Tapping the reward area takes the double-reward path instead of the single
                // amount.
                ll_anwser_success_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDoubleReward(finalMoney2);
                    }
                });

            } else {
                ll_anwser_success_content.setVisibility(View.GONE);
                ll_anwser_fail_content.setVisibility(View.VISIBLE);
                // The revive area is handled in onClick, which calls showFailContinue.
                ll_anwser_fail_resurrection.setOnClickListener(this);
            }

            // The next-question text stays blank until nextShow fills it in, either at once or
            // after a delay.
            tv_next.setText("");
            double finalMoney = sMoney;
            nextShow(tv_next, isSuccess, finalMoney);
            DialogUtil.getInstance().iconcloseShow2(this, ib_close_button, true, null);
            // Closing counts as moving on: it clears the guard and credits or resets exactly as
            // the next-question text does.
            ib_close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.d(AnwserActivity.class.getName(),"----iconcloseShow--------");
                    isShowDialog = false;
                    actionNextAndClose(isSuccess, finalMoney);
                }
            });

            // Shows a native ad inside the dialog, sized 240 by 150 after a correct answer and 340
            // by 200 after a wrong one; closing the ad also moves on.
            if (isSuccess) {
                ConstUtil.showNative(showDialog,240, 150,true,  new rXGameCallBack.rxNativeCloseCallback() {
                    @Override
                    public void callback() {
                        actionNextAndClose(isSuccess,finalMoney);
                    }
                });
            } else {

                ConstUtil.showNative(showDialog,340, 200, true, new rXGameCallBack.rxNativeCloseCallback() {
                    @Override
                    public void callback() {
                        actionNextAndClose(isSuccess,finalMoney);
                    }
                });
            }

    }

    /**
     * Shared end of the result dialog for its close button, next text and ad close. A correct
     * answer credits the single amount through updateToService, which also advances and closes; a
     * wrong answer closes first and then resets the streak and advances.
     */
    private void actionNextAndClose(boolean isSuccess,double finalMoney) {
        if (isSuccess){
            updateToService(finalMoney);
        } else {
            closeDialog();
            nextDataFail(false);
        }
    }


    /**
     * Same pattern as iconcloseShow: ConstData.deLayShowNext chooses between showing the text at
     * once and after ConstData.delayShowNextText milliseconds on the shared timer.
     */
    public  void nextShow(TextView textView, boolean isSuccess, double finalMoney) {
        if (!ConstData.deLayShowNext) {
            showNextText(textView,isSuccess, finalMoney);
        } else {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showNextText(textView,isSuccess, finalMoney);
                }
            }, ConstData.delayShowNextText);
        }
    }

    private void showNextText(TextView textView,boolean isSuccess, double finalMoney) {
        // Posted because it can be reached from the Timer thread, and views may only be changed on
        // the UI thread.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText("开始下一题");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionNextAndClose(isSuccess, finalMoney);
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Closes any DialogUtil dialog and cancels both timers, so pending tasks do not touch
        // views of a destroyed screen.
        super.onDestroy();
        DialogUtil.getInstance().closeDialog();
        if (timer != null) timer.cancel();
        if (closeIcontimer != null) closeIcontimer.cancel();
    }

    @Override
    protected void initDatum() {
        super.initDatum();
    }

    private void showMusic(String url) {
        // Fetches the player on each call; audio only plays while sound is on and the row has a
        // URL.
        playerManager = MusicPlayerManagerImpl.getInstance(this);
        if (isOpneSound && url != null) {
            playerManager.play(url);
        }
    }

    @Override
    public void onClick(View v) {

        if (isClickId(v, R.id.ib_icon_backtop)) {
            finish();
        }
        if (isClickId(v,R.id.ll_push_money)) {
            startActivity(CoinHomeActivity.class, ConstantData.CASHMONEYINDEX);
        }
        if (isClickId(v, R.id.ib_share)) {
            startActivity(ShareActivity.class);
        }
        if (isClickId(v, R.id.iv_soul)) {
            // Swaps the icon and the flag; the change applies from the next question's audio
            // onward.
            if (isOpneSound) {
                iv_soul.setImageResource(R.mipmap.soul3);
                isOpneSound = false;
            } else {
                isOpneSound = true;
                iv_soul.setImageResource(R.mipmap.soul2);
            }
        }
        if (isClickId(v, R.id.ib_answer_daycash)) {

            startActivity(CashEverydayActivity.class);
        }
        if (isClickId(v, R.id.ib_makemoney_pan)) {
            startActivity(LuckDrawActivity.class);

        }
        if (isClickId(v, R.id.ll_anwser_fail_resurrection)) {

            showFailContinue();
        }
        if (isClickId(v, R.id.iv_icon_open)) {
            showReward();
        }
        // Compared by reference because the red-packet close button shares R.id.ib_close_button
        // with the result dialog's close button, so an id check could not tell them apart.
        if (v == ib_redpackage_close) {
            redpackage_dialog.dismiss();
        }

        if (isClickId(v, R.id.ib_getanwser)) {

            showYewAnwserReward();
        }

        if (isClickId(v, R.id.bt_invation_confirm)) {

            DialogUtil.getInstance().dismiss();
        }
    }

    /**
     * Pauses PlayAudioUtils playback, then shows the correct answer, after a reward ad when ads
     * are enabled.
     */
    private void showYewAnwserReward() {
        PlayAudioUtils.getInstance(this).pause();
        if (ConstUtil.isShowAd()) {
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSucess) {
                    showYesAnwserDialog();
                }
            });
        } else {
            showYesAnwserDialog();
        }
    }

    /**
     * Shows the correct answer of the current row only when the model exists and currentIndex is
     * within its rows; a native ad of 340 by 300 is placed inside, and closing that ad dismisses
     * the dialog.
     */
    private void showYesAnwserDialog() {
        rxModelManager = RxModelManager.getInstance();
        if (rxModelManager.anwserModel != null && rxModelManager.anwserModel.getRows().size() > currentIndex && rxModelManager.anwserModel.getRows().get(currentIndex) != null) {
            showDialog = DialogUtil.getInstance().showDialog(this,R.layout.dialog_yes_anwser);
            ib_close_button = showDialog.findViewById(R.id.ib_close_button);
            ib_close_button.setOnClickListener(this);
            tv_yes_anwser = showDialog.findViewById(R.id.tv_yes_anwser);
            bt_invation_confirm = showDialog.findViewById(R.id.bt_invation_confirm);
            bt_invation_confirm.setOnClickListener(this);
               String  correctAnwser = rxModelManager.anwserModel.getRows().get(currentIndex).getCorrect_answer();
               tv_yes_anwser.setText("正确答案:" + correctAnwser);
            DialogUtil.getInstance().iconcloseShow(this,ib_close_button, true, null);
            ConstUtil.showNative(showDialog, 340, 300, true, new rXGameCallBack.rxNativeCloseCallback() {
                @Override
                public void callback() {
                    DialogUtil.getInstance().dismiss();
                }
            });
        }
    }

    //答错后复活继续答题,保留连对数
    private void showFailContinue() {
        // The callback runs whatever its isSucess value; the next question is loaded before the
        // dialog closes.
        if (ConstUtil.isShowAd()){
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSucess) {
                    nextDataFail(true);
                    closeDialog();
                }
            });
        } else {

               nextDataFail(true);
               closeDialog();
        }
    }

    /**
     * With ads enabled the doubled amount is credited only in the reward-ad callback.
     */
    private void showDoubleReward(double finalMoney) {

        if (ConstUtil.isShowAd()){
            ConstUtil.showReward(0, new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSucess) {
                    getDoubleMoney(finalMoney);
                  }
            });
        } else {
            getDoubleMoney(finalMoney);
        }
    }

    private void getDoubleMoney(double finalMoney) {
        // A drawn reward of 0.37 is credited and posted as 0.74.
        updateToService(finalMoney *2);
    }

    /**
     * 获取答案奖励
     * @param finalMoney
     */
    private void updateToService(double finalMoney) {
        // The local balance is credited, the next question is loaded and the dialog is closed
        // before the request is sent, so none of these wait for or depend on the server's answer.
        RxModelManager rxModelManager = RxModelManager.getInstance();
        ConstUtil.changeLocalMony(rxModelManager, finalMoney);
        nextDataSuccess();
        closeDialog();
        CreateTimeModel createTimeModel = new CreateTimeModel(rxModelManager.userModel.getUser().getToken(), ConstData.platform,
                RxModelManager.getInstance().advertiseModel.getChannelId(), TimeLineType.anwser, String.valueOf(finalMoney), String.valueOf(TimeUtil.checkCurrentTime()), 1, rxModelManager.userModel.getUser().getAli_userid());
        Api.getInstance()
                .creatMoneyTimeLine(createTimeModel)
                .subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public void onSucceeded(DetailResponse<String> data) {
                        MyLog.d(AnwserActivity.class.getName(), data.getData());
                        // The streak is read when the response arrives, after nextDataSuccess
                        // raised it: a streak of 9 answered correctly becomes 10, and a success
                        // response then uploads a coupon.
                        if (companyAnwser > 0 && companyAnwser % 10 == 0){
                            ConstUtil.uploadNoLuckCouponToService(getMainActivity(), null);
                        }
                    }

                    @Override
                    public boolean onFailed(DetailResponse<String> httpErrorEntity, Throwable error) {
                        HttpUtil.HttpErrorFail(error);
                        return super.onFailed(httpErrorEntity, error);
                    }
                });
    }

    private boolean isClickId(View view, int id) {
        // Matches on the view's resource id only, so views from different layouts with the same id
        // match the same branch.
        return view.getId() == id;
    }


    /**
     * Closes the DialogUtil dialog and sets goAnwserBack. Until the ANWSERACTIVITYGUID preference
     * is true, it also shows a guide over the back button; when the guide reports "hide", it
     * stores the preference, flips the ConstUtil flags and opens the coin home screen at index 1.
     */
    private void closeDialog() {

        DialogUtil.getInstance().closeDialog();
        ConstUtil.goAnwserBack = true;
        PreferenceUtil sp = PreferenceUtil.getInstance(this);
        boolean guid = sp.getBooleanData("ANWSERACTIVITYGUID");
        if (!guid) {
            ConstUtil.showGuidActivity(this, ib_icon_backtop, R.layout.view_guide_anwser_back, "anwserAdaptergoBakc", new RxManagerCallback() {
                @Override
                public void guid(String state) {
                    if (state.equals("hide")) {
                        sp.putBooleanData("ANWSERACTIVITYGUID",true);
                        ConstUtil.goAnwserBack = false;
                        ConstUtil.isAnwserBack = true;
                        CommonUtils.getInstance().startCoinHomeActivity(getMainActivity(),1);
                    }
                }
            });
        }
    }

    @Override
    protected void changeStatusColor() {
        Window window = getWindow();
        // The translucent status flag must be cleared for setStatusBarColor to take effect, and
        // the light-status-bar flag draws dark icons on the coloured bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(getResources().getString(R.color.anwser_bg_color)));
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses audio played through PlayAudioUtils whenever the screen is no longer visible.
        PlayAudioUtils.getInstance(AnwserActivity.this).pause();
    }
}
