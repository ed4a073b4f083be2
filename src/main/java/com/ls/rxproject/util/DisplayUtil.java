/*
 * Converts dp to pixels by the screen density, rounding half up: 10 dp at density 1.5 gives 15 px.
 */
package com.ls.rxproject.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
