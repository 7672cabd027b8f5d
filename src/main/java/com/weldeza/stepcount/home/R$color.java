/*
 * Six color id constants; as compile-time constants they are copied into each reading class, so a
 * changed value needs those recompiled.
 */
package com.weldeza.stepcount.home;

public final class R$color {
    public static final int color_7f0600b1 = 2131099825;
    public static final int color_7f0600b6 = 2131099830;
    public static final int color_7f060025 = 2131099685;
    public static final int color_7f060063 = 2131099747;
    public static final int color_7f060064 = 2131099748;
    public static final int color_7f0600ac = 2131099820;
}
