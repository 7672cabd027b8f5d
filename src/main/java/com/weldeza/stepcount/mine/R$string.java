/*
 * Holds six distinct named int constants that callers read by name; nothing here runs or changes
 * at runtime.
 */
package com.weldeza.stepcount.mine;

public final class R$string {
    public static final int string01 = 2131820773;
    public static final int string02 = 2131820782;
    public static final int string03 = 2131820752;
    public static final int string04 = 2131820758;
    public static final int string05 = 2131820765;
    public static final int string06 = 2131820769;
}
