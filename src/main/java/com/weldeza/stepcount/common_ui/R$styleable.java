/*
 * Holds two int arrays and int index constants named after them. The arrays are not compile-time
 * constants, so readers fetch them at run time, while the index fields are inlined into each
 * reading class.
 */
package com.weldeza.stepcount.common_ui;

public final class R$styleable {
    public static final int emptyAttrs_7 = 7;
    public static final int emptyAttrs_9 = 9;
    public static final int attrs_1 = 1;
    public static final int emptyAttrs_11 = 11;
    public static final int attrs_0 = 0;
    public static final int emptyAttrs_3 = 3;
    public static final int emptyAttrs_8 = 8;
    public static final int emptyAttrs_6 = 6;
    public static final int emptyAttrs_12 = 12;
    public static final int attrs_3 = 3;
    public static final int emptyAttrs_10 = 10;
    public static final int emptyAttrs_4 = 4;
    public static final int emptyAttrs_0 = 0;
    public static final int emptyAttrs_5 = 5;
    public static final int attrs_4 = 4;
    public static final int attrs_2 = 2;
    public static final int emptyAttrs_1 = 1;
    public static final int emptyAttrs_2 = 2;
    public static final int[] emptyAttrs = {};
    /**
     * attrs_0 to attrs_4 index these five entries, so attrs[attrs_3] reads 2130968801; final fixes
     * only the reference, so elements stay writable.
     */
    public static final int[] attrs = {2130968798, 2130968799, 2130968800, 2130968801, 2130968802};
}
