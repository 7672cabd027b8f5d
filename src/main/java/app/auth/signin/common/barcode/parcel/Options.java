package app.auth.signin.common.barcode.parcel;

/**
 * Marks the {@link ResultKey} constructor that builds from a {@link ResultFactory}.
 */
public final class Options {
    private Options() {
    }
}
