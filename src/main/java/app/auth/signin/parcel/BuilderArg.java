package app.auth.signin.parcel;

/**
 * Marks the {@link ApiKey.Builder} constructor that {@link ApiKey#builder()} uses.
 */
public final class BuilderArg {
    private BuilderArg() {
    }
}
