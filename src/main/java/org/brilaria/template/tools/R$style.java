/*
 * One fixed int constant under a style name, with no logic.
 */
package org.brilaria.template.tools;

public final class R$style {
    public static final int style1 = 2131886485;
}
