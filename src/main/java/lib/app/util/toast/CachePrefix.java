/*
 * Saves a Bitmap as an image in the shared Pictures collection through a ContentResolver and
 * reports the outcome with a toast. saveBitmap drives the sequence: insertImage creates the
 * MediaStore row, openOutputStream opens that row for writing, formatFor picks the compression
 * format from the display name, and updateMediaStore finalizes the row and shows the message.
 * Below Android Q, insertImage chooses a free file name itself by probing with findImageUri. It
 * reports the chosen File back through the AppRegistry holder so updateMediaStore can record its
 * size. On Q and later the location is given as a relative path and no File is reported.
 */
package lib.app.util.toast;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import kotlin.io.FilesKt;

import app.toast.ToastUtils;

/**
 * Static helpers only; the class holds no state beyond its two constants.
 */
public final class CachePrefix {

    /**
     * Log tag shared by every Log call in this class.
     */
    public static final String TAG = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Used as the relative-path prefix on Q and later, and as the public directory name below Q.
     */
    public static final String PICTURES_DIR = Environment.DIRECTORY_PICTURES;

    public static final Uri findImageUri(ContentResolver contentResolver, String sourcePath) {
        // 29 is Build.VERSION_CODES.Q, so from Q on the method always returns null; insertImage
        // only calls it below Q.
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }

