/*
 * Three fixed int arrays and fourteen fixed int indexes; each index is a small position, from 0 to
 * 6, used to read from an array.
 */
package org.brilaria.template.tools;

public final class R$styleable {
    /**
     * Seven entries, so valid positions are 0 to 6; styleableIndex7 (6) and styleableIndex12 (5)
     * fit only this array of the three.
     */
    public static final int[] styleableArray1 = {2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077};
    public static final int styleableIndex1 = 2;
    public static final int styleableIndex10 = 0;
    public static final int styleableIndex11 = 0;
    public static final int styleableIndex12 = 5;
    public static final int styleableIndex13 = 1;
    public static final int styleableIndex14 = 2;
    public static final int styleableIndex2 = 2;
    public static final int styleableIndex3 = 4;
    public static final int styleableIndex4 = 1;
    public static final int styleableIndex5 = 3;
    public static final int styleableIndex6 = 0;
    public static final int styleableIndex7 = 6;
    /**
     * Five entries, so valid positions are 0 to 4.
     */
    public static final int[] styleableArray2 = {2130970069, 2130970070, 2130970079, 2130970080, 2130970081};
    public static final int styleableIndex8 = 3;
    public static final int styleableIndex9 = 4;
    /**
     * Three entries, so valid positions are 0 to 2; an index of 3 or more would throw
     * ArrayIndexOutOfBoundsException here.
     */
    public static final int[] styleableArray3 = {2130970078, 2130970082, 2130970083};
}
