/*
 * Message with five string fields and two nested ConfigLoader fields, sharing one default instance
 * that is registered with Placeholder when the class loads. Unlike its sibling messages,
 * dynamicMethod keeps no initialization cache and always reports 1 for that request. The getters
 * for the nested fields never return null, because an unset field yields ConfigLoader's default
 * instance.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class CacheProfile extends Placeholder implements MessageInfoProvider {
    public static final CacheProfile DEFAULT_INSTANCE;
    public ConfigLoader primary;
    public ConfigLoader secondary;
    public int bitField0;
    public String alias = "";
    public String host = "";
    public String owner = "";
    public String region = "";
    public String label = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Code 1 always answers 1, and code 2 returns null without storing anything. Code 5 builds
        // a ScanResultBuilder, and codes outside 1 to 6 return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new CacheProfile();
            case 4:
                return new ScanResultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getHost() {
        return this.host;
    }

    public final ConfigLoader getPrimary() {
        // For example, a freshly constructed profile has a null primary, so this returns
        // ConfigLoader.getDefaultInstanceForType() instead of null.
        return primary == null ? ConfigLoader.getDefaultInstanceForType() : primary;
    }

    public final String getRegion() {
        return this.region;
    }

    public final ConfigLoader getSecondary() {
        return secondary == null ? ConfigLoader.getDefaultInstanceForType() : secondary;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getOwner() {
        return this.owner;
    }

    public static CacheProfile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CacheProfile getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        CacheProfile defaultInstance = new CacheProfile();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(CacheProfile.class, defaultInstance);
    }
}
