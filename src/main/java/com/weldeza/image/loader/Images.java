package com.weldeza.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from a URL into an ImageView off the main thread and tells the listener how it went.
 */
public final class Images {

    public interface Listener<T> {
        default void onReady(T resource) {
        }

        default void onFailed(Exception e) {
        }
    }

    public static final class Builder {
        private final String url;
        private ImageView view;
        private Listener<Object> listener;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setView(ImageView view) {
            this.view = view;
            return this;
        }

        public Builder addListener(Listener<Object> listener) {
            this.listener = listener;
            return this;
        }

        public void load() {
            final Handler main = new Handler(Looper.getMainLooper());
            final ImageView target = view;
            final Listener<Object> l = listener;
            if (url == null || url.isEmpty()) {
                if (l != null) l.onFailed(new IllegalArgumentException("no url"));
                return;
            }
            new Thread(() -> {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    Bitmap bitmap;
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                    final Bitmap result = bitmap;
                    main.post(() -> {
                        if (target != null && result != null) target.setImageBitmap(result);
                        if (l != null) l.onReady(result);
                    });
                } catch (Exception e) {
                    main.post(() -> {
                        if (l != null) l.onFailed(e);
                    });
                }
            }).start();
        }
    }
}
