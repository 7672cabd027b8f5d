/*
 * Five int constants for the wp package, each valued as the number its name ends with.
 */
package com.weldeza.stepcount.wp;

public final class R$color {
	public static final int colorRes2131100052 = 2131100052;
	public static final int colorRes2131099683 = 2131099683;
	public static final int colorRes2131099746 = 2131099746;
	public static final int colorRes2131099747 = 2131099747;
	public static final int colorRes2131099748 = 2131099748;
}
