/*
 * A lazily created singleton action built on BaseAction that uploads two locally buffered batches:
 * statistics from cn.jiguang.ah.c and wake records from WakeReporter. clearState loads the
 * configuration object before calling the base method, and removeCache then uses its t and u flags
 * to choose which batches to send. Each non-empty batch goes to cn.jiguang.ak.d, is cleared
 * locally, and is followed by the base removeCache. Expiry is delegated to a duration check in
 * PrefsUtils, and isEnabled returns true for every key.
 */
package cn.jiguang.ae;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.jiguang.components.WakeReporter;
import app.util.codec.ByteStringDecoder;

import org.json.JSONArray;

public class d extends cn.jiguang.action2.BaseAction {

    /**
     * volatile makes the double-checked locking in d() publish a fully constructed instance to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile d b_3;
    public Context a_4;
    public cn.jiguang.af.a c_3;

    public static d d() {
        if (b_3 == null) {
            synchronized (d.class) {
                if (b_3 == null) {
                    b_3 = new d();
                }
            }
        }
        return b_3;
    }

    @Override
    public String getActionName(final Context context) {
        // Each request for the name also stores the context and sets WakeReporter.wakeFlag.
        this.a_4 = context;
        WakeReporter.wakeFlag = true;
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isEnabled(Context context, String key) {
        return true;
    }

    @Override
    public void clearState(Context context, String key) {
        // The configuration is reloaded on every clear, so the following removeCache sees current
        // flags.
        c_3 = cn.jiguang.ah.b.b(context);
        super.clearState(context, key);
    }

    @Override
    public void removeCache(Context context, String key) {
        // c_3 must have been set by clearState before this runs; otherwise dereferencing it
        // throws.
        if (c_3.t) {
            JSONArray statistics = cn.jiguang.ah.c.b(context);
            if (statistics != null && statistics.length() != 0) {
                cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + statistics);
                cn.jiguang.ak.d.a(context, statistics);
                // The local statistics are cleared right after the hand-off, so later calls do not
                // send the same batch again.
                cn.jiguang.ah.c.c(context);

                super.removeCache(context, key);
            } else {
                cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (c_3.u) {
            JSONArray records = WakeReporter.loadRecords(context);
            if (records != null && records.length() != 0) {
                cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + records);
                cn.jiguang.ak.d.a(context, records);
                WakeReporter.clearRecords(context);

                // When both batches are non-empty, the base removeCache runs twice in one call.
                super.removeCache(context, key);
            } else {
                cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean checkCache(Context context, String key) {
        return cn.jiguang.action2.PrefsUtils.isExpiredByDuration(context, key);
    }
}
