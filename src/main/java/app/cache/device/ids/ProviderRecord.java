package app.cache.device.ids;

/** One row of the id provider's answer: the value, the result code and its expiry time. */
public class ProviderRecord {
    public String name;
    public int code;
    public long timestamp;

    public ProviderRecord(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
