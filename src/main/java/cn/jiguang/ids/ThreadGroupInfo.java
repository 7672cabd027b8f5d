package cn.jiguang.ids;

import java.util.List;

/** A stack trace: its frames (oldest call first) and whether it is a snapshot taken by the SDK (ANR). */
public class ThreadGroupInfo {
    private final List<TraceElement> elements;
    private final Boolean snapshot;

    public ThreadGroupInfo(List<TraceElement> elements, Boolean snapshot) {
        this.elements = elements;
        this.snapshot = snapshot;
    }

    public List getElements() {
        return elements;
    }

    public Boolean getSnapshot() {
        return snapshot;
    }
}
