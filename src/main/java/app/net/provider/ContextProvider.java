package app.net.provider;

/** Receives the text of each HTTP body that the logging interceptor prints. */
public interface ContextProvider<T> {
    void accept(String content);
}
