package hera.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.hera.crash.HeraStore;

import app.util.codec.ByteStringDecoder;

import app.crash.collector.handler.MemoryInfoCollector;
import app.crash.collector.handler.LogFileCollector;

import app.device.util.IoUtils;

import app.recovery.core.EventLogger;

import hera.util.FileUtils;
import app.device.util.HashUtils;

/**
 * {@link HeraStore} 的缓存实现类
 */
public class CacheStore implements Parcelable, HeraStore {

    @Nullable
    public final Throwable cause;
    public final File directory;
    @NonNull
    public final File storeFile;
    public Map<String, FilterStrategy> filterStrategies;
    public Map<String, String> entryComments;
    public final CacheFileStore fileStore;
    public final CacheMemoryStore memoryStore;

    public CacheStore(@NonNull File dir, @NonNull File file, @Nullable Throwable cause) {
        this.filterStrategies = new HashMap<>();
        this.entryComments = new HashMap<>();
        this.storeFile = file;
        this.memoryStore = new CacheMemoryStore();
        this.fileStore = new CacheFileStore();
        this.directory = dir;
        if (!this.directory.exists()) {
            this.directory.mkdirs();
        }
        this.cause = cause;
    }

    @VisibleForTesting
    public static class CacheUtils {

        // 30 days in milliseconds
        public static long maxAge = 2592000000L;

        public static long parseTime(String str) {
            long j = '\u0000';
            if (str != null) {
                if (str.length() >= '\u000f') {
                    long secs;
                    try {
                        int lastIndexOf = str.lastIndexOf('_') + '\u0001';
                        String boundary = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

                        if (str.endsWith(boundary)) {
                            secs = Long.parseLong(str.substring(lastIndexOf, str.length() - '\u0004'));
                        } else {
                            secs = Long.parseLong(str.substring(lastIndexOf));
                        }
                        j = secs * 1000;
                    } catch (NumberFormatException ignored) {
                    } catch (IndexOutOfBoundsException ignored) {
                    }
                }
            }
            return j;
        }

        @VisibleForTesting
        public static String hash(byte[] bArr) {
            return HashUtils.hashBytes(bArr);
        }

        @VisibleForTesting
        public static String hashFile(File file) {
            return HashUtils.hashFile(file);
        }

        public static String formatElement(StackTraceElement element) {

            StringBuilder sb = new StringBuilder(element.getClassName());
            sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(element.getMethodName());
            sb.append(element.isNativeMethod() ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) :
                    (element.getFileName() != null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) +
                            element.getFileName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            : ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            return sb.toString();
        }

        @VisibleForTesting
        public static String signature(@Nullable Throwable th) {
            String str = null;
            if (th != null) {
                StackTraceElement[] stackTrace = th.getStackTrace();
                if (stackTrace.length != 0) {
                    StringBuilder sb = new StringBuilder(formatElement(stackTrace[0]));
                    if (stackTrace.length >= 3) {
                        sb.append(formatElement(stackTrace[2]));
                    }
                    if (stackTrace.length >= 4) {
                        sb.append(formatElement(stackTrace[3]));
                    }
                    str = HashUtils.hashString(sb.toString());
                }
            }
            return str;
        }

        public static String prefsName(@NonNull String str) {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        }

        public static String filter(Context context, String str, String str2,
                                    String str3, FilterStrategy filterStrategy) {
            return findStored(context, str, str2, str3, filterStrategy);
        }

        /**
         * Looks up a still valid stored report for the given keys and drops expired ones.
         */
        @SuppressLint({"ApplySharedPref"})
        public static String findStored(@NonNull Context context, @NonNull String str, @Nullable String str2,
                                        @Nullable String str3, @Nullable FilterStrategy filterStrategy) {
            if (filterStrategy == null) {
                return null;
            }
            String prefsName = prefsName(str);
            SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
            long currTime = System.currentTimeMillis() - maxAge;

            switch (filterStrategy) {
                case STACK:
                    str3 = null;
                    break;
                case REPORT:
                    str2 = str3;
                    str3 = null;
                    break;
                case BOTH:
                    str2 = str2 + str3;
                    str3 = null;
                    break;
                case ANY:
                    break;
                default:
                    str3 = null;
                    str2 = null;
                    break;
            }

            String[] keys = {str2, str3};
            for (String key : keys) {
                if (key != null) {
                    String value = sp.getString(key, null);
                    if (value != null) {
                        if (parseTime(value) > currTime) {
                            return value;
                        }
                        sp.edit()
                                .remove(key)
                                .commit();
                    }
                }
            }
            return null;
        }

