/*
 * Declares tunable settings as static descriptors, each holding a key, a default and, for numbers,
 * an inclusive range, and reads the current value on every call rather than caching it. Each read
 * asks BaseRecord.getInstance() for its ConfigSource and keeps the default when either one is
 * null, so a value can differ between calls if the source changes. TimeConfig and IntConfig clamp
 * the result into [min, max]; BooleanConfig treats any nonzero integer as true. The static
 * initializer builds every descriptor when the class is first initialized, so keys are fixed from
 * then on.
 */
package app.patch.config;

import java.util.concurrent.TimeUnit;

import app.util.codec.ByteStringDecoder;

import sdk.core.runtime.BaseRecord;

public class PatchConfigs {

    /**
     * Long setting counted in a TimeUnit; getSeconds and getMillis convert the clamped value, e.g.
     * 3 with HOURS gives 10800 seconds or 10800000 ms.
     */
    public static class TimeConfig {
        public final String key;
        /**
         * Inclusive bounds in the same unit as the value; getValue enforces them on every read.
         */
        public final long min;
        public final long max;
        /**
         * Passed to the source as its fallback and used directly when no record or source exists;
         * it is not checked here but still goes through the clamp.
         */
        public final long defaultValue;
        public final TimeUnit unit;

        public TimeConfig(String key, long min, long max, long defaultValue, TimeUnit unit) {
            this.key = key;
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
            this.unit = unit;
        }

        public long getSeconds() {
            return unit.toSeconds(getValue());
        }

        public long getMillis() {
            // Converts after clamping, so heartbeat's 1..60 SECONDS range can only yield 1000 to
            // 60000 ms.
            return unit.toMillis(getValue());
        }

        // Configured value clamped to [min, max]
        public final long getValue() {
            // Starting from the default means a missing record or source leaves it in place
            // without any lookup.
            long value = defaultValue;
            BaseRecord record = BaseRecord.getInstance();
            if (record != null) {
                ConfigSource source = record.getConfigSource();
                if (source != null) {
                    value = source.getLong(key, defaultValue);
                }
            }
            // Example: cachePolicy has range 1..336 hours, so a configured 500 returns 336 and a
            // configured 0 returns 1.
            return value > max ? max : (value < min ? min : value);
        }
    }

    /**
     * Int counterpart of TimeConfig with the same record and source lookup and the same clamp, but
     * no unit conversion.
     */
    public static class IntConfig {
        public final String key;
        public final int min;
        public final int max;
        public final int defaultValue;

        public IntConfig(String key, int min, int max, int defaultValue) {
            this.key = key;
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
        }

        // Configured value clamped to [min, max]
        public int getValue() {
            int value = defaultValue;
            BaseRecord record = BaseRecord.getInstance();
            if (record != null) {
                ConfigSource source = record.getConfigSource();
                if (source != null) {
                    // With ConfigLookup as the source, a stored value that is not an integer
                    // throws from here instead of falling back to the default.
                    value = source.getInt(key, defaultValue);
                }
            }
            // Example: sizeLimit has range 100..1000000, so a configured 50 returns 100.
            return value > max ? max : (value < min ? min : value);
        }
    }

    /**
     * Flag setting with no range; it is stored as an integer in the source and read through the
     * same lookup as the numeric configs.
     */
    public static class BooleanConfig {
        public final String key;
        public final boolean defaultValue;

        public BooleanConfig(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean isEnabled() {
            boolean value = defaultValue;
            BaseRecord record = BaseRecord.getInstance();
            if (record != null) {
                ConfigSource source = record.getConfigSource();
                if (source != null) {
                    // The default goes out as 1 or 0, and any nonzero result counts as enabled, so
                    // a source returning 2 or -1 also means true.
                    value = source.getInt(key, defaultValue ? 1 : 0) != 0;
                }
            }
            return value;
        }
    }

    /**
     * Shared descriptors assigned in the static initializer; they are public and not final, so
     * reassigning one changes what every later reader sees.
     */
    public static TimeConfig cachePolicy;
    public static TimeConfig retryPolicy;
    public static TimeConfig checkPolicy;
    public static TimeConfig reportPolicy;
    public static TimeConfig dataPolicy;
    public static TimeConfig cleanupPolicy;
    public static TimeConfig backupPolicy;
    public static TimeConfig statsPolicy;
    public static TimeConfig heartbeat;
    public static TimeConfig archivePolicy;
    public static TimeConfig syncPolicy;
    public static TimeConfig idlePolicy;
    public static TimeConfig flushPolicy;
    public static TimeConfig rotatePolicy;
    public static IntConfig batchSize;
    public static TimeConfig expirePolicy;
    public static TimeConfig refreshPolicy;
    public static TimeConfig pollPolicy;
    public static TimeConfig versionPolicy;
    public static TimeConfig historyPolicy;
    public static TimeConfig tickPolicy;
    public static TimeConfig timeoutPolicy;
    public static TimeConfig keepPolicy;
    public static TimeConfig sessionPolicy;
    public static TimeConfig timeValue;
    public static IntConfig sizeLimit;
    public static BooleanConfig enableUpload;
    public static BooleanConfig enableDownload;
    public static BooleanConfig enableCache;
    public static BooleanConfig enableCrypto;
    public static BooleanConfig enableVerify;
    public static BooleanConfig enableRollback;
    public static BooleanConfig enableMerge;
    public static BooleanConfig enableDiff;
    public static BooleanConfig featureCompress;
    public static BooleanConfig enableSplit;
    public static BooleanConfig enableBackup;
    public static BooleanConfig enableNotify;
    public static BooleanConfig enableMetrics;

