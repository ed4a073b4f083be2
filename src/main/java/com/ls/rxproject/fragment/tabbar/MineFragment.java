/*
 * Shows the signed-in user's profile page: nickname, avatar, ID, group number, wallet balance, a
 * stored audio switch and the model version, plus rows that open the guide, rank, help dialog,
 * share screen or a fresh login. initDatum reads the views that initViews binds, so initViews has
 * to run first. The user data comes from the shared RxModelManager singleton, and so do the click
 * sound and the login call. Every click goes through onClick, which plays the click sound and then
 * acts on the view id.
 */
package com.ls.rxproject.fragment.tabbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ls.rxbase.fragment.BaseFragment;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.R;
import com.ls.rxproject.RxManagerCallback;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.activity.PlayGuidActivity;
import com.ls.rxproject.activity.RankActivity;
import com.ls.rxproject.activity.test.TestHomeActivity;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.UserModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.DialogUtil;
import com.ls.rxproject.util.ImageUtil;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_avatar;
    private TextView tv_version;
    private Button bt_share;
    private LinearLayout ll_group_num;
    private TextView tv_person_num;
    private TextView tv_group_num;
    private LinearLayout ll_person_num;
    private TextView tv_invitecode;
    private TextView tv_nickname;
    private LinearLayout ll_play_guid;
    private LinearLayout ll_kefu;
    private LinearLayout ll_rank;
    private LinearLayout ll_audio;
    private Switch sw_audio;
    private LinearLayout ll_version;
    private LinearLayout ll_wallet;
    private TextView tv_wallet;
    private View showDialog;
    private ImageButton ib_close;
    UserModel userModel;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout_ attributes from the XML are
        // not checked against the container.
        return View.inflate(getContext(), R.layout.frag_mine, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_avatar = findViewById(R.id.iv_avatar);
        // The default avatar is drawn as a circle first, so the slot is not empty when no user is
        // loaded; initDatum replaces it when a user exists.
        ImageUtil.showCircle(getActivity(),iv_avatar,R.mipmap.defaultavatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_invitecode = findViewById(R.id.tv_invitecode);
        ll_wallet = findViewById(R.id.ll_wallet);
        tv_wallet = findViewById(R.id.tv_wallet);
        ll_play_guid = findViewById(R.id.ll_play_guid);
        ll_kefu = findViewById(R.id.ll_kefu);
        ll_rank = findViewById(R.id.ll_rank);
        ll_audio = findViewById(R.id.ll_audio);
        sw_audio = findViewById(R.id.sw_audio);
        ll_group_num = findViewById(R.id.ll_group_num);
        tv_group_num = findViewById(R.id.tv_group_num);
        ll_person_num = findViewById(R.id.ll_person_num);
        tv_person_num = findViewById(R.id.tv_group_num);
        ll_version = findViewById(R.id.ll_version);
        tv_version = findViewById(R.id.tv_version);
        bt_share = findViewById(R.id.bt_share);
        // Only the share button gets its listener here; the row listeners are set in
        // initListeners.
        bt_share.setOnClickListener(this);
        tv_version.setText(ConstData.MODELVERSION);
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        RxModelManager rxModelData = RxModelManager.getInstance();
        // Both checks guard the getUser() chain below; with no user, these text views keep
        // whatever the layout holds.
        if(rxModelData.userModel != null && rxModelData.userModel.getUser() != null){
            tv_nickname.setText(rxModelData.userModel.getUser().getNickname());
            ImageUtil.showAvatar(getActivity(),iv_avatar,rxModelData.userModel.getUser().getAvatar());
            // The ID label adds a prefix, so an id of 123 shows as "ID:123".
            tv_invitecode.setText("ID:"+rxModelData.userModel.getUser().getId());
            // String.valueOf is needed because setText(int) would read the number as a string
            // resource id.
            tv_group_num.setText(String.valueOf(rxModelData.userModel.getUser().getGroupNo()));
            tv_wallet.setText((rxModelData.userModel.getUser().getMoney()));
        }
        // The preferences helper gets the application context, which outlives this activity.
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity().getApplicationContext());
        Boolean isAudio = sp.getBooleanData(ConstData.AUDIOKEY);
        // The stored value is applied before the listener is attached, so restoring the switch
        // does not write it straight back.
        sw_audio.setChecked(isAudio);
        sw_audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once under AUDIOKEY and read again the next time the
                // page loads its data.
                sp.putBooleanData(ConstData.AUDIOKEY,isChecked);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps a neighbouring tab's view, so the wallet is drawn again each time the tab shows.
        if (isVisibleToUser && tv_wallet != null) {
            tv_wallet.setText(RxModelManager.getInstance().userModel.getUser().getMoney());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_play_guid.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        ll_rank.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        ll_play_guid.setOnClickListener(this);
        ll_rank.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The click sound plays before any branch, so every handled click makes it, the share
        // button included.
        RxModelManager.getInstance().audioUtils.play("http://media.game.example/richest_man/audio_effect/clickzq.mp3");
        // The checks are separate ifs, but each view has one id, so a click runs at most one
        // branch.
        if(v.getId() == R.id.ll_play_guid){
            startActivity(PlayGuidActivity.class);
        }
        if(v.getId() == R.id.ll_kefu){
            // The help dialog's root view is kept so its close button can be found and passed to
            // DialogUtil for wiring.
            showDialog = DialogUtil.getInstance().showDialog(getActivity(), R.layout.dialog_mine_kefu);
            ib_close = showDialog.findViewById(R.id.ib_close_button);
            DialogUtil.getInstance().iconcloseShow(getActivity(),ib_close,true,null);
        }
        if(v.getId() == R.id.ll_rank){
            startActivity(RankActivity.class);
        }
        if(v.getId() == R.id.ll_version){
            // Tapping the version row runs login or registration again; the wallet shows the reloaded user.
            RxModelManager.getInstance().loginOrReg(new RxManagerCallback() {
                @Override
                public void httpStatus(Boolean isSuccess) {
                    if (isSuccess) tv_wallet.setText(RxModelManager.getInstance().userModel.getUser().getMoney());
                }
            });
        }
        if(v.getId() == R.id.bt_share){
            startShareAction();
        }
    }

    private void startShareAction() {
        // When the advertise model's channel id equals this literal, the test home opens; any
        // other channel opens the invitations screen.
        if(rXmanager.newInstance().advertiseModel.getChannelId().equals("wzdjtest")) {
            startActivity(TestHomeActivity.class);
        }else{
            startActivity(InvationsActivity.class);
        }
    }
}
