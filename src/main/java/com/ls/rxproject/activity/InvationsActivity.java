/*
 * Shows the invite screen: the user's invite code, team counts fetched from the server, and a
 * three-column grid of cash-out amounts to pick from. Every click goes through one onClick that
 * dispatches by view id, covering the copy actions, the bind-code dialog, sharing and cash-out.
 * Team data from getTeamData is kept in invationModel, which cashShareMoney needs to check the
 * invite count the selected amount requires before it gets an Alipay user id and sends the
 * withdrawal. Sharing takes two steps: a share button records the target in shareType, then
 * onActivityResult with request code 1 shares the image at sharePath.
 */
package com.ls.rxproject.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.adapter.InvationMoneyAdapter;
import com.ls.rxproject.common.alipay.AliPay;
import com.ls.rxproject.domain.InvationModel;
import com.ls.rxproject.domain.InvationMoneyModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.HttpUtil;
import com.ls.rxproject.util.ToastUtil;
import com.ls.rxproject.util.shanre_util.NativeShareTool;

import java.io.File;

public class InvationsActivity extends BaseCommonActivity implements View.OnClickListener {
    private RecyclerView rv_invation_money;
    private InvationMoneyAdapter adapter;
    private ImageButton iv_back;
    private RelativeLayout rl_invation_button;
    private TextView tv_copy_invation,tv_invation;
    private LinearLayout ll_weixin, ll_wxpyq,ll_link, ll_qq;
    private TextView tv_invation_friend, tv_invation_friend_valid;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    private GridLayoutManager layoutManager;
    /**
     * Class name of the share target screen; it starts at a valid value and onClick only assigns
     * one of the three literals that shareImage's switch handles.
     */
    private String shareType = "com.tencent.mm.ui.tools.ShareImgUI";
    /**
     * Grid position of the chosen amount; it stays 0 until an item is tapped, so cash-out uses the
     * first amount by default.
     */
    private int selectIndex = 0;
    private RxModelManager rxModelManager;
    private TextView tv_invation_new;
    private View showDialog;
    private ImageButton ib_close_button;
    private Button bt_invation_confirm;
    private EditText et_invation_code;
    /**
     * Stays null until the first findTeamNum call succeeds; cashShareMoney refuses to proceed
     * while it is null.
     */
    private InvationModel invationModel;
    /**
     * Fixed path of the image handed to the share tool; shareImage builds a File from it without
     * checking that it exists.
     */
    String sharePath = "/storage/emulated/0/Pictures/richest_man_share.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        hideStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invations);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_invation_money = findViewById(R.id.rv_invation_money);
        rl_invation_button = findViewById(R.id.rl_invation_button);
        rl_invation_button.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_invation_new = findViewById(R.id.tv_invation_new);
        tv_copy_invation = findViewById(R.id.tv_copy_invation);
        tv_copy_invation.setOnClickListener(this);
        tv_invation_new.setOnClickListener(this);

        ll_weixin = findViewById(R.id.ll_weixin);
        ll_wxpyq = findViewById(R.id.ll_wxpyq);
        ll_qq = findViewById(R.id.ll_qq);
        ll_link = findViewById(R.id.ll_link);

        ll_weixin.setOnClickListener(this);
        ll_wxpyq.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_link.setOnClickListener(this);

        tv_invation = findViewById(R.id.tv_invation);
        // rxModelManager is first assigned here, and copyInvationCode and copyLinkCode read it
        // without reassigning, so they depend on this having run.
        rxModelManager = RxModelManager.getInstance();
        // With no logged-in user the code label keeps its layout text.
        if (rxModelManager.userModel != null){
            tv_invation.setText(rxModelManager.userModel.getUser().getInvitecode());
        }
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        rv_invation_money.setHasFixedSize(true);
        // The amount grid uses three columns, so six amounts fill two rows.
        layoutManager = new GridLayoutManager(getMainActivity(), 3);
        rv_invation_money.setLayoutManager(layoutManager);
        adapter = new InvationMoneyAdapter(R.layout.adapter_invation_money_item);
        adapter.addDataList(adapter);
        rv_invation_money.setAdapter(adapter);

