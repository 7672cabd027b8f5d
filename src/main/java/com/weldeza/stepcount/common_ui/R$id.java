/*
 * Seven int id constants; the compiler copies each into reading classes, so a changed value needs
 * those classes recompiled.
 */
package com.weldeza.stepcount.common_ui;

public final class R$id {
    public static final int id_7f090506 = 2131297542;
    public static final int id_7f09056a = 2131297642;
    public static final int id_7f0900da = 2131296474;
    public static final int id_7f0901e5 = 2131296741;
    public static final int id_7f09068c = 2131297932;
    public static final int id_7f0901e7 = 2131296743;
    public static final int id_7f0901ea = 2131296746;
}
