package com.ls.rxproject.event;

/**
 * 领取任务确认窗确定
 */
public class TaskEvent {
}
