/*
 * Seven int constants covering 2131493204 through 2131493210 with no gaps, declared out of numeric
 * order, each matching its name.
 */
package com.weldeza.stepcount.splash;

public final class R$layout {
	public static final int layoutRes2131493208 = 2131493208;
	public static final int layoutRes2131493209 = 2131493209;
	public static final int layoutRes2131493204 = 2131493204;
	public static final int layoutRes2131493205 = 2131493205;
	public static final int layoutRes2131493210 = 2131493210;
	public static final int layoutRes2131493206 = 2131493206;
	public static final int layoutRes2131493207 = 2131493207;
}
