/*
 * Formats a resource name into the string ImageUtil.showCircle hands to Glide.
 */
package com.ls.rxproject.util;

/**
 * Description：资源.
 */
public class ResourceUtil {

     public static String resourceUri(String resourceName) {
        return String.format("", resourceName);
    }

}
