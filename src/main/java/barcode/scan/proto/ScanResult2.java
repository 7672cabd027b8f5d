/*
 * Pairs a DetectorOptions source with a ScanParams, each null until its static setter runs.
 * setSource sets bit 1 and setParams sets bit 2 of bitField, and both reject null before storing.
 * newBuilder returns a BadgeEdgeTreatmentBuilder, the type also given as the second Placeholder
 * type argument. dynamicMethod answers the base class's numbered requests.
 */
package barcode.scan.proto;

import androidx.annotation.NonNull;

import java.util.Objects;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class ScanResult2 extends Placeholder<ScanResult2, BadgeEdgeTreatmentBuilder>
        implements MessageInfoProvider {
    public static final ScanResult2 DEFAULT_INSTANCE = new ScanResult2();

    public int bitField;
    public DetectorOptions source;
    public ScanParams params;

    static {
        Placeholder.registerDefaultInstance(ScanResult2.class, DEFAULT_INSTANCE);
    }

    public static ScanResult2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSource(ScanResult2 result, DetectorOptions source) {
        // The null check comes before the assignment, so a rejected call leaves both the field and
        // its bit untouched.
        Objects.requireNonNull(source);
        result.source = source;
        result.bitField |= 1;
    }

    public static void setParams(ScanResult2 result, ScanParams params) {
        Objects.requireNonNull(params);
        result.params = params;
        // With only setParams called, bitField is 2; after setSource as well, it is 3.
        result.bitField = result.bitField | 2;
    }

    public static BadgeEdgeTreatmentBuilder newBuilder() {
        return (BadgeEdgeTreatmentBuilder) (DEFAULT_INSTANCE.newBuilderForType());
    }

    @Override
    @NonNull
    public final Object dynamicMethod(int method, @NonNull Object arg1, @NonNull Object arg2) {
        switch (method) {
            case 1: {
                return (byte) 1;
            }
            case 3: {
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 4: {
                return new ScanResult2();
            }
            case 5: {
                return new BadgeEdgeTreatmentBuilder(null);
            }
            case 6:
                return DEFAULT_INSTANCE;
            default: {
                return null;
            }
        }
    }
}
