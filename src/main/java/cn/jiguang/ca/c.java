package cn.jiguang.ca;

import android.content.Context;
import android.text.TextUtils;

import app.util.codec.ByteStringDecoder;

/**
 * Keeps stored values in sync with their current values
 */
public class c {

    /**
     * Compares the stored value with the current one and stores the current one when it is missing or differs
     *
     * @return true if the stored value was replaced
     */
    public static boolean a(Context context) {
        String previous = cn.jiguang.g.b.a(context,
                cn.jiguang.g.a.G());
        String current = cn.jiguang.d.DeviceInfo.getStoredStringE(context);

        cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + current
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + previous);

        if (TextUtils.isEmpty(previous)
                || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(previous)
                || !previous.equalsIgnoreCase(current)) {

            cn.jiguang.g.b.a(context, new cn.jiguang.g.a[]{((cn.jiguang.g.a) cn.jiguang.g.a
                    .G()).a(current)});

            cn.jiguang.filelog.Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            cn.jiguang.probe.SessionHelper.clearRegistration(context);
            return true;
        }

        return false;
    }

    /**
     * Compares the stored value with the current one and stores the current one when it is missing or differs
     */
    public static void b(Context context) {
        String cached = cn.jiguang.g.b.a(context,
                cn.jiguang.g.a.z());
        String current = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        if ((TextUtils.isEmpty(cached)
                || cached.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                && current.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            cn.jiguang.probe.SessionHelper.clearServerCache(context);
        }

        if (TextUtils.isEmpty(cached) || !current.equals(cached)) {
            cn.jiguang.g.b.a(context, new cn.jiguang.g.a[]{((cn.jiguang.g.a) cn.jiguang.g.a
                    .z()).a(current)});
        }
    }
}
