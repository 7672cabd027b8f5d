/*
 * Holds twenty named int constants with no logic; each value is distinct, though the numbering of
 * the names does not follow the order of the values.
 */
package com.weldeza.stepcount.mine;

/**
 * As static final ints these are inlined into any code that reads them, so an edited value reaches
 * callers only once they are recompiled.
 */
public final class R$layout {
    public static final int layout01 = 2131493128;
    public static final int layout02 = 2131493130;
    public static final int layout03 = 2131493138;
    public static final int layout04 = 2131493132;
    public static final int layout05 = 2131493137;
    public static final int layout06 = 2131492909;
    public static final int layout07 = 2131493129;
    public static final int layout08 = 2131493127;
    public static final int layout09 = 2131493134;
    public static final int layout10 = 2131493140;
    public static final int layout11 = 2131493131;
    public static final int layout12 = 2131492910;
    public static final int layout13 = 2131492892;
    public static final int layout14 = 2131493135;
    public static final int layout15 = 2131492898;
    public static final int layout16 = 2131492952;
    public static final int layout17 = 2131493141;
    public static final int layout18 = 2131493139;
    public static final int layout19 = 2131492907;
    public static final int layout20 = 2131492908;
}
