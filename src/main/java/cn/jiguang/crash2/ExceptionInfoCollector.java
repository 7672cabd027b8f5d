package cn.jiguang.crash2;

import cn.jiguang.ids.CauseInfo;
import cn.jiguang.ids.ExceptionInfo;
import cn.jiguang.ids.ThreadGroupInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Turns a throwable and its causes into report exceptions, the root cause first. */
public class ExceptionInfoCollector {
    private final TraceOptions options;

    public ExceptionInfoCollector(TraceOptions options) {
        this.options = options;
    }

    public List<ExceptionInfo> collect(Throwable throwable) {
        Deque<ExceptionInfo> result = new ArrayDeque<>();
        Set<Throwable> seen = new HashSet<>();
        Throwable current = throwable;
        while (current != null && seen.add(current)) {
            CauseInfo causeInfo = null;
            Thread thread = Thread.currentThread();
            boolean snapshot = false;
            if (current instanceof CrashException) {
                CrashException crash = (CrashException) current;
                causeInfo = crash.getCauseInfo();
                thread = crash.getThread();
                snapshot = crash.isSnapshot();
                current = crash.getThrowable();
                if (current == null || !seen.add(current)) {
                    break;
                }
            }
            Package pkg = current.getClass().getPackage();
            String className = current.getClass().getName();
            String type = pkg == null ? className : className.substring(pkg.getName().length() + 1);
            ThreadGroupInfo trace = new ThreadGroupInfo(options.toElements(current.getStackTrace()),
                    snapshot ? Boolean.TRUE : null);
            result.addFirst(new ExceptionInfo(type, current.getMessage(), pkg == null ? null : pkg.getName(),
                    thread == null ? null : thread.getId(), causeInfo, trace));
            current = current.getCause();
        }
        return new ArrayList<>(result);
    }
}
