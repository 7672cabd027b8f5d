/*
 * Four int constants for the sign package, each equal to the digits at the end of its name.
 */
package com.weldeza.stepcount.sign;

public final class R$id {
	public static final int viewRes2131296683 = 2131296683;
	public static final int viewRes2131297639 = 2131297639;
	public static final int viewRes2131297913 = 2131297913;
	public static final int viewRes2131297921 = 2131297921;
}
