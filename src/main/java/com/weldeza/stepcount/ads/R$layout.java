/*
 * Three layout id constants, inlined by the compiler into any class that reads them.
 */
package com.weldeza.stepcount.ads;

public final class R$layout {
    public static final int layout_7f0c0027 = 2131492903;
    public static final int layout_7f0c0028 = 2131492904;
    public static final int layout_7f0c0029 = 2131492905;
}
