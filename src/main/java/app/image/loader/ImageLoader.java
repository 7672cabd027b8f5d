package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a picture (a bitmap or a drawable resource) into an image view, showing the placeholder
 * while there is none: ImageLoader.with(context).load(x).placeholder(d).into(view).
 */
public final class ImageLoader {
    private final Context context;
    private Bitmap bitmap;
    private int resId;
    private Drawable placeholder;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resId = 0;
        return this;
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        this.bitmap = null;
        return this;
    }

    public ImageLoader placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public void into(ImageView view) {
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
        } else if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(placeholder);
        }
    }
}
