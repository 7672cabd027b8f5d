package app.cache.device.ids;

/** One id read from the vendor's id provider, with the time it stays good and the provider's code. */
public class ExpiringToken {
    public final String key;
    public String value;
    /** The time (ms) until which the value is good; 0 when unknown. */
    public long expiry;
    public int code;
    public String suffix = "";

    public ExpiringToken(String key) {
        this.key = key;
    }

    public void update(String value) {
        this.value = value;
        this.suffix = value == null ? "" : value;
    }

    public void update(long expiry) {
        this.expiry = expiry;
    }

    public void updateCode(int code) {
        this.code = code;
    }

    /** A value the provider answered with success (1000) that has not expired. */
    public boolean isValid() {
        return value != null && code == 1000 && System.currentTimeMillis() < expiry;
    }
}
