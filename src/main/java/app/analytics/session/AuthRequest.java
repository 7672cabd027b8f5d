package app.analytics.session;

import java.util.ArrayList;
import java.util.List;

/** The context of one auth request: the events logged while it runs, sent with its report. */
public class AuthRequest {
    public final List<String> events = new ArrayList<>();
}
