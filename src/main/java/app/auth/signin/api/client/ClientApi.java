package app.auth.signin.api.client;

/**
 * A service API that clients connect to.
 */
public final class ClientApi {
    private ClientApi() {
    }

    /**
     * The options a client passes when it connects to an API.
     */
    public interface Options {
    }
}
