/*
 * Two int constants for the splash package, each valued as its name's numeric suffix.
 */
package com.weldeza.stepcount.splash;

public final class R$color {
	public static final int colorRes2131100024 = 2131100024;
	public static final int colorRes2131100027 = 2131100027;
}
