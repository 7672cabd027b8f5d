/*
 * Reads and writes typed settings, each described by a ConfigItem, in Android SharedPreferences
 * files, and caches each file by name. A read goes through load: it looks in the cached file named
 * by the item's key, takes a second look for persistent items, decrypts hidden strings, and stores
 * any value it finds back into the item, while get falls back to the item's own value. A write
 * groups items into one Editor per file and commits them, and writes made from the main thread are
 * queued in TaskQueue, whose main-looper handler hands the drain to the executor. The first time
 * getCachedPrefs opens a file, upgradeKeys runs and copies values from older keys or entries into
 * the current ones.
 */
package cn.jiguang.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.identity2.CryptoUtils;
import cn.jiguang.startup.SdkInitializer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.codec.ByteStringDecoder;

public class PrefsHelper {
    /**
     * Maps a file name to its SharedPreferences instance; a concurrent map because lookups come
     * from whichever thread calls load, as well as from write tasks running on the executor.
     */
    public static final Map<String, SharedPreferences> cache = new ConcurrentHashMap();

    // Collects queued writes and runs them on the executor, triggered from the main looper.
    public static class TaskQueue {
        /**
         * Pending write tasks, guarded by LOCK_OBJ; drain takes them all in one step.
         */
        public static final LinkedList<Runnable> LINKED_LIST = new LinkedList();
        /**
         * LOCK_FLUSH makes drains run one at a time, so two batches never interleave; LOCK_OBJ
         * guards the list, handler creation and message scheduling.
         */
        public static final Object LOCK_FLUSH = new Object();
        public static final Object LOCK_OBJ = new Object();
        public static Handler sHandler = null;
        /**
         * When true, a post with timeout set waits 100 ms, so several writes posted close together
         * can be picked up by a single drain.
         */
        public static boolean sSkip = true;

