package app.paste;

/** The label under which the app's analytics report it: the app's own class. */
public final class PasteHostLabel {
}
