/*
 * Two-field message holding a width and a height, each tracked by its own presence bit in
 * bitField0. A registered default instance backs newBuilder and the dynamicMethod dispatch.
 * DimensionsBuilder writes fields through the static setters here.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class Dimensions extends Placeholder<Dimensions, DimensionsBuilder> implements MessageInfoProvider {
    public static final Dimensions defaultInstance;
    public int bitField0;
    public int height;
    public byte memoizedIsInitialized;
    public int width;

    static {
        Dimensions dimensions = new Dimensions();
        defaultInstance = dimensions;
        Placeholder.registerDefaultInstance(Dimensions.class, dimensions);
    }

    public Dimensions() {
        this.memoizedIsInitialized = (byte) 2;
    }

    public static DimensionsBuilder newBuilder() {
        return (DimensionsBuilder) defaultInstance.newBuilderForType();
    }

    public static Dimensions getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Sets bit 2 of bitField0 before storing the value, so setting width and then height leaves
     * bitField0 at 3.
     */
    public static void setHeight(Dimensions dimensions, int height) {
        dimensions.bitField0 |= 2;
        dimensions.height = height;
    }

    /**
     * Uses bit 1, kept apart from the height bit 2.
     */
    public static void setWidth(Dimensions dimensions, int width) {
        dimensions.bitField0 |= 1;
        dimensions.width = width;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatches the same way as BarcodeResult. 1 returns the byte, 3 the info, 4 a new
        // Dimensions, 5 a DimensionsBuilder and 6 the default. Other values set the byte to 1 or 0
        // from arg0 and return null.
        int step = method - 1;
        if (step != 0) {
            int flag = 1;
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            if (arg0 == null) {
                                flag = 0;
                            }
                            this.memoizedIsInitialized = (byte) flag;
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new DimensionsBuilder((SwitchMap) null);
                }
                return new Dimensions();
            }
            return Placeholder.newMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }

    /**
     * Returns the stored field even when bit 2 is unset, which is 0 on a new instance.
     */
    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }
}
