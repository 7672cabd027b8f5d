/*
 * Singleton enum verifier that accepts a number only when BoundsInfo.forNumber maps it to
 * something other than 0.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

public final class ShapeInfo implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new ShapeInfo();

    @Override
    public final boolean isValid(int number) {
        return BoundsInfo.forNumber(number) != 0;
    }

}
