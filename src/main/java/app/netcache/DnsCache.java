package app.netcache;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Last good DNS answers by host: used when a later lookup of the same host fails. */
public final class DnsCache {
    public static final ConcurrentHashMap<String, List<InetAddress>> answers = new ConcurrentHashMap<>();

    /** Keeps the addresses resolved for the host under the key and gives them back. */
    public static List<InetAddress> store(String key, String host, List<InetAddress> addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            answers.put(key, new ArrayList<>(addresses));
        }
        return addresses;
    }

    public static List<InetAddress> load(String key) {
        return answers.get(key);
    }
}