    // Entries built without a field are created but not kept
    static {
        // Every key comes from ByteStringDecoder.decode while the class initializes; an exception
        // thrown in this block surfaces as ExceptionInInitializerError on first use of
        // PatchConfigs.
        new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 30, 1, TimeUnit.MINUTES);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 10, 2);
        // Arguments are key, min, max, default, unit: cachePolicy accepts 1 to 336 hours (14 days)
        // and defaults to 3 hours.
        cachePolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 336, 3, TimeUnit.HOURS);
        retryPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 48, 1, TimeUnit.HOURS);
        // checkPolicy's default equals its minimum, so any lower configured value still yields 10
        // minutes.
        checkPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 10, 1440, 10, TimeUnit.MINUTES);
        reportPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 30, TimeUnit.MINUTES);
        // dataPolicy allows 0, so its getMillis can return 0; every other stored time setting has
        // a minimum of at least 1.
        dataPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 20, 3, TimeUnit.MINUTES);
        cleanupPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 30, TimeUnit.MINUTES);
        backupPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 60, 1440, 120, TimeUnit.MINUTES);
        statsPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 60, 1440, 120, TimeUnit.MINUTES);
        // heartbeat counts in SECONDS, 1..60 with default 5, so getMillis returns 5000 when
        // nothing is configured.
        heartbeat = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 60, 5, TimeUnit.SECONDS);
        archivePolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 120, TimeUnit.MINUTES);
        // syncPolicy's upper bound is 2880 minutes (48 hours), double the 1440 used by most other
        // minute-based settings here.
        syncPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 2880, 120, TimeUnit.MINUTES);
        idlePolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 30, TimeUnit.MINUTES);
        flushPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 60, TimeUnit.MINUTES);
        rotatePolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 60, TimeUnit.MINUTES);
        // batchSize is a plain count from 0 to 100 with default 20; 0 passes the clamp.
        batchSize = new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 100, 20);
        new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 60, 1440, 480, TimeUnit.MINUTES);
        expirePolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 60, TimeUnit.MINUTES);
        refreshPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 60, TimeUnit.MINUTES);
        pollPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 30, TimeUnit.MINUTES);
        // versionPolicy ranges 1..168 hours with default 24, so getSeconds returns 86400 unless
        // configured.
        versionPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 168, 24, TimeUnit.HOURS);
        historyPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 720, 168, TimeUnit.HOURS);
        // tickPolicy counts in SECONDS from 5 to 3600, and its default equals its minimum of 5.
        tickPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5, 3600, 5, TimeUnit.SECONDS);
        // timeoutPolicy ranges 1..60 minutes with default 3, giving 180000 from getMillis unless
        // configured.
        timeoutPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 60, 3, TimeUnit.MINUTES);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 100, 3);
        new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 10, 60, 30, TimeUnit.MINUTES);
        keepPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 30, TimeUnit.MINUTES);
        // sessionPolicy ranges 1..168 hours and defaults to 3, i.e. 10800 seconds.
        sessionPolicy = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 168, 3, TimeUnit.HOURS);
        // timeValue has the same range and default as versionPolicy, 1..168 hours defaulting to
        // 24, but is read through its own key lookup.
        timeValue = new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, 168, 24, TimeUnit.HOURS);
        // sizeLimit defaults to 10000 and is clamped to 100..1000000.
        sizeLimit = new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 100, 1000000, 10000);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1000, 100);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1000, 10);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1000, 100);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1000, 10);
        new TimeConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 30, 1440, 480, TimeUnit.MINUTES);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 102400, 1);
        new IntConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0, 102400, 1);
        new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        // Every flag in this block defaults to true, so each stays enabled unless the source
        // returns 0 for its key.
        enableUpload = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableDownload = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableCache = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableCrypto = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableVerify = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableRollback = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableMerge = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableDiff = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        featureCompress = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableSplit = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableBackup = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableNotify = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        enableMetrics = new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        new BooleanConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }
}
