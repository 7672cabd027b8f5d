package cn.jiguang.ca;

import app.util.codec.ByteStringDecoder;

/**
 * Task record data model
 * Represents a scheduled task with its metadata and payload
 */
public class d {
    public long b;
    public String c;
    public int d;
    public int e;
    public long f;
    public long h;
    public boolean j;
    public long i;
    public byte[] g;
    public int a = 0;

    public d(long timestamp, String tag, int type, int status,
             long interval, long delay, byte[] payload) {
        this.b = timestamp;
        this.c = tag;
        this.d = type;
        this.e = status;
        this.f = interval;
        this.i = delay;
        this.g = payload;

        if (delay > 0) {
            this.j = true;
        }
    }

    /**
     * Increment the counter
     */
    public void a() {
        this.a++;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + a
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + b
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + c
                + '\'' + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + d
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + f
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + h
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + i
                + '}';
    }
}
