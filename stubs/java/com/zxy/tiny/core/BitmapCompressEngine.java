// Stand-in for Tiny (com.zxy.android:tiny), which Maven Central does not serve.
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;

/** Compresses one bitmap: scales it into the options' bounds and passes it through JPEG. */
public final class BitmapCompressEngine {
    private static final int DEFAULT_MAX = 1280;
    private final Bitmap source;
    private Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();

    public BitmapCompressEngine(Bitmap source) {
        this.source = source;
    }

    public BitmapCompressEngine withOptions(Tiny.BitmapCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(BitmapCallback callback) {
        if (source == null || source.isRecycled()) {
            callback.callback(false, null, new IllegalArgumentException("bitmap is null or recycled"));
            return;
        }
        try {
            int maxW = options.width > 0 ? options.width : DEFAULT_MAX;
            int maxH = options.height > 0 ? options.height : DEFAULT_MAX;
            float scale = Math.min(1f, Math.min(maxW / (float) source.getWidth(), maxH / (float) source.getHeight()));
            Bitmap scaled = scale < 1f
                    ? Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true)
                    : source;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 76, out);
            byte[] jpeg = out.toByteArray();
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inPreferredConfig = options.config;
            Bitmap result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, decode);
            callback.callback(result != null, result, null);
        } catch (Throwable t) {
            callback.callback(false, null, t);
        }
    }
}
