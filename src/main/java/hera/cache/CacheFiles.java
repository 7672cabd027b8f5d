/*
 * Manages the timestamped cache files in the recovery directory: it lists them in timestamp order,
 * prunes them by age and count, turns each into a report bundle, saves a bundle to a file and
 * clears the other entries. A regular file counts as a cache file when its name ends with the
 * decoded suffix, and listOtherFiles returns the directories and files that fail that test.
 * Timestamps are read from file names as seconds and compared against maxAgeMillis in
 * milliseconds. maxCount, maxAgeMillis and timestampOrder are static and shared by both pruning
 * methods and the sorted listings.
 */
package hera.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import hera.util.FileUtils;

import app.util.codec.ByteStringDecoder;

import app.crash.collector.handler.ActivityLauncher;
import app.crash.collector.handler.AuthPageLauncher;
import app.crash.collector.handler.CachePrefix;
import app.crash.collector.handler.LogFileCollector;
import app.encoding.lookup.SdkFacade;
import analytics.core.AnalyticsManager;

import app.recovery.core.EventLogger;
import app.recovery.core.ErrorReportFactory;
import app.recovery.core.RecoveryFiles;
import app.cache2.CacheRequest;

/**
 * Cache-file utilities for the recovery module.
 */
public class CacheFiles {

    /**
     * Pruning keeps at most maxCount - 1 files, leaving room for one more.
     */
    public static int maxCount = 10;
    /**
     * Five days in milliseconds: 5 × 24 × 60 × 60 × 1000 = 432,000,000.
     */
    public static long maxAgeMillis = 5L * 24 * 60 * 60 * 1000;

