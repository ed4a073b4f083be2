/*
 * initViews fills the poster from the logged-in user's invite code and id. The share button
 * renders the poster view into a bitmap, writes it to a file, and then finishes the screen. The
 * write runs on the main thread before finish, so the file exists once the screen closes unless
 * the write failed, and a failure is only logged.
 */
package com.ls.rxproject.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.domain.User;
import com.ls.rxproject.manager.RxModelManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The invite poster: the user's invite code and link. "分享" saves it as Pictures/richest_man_share.jpg
 * on the shared storage, the picture InvationsActivity then shares, and closes the screen.
 */
public class InvationDetailActivity extends BaseCommonActivity implements View.OnClickListener {
    private View ll_poster;
    private TextView tv_invation, tv_invation_link;
    private Button bt_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invation_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_poster = findViewById(R.id.ll_poster);
        tv_invation = findViewById(R.id.tv_invation);
        tv_invation_link = findViewById(R.id.tv_invation_link);
        bt_share = findViewById(R.id.bt_share);
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // With no user, both texts keep the values from the layout.
        if (rxModelManager.userModel != null) {
            User user = rxModelManager.userModel.getUser();
            tv_invation.setText(user.getInvitecode());
            // The link carries the user's id and invite code as the userID and inviteCode query
            // values.
            tv_invation_link.setText("http://invite.example/#/" + "?userID=" + user.getId() + "&inviteCode=" + user.getInvitecode());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        bt_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_share) {
            savePoster();
            finish();
        }
    }

    private void savePoster() {
        // The bitmap uses the view's laid-out size, and createBitmap throws on a width or height
        // of zero, so this relies on the poster having been laid out before the tap.
        Bitmap bitmap = Bitmap.createBitmap(ll_poster.getWidth(), ll_poster.getHeight(), Bitmap.Config.ARGB_8888);
        ll_poster.draw(new Canvas(bitmap));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "richest_man_share.jpg");
        // mkdirs creates the Pictures folder if it is missing, and an existing folder is fine.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 out of 100. An existing file of the same name is overwritten, so each
            // share replaces the previous poster.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Any IOException is only logged, including failing to open the file, for example
            // without write access.
            MyLog.d(InvationDetailActivity.class.getName(), "savePoster: " + e);
        }
    }
}
