package cn.jiguang.verifysdk.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.verifysdk.util.LogUtil;

/**
 * Step events of the SDK (code, step name, values): written to the SDK log and kept, the latest
 * first-in first-out, for the SDK's reports.
 */
public class EventReporter {
    private static final int MAX_EVENTS = 100;
    private static final List<String> events = new ArrayList<>();

    public static void record(int code, String step, Object... values) {
        add(code, step, values);
    }

    public static void report(int code, String step, Object... values) {
        add(code, step, values);
    }

    public static void reportDetail(int code, String step, Object... values) {
        add(code, step, values);
    }

    public static void trace(int code, String step, Object... values) {
        add(code, step, values);
    }

    public static void verbose(int code, String step, Object... values) {
        add(code, step, values);
    }

    private static void add(int code, String step, Object... values) {
        String line = code + " " + step + " " + Arrays.deepToString(values);
        LogUtil.d("EventReporter", line);
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(line);
        }
    }

    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
