/*
 * Holds 13 string id constants, all distinct and listed in no numeric order. As compile-time
 * constants they are copied into every reading class, so changing a value takes effect only after
 * those classes are recompiled.
 */
package com.weldeza.stepcount.home;

public final class R$string {
    public static final int string_7f11008e = 2131820686;
    public static final int string_7f110093 = 2131820691;
    public static final int string_7f110095 = 2131820693;
    public static final int string_7f110082 = 2131820674;
    public static final int string_7f11008f = 2131820687;
    public static final int string_7f11008d = 2131820685;
    public static final int string_7f110094 = 2131820692;
    public static final int string_7f110089 = 2131820681;
    public static final int string_7f11007c = 2131820668;
    public static final int string_7f11007e = 2131820670;
    public static final int string_7f11008a = 2131820682;
    public static final int string_7f11007f = 2131820671;
    public static final int string_7f110081 = 2131820673;
}
