package com.ls.rxproject.activity;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxproject.domain.GameTaskListModel;

public class GameMoneyDetail extends BaseCommonActivity {

    /** A withdrawal of this record was sent: it is now under review. */
    public static void reFleshData(GameTaskListModel.ListBean item) {
        item.setStatus("1");
    }
}
