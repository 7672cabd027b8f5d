package cn.jiguang.crash2;

import cn.jiguang.ids.ThreadInfo;
import cn.jiguang.ids.TraceElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Lists the live threads for a crash report, marking the crashed and the current one. */
public class ThreadInfoCollector {
    private final TraceOptions options;

    public ThreadInfoCollector(TraceOptions options) {
        this.options = options;
    }

    public List<ThreadInfo> collect(List<Long> crashedThreadIds) {
        List<ThreadInfo> result = new ArrayList<>();
        Thread currentThread = Thread.currentThread();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] stack = entry.getValue();
            TraceElement top = stack != null && stack.length > 0
                    ? new TraceElement(stack[0], options.isInApp(stack[0].getClassName())) : null;
            boolean crashed = crashedThreadIds != null && crashedThreadIds.contains(thread.getId());
            result.add(new ThreadInfo(thread, crashed, thread == currentThread, top));
        }
        return result;
    }
}
