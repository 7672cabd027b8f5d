package cn.jiguang.probe;

import android.content.Context;

import java.util.LinkedHashSet;

/**
 * Orders endpoints by their connect records: the last one that connected first, then those never
 * tried, then failed ones. With a time given, failed ones still in their back-off go last of all.
 */
public class EndpointSorter {
    public static LinkedHashSet<HostPort> sort(Context context, LinkedHashSet<HostPort> endpoints, long now) {
        LinkedHashSet<HostPort> connected = new LinkedHashSet<HostPort>();
        LinkedHashSet<HostPort> untried = new LinkedHashSet<HostPort>();
        LinkedHashSet<HostPort> failed = new LinkedHashSet<HostPort>();
        LinkedHashSet<HostPort> waiting = new LinkedHashSet<HostPort>();
        if (endpoints == null) {
            return untried;
        }
        for (HostPort endpoint : endpoints) {
            ConnectRecord record = ConnectRecordStore.get(endpoint);
            if (record == null) {
                untried.add(endpoint);
            } else if (record.status > 0) {
                connected.add(endpoint);
            } else if (now > 0 && record.expireTime > now) {
                waiting.add(endpoint);
            } else {
                failed.add(endpoint);
            }
        }
        LinkedHashSet<HostPort> sorted = new LinkedHashSet<HostPort>(connected);
        sorted.addAll(untried);
        sorted.addAll(failed);
        sorted.addAll(waiting);
        return sorted;
    }
}
