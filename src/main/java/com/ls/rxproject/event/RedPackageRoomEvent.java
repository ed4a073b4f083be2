/*
 * Immutable event carrying an int type; SCROLL is the only type the class defines.
 */
package com.ls.rxproject.event;

/**
 * 红包房间事件
 */
public class RedPackageRoomEvent {
    /** 新增了一行,滚动到底部 */
    public static final int SCROLL = 1;

    private final int type;

    public RedPackageRoomEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
