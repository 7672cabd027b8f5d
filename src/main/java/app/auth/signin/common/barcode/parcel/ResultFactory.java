package app.auth.signin.common.barcode.parcel;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects entries, then fixes them into an immutable map for a {@link ResultKey}.
 */
public final class ResultFactory {
    public final Map<Object, Object> entries = new LinkedHashMap<>();

    public static zzcc build(ResultFactory factory) {
        return new zzcc<>(factory.entries);
    }
}
