/*
 * Pairs a nine-element int array with nine index constants, 0 through 8, each naming one valid
 * position in it.
 */
package com.weldeza.stepcount.tools;

public final class R$styleable {
	static {
		styleableAttrIds9 = new int[]{2130968756, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969993, 2130969994};
	}

	public static final int styleableIndex7 = 7;
	public static final int styleableIndex3 = 3;
	public static final int styleableIndex8 = 8;
	public static final int styleableIndex6 = 6;
	public static final int styleableIndex4 = 4;
	public static final int styleableIndex0 = 0;
	public static final int styleableIndex5 = 5;
	public static final int styleableIndex1 = 1;
	public static final int styleableIndex2 = 2;
	public static final int[] styleableAttrIds9;
}
