/*
 * Enum check that accepts a number only when LevelTagsParcel.lookup gives a nonzero result for it.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

public final class DialogParams implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new DialogParams();

    @Override
    public final boolean isValid(int number) {
        return LevelTagsParcel.lookup(number) != 0;
    }
}
