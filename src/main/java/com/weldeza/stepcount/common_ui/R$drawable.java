/*
 * Two drawable id constants, each inlined into reading classes at compile time.
 */
package com.weldeza.stepcount.common_ui;

public final class R$drawable {
    public static final int drawable_7f08037a = 2131231610;
    public static final int drawable_7f08037b = 2131231611;
}
