/*
 * Sixteen int constants for the wp package, each equal to the number at the end of its name. Being
 * compile-time constants, they are copied into every class that reads them.
 */
package com.weldeza.stepcount.wp;

/**
 * Declaration order does not follow numeric order and carries no meaning; each field stands alone,
 * so new ones can go anywhere.
 */
public final class R$drawable {
	public static final int drawableRes2131231895 = 2131231895;
	public static final int drawableRes2131231897 = 2131231897;
	public static final int drawableRes2131231899 = 2131231899;
	public static final int drawableRes2131231911 = 2131231911;
	public static final int drawableRes2131231208 = 2131231208;
	public static final int drawableRes2131231896 = 2131231896;
	public static final int drawableRes2131231894 = 2131231894;
	public static final int drawableRes2131231900 = 2131231900;
	public static final int drawableRes2131231898 = 2131231898;
	public static final int drawableRes2131231213 = 2131231213;
	public static final int drawableRes2131231068 = 2131231068;
	public static final int drawableRes2131231901 = 2131231901;
	public static final int drawableRes2131231069 = 2131231069;
	public static final int drawableRes2131231603 = 2131231603;
	public static final int drawableRes2131231070 = 2131231070;
	public static final int drawableRes2131231071 = 2131231071;
}
