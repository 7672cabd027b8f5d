package app.auth.signin.common.barcode.parcel;

/**
 * Marks the {@link NumericValues} constructor that reads from a {@link Source}.
 */
public final class ReadOptions {
    private ReadOptions() {
    }
}
