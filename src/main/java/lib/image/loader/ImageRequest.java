package lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.weldeza.image.loader.Images;

import java.io.InputStream;

/**
 * One image load: shows the placeholder at once, then the image, or the error image when it can't be
 * read. Local images (file, content) are read through the content resolver; web images through
 * {@link Images}.
 */
public class ImageRequest {
    private final Context context;
    private final Uri uri;
    private int placeholderRes;
    private int errorRes;

    ImageRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public ImageRequest placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        errorRes = resId;
        return this;
    }

    public void into(final ImageView view) {
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            new Images.Builder(uri.toString()).setView(view).addListener(new Images.Listener<Object>() {
                @Override
                public void onFailed(Exception e) {
                    showError(view);
                }
            }).load();
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                Uri source = scheme == null && uri != null ? Uri.parse("file://" + uri.getPath()) : uri;
                try (InputStream in = context.getContentResolver().openInputStream(source)) {
                    bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result != null) {
                    view.setImageBitmap(result);
                } else {
                    showError(view);
                }
            });
        }).start();
    }

    private void showError(ImageView view) {
        if (errorRes != 0) {
            view.setImageResource(errorRes);
        }
    }
}
