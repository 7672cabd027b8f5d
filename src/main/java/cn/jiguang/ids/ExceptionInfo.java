package cn.jiguang.ids;

/** One exception of a cause chain in the crash report. */
public class ExceptionInfo {
    private final String type;
    private final String value;
    private final String module;
    private final Long threadId;
    private final CauseInfo causeInfo;
    private final ThreadGroupInfo traceGroup;

    public ExceptionInfo(String type, String value, String module, Long threadId, CauseInfo causeInfo,
                         ThreadGroupInfo traceGroup) {
        this.type = type;
        this.value = value;
        this.module = module;
        this.threadId = threadId;
        this.causeInfo = causeInfo;
        this.traceGroup = traceGroup;
    }

    public String getType() { return type; }
    public String getValue() { return value; }
    public String getModule() { return module; }
    public Long getThreadId() { return threadId; }
    public CauseInfo getCauseInfo() { return causeInfo; }
    public ThreadGroupInfo getTraceGroup() { return traceGroup; }
}
