/*
 * Declares a final class whose only members override Object's equals and hashCode.
 */
package app.auth.signin.common.barcode.parcel;

import androidx.annotation.Nullable;

public final class Base
{
    @Override
    public final boolean equals(@Nullable Object obj)
    {
        throw null;
    }

    @Override
    public final int hashCode()
    {
        throw null;
    }
}
