package app.auth.signin.common.barcode.parcel;

import androidx.annotation.Nullable;

/**
 * Six optional counters that {@link NumericValues} takes over as its fields 1 to 6.
 */
public final class Source {
    @Nullable
    public final Long[] values;

    public Source(@Nullable Long field1, @Nullable Long field2, @Nullable Long field3, @Nullable Long field4,
            @Nullable Long field5, @Nullable Long field6) {
        this.values = new Long[]{field1, field2, field3, field4, field5, field6};
    }

    public static Long readField1(Source source) {
        return source.values[0];
    }

    public static Long readField2(Source source) {
        return source.values[1];
    }

    public static Long readField3(Source source) {
        return source.values[2];
    }

    public static Long readField4(Source source) {
        return source.values[3];
    }

    public static Long readField5(Source source) {
        return source.values[4];
    }

    public static Long readField6(Source source) {
        return source.values[5];
    }
}