        File referenceFile = new File(sourcePath);
        // A readable existing file counts as taken and is answered with a file Uri without asking
        // the MediaStore.
        if (referenceFile.canRead() && referenceFile.exists()) {
            Log.v(TAG, app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sourcePath + app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return Uri.fromFile(referenceFile);
        } else {
            // Otherwise look the path up in the MediaStore images
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{})};
            String selection = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            // The path is passed as a selection argument rather than being spliced into the
            // selection text.
            String[] selectionArgs = {sourcePath};
            try (Cursor cursor = contentResolver.query(queryUri, projection,
                    selection, selectionArgs, null)) {
                // Only the first matching row is used; a null cursor or an empty result falls
                // through to return null.
                while (cursor != null && cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                    // The content Uri is the images collection with the row id appended; for
                    // example, id 42 gives the collection Uri followed by /42.
                    Uri imageUri = ContentUris.withAppendedId(queryUri, id);
                    Log.v(TAG, app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sourcePath + app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + imageUri);
                    return imageUri;
                }
            }
            return null;
        }
    }

    /**
     * Creates the MediaStore row for a new image and returns its Uri, or null when the target
     * directory cannot be created or the insert yields null. Below Q the chosen File is passed to
     * insertedFile; on Q and later insertedFile is left untouched.
     */
    public static final Uri insertImage(ContentResolver resolver, String displayName, String directory, AppRegistry<File> insertedFile) {
        ContentValues values = new ContentValues();
        // When the display name matches none of directoryFor's checks, this key is left out of the
        // row.
        String typeValue = directoryFor(displayName);
        if (typeValue != null) {
            values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), typeValue);
        }
        // Seconds since the epoch; the same value goes under both keys so that they match exactly.
        long current = System.currentTimeMillis() / 1000;
        values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), current);
        values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), current);

        Uri collection;
        File imgFile;
        Uri pathUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For directory "Shots" the relative path is Pictures/Shots; with a null directory it
            // is just Pictures.
            String path = (directory != null) ? PICTURES_DIR + '/' + directory : PICTURES_DIR;
            values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), displayName);
            values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
            // The row is created with 1 under this key; updateMediaStore's Q branch later writes 0
            // under its own key after the bitmap is written.
            values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            collection = MediaStore.Images.Media.getContentUri(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            //noinspection deprecation
            File dir = Environment.getExternalStoragePublicDirectory(PICTURES_DIR);
            if (directory != null) {
                dir = new File(dir, directory);
            }
            // If mkdirs fails, the method returns null, so no row is inserted for a path in a
            // missing directory.
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.e(TAG, app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                }
            }
            imgFile = new File(dir, displayName);
            String base = FilesKt.getNameWithoutExtension(imgFile);
            String extension = FilesKt.getExtension(imgFile);
            // findImageUri answers non-null when the file exists and is readable or when a
            // MediaStore row has this path, so both disk and index count as taken.
            pathUri = findImageUri(resolver, imgFile.getAbsolutePath());
            // Add a counter to the name until no existing entry matches the path
            for (int count = 1; pathUri != null; count++) {
                // Builds names from the base, the counter and the extension. For example, if
                // photo.png is taken, count 1 gives a name starting with photo(1, followed by the
                // decoded separator and png. The loop stops at the first count whose path is free.
                String fileName = base + '(' + count + app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + extension;
                imgFile = new File(dir, fileName);
                pathUri = findImageUri(resolver, imgFile.getAbsolutePath());
            }
            // The name stored is the final free name, which can differ from the requested
            // displayName.
            values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), imgFile.getName());
            String newPath = imgFile.getAbsolutePath();
            Log.v(TAG, app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + newPath);
            values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), newPath);
            // saveBitmap passes a holder here so it can later hand this File to updateMediaStore
            // for the size update.
            if (insertedFile != null) {
                insertedFile.accept(imgFile);
            }
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // Below Q the full path was set on the row, so the insert goes to the external images
        // collection.
        return resolver.insert(collection, values);
    }

    /**
     * Save a bitmap to the given MediaStore
     *
     * @param context     App context
     * @param displayName Display name (include filetype)
     * @param directory   Directory of the file
     * @param compressQ   Quality of compressing the bitmap
     * @return URI of the saved image
     */
    public static final Uri saveBitmap(final Bitmap bitmap,
                                       final Context context,
                                       final String displayName,
                                       final String directory,
                                       final int compressQ) {
        ContentResolver contentResolver = context.getContentResolver();
        AppRegistry<File> insertedFile = new AppRegistry<>(null);
        // A null Uri here means no row exists yet, so there is nothing to write or update.
        Uri uri = insertImage(contentResolver, displayName, directory, insertedFile);
        if (uri == null) {
            Log.w(TAG, app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }

        // A null stream, whose FileNotFoundException openOutputStream has already logged, makes
        // the method return null without further steps.
        OutputStream os = openOutputStream(uri, contentResolver);
        if (os == null) return null;

        // try-with-resources on the existing variable closes the stream after compress and the
        // update; an IOException from closing is logged and the Uri is still returned.
        try (os) {
            Bitmap.CompressFormat format = formatFor(displayName);
            bitmap.compress(format, compressQ, os);
            // Runs before the try block closes the stream; below Q it records the length of the
            // File reported by insertImage.
            updateMediaStore(uri, context, contentResolver, insertedFile.getResult());
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        // Returned even when compress reports failure, since its boolean result is not checked.
        return uri;
    }

    /**
     * Wraps ContentResolver.openOutputStream so callers receive null instead of a
     * FileNotFoundException, which is logged.
     */
    public static final OutputStream openOutputStream(Uri uri, ContentResolver resolver) {
        OutputStream result = null;
        try {
            result = resolver.openOutputStream(uri);
        } catch (FileNotFoundException e) {
            Log.e(TAG, app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return result;
    }

    /**
     * Finalizes the row after the bitmap is written and toasts the result, branching on the same Q
     * cutoff as insertImage.
     */
    public static final void updateMediaStore(Uri uri,
                                              Context context,
                                              ContentResolver contentResolver,
                                              File dataFile) {
        ContentValues values = new ContentValues();
        String message;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // dataFile is null when no File was recorded; the update is then issued without this
            // size value.
            if (dataFile != null) {
                values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), dataFile.length());
            }
            contentResolver.update(uri, values, null, null);
            // Broadcasts an intent with the decoded action, carrying the content Uri.
            Intent scanFile = new Intent(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            context.sendBroadcast(scanFile);
            message = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // On Q and later only this single value is updated and no broadcast is sent.
            values.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            contentResolver.update(uri, values, null, null);
            message = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Both branches reach the toast, each with its own decoded message.
        ToastUtils.show(context, message, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * Chooses the Bitmap compression format from substrings of the display name. The checks run in
     * order and the first hit wins; names matching none fall back to PNG.
     */
    public static final Bitmap.CompressFormat formatFor(String displayName) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so matching
        // ignores case.
        displayName = displayName.toLowerCase(Locale.ROOT);
        Bitmap.CompressFormat format;
        // contains counts a substring anywhere in the name, not just at the end. For example, a
        // name containing both the first and the fourth substring gets PNG from this first check.
        if (displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            format = Bitmap.CompressFormat.PNG;
        } else if (displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // WEBP_LOSSLESS exists only from Android R; earlier versions use the older WEBP
            // constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                format = Bitmap.CompressFormat.WEBP_LOSSLESS;
            } else {
                format = Bitmap.CompressFormat.WEBP;
            }
        } else {
            // Default format is PNG
            format = Bitmap.CompressFormat.PNG;
        }
        return format;
    }

    // Picks the value stored with a new entry from the lowercased file name; null if no check matches
    public static final String directoryFor(String displayName) {
        // Lowercased with Locale.ROOT like formatFor, and the four checks likewise run in order
        // with the first hit chosen.
        displayName = displayName.toLowerCase(Locale.ROOT);
        String typeValue = null;
        if (displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            typeValue = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            typeValue = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            typeValue = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (displayName.contains(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            typeValue = app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return typeValue;
    }

}
