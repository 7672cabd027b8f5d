package cn.jiguang.cache3;

import app.util.codec.ByteStringDecoder;

/**
 * Task record data model
 * Represents a scheduled task with its metadata and payload
 */
public class TaskRecord {
    public long tag;
    public String dispatchKey;
    public int type;
    public int status;
    public long reqId;
    public long timestamp;
    public boolean hasDelay;
    public long delay;
    public byte[] payload;
    public int count = 0;

    public TaskRecord(long tag, String dispatchKey, int type, int status,
             long reqId, long delay, byte[] payload) {
        this.tag = tag;
        this.dispatchKey = dispatchKey;
        this.type = type;
        this.status = status;
        this.reqId = reqId;
        this.delay = delay;
        this.payload = payload;

        if (delay > 0) {
            this.hasDelay = true;
        }
    }

    /**
     * Increment the counter
     */
    public void increment() {
        this.count++;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + count
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tag
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + dispatchKey
                + '\'' + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + type
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + status
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + reqId
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + delay
                + '}';
    }
}
