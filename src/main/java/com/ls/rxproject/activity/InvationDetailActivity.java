package com.ls.rxproject.activity;

import com.ls.rxbase.activity.BaseCommonActivity;

public class InvationDetailActivity extends BaseCommonActivity {
}
