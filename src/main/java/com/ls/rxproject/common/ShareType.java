/*
 * Holds string tags for the share channels.
 */
package com.ls.rxproject.common;

public class ShareType {
    public static String qq = "wxpyq"; //qq分享
    public static String weixin = "weixin"; //微信分享
    public static String wxpyq = "wxpyq"; //微信朋友圈分享
}
