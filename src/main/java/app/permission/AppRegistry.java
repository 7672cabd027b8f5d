package app.permission;

import java.util.HashMap;
import java.util.Map;

/** The hosts of permission requests under way, by request id, until the asking page answers. */
public final class AppRegistry {
    public static final String EXTRA_REQUEST_ID = "permission_request_id";
    public static final String EXTRA_PERMISSIONS = "permission_list";

    private static final AppRegistry INSTANCE = new AppRegistry();

    private final Map<Long, Object> hosts = new HashMap<>();

    private AppRegistry() {
    }

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(long requestId, Object host) {
        hosts.put(requestId, host);
    }

    /** The host of the request, removed from the registry. */
    public synchronized Object take(long requestId) {
        return hosts.remove(requestId);
    }
}
