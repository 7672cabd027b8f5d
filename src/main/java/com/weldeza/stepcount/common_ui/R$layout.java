/*
 * Six layout id constants, inlined into reading classes at compile time; field order is not
 * numeric and carries no meaning.
 */
package com.weldeza.stepcount.common_ui;

public final class R$layout {
    public static final int layout_7f0c0034 = 2131492916;
    public static final int layout_7f0c0035 = 2131492917;
    public static final int layout_7f0c002f = 2131492911;
    public static final int layout_7f0c0030 = 2131492912;
    public static final int layout_7f0c0032 = 2131492914;
    public static final int layout_7f0c0033 = 2131492915;
}
