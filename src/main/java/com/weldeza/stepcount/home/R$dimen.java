/*
 * Two dimension id constants, inlined into reading classes at compile time.
 */
package com.weldeza.stepcount.home;

public final class R$dimen {
    public static final int dimen_7f070260 = 2131165792;
    public static final int dimen_7f070261 = 2131165793;
}
