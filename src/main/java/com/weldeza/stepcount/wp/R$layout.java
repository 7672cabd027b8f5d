/*
 * Nine int constants for the wp package whose values repeat the digits in their names. They are
 * inlined into readers at compile time, so changing one needs a rebuild of every user.
 */
package com.weldeza.stepcount.wp;

public final class R$layout {
	public static final int layoutRes2131494481 = 2131494481;
	public static final int layoutRes2131494469 = 2131494469;
	public static final int layoutRes2131494477 = 2131494477;
	public static final int layoutRes2131494470 = 2131494470;
	public static final int layoutRes2131494454 = 2131494454;
	public static final int layoutRes2131494455 = 2131494455;
	public static final int layoutRes2131494474 = 2131494474;
	public static final int layoutRes2131494459 = 2131494459;
	public static final int layoutRes2131494460 = 2131494460;
}
