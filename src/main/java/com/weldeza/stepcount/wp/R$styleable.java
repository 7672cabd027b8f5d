/*
 * Holds two int arrays, of nine and nineteen elements, and twenty-six index constants from 0 to 18
 * for reading positions in those arrays by name. Each index value from 0 through 6 occurs twice,
 * under a and b suffixes or with and without one, while 7 through 18 occur once.
 */
package com.weldeza.stepcount.wp;

public final class R$styleable {
	static {
		styleableAttrIds9 = new int[]{2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970065};
		// The elements of each array are in ascending order, with gaps between some neighbouring
		// values.
		styleableAttrIds19 = new int[]{2130970208, 2130970213, 2130970215, 2130970216, 2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970225, 2130970227, 2130970228, 2130970229, 2130970230, 2130970231, 2130970232, 2130970233};
	}

	/**
	 * Indices 9 through 18 lie past the end of the nine-element array, so they are valid only for
	 * styleableAttrIds19; 0 through 8 fit either array.
	 */
	public static final int styleableIndex11 = 11;
	public static final int styleableIndex1 = 1;
	public static final int styleableIndex7 = 7;
	public static final int styleableIndex13 = 13;
	public static final int styleableIndex3a = 3;
	public static final int styleableIndex12 = 12;
	public static final int styleableIndex6a = 6;
	public static final int styleableIndex3b = 3;
	public static final int styleableIndex15 = 15;
	public static final int styleableIndex16 = 16;
	public static final int styleableIndex0a = 0;
	public static final int styleableIndex18 = 18;
	public static final int styleableIndex6b = 6;
	public static final int styleableIndex4a = 4;
	public static final int styleableIndex9 = 9;
	public static final int styleableIndex2a = 2;
	public static final int styleableIndex14 = 14;
	public static final int styleableIndex4b = 4;
	public static final int styleableIndex5a = 5;
	public static final int styleableIndex0b = 0;
	public static final int styleableIndex17 = 17;
	public static final int styleableIndex5b = 5;
	public static final int styleableIndex10 = 10;
	public static final int styleableIndex8 = 8;
	public static final int styleableIndex1b = 1;
	public static final int styleableIndex2b = 2;
	public static final int[] styleableAttrIds9;
	public static final int[] styleableAttrIds19;
}
