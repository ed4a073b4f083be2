// Stand-in for the GDT ad SDK's AdPatternType: the layout kinds of a native ad.
package com.qq.e.comm.constants;

public final class AdPatternType {

    /** Two images and text; the kind the stand-in native ads report. */
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {
    }
}
