package lib.app.util.toast;

/** Holds the one value handed to it (the file an image was inserted as), for reading afterwards. */
public final class AppRegistry<T> {
    private T result;

    public AppRegistry(T initial) {
        this.result = initial;
    }

    public void accept(T value) {
        this.result = value;
    }

    public T getResult() {
        return result;
    }
}
