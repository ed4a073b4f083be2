/*
 * Every method has an empty default, so implementers override only the events they need.
 */
package com.ls.rxproject;

public interface RxManagerCallback {
    default void httpIntData(int type){}
    default void aliUserId(String uid){}
    default void guid(String guid){}
    default void httpStatus(Boolean state){}



}
