/*
 * Builds a file name for a download and finds the storage volumes to save it on. The name comes
 * from the Content-Disposition header, then from the URL path, then from a fixed default. The MIME
 * type then adds or replaces the extension through the platform's MimeTypeMap. The storage methods
 * take the first StorageDeviceUtils entry of the wanted type. The availability check matches the
 * external path against the app's external files directories and tests each matching volume's
 * state.
 */
package app.download.notification;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.codec.ByteStringDecoder;
import org.interlaken.common.utils.StorageDeviceUtils;

public class ContextLauncher {
    /**
     * Compiled once and matched without regard to case; parseFileName reads its second capture
     * group.
     */
    public static final Pattern PATTERN =
            Pattern.compile(
                    ByteStringDecoder.decode(
                            new byte[] {},
                            new byte[] {}),
                    Pattern.CASE_INSENSITIVE);

    /**
     * Delegates to generateFileName with the same arguments.
     */
    public static String getFileName(String url, String contentDisposition, String mimeType) {
        return generateFileName(url, contentDisposition, mimeType);
    }

    /**
     * Returns group 2 of PATTERN if it matches, else group 1 of a second decoded pattern, else
     * null. A null header would throw before the try, so generateFileName checks for null first.
     */
    public static String parseFileName(String contentDisposition) {
        try {
            Matcher m = PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(2);
            }

            // This fallback pattern is compiled again on every call and only runs when PATTERN
            // finds nothing.
            m = Pattern.compile(ByteStringDecoder.decode(
                            new byte[] {},
                            new byte[] {}))
                    .matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }

        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }

        return null;
    }

    public static String generateFileName(String url, String contentDisposition, String mimeType) {
        String fileName = null;
        String extension = null;
        boolean isContentDisposition = false;

            if (contentDisposition != null) {
                fileName = parseFileName(contentDisposition);
                if (fileName != null) {
                    // This flag records whether the header holds a decoded marker. When it is set,
                    // the name with a dot is returned as it is at the check further down.
                    isContentDisposition = contentDisposition
                            .contains(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    // Remove any path information that may be present
                    int index = fileName.lastIndexOf('/') + 1;
                    // When there is no slash, lastIndexOf gives -1 and index is 0, so the name is
                    // kept. For a/b/c.txt, index is 4 and the name becomes c.txt.
                    if (index > 0) {
                        fileName = fileName.substring(index);
                    }
                }
            }

            if (fileName == null) {
                // If all the other http-related approaches failed,
                // use the plain uri
                String decodedUrl = Uri.decode(url);
                if (decodedUrl != null) {
                    int queryIndex = decodedUrl.indexOf('?');
                    // If there is a query string strip it

                    if (queryIndex > 0) {
                        // The check is queryIndex > 0, so a '?' at position 0 is not stripped.
                        decodedUrl = decodedUrl.substring(0, queryIndex);
                    }
                    // A URL that ends with the decoded suffix, or has no '/', gives no name here,
                    // so the default is used.
                    if (!decodedUrl.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
                        int index = decodedUrl.lastIndexOf('/') + 1;
                        if (index > 0) {
                            fileName = decodedUrl.substring(index);
                        }
                    }
                }
            }

            // Fall back to a fixed default name
            if (fileName == null) {
                fileName = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            }

            // Split filename between base and extension
            // Add an extension if filename does not have one
            int dotIndex = fileName.lastIndexOf('.');
            // With no dot, the name gets an extension built from the MIME type.
            if (dotIndex < 0) {
                if (mimeType != null) {
                    // MimeTypeMap returns the extension without a prefix, so a decoded prefix is
                    // joined in front of it.
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (extension != null) {
                        extension = ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + extension;
                    }
                }
                if (extension == null) {
                    // If the map knows no extension, the choice depends on whether the type starts
                    // with a decoded prefix. One exact type gets its own extension.
                    if (mimeType != null
                            && mimeType.toLowerCase(Locale.ROOT)
                            .startsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
                        if (mimeType.equalsIgnoreCase(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
                            extension = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
                        } else {
                            // The provided mimetype has no
                            // matching extension
                            // (an extension is mandatory)
                            extension = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
                        }
                    } else {
                        extension = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
                    }
                }
            } else {
                if (mimeType != null) {
                    // Compare the extension against the mime type.
                    // If there's a mismatch, replace the extension
                    // with the one of the mime type.

                    if (isContentDisposition
                            || ByteStringDecoder.decode(new byte[] {}, new byte[] {}).equals(mimeType)
                            || ByteStringDecoder.decode(new byte[] {}, new byte[] {}).equals(mimeType)) {
                        // A name from a marked header, or a MIME type equal to either decoded
                        // type, skips the extension check.
                        return fileName;
                    }

                    String typeFromExt = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(fileName.substring(dotIndex + 1));
                    // The extension is replaced only when the map knows the current extension and
                    // its type differs from mimeType, ignoring case.
                    if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(mimeType)) {
                        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        // The new extension is kept unless both the current and the new extension
                        // equal their decoded values. A null result keeps the old extension.
                        if (extension != null && (!fileName.substring(dotIndex + 1)
                                .equals(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))
                                || !extension.equals(ByteStringDecoder.decode(new byte[] {}, new byte[] {})))) {
                            extension = ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + extension;
                        } else {
                            extension = null;
                        }
                    }
                }
                if (extension == null) {
                    // substring(dotIndex) keeps the dot. For photo.JPG, dotIndex is 5, which gives
                    // .JPG and the base photo.
                    extension = fileName.substring(dotIndex);
                }
                fileName = fileName.substring(0, dotIndex);
            }

        // Every path to this line sets extension, so it is never null here.
        return fileName + extension;
    }

    public static String getInternalStoragePath(Context context) {
        // Returns the path of the first INTERNAL entry, or null when there is none.
        for (StorageDeviceUtils.StorageInfo item : StorageDeviceUtils.getStorageInfos(context)) {
            if (item.type
                    == StorageDeviceUtils.StorageInfo.StorageType
                    .INTERNAL) {
                return item.path;
            }
        }
        return null;
    }

    public static String getExternalStoragePath(Context context) {
        // The same search as the internal lookup, but for the EXTERNAL type.
        for (StorageDeviceUtils.StorageInfo item : StorageDeviceUtils.getStorageInfos(context)) {
            if (item.type
                    == StorageDeviceUtils.StorageInfo.StorageType
                    .EXTERNAL) {
                return item.path;
            }
        }
        return null;
    }

    /**
     * Returns false when no external path is known.
     */
    public static boolean isExternalStorageAvailable(Context context) {
        String path = getExternalStoragePath(context);
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Below KitKat, a known path is enough to return true, and no state is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] allDriver = context.getExternalFilesDirs(null);
            if (allDriver == null) {
                return false;
            }

            for (File driveIterator : allDriver) {
                // Null entries are skipped. A directory matches when its absolute path contains
                // the external storage path.
                if (driveIterator != null && driveIterator.getAbsolutePath().contains(path)) {
                    String state = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
                    // From Lollipop, the per-file external storage state is read. On KitKat,
                    // getStorageState is used instead. The decoded starting value stays only if
                    // neither branch runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        state = Environment.getExternalStorageState(driveIterator);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        state = Environment.getStorageState(driveIterator);
                    }

                    // Returns true for the first matching volume in the expected state; otherwise
                    // the loop ends and the method returns false.
                    if (state.equals(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
                        return true;
                    }
                }
            }

            return false;
        }

        return true;
    }
}
