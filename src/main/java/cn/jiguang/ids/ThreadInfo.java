package cn.jiguang.ids;

/** One live thread at the time of a crash. */
public class ThreadInfo {
    private final Long id;
    private final Integer priority;
    private final String name;
    private final String state;
    private final Boolean crashed;
    private final Boolean current;
    private final Boolean daemon;
    private final TraceElement trace;

    public ThreadInfo(Thread thread, boolean crashed, boolean current, TraceElement trace) {
        this.id = thread.getId();
        this.priority = thread.getPriority();
        this.name = thread.getName();
        this.state = thread.getState().name();
        this.daemon = thread.isDaemon();
        this.crashed = crashed;
        this.current = current;
        this.trace = trace;
    }

    public Long getId() { return id; }
    public Integer getPriority() { return priority; }
    public String getName() { return name; }
    public String getState() { return state; }
    public Boolean getCrashed() { return crashed; }
    public Boolean getCurrent() { return current; }
    public Boolean getDaemon() { return daemon; }
    /** The frame the thread was running. */
    public TraceElement getTrace() { return trace; }
}
