/*
 * Two style id constants, copied into reading classes at compile time.
 */
package com.weldeza.stepcount.common_ui;

public final class R$style {
    public static final int style_7f1200f7 = 2131886327;
    public static final int style_7f1200f8 = 2131886328;
}
