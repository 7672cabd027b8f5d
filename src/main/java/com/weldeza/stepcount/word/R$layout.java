/*
 * Holds a single int constant whose value is the number in its name.
 */
package com.weldeza.stepcount.word;

public final class R$layout {
	public static final int layoutRes2131492900 = 2131492900;
}
