package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.concurrent.Callable;

import app.cache.ImageCallbacks;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import app.util.codec.ByteStringDecoder;

import bolts.Task;

public class ImageLoader2 {

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Memory cache is cleared on the main thread, the disk cache in the background.
    public static void clearAll(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(context).clearMemory();
                } catch (Exception e) {}
            }
        });
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    Glide.get(context).clearDiskCache();
                } catch (Exception e) {}
                return null;
            }
        });
    }

    public static void load(Context context, String url) {
        loadBitmap(context, url, (ImageCallbacks.LoginTaskFactory) null);
    }

    public static void loadInto(Context context, String url, final ImageView image_view) {
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new DrawableImageViewTarget(image_view) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void loadBitmap(Context context, String url, @Nullable ImageCallbacks.LoginTaskFactory listener) {
        loadBitmapSized(context, url, listener, -1, -1);
    }

    // A negative width or height keeps the original size.
    public static void loadBitmapSized(Context context, String url, @Nullable final ImageCallbacks.LoginTaskFactory listener, int width, int height) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        request.load(url);
        if (width > -1 && height > -1) {
            request.override(width, height);
        }
        request.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                    DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onBitmapLoaded(resource);
                }
                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                    boolean isFirstResource) {
                if (listener != null) {
                    String message = e != null ? e.getMessage()
                            : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    listener.onLoadError(message);
                }
                return true;
            }
        });
        request.submit();
    }

}
