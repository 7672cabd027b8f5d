package app.analytics.session;

import java.util.ArrayList;
import java.util.List;

/** The context of one auth request: the events logged while it runs, sent with its report. */
public class AuthRequest {
    public final List<String> events = new ArrayList<>();
    private final String token;
    private final String sign;

    public AuthRequest() {
        this(null, null);
    }

    /** A request of a signed-in user: the login token and its signature, handed to trusted pages. */
    public AuthRequest(String token, String sign) {
        this.token = token;
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }
}
