/*
 * A final class with no fields that overrides equals and hashCode without reading any state.
 */
package barcode.parcel;

import androidx.annotation.Nullable;

public final class DataKey {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
