// Stand-in for Tiny (com.zxy.android:tiny), an image compression library that Maven Central does
// not serve: compresses a bitmap (scaled down to the options' size, re-encoded as JPEG).
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;

import com.zxy.tiny.core.BitmapCompressEngine;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public BitmapSource source(Bitmap bitmap) {
        return new BitmapSource(bitmap);
    }

    public static final class BitmapSource {
        private final Bitmap bitmap;

        BitmapSource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapCompressEngine asBitmap() {
            return new BitmapCompressEngine(bitmap);
        }
    }

    public static class BitmapCompressOptions {
        /** Largest width and height; 0 keeps the limit of 1280 x 1280 (the library's default). */
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }
}
