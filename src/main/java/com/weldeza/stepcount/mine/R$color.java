/*
 * Holds six named int constants for other code to use; as static final values, callers copy them
 * in when compiled.
 */
package com.weldeza.stepcount.mine;

public final class R$color {
    public static final int color01 = 2131099905;
    public static final int color02 = 2131100052;
    public static final int color03 = 2131099709;
    public static final int color04 = 2131099710;
    public static final int color05 = 2131099712;
    public static final int color06 = 2131099714;
}