    /**
     * Orders files oldest first by the timestamp parsed from the name without its suffix; names
     * that do not parse count as 0 and sort to the front.
     */
    public static Comparator<File> timestampOrder = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            return (int) (parseTimestamp(FileUtils.stripSuffix(f1.getName())) - parseTimestamp(FileUtils.stripSuffix(f2.getName())));
        }
    };

    /**
     * 删除过期的缓存文件。
     * - 删除超过 maxAgeMillis 的文件
     * - 只保留最近的 maxCount - 1 个文件
     */
    public static void removeExpired(Context context) {
        List<File> files = listCacheFiles(context);

        // 第一步：删除过期文件
        long now = System.currentTimeMillis();
        // Names are read as whole numbers of seconds; a name that does not parse as a long is
        // deleted outright.
        for (File file : files) {
            try {
                String timestampStr = FileUtils.stripSuffix(file.getName());
                long timestamp = Long.parseLong(timestampStr) * 1000L; // 秒转毫秒
                if (timestamp < now - maxAgeMillis) {
                    file.delete();
                }
            } catch (NumberFormatException e) {
                file.delete();
            }
        }

        // 第二步：只保留最近的 maxCount - 1 个
        files = listCacheFiles(context);
        // The list is re-read so files deleted above are not counted; with 12 files left, 12 + 1 -
        // 10 = 3 of the oldest are deleted, leaving 9, and with 9 or fewer the count is zero or
        // negative and nothing is deleted.
        int excessCount = files.size() + 1 - maxCount;
        for (int i = 0; i < excessCount; i++) {
            files.get(i).delete();
        }
    }

    public static List<File> listCacheFiles(Context context) {
        List<File> cacheFiles = new ArrayList<>();
        File directory = RecoveryFiles.getRecoveryDir(context);
        // A missing directory yields an empty list instead of failing.
        if (!directory.exists() || !directory.isDirectory()) {
            Collections.sort(cacheFiles, timestampOrder);
            return cacheFiles;
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cacheFiles.add(file);
                }
            }
        }
        Collections.sort(cacheFiles, timestampOrder);
        return cacheFiles;
    }

    /**
     * Reads the digits after the last underscore, or the whole name when there is none, since
     * lastIndexOf gives -1 and offset becomes 0; for "log_12345" it returns 12345.
     */
    public static long parseTimestamp(String fileName) {
        // A null name or one shorter than 5 characters gives 0, as do unparsable digits and bad
        // substring bounds below.
        if (null == fileName || fileName.length() < 5) {
            return 0;
        }
        try {
            long timestamp;
            int separator = fileName.lastIndexOf('_');

            boolean endsWithExtension = fileName.endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int offset = separator + 1;
            // 带扩展名时去掉末尾 4 个字符
            String number = endsWithExtension
                    ? fileName.substring(offset, fileName.length() - 4)
                    : fileName.substring(offset);

            timestamp = Long.parseLong(number);
            return timestamp;
        } catch (NumberFormatException e) {
        } catch (IndexOutOfBoundsException e) {
        }
        return 0;
    }

    /**
     * 逐个解析崩溃缓存文件，返回崩溃记录的迭代器。
     */
    public static Iterator<EventLogger> iterator(final Context context, final CacheRequest request) {

        // The file list is taken once, when the iterator is created.
        final List<File> cacheList = listCacheFiles(context);

        return new Iterator<EventLogger>() {

            private final Iterator<File> fileIterator = cacheList.iterator();
            private File currentFile;
            private final ActivityLauncher activityLauncher = new ActivityLauncher(context, new ActivityLauncher.LogFileCollector() {
                @Override
                public String getSessionId() {
                    return SdkFacade.getSessionId();
                }

                @Override
                public String getUserId() {
                    return AnalyticsManager.getInstance().getUserId();
                }

                @Override
                public String getChannelId() {
                    return request.channels;
                }

                // Derives the timestamp from the file currently being loaded, cutting the name at
                // the last occurrence of the decoded separator when it appears after the first
                // character.
                @Override
                public String getTimestamp() {
                    String filename = currentFile.getName();
                    int pos = filename.lastIndexOf(ByteStringDecoder.decode(new byte[]{74}, new byte[]{}));
                    if (pos > 0) {
                        filename = filename.substring(0, pos);
                    }
                    return filename;
                }

            });

            private final LogFileCollector logCollector = new LogFileCollector(context);

            private final CachePrefix crashReporter = new CachePrefix(context);
            private final AuthPageLauncher authLauncher = new AuthPageLauncher();

            @Override
            public boolean hasNext() {
                return fileIterator.hasNext();
            }

            @Override
            public EventLogger next() {
                return nextEvent();
            }

            // Deletes the file returned by the last next; calling it before any next fails because
            // currentFile is still null.
            @Override
            public void remove() {
                currentFile.delete();
            }

            public EventLogger nextEvent() {
                currentFile = fileIterator.next();
                return loadEvent(currentFile);
            }

            // A null or empty read yields null, so the iterator can return null elements that
            // callers must skip.
            private EventLogger loadEvent(File file) {
                final String content = app.device.util.FileUtils.readFile(file);
                if (null == content || content.length() == 0) {
                    return null;
                }

                final CacheStore store = ErrorReportFactory.create(context, null);
                // The file's text reaches the collectors as the stack trace of this Throwable,
                // followed by the decoded string.
                Throwable fakeThrowable = new Throwable() {
                    @Override
                    public void printStackTrace(PrintWriter pw) {
                        pw.write(content);
                        pw.write(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                };

                // Each collector runs in its own try, so a failure in one still lets the later
                // ones fill the store.
                try {
                    activityLauncher.collect(store, null, fakeThrowable);
                } catch (Throwable ignored) {
                }

                try {
                    logCollector.collect(store, null, fakeThrowable);
                } catch (Throwable ignored) {
                }

                try {
                    crashReporter.collect(store, null, fakeThrowable);
                } catch (Throwable ignored) {
                }

                try {
                    authLauncher.collect(store, null, fakeThrowable);
                } catch (Throwable ignored) {
                }

                // A failure while building the bundle also yields null.
                try {
                    return store.createBundle(context);
                } catch (Throwable ignored) {
                    // 忽略错误
                }
                return null;
            }
        };
    }

    /**
     * Deletes every non-cache file in the recovery directory and the state file.
     */
    public static void clearAll(Context context) {
        // Directories and files without the cache suffix are removed; the cache files themselves
        // are kept.
        List<File> cacheFiles = listOtherFiles(context);
        for (File file : cacheFiles) {
            try {
                // keeps the IOException catch valid when deleteFile declares no checked exception
                if (false) {
                    throw (IOException) null;
                }
                app.device.util.FileUtils.deleteFile(file);
            } catch (IOException ignored) {
            }
        }
        // The state file is removed only if it exists; deletion errors are ignored.
        File stateFile = RecoveryFiles.getStateFile(context, false);
        if (stateFile.exists()) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                app.device.util.FileUtils.deleteFile(stateFile);
            } catch (IOException | IllegalArgumentException ignored) {
            }

        }
    }

    /**
     * A null builder leaves the export untouched; otherwise the old export is deleted before the
     * bundle's first bytes are written, and an IOException is swallowed.
     */
    public static void save(Context context, CacheStore builder, File export) {
        if (null == builder) {
            return;
        }
        if (export.exists()) {
            export.delete();
        }
        try {
            EventLogger bundle = builder.createBundle(context);
            FileUtils.writeBytes(bundle.firstBytes, export);
        } catch (IOException ignored) {
            // 忽略错误
        }
    }

    /**
     * Same two passes as removeExpired, but names are parsed with parseTimestamp, so an unparsable
     * name reads as 0 and is deleted as expired rather than through a catch.
     */
    public static void pruneByTimestamp(Context context) {
        // Lượt 1: Loại bỏ các file quá hạn, mặc định là lưu trong 5 ngày.
        List<File> cacheFiles = listRecoveryCacheFiles(context);
        long expiredAge = System.currentTimeMillis() - maxAgeMillis;
        for (File file : cacheFiles) {
            long timestamp = parseTimestamp(FileUtils.stripSuffix(file.getName())) * 1000L; // 秒转毫秒
            if (timestamp < expiredAge) {
                file.delete();
            }
        }
        // Lượt 2: Chỉ giữ lại tối đa maxCount - 1 file mới nhất,
        // danh sách được sắp xếp tăng dần nên file cũ nằm ở đầu
        cacheFiles = listRecoveryCacheFiles(context);
        // Same arithmetic as removeExpired: the size + 1 - maxCount oldest files are deleted, and
        // none when that is zero or less.
        int excessCount = cacheFiles.size() + 1 - maxCount;
        for (int i = 0; i < excessCount; i++) {
            File file = cacheFiles.get(i);
            file.delete();
        }
    }

    /**
     * Unlike listCacheFiles it does not check the directory first; a null result from listFiles
     * still yields an empty list.
     */
    @NonNull
    public static List<File> listRecoveryCacheFiles(Context context) {
        List<File> cacheFiles = new ArrayList<>();
        File directory = RecoveryFiles.getRecoveryDir(context);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cacheFiles.add(file);
                }
            }
        }
        Collections.sort(cacheFiles, timestampOrder);
        return cacheFiles;
    }

    /**
     * Returns every entry that is not a cache file, directories included, in listing order without
     * sorting.
     */
    public static List<File> listOtherFiles(Context context) {
        List<File> cacheFiles = new ArrayList<>();
        File directory = RecoveryFiles.getRecoveryDir(context);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile()) {
                    cacheFiles.add(file);
                } else {
                    if (!file.getName().endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        cacheFiles.add(file);
                    }
                }

            }
        }
        return cacheFiles;
    }

}
