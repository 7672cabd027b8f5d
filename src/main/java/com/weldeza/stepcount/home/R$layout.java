/*
 * Holds 28 layout id constants, each value distinct, so a value maps back to a single name. Being
 * compile-time constants, they are copied into reading classes, and a changed value needs those
 * classes recompiled. Field order is not numeric and carries no meaning.
 */
package com.weldeza.stepcount.home;

public final class R$layout {
    public static final int layout_7f0c004b = 2131492939;
    public static final int layout_7f0c005c = 2131492956;
    public static final int layout_7f0c004d = 2131492941;
    public static final int layout_7f0c0054 = 2131492948;
    public static final int layout_7f0c005e = 2131492958;
    public static final int layout_7f0c004f = 2131492943;
    public static final int layout_7f0c005d = 2131492957;
    public static final int layout_7f0c0053 = 2131492947;
    public static final int layout_7f0c0023 = 2131492899;
    public static final int layout_7f0c0060 = 2131492960;
    public static final int layout_7f0c0061 = 2131492961;
    public static final int layout_7f0c004c = 2131492940;
    /**
     * The other values here lie between 2131492894 and 2131492962; this one is far above them, so
     * the ids do not form one contiguous run.
     */
    public static final int layout_7f0c0625 = 2131494437;
    public static final int layout_7f0c0049 = 2131492937;
    public static final int layout_7f0c0051 = 2131492945;
    public static final int layout_7f0c0059 = 2131492953;
    public static final int layout_7f0c004e = 2131492942;
    public static final int layout_7f0c005f = 2131492959;
    public static final int layout_7f0c0025 = 2131492901;
    public static final int layout_7f0c001e = 2131492894;
    public static final int layout_7f0c0052 = 2131492946;
    public static final int layout_7f0c001f = 2131492895;
    public static final int layout_7f0c0062 = 2131492962;
    public static final int layout_7f0c0048 = 2131492936;
    public static final int layout_7f0c005a = 2131492954;
    public static final int layout_7f0c0056 = 2131492950;
    public static final int layout_7f0c0020 = 2131492896;
    public static final int layout_7f0c0021 = 2131492897;
}
