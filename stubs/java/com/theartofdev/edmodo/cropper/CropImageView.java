// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which is not
// served by Maven Central: loads the picture, keeps a crop window (the whole picture until set),
// turns it and cuts it out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Uri imageUri;
    private Rect cropRect;
    private int degrees;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the picture (a content or file URI); null clears it. */
    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        bitmap = null;
        cropRect = null;
        degrees = 0;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
    }

    /** Turns the picture by a multiple of 90 degrees; the crop window becomes the whole picture. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        this.degrees = (this.degrees + degrees) % 360;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        cropRect = null;
        super.setImageBitmap(bitmap);
    }

    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        return cropRect != null ? new Rect(cropRect) : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The part of the picture in the crop window, or null without a picture. */
    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        if (rect == null) {
            return null;
        }
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
