/*
 * Holds one primary and one secondary bitmap and text in static fields, so any code that sets a
 * value through INSTANCE hands it to any later reader.
 */
package app.activity.stack.camera;

import android.graphics.Bitmap;

/**
 * @Description: 图片及文本存储类
 */
public final class ResultImageStore {

    public static final ResultImageStore INSTANCE = new ResultImageStore();

    /**
     * Static, so there is one slot for the whole process; the bitmaps stay null until set.
     */
    public static Bitmap primaryBitmap;
    public static Bitmap secondaryBitmap;
    /**
     * The texts start as empty strings rather than null.
     */
    public static String primaryText = "";
    public static String secondaryText = "";

    /**
     * Instance setters write the static field, so each call replaces the value seen by every
     * caller.
     */
    public final void setPrimaryBitmap(Bitmap bitmap) {
        primaryBitmap = bitmap;
    }

    public final Bitmap getPrimaryBitmap() {
        return primaryBitmap;
    }

    public final void setPrimaryText(String text) {
        primaryText = text;
    }

    public final String getPrimaryText() {
        return primaryText;
    }

    public final void setSecondaryBitmap(Bitmap bitmap) {
        secondaryBitmap = bitmap;
    }

    public final Bitmap getSecondaryBitmap() {
        return secondaryBitmap;
    }

    public final void setSecondaryText(String text) {
        secondaryText = text;
    }

    public final String getSecondaryText() {
        return secondaryText;
    }
}
