/*
 * Holds int constants for the sign package, each set to the same number its name ends with, so
 * other code can use the value by name. Every field is static final with a constant initializer,
 * which makes it a compile-time constant that the compiler copies into each class that reads it.
 */
package com.weldeza.stepcount.sign;

/**
 * Because the values are copied into readers, a change here reaches a caller only after that
 * caller is recompiled.
 */
public final class R$drawable {
	public static final int drawableRes2131231623 = 2131231623;
	public static final int drawableRes2131231625 = 2131231625;
	public static final int drawableRes2131231631 = 2131231631;
	public static final int drawableRes2131231627 = 2131231627;
	public static final int drawableRes2131231630 = 2131231630;
	public static final int drawableRes2131231619 = 2131231619;
	public static final int drawableRes2131231624 = 2131231624;
	public static final int drawableRes2131231622 = 2131231622;
	public static final int drawableRes2131231628 = 2131231628;
	public static final int drawableRes2131231648 = 2131231648;
	public static final int drawableRes2131231626 = 2131231626;
	public static final int drawableRes2131231620 = 2131231620;
	public static final int drawableRes2131231615 = 2131231615;
	public static final int drawableRes2131231629 = 2131231629;
	public static final int drawableRes2131231616 = 2131231616;
	public static final int drawableRes2131231621 = 2131231621;
	public static final int drawableRes2131231649 = 2131231649;
	public static final int drawableRes2131231632 = 2131231632;
	public static final int drawableRes2131231617 = 2131231617;
	public static final int drawableRes2131231618 = 2131231618;
}
