/*
 * Message with two double fields, threshold and ratio, which stay 0.0 until set. Its default
 * instance is registered with Placeholder when the class loads. dynamicMethod answers numbered
 * requests with the cached initialization state, schema info, a new instance, a new ImageBuilder
 * or the default instance.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class CacheRatio extends Placeholder implements MessageInfoProvider {
    public static final CacheRatio DEFAULT_INSTANCE;
    public int bitField0;
    public double threshold;
    public double ratio;
    /**
     * The initial 2 is distinct from both stored values.
     */
    public byte memoizedIsInitialized = 2;

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // After the shift by one, code 1 returns memoizedIsInitialized. That byte stays 2 until a
        // call that reaches default stores 0 for a null arg0 or 1 otherwise.
        switch (methodToInvoke - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new CacheRatio();
            case 4:
                return new ImageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Every other method code records the initialization state.
                this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final double getThreshold() {
        return this.threshold;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public static CacheRatio getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CacheRatio getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        CacheRatio defaultInstance = new CacheRatio();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(CacheRatio.class, defaultInstance);
    }
}
