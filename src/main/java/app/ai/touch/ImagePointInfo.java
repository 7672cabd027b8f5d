/*
 * Immutable value holding one touch point in three forms: the view coordinates, the offset inside
 * the drawn image, and that offset divided by the image scale, plus the scale itself. Equality and
 * hashing compare all seven floats bit by bit, so the type behaves like a data record in sets and
 * maps.
 */
package app.ai.touch;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePointInfo {


    public final float scale;
    public final float viewX;
    public final float viewY;
    /**
     * Touch position minus the image translation, still in scaled view pixels.
     */
    public final float imageX;
    public final float imageY;
    /**
     * Image offsets divided by the scale, which gives a position in unscaled drawable pixels
     * rather than a 0–1 fraction.
     */
    public final float normalizedX;
    public final float normalizedY;

    public ImagePointInfo(float scale, float viewX, float viewY, float imageX, float imageY, float normX, float normY) {
        this.scale = scale;
        this.viewX = viewX;
        this.viewY = viewY;
        this.imageX = imageX;
        this.imageY = imageY;
        this.normalizedX = normX;
        this.normalizedY = normY;
    }

    public final float getScale() {
        return scale;
    }

    public final float getNormalizedX() {
        return normalizedX;
    }

    public final float getNormalizedY() {
        return normalizedY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImagePointInfo)) {
            return false;
        } else {
            ImagePointInfo that = (ImagePointInfo) other;
            // The boxed Float comparison follows Float.equals, so NaN matches NaN while 0.0f and
            // -0.0f differ, which keeps equals consistent with the floatToIntBits hash.
            if (!Intrinsics.areEqual(Float.valueOf(this.scale), Float.valueOf(that.scale))) {
                return false;
            } else if (!Intrinsics.areEqual(Float.valueOf(this.viewX), Float.valueOf(that.viewX))) {
                return false;
            } else if (!Intrinsics.areEqual(Float.valueOf(this.viewY), Float.valueOf(that.viewY))) {
                return false;
            } else if (!Intrinsics.areEqual(Float.valueOf(this.imageX), Float.valueOf(that.imageX))) {
                return false;
            } else if (!Intrinsics.areEqual(Float.valueOf(this.imageY), Float.valueOf(that.imageY))) {
                return false;
            } else if (!Intrinsics.areEqual(Float.valueOf(this.normalizedX), Float.valueOf(that.normalizedX))) {
                return false;
            } else {
                return Intrinsics.areEqual(Float.valueOf(this.normalizedY), Float.valueOf(that.normalizedY));
            }
        }
    }

    @Override
    public int hashCode() {
        float value = this.scale;
        int bits = Float.floatToIntBits(value);
        // Each field is folded in as result = (result + bits) * 31, and the last one is added
        // without a final multiply; for three fields with bits 1, 2 and 3 this gives
        // ((1*31)+2)*31+3 = 1026. Overflow simply wraps.
        int result = bits * 31;
        bits = Float.floatToIntBits(this.viewX);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.viewY);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.imageX);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.imageY);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.normalizedX);
        result = (result + bits) * 31;
        value = this.normalizedY;
        bits = Float.floatToIntBits(value);
        return result + bits;
    }

    @Override
    public String toString() {
        // Each field is preceded by its decoded label, and the string is closed with a
        // parenthesis.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.scale
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.viewX
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.viewY
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.imageX
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.imageY
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.normalizedX
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.normalizedY + ")";
    }
}
