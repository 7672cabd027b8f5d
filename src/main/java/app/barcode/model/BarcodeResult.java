/*
 * Message class holding a raw value, text, a byte value and an item list. A static block builds
 * the shared default instance and registers it with Placeholder. Both parseFrom and dynamicMethod
 * hand that instance to Placeholder helpers, and PageSettingsBuilder serves as its builder type.
 */
package app.barcode.model;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;

import java.util.List;

import app.barcode.aidls.scanner.ExtensionRegistry;
import app.barcode.aidls.scanner.ItemList;
import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class BarcodeResult extends Placeholder<BarcodeResult, PageSettingsBuilder> implements MessageInfoProvider {
    public static final BarcodeResult defaultInstance;
    public int bitField0;
    public ItemList items;
    public byte memoizedIsInitialized;
    public int rawValue;
    public String text;
    public zzdb valueBytes;

    static {
        BarcodeResult barcodeResult = new BarcodeResult();
        defaultInstance = barcodeResult;
        Placeholder.registerDefaultInstance(BarcodeResult.class, barcodeResult);
    }

    public BarcodeResult() {
        // Starts at 2, distinct from the 0 or 1 that dynamicMethod stores later.
        this.memoizedIsInitialized = (byte) 2;
        // Non-null starting values, so on a fresh instance getItems returns a list rather than
        // null.
        this.items = Placeholder.emptyList();
        this.text = "";
        this.valueBytes = zzdb.zzb;
    }

    /**
     * Uses the default instance as the parse template and passes on any zzen it throws.
     */
    public static BarcodeResult parseFrom(byte[] bytes, ExtensionRegistry extensionRegistry) throws zzen {
        return (BarcodeResult) Placeholder.parseFrom(defaultInstance, bytes, extensionRegistry);
    }

    public static BarcodeResult getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    @NonNull
    public final Object dynamicMethod(int method, @NonNull Object arg0, @NonNull Object arg1) {
        // The method number selects the result. 1 returns the memoized byte, 3 the message info, 4
        // a new instance, 5 a new builder and 6 the default. Any other value, such as 2, stores 1
        // for a non-null arg0 or 0 for null, then returns null.
        int step = method - 1;
        if (step != 0) {
            int flag = 1;
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) flag;
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new PageSettingsBuilder((SwitchMap) null);
                }
                return new BarcodeResult();
            }
            return Placeholder.newMessageInfo(defaultInstance, "", new Object[]{"", "", DetectorSettings.class, "", PageModeVerifier.INSTANCE, "", ""});
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }

    @NonNull
    public final List getItems() {
        return this.items;
    }
}
