package lib.image.loader;

import android.content.Context;
import android.net.Uri;

/** Loads images into views: {@code ImageLoader.with(context).load(uri).placeholder(..).error(..).into(view)}. */
public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(context, uri);
    }
}