        @SuppressLint({"ApplySharedPref"})
        @VisibleForTesting
        public static void store(@NonNull Context context, @NonNull String str, @Nullable String str2,
                                 @Nullable String str3, @Nullable FilterStrategy filterStrategy,
                                 @NonNull String str4) {
            if (filterStrategy != null) {
                switch (filterStrategy) {
                    case REPORT:
                        if (TextUtils.isEmpty(str3)) {
                            str2 = null;
                            str3 = null;
                            break;
                        }
                        str2 = str3;
                        str3 = null;
                        break;
                    case BOTH:
                        if (TextUtils.isEmpty(str3) || TextUtils.isEmpty(str2)) {
                            str3 = null;
                            str2 = null;
                            break;
                        } else {
                            str2 = str2 + str3;
                            str3 = null;
                            break;
                        }
                    case STACK:
                        if (TextUtils.isEmpty(str2)) {
                            str2 = null;
                        }
                        str3 = null;
                        break;
                    case ANY:
                        String str5 = TextUtils.isEmpty(str2) ? null : str2;
                        if (TextUtils.isEmpty(str3)) {
                            str3 = null;
                        }
                        str2 = str5;
                        break;
                    default:
                        str2 = null;
                        str3 = null;
                        break;
                }

                String prefsName = prefsName(str);
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                int versionCode = FileUtils.getVersionCode(context);
                // Stored entries are dropped when the app version changes
                if (sharedPreferences.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1) != versionCode) {
                    edit.clear();
                    edit.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
                }
                if (sharedPreferences.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) != 1) {
                    edit.clear();
                    edit.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                }
                if (str2 != null) {
                    edit.putString(str2, str4);
                }
                if (str3 != null) {
                    edit.putString(str3, str4);
                }
                edit.commit();
            }
        }
    }

    @VisibleForTesting
    public class CacheMemoryStore implements MemoryStore {

        public Map<String, byte[]> files = new HashMap<>();
        public Map<String, String> values = new LinkedHashMap<>();

        public CacheMemoryStore() {
        }

        @Override
        public void putValue(String key, String value) {
            if (key != null) {
                if (key.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    key = key.replace(',', ';');
                }
                if (key.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    key = key.replace('=', '-');
                }
                if (value != null && value.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    value = value.replace(',', ';');
                }
                String str2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (!str2.equals(key)) {
                    str2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    if (!str2.equals(key) && value != null && value.length() > 500)
                        value = value.substring(0, 500);
                }
                if (value == null)
                    value = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                this.values.put(key, value);
            }
        }

        @Override
        public String getValue(String key) {
            return this.values.get(key);
        }

        @Override
        public void putFile(String key, File file) throws FileNotFoundException {
            putFile(key, new FileInputStream(file));
        }

        @Override
        public void putFile(String key, String value) {
            putFile(key, value.getBytes(Charset.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
        }

        @Override
        public void putFile(String key, @NonNull InputStream in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            putFile(key, out.toByteArray());
        }

        @Override
        public void putFile(String key, byte[] value) {
            if (value != null) {
                if (value.length > 3072000)
                    value = ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            .getBytes(Charset.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                files.put(key, value);
            }
        }

        @Override
        public byte[] getFile(String key) {
            return files.get(key);
        }

        private Map<String, byte[]> getFiles() {
            return files;
        }

        private Map<String, byte[]> snapshot() {
            synchronized (this) {
                HashMap hashMap = new HashMap<>(files);
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), serialize());
                putFile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), serialize());
                return hashMap;
            }
        }

        @VisibleForTesting(otherwise = 3)
        public byte[] serialize() {
            StringBuilder sb = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String value = values.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value != null) {
                sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(value);
                sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            value = values.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value != null) {
                sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(value);
                sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            value = values.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value != null) {
                sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(value);
                sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            for (String key : values.keySet()) {
                value = values.get(key);
                String str2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (!key.equals(str2)) {
                    str2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    if (!key.equals(str2)) {
                        str2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        if (!key.equals(str2)) {
                            str2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            if (!key.equals(str2)) {
                                sb.append(key);
                                sb.append('=');
                                sb.append(value);
                                if (sb.charAt(sb.length() - 1) == '\n') {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                sb.append(value != null && value.length() >= 15
                                        ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                        : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
                }
            }
            value = values.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value != null) {
                sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(value);
                sb.append("\n");
            }
            // Strip trailing separators before closing the block
            while (true) {
                int length = sb.length() - 1;
                if ((length <= 0 || sb.charAt(length) != ',') && sb.charAt(length) != '\n') {
                    return sb.append('}').toString()
                            .getBytes(Charset.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                sb.deleteCharAt(length);
            }
        }
    }

    public class CacheFileStore implements FileStore {

        public CacheFileStore() {
        }

        @Override
        public File putByFile(@NonNull String name) {
            return new File(directory, name);
        }

        @Override
        public FileOutputStream putByStream(@NonNull String name) throws FileNotFoundException {
            return new FileOutputStream(new File(directory, name));
        }

        @Override
        public void putByCopy(@NonNull String name, @NonNull File file) throws IOException {
            FileUtils.copy(file, new File(directory, name));
        }
    }

    private String baseName(String name) {
        if (name == null) {
            return null;
        }

        try {
            int baseIndex = name.lastIndexOf('/') + 1;

            if (baseIndex == name.length()) {
                return toEntryPath("");
            }
            return name.substring(baseIndex);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }

    private String toEntryPath(String base) {
        if (base == null) {
            return null;
        }
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + base;
    }

    /**
     * Returns a key/value pair to record instead of the entry when an equal report is
     * already stored for a matching prefix, otherwise null.
     */
    private Pair<String, String> applyFilters(Context context, String key, Object object,
                                              String report) {
        String sign = null;
        FilterStrategy filterStrategy = null;
        String valueHash = null;
        String matchedPrefix = null;

        for (String prefix : filterStrategies.keySet()) {
            if (key.startsWith(prefix)) {
                FilterStrategy strategy = filterStrategies.get(prefix);

                if (strategy != null) {
                    if (strategy == FilterStrategy.STACK) {
                        sign = CacheUtils.filter(context, prefix, report, null, FilterStrategy.STACK);
                    } else {
                        if (valueHash == null) {
                            if (object instanceof File) {
                                valueHash = CacheUtils.hashFile((File) object);
                            } else {
                                valueHash = CacheUtils.hash((byte[]) object);
                            }
                        }

                        sign = CacheUtils.filter(context, prefix, report, valueHash, strategy);
                    }

                    filterStrategy = strategy;
                }

                matchedPrefix = prefix;
                if (sign != null) {
                    break;
                }
            }
        }

        if (sign != null) {
            return Pair.create(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + matchedPrefix, sign);
        }

        if (filterStrategy != null) {
            if (valueHash != null) {
                entryComments.put(key, valueHash);
            }
        }

        return null;
    }

    public File getDirectory() {
        return directory;
    }

    @Override
    public FileStore getFileStore() {
        return fileStore;
    }

    @Override
    public MemoryStore getMemoryStore() {
        return memoryStore;
    }

    @Override
    public void setFilterStrategy(String prefix, FilterStrategy filterStrategy) {
        if (filterStrategy == null) {
            filterStrategies.remove(prefix);

        } else {
            filterStrategies.put(prefix, filterStrategy);
        }
    }

    public EventLogger createBundle(Context ctx) throws IOException {
        return createBundle(ctx, false);
    }

    public EventLogger createBundle(Context ctx, boolean isIncluded) throws IOException {
        boolean expBlock = false;
        boolean memBlock = false;

        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        final ZipOutputStream zip = new ZipOutputStream(os);
        final ZipEntry crashEntry = new ZipEntry(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        final String sign = CacheUtils.signature(cause);

        if (sign != null) {
            crashEntry.setComment(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sign);
            entryComments.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        }

        zip.putNextEntry(crashEntry);

        if (isIncluded) {
            File[] list = directory.listFiles();

            if (list != null) {
                for (File file : list) {
                    if (file.length() > 0) {
                        String name = file.getName();

                        if (MemoryInfoCollector.matchesState(name)) {
                            memBlock = true;
                        }

                        if (LogFileCollector.hasPrefix(name)) {
                            expBlock = true;
                        }

                        Pair<String, String> pair = applyFilters(ctx, name, file, sign);

                        if (pair != null) {
                            memoryStore.putValue(pair.first, pair.second);
                        } else {
                            zip.putNextEntry(new ZipEntry(toEntryPath(name)));
                            FileUtils.copy(new FileInputStream(file), zip);
                            zip.closeEntry();
                        }
                    }
                }
            }
        }

        String str = memoryStore.getValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        if (str != null) {
            memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    expBlock ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    memBlock ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            if (str.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        Map<String, byte[]> files = memoryStore.getFiles();

        for (String name : files.keySet()) {
            byte[] value = files.get(name);

            if (value != null && value.length != 0) {
                Pair<String, String> pair = applyFilters(ctx, name, value, sign);

                if (pair != null) {
                    memoryStore.putValue(pair.first, pair.second);
                } else {
                    zip.putNextEntry(new ZipEntry(toEntryPath(name)));
                    zip.write(value);
                    zip.closeEntry();
                }
            }
        }

        // Also stores the serialized values into the file map
        memoryStore.snapshot();
        byte[] manifest = files.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        zip.putNextEntry(new ZipEntry(toEntryPath(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
        zip.write(manifest);
        zip.closeEntry();

        zip.flush();
        zip.close();

        final byte[] payload = os.toByteArray();
        return new EventLogger(payload, manifest);
    }

    public void restore(@NonNull Context context, byte[] bytes, @NonNull String report) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ZipInputStream zipIn = new ZipInputStream(in);

        try {
            String parent = context.getFilesDir().getCanonicalPath();
            ZipEntry entry;
            String string = entryComments.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            while ((entry = zipIn.getNextEntry()) != null) {
                String canonicalPath = new File(parent, entry.getName()).getCanonicalPath();

                if (canonicalPath.startsWith(parent)) {
                    String key = baseName(entry.getName());
                    String entryComment = entryComments.get(key);

                    for (String prefix : filterStrategies.keySet()) {
                        if (key.startsWith(prefix)) {
                            FilterStrategy filterStrategy = filterStrategies.get(prefix);
                            Log.v(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    filterStrategy + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key);
                            CacheUtils.store(context, prefix, string, entryComment,
                                    filterStrategy, report);
                        }
                    }
                } else {
                    throw new SecurityException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) +
                            entry.getName());
                }
            }
        } catch (IOException ignored) {
        } catch (SecurityException ignored) {
        } finally {
            FileUtils.closeQuietly(zipIn);
            FileUtils.closeQuietly(in);
        }
    }

    public void clearDirectory() {
        try {
            FileUtils.clearDirectory(directory);
        } catch (IOException ignored) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String path = storeFile.getAbsolutePath();
        dest.writeString(path);

        ObjectOutputStream out = null;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(this);
        } catch (IOException ex) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ex);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static final Creator<CacheStore> CREATOR = new Creator<CacheStore>() {
        @Override
        public CacheStore createFromParcel(Parcel source) {
            String path = source.readString();

            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(path));
                return (CacheStore) in.readObject();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } finally {
                IoUtils.closeQuietly(in);
            }

            return null;
        }

        @Override
        public CacheStore[] newArray(int size) {
            return new CacheStore[size];
        }
    };
}
