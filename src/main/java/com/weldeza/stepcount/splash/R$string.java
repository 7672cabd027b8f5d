/*
 * Four int constants for the splash package; each value equals the number at the end of the
 * field's name.
 */
package com.weldeza.stepcount.splash;

public final class R$string {
	public static final int stringRes2131820859 = 2131820859;
	public static final int stringRes2131820860 = 2131820860;
	public static final int stringRes2131820862 = 2131820862;
	public static final int stringRes2131820864 = 2131820864;
}
