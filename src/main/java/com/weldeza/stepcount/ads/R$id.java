/*
 * Holds int id constants; as compile-time constants their values are copied into each reading
 * class, so changing one means recompiling those readers.
 */
package com.weldeza.stepcount.ads;

public final class R$id {
    public static final int id_7f0901f3 = 2131296755;
    public static final int id_7f0906bd = 2131297981;
    public static final int id_7f090225 = 2131296805;
    public static final int id_7f090058 = 2131296344;
    public static final int id_7f090158 = 2131296600;
    public static final int id_7f0906ae = 2131297966;
    public static final int id_7f0901c6 = 2131296710;
    public static final int id_7f0901d2 = 2131296722;
}
