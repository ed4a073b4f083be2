// Stand-in for the GDT ad SDK's ADSize: the size, in dp, asked for a native express ad.
package com.qq.e.ads.nativ;

public class ADSize {

    /** Width that fills the parent. */
    public static final int FULL_WIDTH = -1;
    /** Height that fits the content. */
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