        public static class MainHandler extends Handler {
            public MainHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // Code 1 is the only message post sends; the handler only schedules the drain on
                // the executor, so commits never run on the main looper.
                if (msg.what == 1) {
                    ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[0], new byte[0]), new SafeRunnable() {
                        @Override
                        public void runTask() {
                            TaskQueue.flush();
                        }
                    });
                }
            }
        }

        /**
         * Appends r under LOCK_OBJ and schedules message 1 at once, or after 100 ms when both
         * timeout and sSkip are true; writeAsync passes false, so its writes are scheduled at
         * once. If no handler exists the task is not queued, and any exception is logged rather
         * than rethrown.
         */
        public static void post(final Runnable r, final boolean timeout) {
            try {
                Handler handler = getHandler();
                if (handler != null) {
                    synchronized (LOCK_OBJ) {
                        LINKED_LIST.add(r);
                        if (timeout && sSkip) {
                            handler.sendEmptyMessageDelayed(1, 100);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e.getMessage());
            }
        }

        public static void flush() {
            drain();
        }

        /**
         * Creates the main-looper handler lazily, checking again under LOCK_OBJ so that only one
         * is built.
         */
        public static Handler getHandler() {
            if (sHandler == null) {
                synchronized (LOCK_OBJ) {
                    if (sHandler == null) {
                        sHandler = new MainHandler(Looper.getMainLooper());
                    }
                }
            }
            return sHandler;
        }

        /**
         * While holding LOCK_OBJ, copies and clears the queue and removes pending message 1, then
         * runs the copy with only LOCK_FLUSH held, so new posts are not blocked during commits.
         * Tasks posted meanwhile go into the emptied list and wait for their own message; an
         * exception escaping a task ends this loop and is logged.
         */
        public static void drain() {
            try {
                System.currentTimeMillis();
                synchronized (LOCK_FLUSH) {
                    LinkedList<Runnable> linked;
                    synchronized (LOCK_OBJ) {
                        linked = (LinkedList) LINKED_LIST.clone();
                        LINKED_LIST.clear();
                        Handler h = getHandler();
                        if (h != null) {
                            h.removeMessages(1);
                        }
                    }
                    if (linked.size() > 0) {
                        Iterator it = linked.iterator();
                        while (it.hasNext()) {
                            ((Runnable) it.next()).run();
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e.getMessage());
            }
        }
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        return getCachedPrefs(context, name);
    }

    /**
     * Returns null for a null context; otherwise the mode-0 (private) file of that name, without
     * touching the cache.
     */
    public static SharedPreferences openPrefs(Context context, String name) {
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            context.getSharedPreferences(name, 4);
        }
        return context.getSharedPreferences(name, 0);
    }

    /**
     * A null or empty name gives null. A cached instance is returned even when context is null; a
     * miss with a null context gives null. The entry is cached before upgradeKeys runs, so a
     * nested lookup of the same name inside it hits the cache instead of starting the upgrade
     * again.
     */
    public static SharedPreferences getCachedPrefs(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        SharedPreferences sp = (SharedPreferences) cache.get(name);
        if (sp != null || context == null) {
            return sp;
        }
        SharedPreferences sp2 = context.getSharedPreferences(name, 0);
        cache.put(name, sp2);
        upgradeKeys(context, name);
        return sp2;
    }

    // Moves values still stored under older keys of the given file to their current keys.
    public static void upgradeKeys(Context context, String name) {
        // This stored value, together with the decoded prefix checks, decides whether any
        // migration runs at all.
        String newPrefs = (String) get(context, ConfigItem.createStringPersistentDefault());
        String oldPrefs = ByteStringDecoder.decode(new byte[0], new byte[0]);
        if ((TextUtils.isEmpty(newPrefs) || newPrefs.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0]))) && oldPrefs.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            ConfigItem defConfig;
            ConfigItem alter;
            // In ConfigItem the key names the file and the tag names the entry, so setKey pairs
            // move a value across files and setTag pairs move it between entries. A name that
            // matches no branch returns without migrating.
            if (name.equals(ConfigItem.defaultGroup)) {
                migrate(context, ConfigItem.createDefaultGroupString(), ConfigItem.createDefaultGroupString().setKey(ByteStringDecoder.decode(new byte[0], new byte[0])));
                migrate(context, ConfigItem.createDefaultGroupLong(), ConfigItem.createDefaultGroupLong().setKey(ByteStringDecoder.decode(new byte[0], new byte[0])));
                defConfig = ConfigItem.createDefaultGroupInt();
                alter = ConfigItem.createDefaultGroupInt().setKey(ByteStringDecoder.decode(new byte[0], new byte[0]));
            } else if (name.equals(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                migrate(context, ConfigItem.createStringPlainDefault(), ConfigItem.createStringPlainDefault().setKey(ByteStringDecoder.decode(new byte[0], new byte[0])));
                defConfig = ConfigItem.createStringPlainAlternate();
                alter = ConfigItem.createStringPlainAlternate().setKey(ByteStringDecoder.decode(new byte[0], new byte[0]));
            } else {
                ConfigItem<String> alterBase;
                String tag;
                if (name.equals(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                    // Here both the file and the entry name differ between the old item and the
                    // current one.
                    migrate(context, ConfigItem.createLongZeroFlagged(), ConfigItem.createLongZeroFlagged().setKey(ByteStringDecoder.decode(new byte[0], new byte[0])).setTag(ByteStringDecoder.decode(new byte[0], new byte[0])));
                    migrate(context, ConfigItem.createStringPersistentOther(), ConfigItem.createStringPersistentOther().setKey(ByteStringDecoder.decode(new byte[0], new byte[0])).setTag(ByteStringDecoder.decode(new byte[0], new byte[0])));
                    defConfig = ConfigItem.createStringPersistentHiddenAlternate();
                    alterBase = ConfigItem.createStringPersistentHiddenAlternate().setKey(ByteStringDecoder.decode(new byte[0], new byte[0]));
                    tag = ByteStringDecoder.decode(new byte[0], new byte[0]);
                } else if (name.equals(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                    migrate(context, ConfigItem.createStringHiddenFourth(), ConfigItem.createStringHiddenFourth().setKey(ByteStringDecoder.decode(new byte[0], new byte[0])).setTag(ByteStringDecoder.decode(new byte[0], new byte[0])));
                    defConfig = ConfigItem.createStringHiddenFifth();
                    alterBase = ConfigItem.createStringHiddenFifth().setKey(ByteStringDecoder.decode(new byte[0], new byte[0]));
                    tag = ByteStringDecoder.decode(new byte[0], new byte[0]);
                } else {
                    if (!name.equals(ConfigItem.defaultPrefix)) {
                        return;
                    }
                    // Only the tag differs, so this moves a value between two entries of the same
                    // file.
                    migrate(context, ConfigItem.createEmptyStringDefault(), ConfigItem.createEmptyStringDefault().setTag(ByteStringDecoder.decode(new byte[0], new byte[0])));
                    defConfig = ConfigItem.createEmptyStringAlternate();
                    alterBase = ConfigItem.createEmptyStringAlternate();
                    tag = ByteStringDecoder.decode(new byte[0], new byte[0]);
                }
                alter = alterBase.setTag(tag);
            }
            migrate(context, defConfig, alter);
        }
    }

    /**
     * Copies only when the current item has nothing stored and the old one does, so an existing
     * new value is never overwritten. The old item is then saved with null, which writeValue turns
     * into a remove. Both calls go through save, so on the main thread they are queued rather than
     * written at once.
     */
    public static <T> void migrate(Context context, ConfigItem<T> newDef, ConfigItem<T> alternate) {
        if (load(context, newDef) == null) {
            Object value = load(context, alternate);
            if (value != null) {
                save(context, newDef.setValue((T) value));
                save(context, alternate.setValue(null));
            }
        }
    }

    /**
     * Each get goes through load, which writes a found value into the item itself; the items end
     * up holding their stored values, and the results are discarded. A null or empty array does
     * nothing.
     */
    public static void loadAll(Context context, ConfigItem<?>... configs) {
        if (configs != null && configs.length > 0) {
            for (ConfigItem<?> config : configs) {
                get(context, config);
            }
        }
    }

    /**
     * If nothing is stored, load returns null and leaves the item alone, so its default comes
     * back; for example an item whose value is 0L with no entry yields 0L.
     */
    public static <T> T get(Context context, ConfigItem<T> config) {
        Object value = load(context, config);
        return value != null ? (T) value : config.value;
    }

    /**
     * Writes each item's current value, and a null value removes the entry. From the main thread
     * the write is logged and queued through TaskQueue; on any other thread it commits on the
     * calling thread.
     */
    public static void save(Context context, ConfigItem<?>... configs) {
        if (configs != null && configs.length > 0) {
            if (isMainThread()) {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
                writeAsync(context, true, configs);
                return;
            }
            saveNow(context, configs);
        }
    }

    /**
     * Commits on the calling thread even when that is the main thread.
     */
    public static void saveNow(Context context, ConfigItem<?>... configs) {
        if (configs != null && configs.length > 0) {
            writeAsync(context, false, configs);
        }
    }

    /**
     * The item's value is both the default and the type selector for readPref, so an item whose
     * value is null always reads as null.
     */
    public static <T> T load(Context context, ConfigItem<T> request) {
        T value = readPref(getCachedPrefs(context, request.key), request.tag, request.value);
        // Persistent items get a second read through openPrefs for the same name, which bypasses
        // the cache.
        if (value == null && request.persistent) {
            value = readPref(openPrefs(context, request.key), request.tag, request.value);
        }
        if (value == null) {
            return null;
        }
        // Only non-empty strings are decrypted with SdkInitializer.initTag; zero-length strings
        // are returned as stored, which matches writeValue skipping encryption for them.
        if (request.hidden && (value instanceof String)) {
            String raw = (String) value;
            if (raw.length() > 0) {
                value = (T) CryptoUtils.decryptToString(raw, SdkInitializer.initTag);
            }
        }
        // Storing the found value in the item means a later save of that item writes it back
        // unchanged unless the caller sets a new value.
        request.setValue(value);
        return value;
    }

    /**
     * The async flag decides the path: true queues the task through TaskQueue, and false runs it
     * on the caller. Items are grouped by file so each file gets one Editor and one commit; for
     * example, three items with keys A, A and B produce two commits.
     */
    public static void writeAsync(Context context, boolean async, final ConfigItem<?>... configs) {
        try {
            SafeRunnable writeTask = new SafeRunnable() {
                @Override
                public void runTask() {
                    try {
                        Map<String, Editor> edits = new HashMap();
                        for (ConfigItem item : configs) {
                            Editor edit = (Editor) edits.get(item.key);
                            if (edit == null) {
                                // getPrefs gives null for an empty key, or for an uncached file
                                // when context is null; the editor then stays null.
                                SharedPreferences sp = PrefsHelper.getPrefs(context, item.key);
                                if (sp != null) {
                                    edit = sp.edit();
                                    edits.put(item.key, edit);
                                }
                            }
                            // With a null editor, writeValue does nothing, so items whose file
                            // cannot be opened are skipped.
                            PrefsHelper.putValue(edit, item.tag, item.value, item.hidden);
                        }
                        for (String name : edits.keySet()) {
                            Editor edit2 = (Editor) edits.get(name);
                            // commit is synchronous and returns false on failure; each failed file
                            // name is logged, and the other files are still committed.
                            if (edit2 != null && !edit2.commit()) {
                                Logger2.warnConsole(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + name);
                            }
                        }
                    } catch (Throwable e1) {
                        Logger2.warnConsole(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e1.getMessage());
                    }
                }
            };
            if (async) {
                TaskQueue.post(writeTask, false);
            } else {
                writeTask.run();
            }
        } catch (Throwable th) {
        }
    }

    public static void putValue(Editor editor, String name, Object value, boolean hidden) {
        writeValue(editor, name, value, hidden);
    }

    /**
     * Compares thread ids. If the check throws it answers true, so save then takes the queued
     * path.
     */
    public static boolean isMainThread() {
        boolean z = true;
        try {
            if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
                z = false;
            }
            return z;
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e.getMessage());
            return true;
        }
    }

    /**
     * Returns null when the file is null or lacks the key, which load treats as "not stored". The
     * getter is picked by the runtime class of defaultValue, so a null or unsupported default
     * gives null even when the entry exists, and a stored value of another type throws inside the
     * getter, which is caught and also gives null. Example: an Integer default of 5 with a stored
     * int of 3 returns 3.
     */
    public static <T> T readPref(SharedPreferences pref, String key, T defaultValue) {
        if (pref != null && pref.contains(key)) {
            try {
                if (defaultValue instanceof Boolean) {
                    return (T) Boolean.valueOf(pref.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
                }
                if (defaultValue instanceof String) {
                    return (T) pref.getString(key, (String) defaultValue);
                }
                if (defaultValue instanceof Integer) {
                    return (T) Integer.valueOf(pref.getInt(key, ((Integer) defaultValue).intValue()));
                }
                if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(pref.getLong(key, ((Long) defaultValue).longValue()));
                }
                if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(pref.getFloat(key, ((Float) defaultValue).floatValue()));
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    /**
     * A null value removes the key. Hidden non-empty strings are encrypted with initTag before
     * putString, mirroring the decryption in load. Values of any other type are ignored without
     * error.
     */
    public static <T> void writeValue(Editor editor, String key, T value, boolean hidden) {
        if (editor != null) {
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof String) {
                if (hidden) {
                    String ret = (String) value;
                    if (ret.length() > 0) {
                        value = (T) CryptoUtils.encrypt(ret, SdkInitializer.initTag);
                    }
                }
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            }
        }
    }

    /**
     * Clears every entry of the cached file with apply, which writes asynchronously, and keeps the
     * cache entry. This does not go through TaskQueue, so writes queued earlier may still land
     * after the clear.
     */
    public static void clearPrefs(Context context, String name) {
        SharedPreferences sp = getCachedPrefs(context, name);
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
