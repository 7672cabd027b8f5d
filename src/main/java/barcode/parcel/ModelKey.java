/*
 * Declares a final class that overrides Object's equality and hash code methods.
 */
package barcode.parcel;

import androidx.annotation.Nullable;

public final class ModelKey {
    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
