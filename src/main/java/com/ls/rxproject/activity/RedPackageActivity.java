package com.ls.rxproject.activity;

import com.ls.rxbase.activity.BaseCommonActivity;

public class RedPackageActivity extends BaseCommonActivity {
}
