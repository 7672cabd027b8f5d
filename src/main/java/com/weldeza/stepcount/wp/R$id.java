/*
 * Forty-two int constants for the wp package, each equal to the number at the end of its name, so
 * the name alone tells a reader the value. They are compile-time constants: the compiler copies
 * each value into every class that reads it, and they can be used as switch case labels.
 */
package com.weldeza.stepcount.wp;

/**
 * Editing a value here leaves classes built earlier holding the old number until they are rebuilt.
 * Since names and values are both unique, no two case labels drawn from this class can collide.
 */
public final class R$id {
	/**
	 * Values fall in two bands, 2131296336 to 2131296790 and 2131297394 to 2131298063, and are
	 * declared without regard to numeric order.
	 */
	public static final int viewRes2131296455 = 2131296455;
	public static final int viewRes2131297614 = 2131297614;
	public static final int viewRes2131296457 = 2131296457;
	public static final int viewRes2131297981 = 2131297981;
	public static final int viewRes2131296732 = 2131296732;
	public static final int viewRes2131297621 = 2131297621;
	public static final int viewRes2131296460 = 2131296460;
	public static final int viewRes2131297973 = 2131297973;
	public static final int viewRes2131298061 = 2131298061;
	public static final int viewRes2131297829 = 2131297829;
	public static final int viewRes2131298062 = 2131298062;
	public static final int viewRes2131297618 = 2131297618;
	public static final int viewRes2131296723 = 2131296723;
	public static final int viewRes2131296450 = 2131296450;
	public static final int viewRes2131297972 = 2131297972;
	public static final int viewRes2131297623 = 2131297623;
	public static final int viewRes2131297624 = 2131297624;
	public static final int viewRes2131296456 = 2131296456;
	public static final int viewRes2131297872 = 2131297872;
	public static final int viewRes2131297628 = 2131297628;
	public static final int viewRes2131297626 = 2131297626;
	public static final int viewRes2131296453 = 2131296453;
	public static final int viewRes2131296467 = 2131296467;
	public static final int viewRes2131296790 = 2131296790;
	public static final int viewRes2131296459 = 2131296459;
	public static final int viewRes2131297622 = 2131297622;
	public static final int viewRes2131297848 = 2131297848;
	public static final int viewRes2131298006 = 2131298006;
	public static final int viewRes2131296451 = 2131296451;
	public static final int viewRes2131296336 = 2131296336;
	public static final int viewRes2131296715 = 2131296715;
	public static final int viewRes2131296337 = 2131296337;
	public static final int viewRes2131297826 = 2131297826;
	public static final int viewRes2131297625 = 2131297625;
	public static final int viewRes2131298055 = 2131298055;
	public static final int viewRes2131296452 = 2131296452;
	public static final int viewRes2131297394 = 2131297394;
	public static final int viewRes2131296787 = 2131296787;
	public static final int viewRes2131297644 = 2131297644;
	public static final int viewRes2131296448 = 2131296448;
	public static final int viewRes2131296449 = 2131296449;
	public static final int viewRes2131298063 = 2131298063;
}
