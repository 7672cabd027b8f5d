package app.rpc.support.service;

/**
 * A named, versioned service feature that a remote side may offer.
 */
public class SignInService {
    public final String name;
    public final long version;

    public SignInService(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
