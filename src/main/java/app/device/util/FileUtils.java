/*
 * File helpers for reading a file or stream into a string, listing storage volume paths by
 * reflection on StorageManager, and deleting files and directory trees. The read methods return
 * null instead of throwing. Deletion recurses: deleteEntry sends directories to deleteTree and
 * plain files to deleteFile. deleteTree empties a directory with clearDirectory, which calls
 * deleteEntry on each child, and then deletes the directory itself. clearDirectory rethrows
 * failures unchanged through sneakyThrow, so checked IOExceptions leave it undeclared.
 */
package app.device.util;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.util.codec.ByteStringDecoder;

public class FileUtils {

    static {
        // The static initializer only calls swap and discards the result.
        NibbleSwapper.swap(new byte[] {});
    }

    /**
     * 读取file内容
     */
    public static String readFile(File fromFile) {
        // Any failure, including a missing file, yields null, and the stream is closed quietly on
        // every path.
        FileInputStream is = null;
        try {
            is = new FileInputStream(fromFile);
            return readStream(is);
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(is);
        }

        return null;
    }

    /**
     * 读取stream
     */
    public static String readStream(InputStream is) {
        // Decodes with the platform default charset, and closing the reader also closes the given
        // stream.
        InputStreamReader reader = null;

        try {
            reader = new InputStreamReader(is);
            CharArrayWriter writer = new CharArrayWriter();

            char[] buffer = new char[1024 * 8]; // 8 kb
            int count;
            // read returns -1 at end of stream, which ends the loop; the > 0 test is what stops
            // it.
            while ((count = reader.read(buffer)) > 0) {
                writer.write(buffer, 0, count);
            }

            return writer.toString();
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return null;
    }

    public static ArrayList<String> getStoragePaths(Context context) {
        // Always returns a list, never null; if any reflective step throws, the paths gathered so
        // far are returned, possibly none.
        ArrayList<String> pathList = new ArrayList<>();
        StorageManager sm = (StorageManager) IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        try {
            Method listVolumes = StorageManager.class.getMethod(ByteStringDecoder.decode(
                    new byte[] {106, -107, 121, -90, 98, -100, 120, -99, 104, -68, 100, -125, 121}, new byte[] {}));
            Method getVolumeState = StorageManager.class.getMethod(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), String.class);
            Object[] results = (Object[]) listVolumes.invoke(sm);
            if (results != null && results.length > 0) {
                Object firstVolume = results[0];

                // The File-returning branch runs only when both the app's target SDK and the
                // running platform are above Q (API 29); otherwise paths come back as strings and
                // are filtered by volume state.
                if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.Q
                        && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    // Looked up once on the first volume's class and then invoked on every volume.
                    Method m = firstVolume.getClass().getMethod(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    for (int i = 0; i < results.length; i++) {
                        File file = (File) m.invoke(results[i]);
                        if (file != null) {
                            pathList.add(file.getAbsolutePath());
                        }
                    }
                } else {
                    Method getTypeMethod = firstVolume.getClass().getMethod(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));


                    for (int i = 0; i < results.length; i++) {
                        String path = (String) getTypeMethod.invoke(results[i]);


                        String getPathState = (String) getVolumeState.invoke(sm, path);
                        // A path is kept only when its reported state equals the decoded value; a
                        // null state never matches.
                        if (ByteStringDecoder.decode(new byte[] {}, new byte[] {}).equals(getPathState)) {
                            pathList.add(path);
                        }
                    }
                }
            }



        } catch (Exception e) {
            //Ignore
        }
        return pathList;
    }

    public interface Disposable {}

    /**
     * release does nothing with its argument.
     */
    public static void release(Disposable ignored) {}

    /**
     * Delete a file.
     *
     * @param file to delete
     * @throws IOException if the file is unable to be deleted.
     */
    public static void deleteFile(File file) throws IOException {
        // Existence is recorded before delete so that a failure can be reported as
        // FileNotFoundException when the file was already absent, and as a plain IOException
        // otherwise.
        boolean result = file.exists();
        if (!file.delete()) {
            if (!result) {
                throw new FileNotFoundException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + file);
            }
            throw new IOException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + file);
        }
    }

    public static void clearDirectory(File directory) {
        try {
            if (!directory.exists()) {
                throw new IllegalArgumentException(directory + ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            if (!directory.isDirectory()) {
                throw new IllegalArgumentException(directory + ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, and that case is raised as an IOException.
            if (files == null) {
                throw new IOException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + directory);
            }

            IOException exception = null;
            // Every child is tried even after a failure; only the last IOException is kept and
            // thrown once the loop ends.
            for (File file : files) {
                try {
                    deleteEntry(file);
                } catch (IOException ioe) {
                    exception = ioe;
                }
            }

            if (exception != null) {
                throw exception;
            }
        } catch (Throwable thrown) {
            // The original Throwable, IllegalArgumentException included, is rethrown as is, not
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static void deleteTree(File file) throws IOException {
        // A missing path counts as already deleted here, unlike in deleteFile.
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            clearDirectory(file);
        }

        // The directory is deleted only after its contents have been cleared; if it is still not
        // empty, delete fails and an IOException is raised.
        if (!file.delete()) {
            throw new IOException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + file +
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    public static void deleteEntry(File file) throws IOException {
        if (file.isDirectory()) {
            deleteTree(file);
        } else {
            deleteFile(file);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the compiler needs no declaration for the checked
        // exception. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
