package cn.jiguang.model;

/** One usage event EventStore keeps until EventUploader reports it: key, value, count and time. */
public class ReportItem {
    private String key;
    private String value;
    private int count;
    private long time;

    public String getKey() {
        return key;
    }

    public ReportItem setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ReportItem setValue(String value) {
        this.value = value;
        return this;
    }

    public int getCount() {
        return count;
    }

    public ReportItem setCount(int count) {
        this.count = count;
        return this;
    }

    public long getTime() {
        return time;
    }

    public ReportItem setTime(long time) {
        this.time = time;
        return this;
    }
}
