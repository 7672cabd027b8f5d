/*
 * Nineteen int constants for the wp package; each value is the number its name ends with, and no
 * two are equal.
 */
package com.weldeza.stepcount.wp;

/**
 * As compile-time constants these values are built into each caller, and they are valid switch
 * case labels.
 */
public final class R$string {
	public static final int stringRes2131821090 = 2131821090;
	public static final int stringRes2131821104 = 2131821104;
	public static final int stringRes2131821114 = 2131821114;
	public static final int stringRes2131821110 = 2131821110;
	public static final int stringRes2131821113 = 2131821113;
	public static final int stringRes2131821064 = 2131821064;
	public static final int stringRes2131821098 = 2131821098;
	public static final int stringRes2131821069 = 2131821069;
	public static final int stringRes2131821111 = 2131821111;
	public static final int stringRes2131821136 = 2131821136;
	public static final int stringRes2131821109 = 2131821109;
	public static final int stringRes2131821065 = 2131821065;
	/**
	 * The one value outside the 2131821060 to 2131821136 span that the other eighteen share.
	 */
	public static final int stringRes2131820617 = 2131820617;
	public static final int stringRes2131821112 = 2131821112;
	public static final int stringRes2131821060 = 2131821060;
	public static final int stringRes2131821066 = 2131821066;
	public static final int stringRes2131821115 = 2131821115;
	public static final int stringRes2131821061 = 2131821061;
	public static final int stringRes2131821062 = 2131821062;
}
