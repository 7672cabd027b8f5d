package app.lib.components.common;

/**
 * A type that a component needs from the container before it can be built.
 */
public final class DialogParams {
    public final Class<?> type;

    private DialogParams(Class<?> type) {
        this.type = type;
    }

    public static DialogParams of(Class<?> type) {
        return new DialogParams(type);
    }
}
