/*
 * Holds scan settings: two zzdb values, two strings, an int mode and four floats. The static
 * setters for format and type reject null and set a presence bit. The constructor gives every
 * instance, the shared DEFAULT_INSTANCE included, the same starting values. newBuilder returns a
 * ModelOptionsBuilder made through newBuilderForType.
 */
package barcode.scan.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

import java.util.Objects;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class ScanParams extends Placeholder implements MessageInfoProvider {
    public static final ScanParams DEFAULT_INSTANCE = new ScanParams();

    public int bitField;
    public zzdb format;
    public String rawValue;
    public int mode;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public String label;
    public zzdb type;

    static {
        Placeholder.registerDefaultInstance(ScanParams.class, DEFAULT_INSTANCE);
    }

    public ScanParams() {
        // Both zzdb fields start as the same shared zzdb.zzb value, not null.
        zzdb empty = zzdb.zzb;
        this.label = "";
        this.format = empty;
        this.rawValue = "";
        this.type = empty;
        // The coordinates start at 0.25, 0.25, 0.5 and 0.85, and mode starts at 1. No method here
        // changes them.
        this.startX = 0.25f;
        this.startY = 0.25f;
        this.endX = 0.5f;
        this.endY = 0.85f;
        this.mode = 1;
    }

    public static ScanParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFormat(ScanParams params, zzdb format) {
        // requireNonNull throws before the bit is set, so a null format leaves the instance
        // unchanged. setType does the same using bit 8.
        Objects.requireNonNull(format);
        params.bitField |= 2;
        params.format = format;
    }

    public static ModelOptionsBuilder newBuilder() {
        return (ModelOptionsBuilder) (DEFAULT_INSTANCE.newBuilderForType());
    }

    public static void setType(ScanParams params, zzdb type) {
        Objects.requireNonNull(type);
        params.bitField |= 8;
        params.type = type;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        switch (method) {
            case 1: {
                return (byte) 1;
            }
            case 3: {
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            }
            case 4: {
                return new ScanParams();
            }
            case 5: {
                return new ModelOptionsBuilder(null);
            }
            case 6:
                return DEFAULT_INSTANCE;
            default: {
                return null;
            }
        }
    }
}
