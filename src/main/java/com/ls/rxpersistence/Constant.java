/*
 * String key constants for a user id and a session.
 */
package com.ls.rxpersistence;

public class Constant {

    public static final String USER_ID = "USER_ID";
    public static final String SESSION = "SESSION";


}
