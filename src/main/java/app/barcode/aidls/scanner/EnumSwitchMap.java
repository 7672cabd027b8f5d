/*
 * Seven-slot int table filled once in a static initializer after touching MessageMethod.values(),
 * which forces that enum to initialize first.
 */
package app.barcode.aidls.scanner;

// Lookup table mapping enum ordinals to switch case numbers.
public final class EnumSwitchMap {
    public static final int[] switchMap;

    static {
        MessageMethod.values();
        switchMap = new int[7];
        // Each write sits in its own try, so a NoSuchFieldError leaves just that slot at 0 and the
        // others still fill.
        try {
            switchMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
