/*
 * Loads images into an ImageView through Glide with shared request options: the default avatar as
 * placeholder and error image, center crop, and a circle crop added for the circle variants.
 * showAvatar picks the source, the show methods use the rectangular options, and the showCircle
 * methods use the round ones.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ls.rxproject.R;

public class ImageUtil {


    /**
     * 显示头像
     */
    public static void showAvatar(Activity activity, ImageView imageView, String avatarPath) {
        // An empty or null path falls back to the bundled default avatar. A path beginning with
        // "http" is loaded as a URL unchanged, and any other string is treated as a resource name.
        if (TextUtils.isEmpty(avatarPath)) {
            showCircle(activity, imageView, R.mipmap.defaultavatar);
        } else if (avatarPath.startsWith("http")) {
            showCircleFull(activity, imageView, avatarPath);
        } else {
            showCircle(activity, imageView, avatarPath);
        }
    }

    /**
     * 显示图片,就是加载图片到imageView.
     */
    public static void showFull(Activity activity, ImageView imageView, String imageUrl) {
        RequestOptions commentRequestOptions = getCommonRequestOptions();
        Glide.with(activity).load(imageUrl).apply(commentRequestOptions).into(imageView);
    }

    /**
     * 显示图片
     */
    public static void show(Activity activity, ImageView imageView, String imageUrl) {
        showFull(activity, imageView, imageUrl);
    }

    public static void show(Activity activity, ImageView imageView, int resId) {
        RequestOptions commentRequestOptions = getCommonRequestOptions();
        Glide.with(activity).load(resId).apply(commentRequestOptions).into(imageView);
    }

    public static void showCircle(Activity activity, ImageView imageView, String imageUrl) {
            // The name is first turned into a string by ResourceUtil.resourceUri, then loaded like
            // a URL.
            showCircleFull(activity, imageView, ResourceUtil.resourceUri(imageUrl));
    }

    public static void showCircle(Activity activity, ImageView imageView, int resId) {

        RequestOptions requestOptions = getCircleCommentRequestOptions();
        Glide.with(activity).load(resId).apply(requestOptions).into(imageView);
    }

    public static void showCircleFull(Activity activity, ImageView imageView, String imageUrl) {

        RequestOptions requestOptions = getCircleCommentRequestOptions();
        Glide.with(activity).load(imageUrl).apply(requestOptions).into(imageView);
    }


    /**
     * Starts from a fresh common options object, so the circle crop never touches options handed
     * out elsewhere.
     */
    public static RequestOptions getCircleCommentRequestOptions() {
        RequestOptions commentRequestOptions = getCommonRequestOptions();
        commentRequestOptions.circleCrop();
        return commentRequestOptions;
    }

    /**
     * 默认头像占位、居中裁剪
     */
    public static RequestOptions getCommonRequestOptions() {
        // A new RequestOptions is built per call, so callers may change the returned object
        // without affecting other loads.
        RequestOptions commentRequestOptions = new RequestOptions();
        commentRequestOptions.placeholder(R.mipmap.defaultavatar);//设置占位图
        commentRequestOptions.error(R.mipmap.defaultavatar);//设置错误资源图片
        commentRequestOptions.centerCrop();
        return commentRequestOptions;
    }


}
