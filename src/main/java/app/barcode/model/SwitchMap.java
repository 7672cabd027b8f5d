/*
 * Static table giving each of seven MessageMethod ordinals a distinct number from 1 to 7.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageMethod;

public final class SwitchMap {
    // Table indexed by MessageMethod ordinal.
    public static final int[] methodMap;

    static {
        // Calling values() loads MessageMethod before the table is filled.
        MessageMethod.values();
        // Slots 0 to 6 are each set once, for example slot 3 to 1 and slot 0 to 6, so no entry
        // stays 0.
        methodMap = new int[7];
        try {
            methodMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
