/*
 * Tests the invitation screen for a player logged in by playTheGame, whose user is kept in me.
 * Small helpers open the screen, read a TextView, and read the clipboard. share() walks the poster
 * screen's round trip: start for result, tap 分享, deliver the result, and return the intent started
 * next. One test checks the retry toast when the team has not arrived. The other seeds a bound
 * friend and a second inviter, then checks the team count, a 0.5 withdrawal, copying the code and
 * the link, binding a code, and the shared poster file.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.common.ConstantData;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.activity.InvationDetailActivity;
import com.ls.rxproject.activity.InvationsActivity;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Invitations (邀请好友): the code, the team, invite withdrawals, binding a code, the poster. */
public class InvitationTest extends Player {

    /**
     * The logged-in user, captured again before each test.
     */
    private User me;

    /**
     * Starts the game screen and waits until the login has set the user model, so that me is never
     * read as null.
     */
    @Before
    public void playTheGame() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        Robolectric.buildActivity(LsActivity.class).setup();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);
        me = RxModelManager.getInstance().userModel.getUser();
    }

    private static Activity invitations() {
        return Player.open(new Intent(RxModelManager.application, InvationsActivity.class));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the text of the first item of the primary clip, which is what the last copy put
     * there.
     */
    private static String clip(Activity screen) {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps a share target: the poster screen opens, its 分享 saves the poster and returns. */
    private static Intent share(Activity invitations, int target) {
        invitations.findViewById(target).performClick();
        // The request is peeked before follow(), because receiveResult needs the very intent that
        // was started for result.
        Intent forResult = shadowOf(invitations).peekNextStartedActivityForResult().intent;
        Activity poster = Player.follow(invitations);
        assertEquals(InvationDetailActivity.class, poster.getClass());
        poster.findViewById(R.id.bt_share).performClick();
        // The poster finishing after 分享 means its result code is already set when it is passed
        // back below.
        assertTrue(poster.isFinishing());
        shadowOf(invitations).receiveResult(forResult, shadowOf(poster).getResultCode(), null);
        // After the result arrives, the screen's next started intent is the share itself.
        return shadowOf(invitations).getNextStartedActivity();
    }

    @Test
    public void aWithdrawalTappedBeforeTheTeamArrivesAsksToRetry() {
        ConstantData.isShowAd = false; // ads off, as the test hub's 关闭广告 sets: no 10 s window between withdrawals
        synchronized (Player.SERVER.log) { // the server is slow to send the team
            invitations().findViewById(R.id.rl_invation_button).performClick();
        }
        // Restores the flag so that no other test runs with ads off.
        ConstantData.isShowAd = true;
        assertEquals("网络不稳定,请稍后重试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTeamCountsAWithdrawalTheCodeAndLinkABindAndThePosterShare() {
        // A friend is bound to my code before the screen opens, so the team shows one member.
        // inviter supplies a second code for the bind step.
        new OtherPlayer("invited-friend").bind(me.getInvitecode());
        OtherPlayer inviter = new OtherPlayer("inviter");
        Activity screen = invitations();
        assertEquals(me.getInvitecode(), text(screen, R.id.tv_invation));
        Player.waitUntil("the team", () -> "1".equals(text(screen, R.id.tv_invation_group_user_level_money)));
        assertEquals("1", text(screen, R.id.tv_invation_platform));

        // the first tier, 0.5 for one valid invite, through the Alipay sign-in
        int mark = Player.SERVER.log.size();
        // The withdrawal uses up the one valid invite, so the count drops from 1 to 0. The first
        // call after the mark must be sharePushMoney for 0.5, with an ali_userid starting 2088.
        screen.findViewById(R.id.rl_invation_button).performClick();
        Player.waitUntil("the invite used up", () -> "0".equals(text(screen, R.id.tv_invation_group_user_level_money)));
        String sent = Player.calls(mark).get(0);
        assertTrue(sent, sent.startsWith("POST /moneytimeline/sharePushMoney 200") && sent.contains("\"money\":\"0.5\"")
                && sent.contains("\"ali_userid\":\"2088"));

        screen.findViewById(R.id.tv_copy_invation).performClick();
        assertEquals(me.getInvitecode(), clip(screen));
        screen.findViewById(R.id.ll_link).performClick();
        assertEquals("http://invite.example/#/?userID=" + me.getId() + "&inviteCode=" + me.getInvitecode(), clip(screen));

        screen.findViewById(R.id.tv_invation_new).performClick();
        Dialog bind = Player.dialog();
        ((EditText) bind.findViewById(R.id.et_invation_code)).setText(inviter.inviteCode());
        bind.findViewById(R.id.bt_invation_confirm).performClick();
        Player.waitUntil("the bind", () -> "邀请码绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Player.calls(mark).toString().contains("POST /user/bindParentID 200"));

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // The share is an ACTION_SEND aimed at a fixed share component. It carries the poster's
        // path as EXTRA_STREAM, and the poster file must exist with some bytes in it.
        Intent send = share(screen, R.id.ll_weixin);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(weChat, send.getComponent());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("/storage/emulated/0/Pictures/richest_man_share.jpg", picture.getPath());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "richest_man_share.jpg");
        assertTrue(saved.length() > 0);
    }
}
