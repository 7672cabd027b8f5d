/*
 * Counts events per type in a Properties table and persists it to a per-process file, with all
 * updates done on one Handler thread. init must run first: it creates the handler on the given
 * Looper and loads earlier counts; before that, record and scheduleFlush do nothing. Message 1
 * increments a count, message 2 writes the table to the file, and message 3 reports each positive
 * count, stamps the session time and clears the table. Writes are batched: each record delays the
 * write by 3 s unless ten records are pending.
 */
package app.core.info.store;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import app.core.info.init.SessionState;
import app.analytics.events.ContextProvider;
import app.device.util.IoUtils;
import app.device.util.ProcessNameHelper;
import app.util.codec.ByteStringDecoder;

public class EventCounter implements Handler.Callback {

    public static final String fileName;
    /**
     * Shared by every caller; record, reset and handler messages all touch this one table.
     */
    public static final Properties counts;
    public static Handler handler;
    public static boolean initialized;
    public final Context context;
    /**
     * Counts records since the last successful write; it is reset only after store succeeds, so a
     * failed write keeps pushing toward the immediate-write path.
     */
    public int pendingCount;

    static {
        fileName = ProcessNameHelper.getProcessPrefix() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        counts = new Properties();
    }

    public EventCounter(Context context) {
        this.context = context;
    }

    /**
     * Debounces the report: each call drops any queued message 3 and requeues it 3 s later, so a
     * burst of calls reports once, 3 s after the last.
     */
    public static void scheduleFlush() {
        if (handler == null) {
            return;
        }

        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 3000);
    }


    /**
     * The flag makes a second call a no-op, so the handler and its single callback instance are
     * created once.
     */
    public static void init(Context context, Looper looper) {
        if (initialized) {
            return;
        }
        initialized = true;
        handler = new Handler(looper, new EventCounter(context));
        FileInputStream fis = null;
        try {
            // A missing file raises FileNotFoundException, an IOException that is ignored, so the
            // first run starts with empty counts.
            fis = context.openFileInput(fileName);
            if (fis != null) {
                counts.load(fis);
            } else {
                EventSender.report(22);
            }
        } catch (IOException ignored) {
        } catch (IllegalArgumentException e) {
            // Properties.load throws IllegalArgumentException on a malformed escape; when the
            // message holds the decoded marker, the broken file is deleted so later loads start
            // clean.
            if (e.getMessage() != null && e.getMessage().contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                //noinspection ResultOfMethodCallIgnored
                context.deleteFile(fileName);
                EventSender.report(21);
            }
        } finally {
            if (fis != null) {
                IoUtils.closeQuietly(fis);
            }
        }
    }

    public static String session;

    public static void setSession(String id) {
        session = id;
    }

    /** Starts the counts afresh (a new session): the empty counts are written out. */
    public static void reset() {
        counts.clear();
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Counting happens on the handler thread, not the caller's, so record returns at once.
     */
    public static void record(String type) {
        if (handler == null) {
            return;
        }

        handler.sendMessage(handler.obtainMessage(1, type));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes: 1 adds one to a type, 2 writes the file, 3 reports and clears.
        switch (msg.what) {
            case 1: {
                String type = (String) msg.obj;
                // Types are stored under a decoded prefix; case 3 picks keys by a decoded prefix
                // and strips its length to recover the type.
                type = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + type;
                int i = 0;
                try {
                    // A missing or unparsable value counts as 0, so the first record of a type
                    // stores 1.
                    i = Integer.parseInt(counts.getProperty(type, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                } catch (NumberFormatException ignored) {
                }
                counts.setProperty(type, String.valueOf(i + 1));
                pendingCount++;
                handler.removeMessages(2);
                // Any queued write is cancelled first; records 1 through 9 push it 3 s later,
                // while the tenth jumps the queue, e.g. ten fast records cause one immediate
                // write.
                if (pendingCount < 10) {
                    handler.sendEmptyMessageDelayed(2, 3000);
                } else {
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
                }
            }
            break;
            case 2:
                FileOutputStream fos = null;
                try {
                    // MODE_PRIVATE overwrites the whole file with the current table.
                    fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    if (fos == null) {
                        return false;
                    }

                    counts.store(fos, null);
                    pendingCount = 0;
                    return false;
                } catch (AssertionError ignored) {
                } catch (Exception ignored) {
                } finally {
                    if (fos != null) {
                        IoUtils.closeQuietly(fos);
                    }
                }
                break;
            case 3:
                // Each key with a positive count becomes one bundle of type and count sent through
                // ContextProvider.
                Enumeration<Object> keys = counts.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    if (key.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        String type = key.substring(ByteStringDecoder.decode(new byte[]{}, new byte[]{}).length());
                        int i = 0;
                        try {
                            i = Integer.parseInt(counts.getProperty(key, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        } catch (NumberFormatException ignored) {
                        }
                        if (i > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type);
                            bundle.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i);
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException ignored) {
                            }
                            ContextProvider.send(67297397, bundle);
                        }
                    }
                }
                // After reporting, the time is stamped and the table cleared, and the empty table
                // is written so a restart does not resend the same counts.
                SessionState.setLastTime(System.currentTimeMillis());
                counts.clear();
                handler.sendEmptyMessage(2); // will write empty file
                break;
        }
        return false;
    }

}
