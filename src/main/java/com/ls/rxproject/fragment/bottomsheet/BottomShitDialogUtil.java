/*
 * Shows a bottom sheet that cannot be cancelled, listing a given number of empty rows, and when it
 * closes it can run the follow-up action of the screen that opened it. show inflates the layout,
 * fills the list, makes the sheet background transparent and keeps the dialog, activity and row
 * count in static fields. The static close reads those fields, clears the dialog, activity and
 * instance, and dismisses the sheet. When asked, it then calls videoAfterAction on
 * CashEverydayActivity, CashFragment, TaskFragment or UpdateEveryDayActivity, chosen by the stored
 * activity's type and the row count. The close button closes the sheet without that follow-up.
 */
package com.ls.rxproject.fragment.bottomsheet;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.R;
import com.ls.rxproject.activity.CashEverydayActivity;
import com.ls.rxproject.activity.CoinHomeActivity;
import com.ls.rxproject.activity.UpdateEveryDayActivity;
import com.ls.rxproject.adapter.BottomShitAdapter;
import com.ls.rxproject.domain.BottomShitModel;
import com.ls.rxproject.fragment.tabbar.CashFragment;
import com.ls.rxproject.fragment.tabbar.TaskFragment;

import java.util.ArrayList;

/**
 * 底部确认窗
 */
public class BottomShitDialogUtil implements View.OnClickListener {
    /**
     * Static so that the static close can reach the dialog built by the last show call; close sets
     * it back to null.
     */
    private static BottomSheetDialog bottomSheetDialog;
    private static BottomShitDialogUtil instance;
    private RecyclerView rv_dialog_task_bottom;
    private ImageView iv_close;
    private static Activity activity;
    private BottomShitAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<BottomShitModel> list;
    /**
     * Row count from the last show; close reads it, and close does not reset it, so it keeps its
     * value until the next show.
     */
    private static int length;

    public static BottomShitDialogUtil getInstance(){
        if(instance == null){
            instance = new BottomShitDialogUtil();
        }
        return instance;
    }

    /**
     * Each call builds a new dialog, view and list, replacing whatever the static fields held;
     * length sets the row count, e.g. 3 gives three blank BottomShitModel rows.
     */
    public void show(Activity act, int resource, int style ,int length) {
        this.length = length;

        this.activity = act;
        bottomSheetDialog = new BottomSheetDialog(act,style);
        View view = act.getLayoutInflater().inflate(resource,null,false);
        rv_dialog_task_bottom = view.findViewById(R.id.rv_dialog_task_bottom);
        rv_dialog_task_bottom.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(view.getContext());
        rv_dialog_task_bottom.setLayoutManager(layoutManager);
        adapter = BottomShitAdapter.getInstance(length,R.layout.adapter_dialog_video_item);

        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        list = new ArrayList<>();
        for(int i = 0; i<this.length; i++){
            list.add(new BottomShitModel());
        }
        adapter.replaceData(list);
        rv_dialog_task_bottom.setAdapter(adapter);

        bottomSheetDialog.setContentView(view);
        // Back presses and outside touches leave it open, so it is closed through close, either
        // from iv_close or from another caller.
        bottomSheetDialog.setCancelable(false);

        //默认背景是白色，通过Window找到BottomSheet的背景设置透明
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        bottomSheetDialog.show();

    }


    /**
     * Callers must call show before each close, because the dialog and activity are read without
     * null checks. Passing false for isVideoStatus only dismisses the sheet. Passing true runs the
     * follow-up action for whichever activity showed it. isUpdateTime is not read here.
     */
    public  static void close(boolean isVideoStatus,boolean isUpdateTime) {
        // The closed sheet, its views and the activity that showed it are let go here, so no
        // static field keeps them after the activity is finished.
        BottomSheetDialog bottomSheetDialog = BottomShitDialogUtil.bottomSheetDialog;
        Activity activity = BottomShitDialogUtil.activity;
        BottomShitDialogUtil.bottomSheetDialog = null;
        BottomShitDialogUtil.activity = null;
        instance = null;
        bottomSheetDialog.dismiss();

        MyLog.d(BottomShitDialogUtil.class.getName(),
                activity.getLocalClassName());

        // A plain close, as from the X button, stops here after dismissing, and no follow-up
        // action runs.
        if(isVideoStatus == false) {
            return;
        }

        if(activity instanceof CashEverydayActivity) {
            CashEverydayActivity.getInstance();
            CashEverydayActivity.activity.videoAfterAction();

        }

        if(activity instanceof CoinHomeActivity) {
            // For CoinHomeActivity, a sheet of exactly one row hands off to CashFragment and
            // returns; any other row count goes to TaskFragment.
            if(length == 1) {
                CashFragment.getInstance().videoAfterAction();
                return;
            }else {
                TaskFragment.getInstance().videoAfterAction();
            }
        }

        if(activity instanceof UpdateEveryDayActivity) {
            UpdateEveryDayActivity.getInstance();
            UpdateEveryDayActivity.activity.videoAfterAction();
        }

        bottomSheetDialog.isShowing();

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_close) {
            close(false,false);
        }
    }
}
