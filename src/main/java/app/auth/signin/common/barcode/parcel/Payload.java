package app.auth.signin.common.barcode.parcel;

/**
 * A logged language identification, written by {@link LanguageSchema}.
 */
public final class Payload {
}
