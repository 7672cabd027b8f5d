/*
 * Twelve int constants for the splash package, each equal to the number its name ends with.
 */
package com.weldeza.stepcount.splash;

/**
 * These are compile-time constants, so they can serve as switch case labels, and all twelve values
 * differ, so such labels cannot clash.
 */
public final class R$id {
	public static final int viewRes2131297704 = 2131297704;
	public static final int viewRes2131297709 = 2131297709;
	public static final int viewRes2131297699 = 2131297699;
	public static final int viewRes2131297706 = 2131297706;
	public static final int viewRes2131297703 = 2131297703;
	public static final int viewRes2131297889 = 2131297889;
	public static final int viewRes2131297700 = 2131297700;
	public static final int viewRes2131296639 = 2131296639;
	public static final int viewRes2131296640 = 2131296640;
	public static final int viewRes2131297702 = 2131297702;
	public static final int viewRes2131296641 = 2131296641;
	public static final int viewRes2131297698 = 2131297698;
}
