package app.auth.signin.parcel;

/**
 * Marks the {@link ApiKey} constructor that its builder uses.
 */
public final class CornerInfo {
    private CornerInfo() {
    }
}
