package app.paste;

/** The variant under which the app's patches are looked up. */
public final class PasteHostVariant {
}
