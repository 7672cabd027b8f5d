/*
 * Lazily created singleton that serves three cached strings by running q.a lookups on a dedicated
 * HandlerThread while the caller blocks for up to two seconds. a(Context) stores the context,
 * starts the thread and handler, builds the lookup object and computes the enabled flag b_3, in
 * that order. Each getter returns null when disabled, the cached i, j or k when set, or else posts
 * a request of type 0, 1 or 2 and waits. The worker writes its result to h and notifies the shared
 * lock e; the waiting caller then copies h into the matching cache and clears it.
 */
package cn.jiguang.q;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;

import lib.app.util.codec.StringDecoder;

public class b {
    public static b c;
    public static boolean b_3;
    public static String i;
    public static String j;
    public static String k;
    public static String h;
    public static HandlerThread f;
    public static Handler g;
    public static a d;
    public static Context a_4;
    public static Object e = new Object();

    /**
     * Only the first context is kept; later calls return the existing instance and ignore their
     * argument.
     */
    public static b a(Context context) {
        if (c == null) {
            c = new b();
            a_4 = context;
            // The handler must exist before any request is posted, and a() runs last so b_3 is set
            // when the instance is returned.
            f();
            d = new a(a_4);
            a();
        }
        return c;
    }

    // Invokes a static (String, String) method looked up by reflection; returns defaultValue on failure.
    public static String a(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            // The method is static, so the receiver passed to invoke is ignored.
            return (String) method.invoke(clazz, key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable ex) {
            // Any failure, whether the class or method is missing or the call throws, yields
            // defaultValue.
            return defaultValue;
        }
    }

    public static Object e() {
        return e;
    }

    public static void f() {
        f = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        f.start();

        g = new Handler(f.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 11 is the only code that b(int, String) posts.
                if (msg.what == 11) {
                    try {
                        int type = msg.getData().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // For type 0 no string was put, so Bundle.getString returns null here.
                        String arg = msg.getData().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String result = b.d().a(type, arg);
                        b.c(result);
                    } catch (Throwable ex) {
                        // On failure h becomes "", so the waiting caller caches an empty string
                        // for type 0 and for types 1 and 2 instead of null.
                        b.c("");
                        cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
                    }
                    // notify is only legal while holding the same monitor that the caller waits
                    // on.
                    synchronized (b.e()) {
                        b.e().notify();
                    }
                } else {
                    cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
    }

    /**
     * Stores the worker's result in h, which the waiting caller reads after it is notified.
     */
    public static String c(String value) {
        h = value;
        return value;
    }

    public static a d() {
        return d;
    }

    public boolean b() {
        return b_3;
    }

    public static void a() {
        // b_3 is true only when the reflected lookup returns exactly the compared string; a failed
        // lookup yields the fallback instead.
        b_3 = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(a(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        ));
    }

    public String c() {
        if (!b()) {
            return null;
        }
        if (i != null) {
            return i;
        }
        // i can still be null after a timeout or a null result, so the next call tries again.
        a(0, null);
        return i;
    }

    public String a(String key) {
        if (!b()) {
            return null;
        }
        if (j != null) {
            return j;
        }
        // Once j is set, later calls return it whatever key they pass; the same holds for k in
        // b(String).
        a(1, key);
        return j;
    }

    public String b(String key) {
        if (!b()) {
            return null;
        }
        if (k != null) {
            return k;
        }
        a(2, key);
        return k;
    }

    // Posts the request to the worker thread and waits up to two seconds for its result.
    public void a(int type, String key) {
        // The request is posted while this lock is held, and the worker can only notify after wait
        // releases it, so the notification cannot arrive before the caller starts waiting.
        synchronized (e()) {
            b(type, key);
            long start = SystemClock.uptimeMillis();
            try {
                e().wait(2000L);
            } catch (InterruptedException ex) {
                cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
            }
            // uptimeMillis is unaffected by wall-clock changes; an elapsed time of two seconds or
            // more is treated as a timeout, and the caches are left untouched.
            long elapsed = SystemClock.uptimeMillis() - start;
            if (elapsed >= 2000L) {
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (type == 0) {
                    // Type 0 copies h even when it is null, whereas types 1 and 2 keep their cache
                    // empty on null.
                    i = h;
                    h = null;
                } else if (type == 1) {
                    if (h == null) {
                        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Returning here exits the synchronized block and leaves j unset, so a
                        // later call retries.
                        return;
                    }
                    j = h;
                    h = null;
                } else if (type == 2) {
                    if (h != null) {
                        k = h;
                        h = null;
                    } else {
                        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    private void b(int type, String key) {
        Message msg = g.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        // Only types 1 and 2 carry a key, matching q.a, which appends the value for those types
        // alone.
        if (type == 1 || type == 2) {
            data.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
        }
        msg.setData(data);
        g.sendMessage(msg);
    }
}
