/*
 * Wraps a Bitmap that may be null, with equality and hashing delegated to that bitmap, so two
 * holders match when their bitmaps are equal or both null.
 */
package app.ui.widget.touch;

import android.graphics.Bitmap;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapHolder {
    public final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        Bitmap bitmap = this.bitmap;
        // Decoded label, then the bitmap's own string form, then a closing parenthesis.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + bitmap + ")";
    }

    @Override
    public int hashCode() {
        Bitmap bitmap = this.bitmap;
        // A null bitmap hashes to 0, in line with equals treating two null bitmaps as equal.
        return bitmap == null ? 0 : bitmap.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean bln = false;
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof BitmapHolder) {
                boolean areEqual = Intrinsics.areEqual(this.bitmap, ((BitmapHolder) obj).bitmap);
                if (areEqual) {
                    bln = true;
                }
            }
            return bln;
        }
    }
}
