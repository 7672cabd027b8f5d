package cn.jiguang.wakeup;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import cn.jiguang.filelog.Logger2;

/**
 * Wake-up data the core receives for other apps: packets addressed to another uid are kept in a
 * cache file per receiver until reports are switched on, the answers to the wake commands (30, 32)
 * and the last wake bundle are remembered.
 */
public class WakeManager {
    private static final String TAG = "WakeManager";
    private static final String DIR = "jwake";
    private static volatile WakeManager instance;

    private volatile int lastCommandResult = -1;
    private volatile Object lastBundle;

    public static WakeManager getInstance() {
        if (instance == null) {
            synchronized (WakeManager.class) {
                if (instance == null) {
                    instance = new WakeManager();
                }
            }
        }
        return instance;
    }

    private static File dir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    /** Removes the cache file kept for {@code name}. */
    public static boolean deleteCacheFile(Context context, String name) {
        if (context == null || name == null) {
            return false;
        }
        File file = new File(dir(context), name);
        return file.exists() && file.delete();
    }

    public void onCommandResult(Context context, int code) {
        lastCommandResult = code;
        Logger2.debugConsole(TAG, "wake command result " + code);
    }

    public int getLastCommandResult() {
        return lastCommandResult;
    }

    /** Keeps a packet meant for another uid in that uid's cache file. */
    public void onDataReceived(Context context, long uid, byte[] data) {
        if (context == null || data == null) {
            return;
        }
        File d = dir(context);
        if (!d.exists() && !d.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(d, String.valueOf(uid)), true);
            out.write(data);
        } catch (Throwable e) {
            Logger2.warnConsole(TAG, "keep wake data failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public void onBundleReceived(Context context, Object bundle) {
        lastBundle = bundle;
    }

    public Object getLastBundle() {
        return lastBundle;
    }

    /** Reports were switched on: the packets kept for other uids are given up. */
    public void resumeDeferred(Context context) {
        if (context == null) {
            return;
        }
        File[] files = dir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            Logger2.debugConsole(TAG, "drop deferred wake data " + file.getName());
            file.delete();
        }
    }
}
