/*
 * Holds six nullable Long values that are read once from a Source at construction and exposed
 * through getters, each marked with a ProtoField tag equal to its field number.
 */
package app.auth.signin.common.barcode.parcel;

import androidx.annotation.Nullable;

public final class NumericValues
{
    public final Long field1;
    public final Long field2;
    public final Long field3;
    public final Long field4;
    public final Long field5;
    public final Long field6;

    public NumericValues(Source source, ReadOptions options)
    {
        // Each field comes from its own static Source reader, so field1 holds readField1's result
        // and so on, and a null from a reader stays null.
        this.field1 = Source.readField1(source);
        this.field2 = Source.readField2(source);
        this.field3 = Source.readField3(source);
        this.field4 = Source.readField4(source);
        this.field5 = Source.readField5(source);
        this.field6 = Source.readField6(source);
    }

    /**
     * Getters appear out of tag order; each tag matches its field's suffix, so tag 2 here returns
     * field2.
     */
    @Nullable
    @ProtoField(tag=2)
    public final Long getField2()
    {
        return this.field2;
    }

    @Nullable
    @ProtoField(tag=6)
    public final Long getField6()
    {
        return this.field6;
    }

    @Nullable
    @ProtoField(tag=3)
    public final Long getField3()
    {
        return this.field3;
    }

    @Nullable
    @ProtoField(tag=4)
    public final Long getField4()
    {
        return this.field4;
    }

    @Nullable
    @ProtoField(tag=1)
    public final Long getField1()
    {
        return this.field1;
    }

    @Nullable
    @ProtoField(tag=5)
    public final Long getField5()
    {
        return this.field5;
    }
}
