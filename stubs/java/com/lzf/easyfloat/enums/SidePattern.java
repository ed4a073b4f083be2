// Stand-in for EasyFloat's SidePattern: where a float settles after the user drags it.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it was dropped. */
    DEFAULT,
    /** Snaps to the left edge when released. */
    RESULT_LEFT
}
