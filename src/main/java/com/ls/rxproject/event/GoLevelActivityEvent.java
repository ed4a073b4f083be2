package com.ls.rxproject.event;

/**
 * 等级图点击事件
 */
public class GoLevelActivityEvent {

}
