/*
 * Process-wide mutable statics: both levels start at 40, step at 0.
 */
package app.main;

public class SizeConfig {

    public static float smoothedLevel = 40;
    public static float displayLevel = 40;
    public static float step = 0;
}
