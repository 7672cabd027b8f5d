/*
 * Four fixed int constants under drawable names, read by other code; nothing here computes or
 * changes them.
 */
package org.brilaria.template.tools;

public final class R$drawable {
    public static final int drawable1 = 2131231834;
    public static final int drawable2 = 2131231835;
    public static final int drawable3 = 2131231838;
    public static final int drawable4 = 2131231839;
}
