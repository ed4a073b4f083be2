package com.ls.rxproject.domain;

/**
 * 底部弹窗列表的占位行
 */
public class BottomShitModel {
}
