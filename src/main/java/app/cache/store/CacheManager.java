/*
 * Abstract base for a download manager. Subclasses do the transfers: starting downloads,
 * cancelling them, reporting status and setting thread and task limits. This class picks the
 * download directory, prunes old files there and fans transfer events out to registered listeners.
 * Registry methods lock the instance, and each notify method loops over a copy taken under that
 * lock, so callbacks run unlocked and may add or remove listeners mid-loop. completeAndBroadcast
 * looks up a finished download's saved path by id, announces it in a broadcast limited to this
 * app, then reports completion to listeners.
 */
package app.cache.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.prompt.notify.AppSettings;
import app.util.codec.ByteStringDecoder;
import app.device.util.FileUtils;
import app.device.util.PermissionUtils;
import base.storage.prefs.MultiLineSequence;

public abstract class CacheManager {

    /**
     * Kept in insertion order; duplicates are allowed, so a listener added twice receives every
     * event twice.
     */
    public List<TransferListener> listeners = new ArrayList<>();

    public abstract int getMaxThreads();

    public abstract int getMaxTasks();

    // Deletes files older than 15 days from the download directory, except those with the kept extension.
    public boolean clearOldFiles(Context context) {
        File file = new File(getDownloadDir(context));
        // A missing download directory counts as failure and nothing is deleted.
        if (!file.isDirectory() || !file.exists()) return false;

        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be read.
        if (files == null) return false;

        for (File they : files) {
            if (they == null) continue;
            final String name = they.getName();
            final int index = name.lastIndexOf('.');
            // The suffix runs from the last dot, dot kept, and is lowercased, so "clip.Part.MP4"
            // yields ".mp4"; names with no dot skip that test and are judged by age alone. Fifteen
            // days is 1,296,000,000 ms, so a file last modified sixteen days ago is deleted unless
            // its suffix matches.
            if (!(index > -1 && they.getName().substring(index).toLowerCase().equals(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) && System.currentTimeMillis() - they.lastModified() > TimeUnit.DAYS.toMillis(15)) {
                try {
                    FileUtils.deleteFile(they);
                } catch (IOException e) {
                    // files that cannot be deleted are skipped
                }
            }
        }
        // True means the directory was scanned, even if some deletions failed.
        return true;
    }

    public abstract void cancelTask(Context context, long id);

    public abstract int getStatus(Context context, long id);

    public abstract boolean isValidStatus(int flags);

    /**
     * Picks one of three places. On API 30 and above it uses the app's own external Downloads
     * folder. Below that it uses a folder named after the package inside the public Downloads
     * folder when the checked permission is granted, and otherwise a named subfolder of the
     * internal cache directory.
     */
    public String getDownloadDir(Context context) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else if (PermissionUtils.checkPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            file = new File(externalStorageDirectory, context.getPackageName());
        } else {
            file = new File(context.getCacheDir(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return file.getAbsolutePath();
    }

    public abstract long download(Context context, String url, String path, String blocks, boolean force, boolean unique);

    /**
     * Null is rejected so the notify loops never call through a null entry.
     */
    public synchronized boolean addListener(TransferListener l) {
        if (l == null) return false;
        return listeners.add(l);
    }

    public synchronized boolean removeListener(TransferListener l) {
        return listeners.remove(l);
    }

    public final synchronized Collection<TransferListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public final void notifyStart(long id) {
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            listener.onStart(id);
        }
    }

    public final void notifyProgress(long id, int progress) {
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            listener.onProgress(id, progress);
        }
    }

    public final void notifyRange(long id, long start, long end) {
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            listener.onChunk(id, start, end);
        }
    }

    public final void notifyStatus(long id, String status) {
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            listener.onMessage(id, status);
        }
    }

    public final void notifyError(long id) {
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            // Plain error events carry no message; the message-bearing variant below goes to
            // onAbort instead.
            listener.onError(id, null);
        }
    }

    public final void notifyErrorMessage(long id, String message) {
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            listener.onAbort(id, message);
        }
    }

    public final void notifyComplete(long id) {
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            listener.onFinish(id);
        }
    }

    /**
     * Listeners get the same onFinish call as notifyComplete; the broadcast goes out only when a
     * non-empty path is stored for the id.
     */
    public final void completeAndBroadcast(long id, String title) {
        final Context context = AppSettings.getProvider().getContext();
        final String path = findPath(context, id);
        if (!TextUtils.isEmpty(path)) {
            // The action is the path plus a fixed suffix, so each file gets its own action string.
            Intent intent = new Intent(appendKeySuffix(path));
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
            // Restricting the intent to this package keeps the broadcast from reaching other apps.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        Collection<TransferListener> listeners = getListeners();
        for (TransferListener listener : listeners) {
            listener.onFinish(id);
        }
    }

    /**
     * Walks the stored list of paths and returns the first one whose stored id equals the given
     * id, or null when the list is absent or nothing matches. Shares the instance lock with the
     * listener methods.
     */
    public final synchronized String findPath(Context context, long id) {
        List<String> values = MultiLineSequence.getValues(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (values != null) {
            for (String value : values) {
                // A path with no stored id reads as -1, so a lookup for id -1 matches the first
                // such path.
                if (MultiLineSequence.getLong(context, PackageDataFactory.toKey(value), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L) == id) {
                    return value;
                }
            }
        }
        return null;
    }

    public static final String appendKeySuffix(String string) {
        return string + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
