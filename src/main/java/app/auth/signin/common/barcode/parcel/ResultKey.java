/*
 * Wraps a single zzcc produced by ResultFactory.build and gives the wrapper value semantics, so
 * two keys are equal exactly when ObjectUtils.equal holds for their values.
 */
package app.auth.signin.common.barcode.parcel;

import androidx.annotation.Nullable;

import app.auth.signin.common.common.internal.ObjectUtils;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcc;

public final class ResultKey
{
    public final zzcc value;

    public ResultKey(ResultFactory factory, Options options)
    {
        this.value = ResultFactory.build(factory);
    }

    @Override
    public final boolean equals(@Nullable Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof ResultKey))
        {
            return false;
        }
        ResultKey resultKey = (ResultKey) obj;
        return ObjectUtils.equal(this.value, resultKey.value);
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same single value that equals compares, which keeps the two methods
        // consistent.
        return ObjectUtils.hash(new Object[]{this.value});
    }

    @ProtoField(tag=1)
    @Nullable
    public final zzcc getValue()
    {
        return this.value;
    }
}
