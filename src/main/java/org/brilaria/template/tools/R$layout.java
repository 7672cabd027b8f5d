/*
 * Thirteen fixed int constants under layout names, with no logic of their own.
 */
package org.brilaria.template.tools;

public final class R$layout {
    /**
     * The numbers in the names do not follow the values: the thirteen values run without gaps from
     * 2131494412 (layoutId9) to 2131494424 (layoutId3).
     */
    public static final int layoutId1 = 2131494420;
    public static final int layoutId10 = 2131494413;
    public static final int layoutId11 = 2131494418;
    public static final int layoutId12 = 2131494414;
    public static final int layoutId13 = 2131494415;
    public static final int layoutId2 = 2131494422;
    public static final int layoutId3 = 2131494424;
    public static final int layoutId4 = 2131494416;
    public static final int layoutId5 = 2131494421;
    public static final int layoutId6 = 2131494419;
    public static final int layoutId7 = 2131494423;
    public static final int layoutId8 = 2131494417;
    public static final int layoutId9 = 2131494412;
}
