/*
 * Holds sixteen named int constants with no logic; the names run in order while the values do not,
 * and no two values are equal.
 */
package com.weldeza.stepcount.mine;

/**
 * These are compile-time constants, so code reading them has the numbers copied in, and changing
 * one needs those users rebuilt.
 */
public final class R$drawable {
    public static final int drawable01 = 2131231470;
    public static final int drawable02 = 2131231472;
    public static final int drawable03 = 2131231476;
    public static final int drawable04 = 2131231871;
    public static final int drawable05 = 2131231195;
    public static final int drawable06 = 2131231471;
    public static final int drawable07 = 2131231448;
    public static final int drawable08 = 2131231486;
    public static final int drawable09 = 2131231473;
    public static final int drawable10 = 2131231446;
    public static final int drawable11 = 2131230977;
    public static final int drawable12 = 2131231487;
    public static final int drawable13 = 2131230989;
    public static final int drawable14 = 2131231447;
    public static final int drawable15 = 2131231063;
    public static final int drawable16 = 2131231065;
}
