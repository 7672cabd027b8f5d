/*
 * Two int constants whose values repeat the numbers in their names.
 */
package com.weldeza.stepcount.sign;

public final class R$layout {
	public static final int layoutRes2131493202 = 2131493202;
	public static final int layoutRes2131493203 = 2131493203;
}
