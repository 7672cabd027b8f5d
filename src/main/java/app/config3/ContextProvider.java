/*
 * Holds three string constants, each decoded once by NibbleSwapper when the class is initialized.
 */
package app.config3;

import app.device.util.NibbleSwapper;

public class ContextProvider {
    public final static String KEY_A = NibbleSwapper.decode(new byte[]{});
    public final static String KEY_B = NibbleSwapper.decode(new byte[]{});
    public final static String KEY_C = NibbleSwapper.decode(new byte[]{});
}