        initDataView();

        // The clipboard service is fetched once here and reused by both copy methods.
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Team data is requested last, after the adapter exists, so the result can arrive at any
        // time after the grid is set up.
        getTeamData();
    }

    /**
     * Requests team counts only for a logged-in user; on success initViewData fills the labels and
     * stores the model that the cash-out checks rely on.
     */
    private void getTeamData(){
        RxModelManager modelManager = RxModelManager.getInstance();
        if (modelManager.userModel != null) {
            String token = modelManager.userModel.getUser().getToken();
            String channelId = modelManager.advertiseModel.getChannelId();
            Api.getInstance().findTeamNum(token, channelId).subscribe(new HttpObserver<DetailResponse<InvationModel>>() {
                @Override
                public void onSucceeded(DetailResponse<InvationModel> response) {
                    initViewData(response.getData());
                }
            });
        }
    }

    /**
     * Keeps the server model for later invite-count checks and shows teamNum and useInviteNum in
     * two labels; the views are looked up again on each refresh.
     */
    private void initViewData(InvationModel invationModel) {
        this.invationModel = invationModel;
        tv_invation_friend = findViewById(R.id.tv_invation_platform);
        tv_invation_friend_valid = findViewById(R.id.tv_invation_group_user_level_money);

        tv_invation_friend.setText(String.valueOf(invationModel.getTeamNum()));
        tv_invation_friend_valid.setText(String.valueOf(invationModel.getUseInviteNum()));
    }

    private void initDataView() {

    }

    @Override
    protected void initListeners() {
        // The adapter is created in initDatum, so this must run after it or the listener call
        // would hit a null field.
        super.initListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the adapter update so a later cash-out reads the tapped position.
                selectIndex = position;
                // The parameter named adapter shadows the field, so the field is reached through
                // InvationsActivity.this.
                InvationsActivity.this.adapter.changeSelectedMethod(InvationsActivity.this.adapter,position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids are distinct, so each click matches at most one of these independent checks; the
        // close and confirm ids belong to views in the bind-code dialog.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        if (v.getId() == R.id.tv_copy_invation) {
            copyInvationCode();
        }
        if (v.getId() == R.id.ll_link) {
            copyLinkCode();
        }
        if (v.getId() == R.id.tv_invation_new) {
           showDialogInvationCode();
        }
        if (v.getId() == R.id.ib_close_button) {
            DialogUtil.getInstance().dismiss();
        }
        if (v.getId() == R.id.bt_invation_confirm) {
            uploadServiceInvationCode();
        }
        if (v.getId() == R.id.ll_weixin) {
            // Only the target is recorded here; the share itself runs in onActivityResult, which
            // reads this field.
            shareType = "com.tencent.mm.ui.tools.ShareImgUI";
            onActivityResult(InvationDetailActivity.class);
        }
        if (v.getId() == R.id.ll_wxpyq) {
            shareType = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
            onActivityResult(InvationDetailActivity.class);
        }
        if (v.getId() == R.id.ll_qq) {
            shareType = "com.tencent.mobileqq.activity.JumpActivity";
            onActivityResult(InvationDetailActivity.class);
        }
        if (v.getId() == R.id.rl_invation_button) {
            cashShareMoney();
        }
    }

    private void cashShareMoney() {
        // A click that ConstUtil.isDoubleClikc flags ends the method at once, before any checks or
        // network calls.
        if (ConstUtil.isDoubleClikc(getApplicationContext())){
            return;
        }
        // The team data has not arrived yet, or its request failed: no invite count to check.
        if (invationModel == null) {
            notCashTips("网络不稳定,请稍后重试...");
            return;
        }
        // The amount at selectIndex is read from the adapter's list; the rules below pair each
        // amount with a minimum of valid invites.
        InvationMoneyModel invationMoneyModel = adapter.list.get(selectIndex);
        if (invationMoneyModel != null) {
            // Minimums per amount: 0.5 needs 1, 2 needs 3, 15 needs 10, 40 needs 30, 45 needs 35,
            // 60 needs 50; any other amount skips the check. For example, choosing 15 with
            // useInviteNum 9 only shows a warning.
            if (invationMoneyModel.getMoney() == 0.5 && invationModel.getUseInviteNum() < 1 ){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if (invationMoneyModel.getMoney() == 2 && invationModel.getUseInviteNum() < 3 ){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if (invationMoneyModel.getMoney() == 15 && invationModel.getUseInviteNum() < 10 ){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if (invationMoneyModel.getMoney() == 40 && invationModel.getUseInviteNum() < 30 ){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if (invationMoneyModel.getMoney() == 45 && invationModel.getUseInviteNum() < 35 ){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            if (invationMoneyModel.getMoney() == 60 && invationModel.getUseInviteNum() < 50 ){
                notCashTips("邀请人数不足,暂不能提现...");
                return;
            }
            rxModelManager = RxModelManager.getInstance();
            if ( rxModelManager.userModel != null) {
                // A stored, non-empty Alipay user id lets the request go straight out; otherwise
                // Alipay authorisation runs first.
                if (rxModelManager.userModel != null && rxModelManager.userModel.getUser().getAli_userid() != null && rxModelManager.userModel.getUser().getAli_userid().length() > 0) {
                    cashShareMoneyToService(rxModelManager.userModel.getUser().getAli_userid());
                }else {
                    AliPay.aliPayAuth(this, new RxManagerCallback() {
                        @Override
                        public void aliUserId(String aliUserId) {
                            // The returned id is saved on the user model, so later cash-outs in
                            // the session skip authorisation while the model is kept.
                            if (rxModelManager.userModel != null && rxModelManager.userModel.getUser() != null) {
                                rxModelManager.userModel.getUser().setAli_userid(aliUserId);
                                cashShareMoneyToService(rxModelManager.userModel.getUser().getAli_userid());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends token, channel id, the amount as text and the Alipay id; the amount is read from
     * selectIndex at call time, so a tap made while authorisation was pending changes the amount
     * sent.
     */
    private void cashShareMoneyToService(String aliId) {
        String token = rxModelManager.userModel.getUser().getToken();
        String channelId = rxModelManager.advertiseModel.getChannelId();
        double money = adapter.list.get(selectIndex).getMoney();
        Api.getInstance().sharePushMoney(token, channelId,String.valueOf(money),aliId).subscribe(new HttpObserver<DetailResponse<String>>() {
            @Override
            public boolean onFailed(DetailResponse<String> response, Throwable e) {
                HttpUtil.HttpErrorFail(e);
                return super.onFailed(response, e);
            }

            @Override
            public void onSucceeded(DetailResponse<String> response) {
                // Reloads team counts after a successful withdrawal so the labels and
                // invationModel reflect the server's new values.
                getTeamData();
            }
        });
    }

    /**
     * Shows msg as a short warning toast; used for every refused cash-out.
     */
    private void notCashTips(String msg) {
        ToastUtil.getInstance(InvationsActivity.this).warningShortToast(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 1 triggers the share, whatever resultCode is, using the
        // target last set in onClick.
        if (requestCode == 1) {
            MyLog.d(InvationsActivity.class.getName(), "onActivityResult");
            shareImage(shareType,sharePath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享图片到指定APP
     *
     * @param shareType  目标分享页面的类名（微信好友、微信朋友圈、QQ）
     * @param sharePath 分享的图片路径
     */
    private void shareImage(String shareType, String sharePath) {
        NativeShareTool nativeShare = NativeShareTool.getInstance(this);
        File file = new File(sharePath);
        // Matches the stored class name to a share method; a value not listed here shares nothing.
        switch (shareType) {
            case "com.tencent.mobileqq.activity.JumpActivity": {
                Log.e("MethodChannelJNI", "shareImage: " + sharePath);
                nativeShare.shareImageToQQ(file);
                break;
            }
            case "com.tencent.mm.ui.tools.ShareImgUI": {
                Log.e("MethodChannelJNI", "shareImage: " + sharePath);
                nativeShare.shareWechatFriend(file, true);
                break;
            }
            case "com.tencent.mm.ui.tools.ShareToTimeLineUI": {
                Log.e("MethodChannelJNI", "shareImage: " + sharePath);
                nativeShare.shareWechatMoment(file);
                break;
            }
        }

    }


    private void uploadServiceInvationCode() {
        // et_invation_code is assigned in showDialogInvationCode, and the confirm button only
        // exists inside that dialog, so the field is set by the time this runs.
        String invationCode = et_invation_code.getText().toString();
        // An empty code only shows a warning and leaves the dialog open for another try.
        if (invationCode == null || invationCode.length() == 0) {
            ToastUtil.getInstance(this).warningShortToast("邀请码不能为空！");
        }else{
            rxModelManager = RxModelManager.getInstance();
            // Binds the code for a logged-in user; the dialog is dismissed on both success and
            // failure, and failures are also passed to HttpUtil.HttpErrorFail.
            if ( rxModelManager.userModel != null) {
                String token = rxModelManager.userModel.getUser().getToken();
                String channelId = rxModelManager.advertiseModel.getChannelId();
                Api.getInstance().bindParentID(token, channelId, invationCode).subscribe(new HttpObserver<DetailResponse<String>>() {
                    @Override
                    public boolean onFailed(DetailResponse<String> response, Throwable e) {
                        HttpUtil.HttpErrorFail(e);
                        DialogUtil.getInstance().dismiss();
                        return super.onFailed(response, e);
                    }

                    @Override
                    public void onSucceeded(DetailResponse<String> response) {
                        ToastUtil.getInstance(InvationsActivity.this).successShortToast("邀请码绑定成功！");
                        DialogUtil.getInstance().dismiss();
                    }
                });
            }
        }
    }

    private void showDialogInvationCode() {
        // Each opening inflates a new dialog and overwrites the fields for its close button,
        // confirm button and input, so they always point at the current dialog.
        showDialog = DialogUtil.getInstance().showDialog(this, R.layout.dialog_invation_code);
        ib_close_button = showDialog.findViewById(R.id.ib_close_button);
        // The activity listens to the dialog's buttons, so their clicks reach the same onClick as
        // the screen's own views.
        ib_close_button.setOnClickListener(this);
        bt_invation_confirm = showDialog.findViewById(R.id.bt_invation_confirm);
        bt_invation_confirm.setOnClickListener(this);
        et_invation_code = showDialog.findViewById(R.id.et_invation_code);

        DialogUtil.getInstance().iconcloseShow(this,ib_close_button,true,null);
    }

    private void copyLinkCode() {
        // Copies a link whose query carries userID and inviteCode from the user model; nothing is
        // copied or shown without a logged-in user.
        if (rxModelManager.userModel != null) {
            mClipData = ClipData.newPlainText("copyInvationCode", "http://invite.example/#/" + "?userID=" + rxModelManager.userModel.getUser().getId() + "&inviteCode=" + rxModelManager.userModel.getUser().getInvitecode()
            );
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtil.getInstance(this).successShortToast("链接复制成功！");
        }
    }

    private void copyInvationCode() {
        if (rxModelManager.userModel != null) {
            // Copies the invite code as plain text, the same value shown in tv_invation.
            mClipData = ClipData.newPlainText("copyInvationCode", rxModelManager.userModel.getUser().getInvitecode());
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtil.getInstance(this).successShortToast("邀请码复制成功！");
        }
    }


}
