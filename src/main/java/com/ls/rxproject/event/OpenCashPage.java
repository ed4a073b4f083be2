package com.ls.rxproject.event;

/**
 * 打开提现页面事件
 */
public class OpenCashPage {
}
