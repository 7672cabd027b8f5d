/*
 * Forwards requests and queries to JCoreManager.onEvent and turns its untyped results into typed
 * values. Every call passes 100 and a name decoded by StringDecoder, then a Bundle of scalar
 * fields or null, then any extra objects. a(ConfigItem) and a(HttpRequest, boolean) flatten scalar
 * fields into Bundles under decoded keys, while bodies, maps, trust managers, verifiers and item
 * values travel as separate arguments. a(Context, HttpRequest, boolean) builds its Bundle, sends
 * it, and hands an Object[] result to a(Object...) to build a cn.jiguang.an.b. Results are
 * narrowed with instanceof and a Throwable from onEvent is swallowed, so callers get 0, "", false,
 * null or an empty map instead of an exception.
 */
package cn.jiguang.u;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import app.util.codec.StringDecoder;
import cn.jiguang.api.JCoreManager;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * 通过JCoreManager转发请求的桥接层。
 */
public class b {

    /**
     * 用于查询JCoreManager中某些标签对应的字节。
     *
     * @param context 上下文。
     * @return 某些标签对应的字节数据，如果发生某些异常或不存在则返回一个为0的字节。
     */
    public static byte a(Context context) {
        // The result is narrowed by instanceof Byte, so a null result or any other type falls
        // through to 0, the same value a thrown Throwable gives.
        try {
            Object object = JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (object instanceof Byte) {
                return (Byte) object;
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 将一个{@link cn.jiguang.prefs.ConfigItem}转换为一个Bundle。
     *
     * @param request 一个请求对象，必须为非空，否则会出现空指针异常。
     * @param <T>     泛型，可以为任意Java对象。
     * @return 一个Bundle对象，其中包含request的 f()、g()、i()、j() 方法的返回值。
     */
    public static <T> Bundle a(cn.jiguang.prefs.ConfigItem<T> request) {
        // Only key, tag, persistent and hidden go into the Bundle; the item's value field is not
        // stored here, and the senders at 166, 235 and 303 pass it as a separate argument.
        String tag = request.key;
        String value = request.tag;
        boolean success = request.persistent;
        boolean enabled = request.hidden;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        return bundle;
    }

    /**
     * 将一个{@link cn.jiguang.net.HttpRequest}转换为一个Bundle。
     *
     * @param config 一个配置对象，必须为非空，否则会出现空指针异常。
     * @param check  额外写入Bundle的标志。
     * @return 一个Bundle对象，其中包含config的 a()、b()、c()、e()、f()、g()、n()、o()、h()、j() 方法的返回值以及check。
     */
    public static Bundle a(cn.jiguang.net.HttpRequest config, boolean check) {
        // Only the ten scalar properties are copied; body, headers, parameters, trust manager and
        // hostname verifier are left out and are passed beside this Bundle by the sender at 113.
        String url = config.getUrl();
        int max = config.getConnectTimeout();
        int time = config.getReadTimeout();
        boolean net = config.isDoOutPut();
        boolean charge = config.isDoInPut();
        boolean post = config.isUseCaches();
        boolean aes = config.isNeedErrorInput();
        boolean carrier = config.isNeedRetryIfHttpsFailed();
        boolean dns = config.isHaveRspData();
        boolean thread = config.isRspDatazip();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), max);
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), net);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), charge);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), post);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), aes);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), carrier);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), dns);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), thread);
        // check is the hasSoLoadTime flag from a(Context, HttpRequest, boolean), written last
        // under its own decoded key.
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), check);
        return bundle;
    }

    /**
     * 发送请求。
     *
     * @param context       上下文。
     * @param config        请求参数。
     * @param hasSoLoadTime 额外写入请求Bundle的标志。
     * @return 解析后的结果；config为空、返回值不是数组或出现异常时返回null。
     */
    public static cn.jiguang.an.b a(Context context, cn.jiguang.net.HttpRequest config, boolean hasSoLoadTime) {
        // A null config returns before the try, so onEvent is never called.
        if (null == config) {
            return null;
        }
        try {
            // These values are handed to onEvent by reference as extra arguments after the Bundle
            // rather than being copied into it.
            Object useEvent = config.getBody();
            Map<String, String> headers = config.getRequestProperties();
            Map<String, String> tracker = config.getParasMap();
            X509TrustManager manager = config.getSslTrustManager();
            HostnameVerifier verifier = config.getHostnameVerifier();
            Bundle bundle = a(config, hasSoLoadTime);
            // The arguments after the event name are positional: Bundle, body, headers, parameter
            // map, trust manager, then verifier.
            Object object = JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), bundle, useEvent, headers, tracker, manager, verifier);
            // A null or non-array result returns null without logging; only a Throwable is logged,
            // including one thrown while a(Object...) parses the array.
            if (object instanceof Object[]) {
                cn.jiguang.an.b packet = a((Object[]) object);
                return packet;
            }
        } catch (Throwable e) {
            cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }

    /**
     * 用于解析从内核返回的数组。
     *
     * @param datum 从内核返回的数据，第一个元素为Bundle，第二个元素为Map。
     * @return 一个{@link cn.jiguang.an.b}对象。
     */
    @SuppressWarnings("unchecked")
    public static cn.jiguang.an.b a(Object... datum) {
        // Expects index 0 to be a Bundle and index 1 a Map; a shorter array or wrong types throw
        // here, and since this method has no try, that reaches the caller.
        Bundle bundle = (Bundle) datum[0];
        Map extras = (Map) datum[1];
        // Missing keys give Bundle defaults: null for strings, 0 for int and long, false for
        // boolean.
        String tag = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int retry = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long time = bundle.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean success = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int code = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int index = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // tag goes to the constructor; the rest go through overloads chosen by parameter type:
        // a(String), a(Map), a(long), a(boolean), a(int), plus b(int) for index and c(int) for
        // retry.
        cn.jiguang.an.b packet = new cn.jiguang.an.b(tag);
        packet.a(value);
        packet.a(extras);
        packet.c(retry);
        // A time of 0, whether sent as 0 or absent from the Bundle, skips a(long) and leaves the
        // packet's time as its constructor set it.
        if (0 != time) {
            packet.a(time);
        }
        packet.a(success);
        packet.a(code);
        packet.b(index);
        return packet;
    }

    /**
     * 将request转换为Bundle，连同 h() 的返回值一起发送。
     *
     * @param context 上下文。
     * @param request 对应的请求数据。
     * @param <T>     泛型，实际泛型需取决request对应的值。
     * @return 一个对应request泛型的数据，出现异常时返回null。
     */
    public static <T> T a(Context context, cn.jiguang.prefs.ConfigItem<T> request) {
        try {
            // The cast to T is unchecked and erased, so a result of another type is not caught
            // here and fails only where the caller uses it as T; a null request throws inside the
            // try and yields null.
            T t = request.value;
            Bundle bundle = a(request);
            return (T) JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), bundle, t);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 用于传输部分信息。
     *
     * @param context 上下文。
     * @param k       数据Key。
     * @param v       对应Key的数据值。
     * @return JCoreManager的返回值，出现异常时返回null。
     */
    public static Object a(Context context, String k, int v) {
        try {
            // k and v go under two decoded keys, and the raw onEvent result is returned
            // unfiltered, so it may be any type or null.
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), k);
            bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), v);
            return JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 用于获取对应id的字符串信息。
     *
     * @param id 字符串所对应id。
     * @return 所对应的id的字符串数据，如果不存在则它是一个为""的字符串。
     */
    public static String a(int id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            // No Context is passed, so the lookup depends only on id; a non-String or null result
            // gives "".
            Object object = JCoreManager.onEvent(null, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
            if (object instanceof String) {
                return (String) object;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 用于发送JSONObject信息。
     *
     * @param context    上下文。
     * @param jsonObject 待发送的JSONObject信息。
     */
    public static void a(Context context, JSONObject jsonObject) {
        try {
            // The onEvent result is ignored; the Bundle slot is null and the JSONObject is the
            // only extra argument.
            JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null, jsonObject);
        } catch (Throwable e) {
        }
    }

    /**
     * 用于批量发送请求数据。
     *
     * @param context    上下文。
     * @param requestArr 待发送的请求数据，为空或长度为0时不做任何处理。
     */
    public static void a(Context context, cn.jiguang.prefs.ConfigItem<?>... requestArr) {
        // A null or empty array sends nothing. The loop runs outside the try, so an exception
        // while converting an element, such as a null entry, reaches the caller; only the onEvent
        // call is guarded.
        if (requestArr != null && requestArr.length > 0) {
            Bundle[] bundles = new Bundle[requestArr.length];
            Object[] objects = new Object[requestArr.length];
            // bundles and objects stay index-aligned: with two items, bundles[1] and objects[1]
            // both come from requestArr[1].
            for (int i = 0; i < requestArr.length; i++) {
                Object t = requestArr[i].value;
                Bundle bundle = a(requestArr[i]);
                objects[i] = t;
                bundles[i] = bundle;
            }
            try {
                // All items go in one call, with a null Bundle slot followed by the Bundle array
                // and the value array.
                JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null, bundles, objects);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 用于上报线程异常。
     *
     * @param thread 引发异常的线程。
     * @param ex     引发异常的原因。
     */
    public static void a(Thread thread, Throwable ex) {
        try {
            // The thread and throwable are the extra arguments, and catching Throwable means this
            // reporting call itself never throws.
            JCoreManager.onEvent(null, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null, thread, ex);
        } catch (Throwable e2) {
        }
    }

    /**
     * 用于查询JCoreManager中某个布尔状态。
     *
     * @return 查询结果，如果返回值不是布尔值或发生异常则返回false。
     */
    public static boolean a() {
        try {
            // (boolean) unboxes the Boolean; a null result fails instanceof and gives false.
            Object object = JCoreManager.onEvent(null, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (object instanceof Boolean) {
                return (boolean) object;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 用于查询JCoreManager中另一个布尔状态。
     *
     * @return 查询结果，如果返回值不是布尔值或发生异常则返回false。
     */
    public static boolean b() {
        try {
            // Same shape as a(): only a Boolean result is returned, anything else or a Throwable
            // gives false.
            Object object = JCoreManager.onEvent(null, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (object instanceof Boolean) {
                return (boolean) object;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 将request转换为Bundle，连同 h() 的返回值一起发送。
     *
     * @param context 上下文。
     * @param request 对应的请求数据。
     * @param <T>     泛型，实际泛型需取决request对应的值。
     * @return 一个对应request泛型的数据，出现异常时返回null。
     */
    public static <T> T b(Context context, cn.jiguang.prefs.ConfigItem<T> request) {
        // Same steps as a(Context, ConfigItem): value and Bundle are sent together and the result
        // is cast unchecked to T.
        try {
            T t = request.value;
            Bundle bundle = a(request);
            return (T) JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), bundle, t);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 用于查询JCoreManager中某些标签对应的值。
     *
     * @param context 上下文。
     * @return 某些标签对应的值，如果不存在则是一个为""的空字符串。
     */
    public static String b(Context context) {
        try {
            // Only a String result is returned; null, other types or a Throwable give "".
            Object object = JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (object instanceof String) {
                return (String) object;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 用于发送JSONObject信息。
     *
     * @param context    上下文。
     * @param jsonObject 待发送的JSONObject信息。
     */
    public static void b(Context context, JSONObject jsonObject) {
        try {
            // Same call as a(Context, JSONObject): null Bundle slot, the JSONObject as sole extra,
            // result discarded.
            JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null, jsonObject);
        } catch (Throwable e) {
        }
    }

    /**
     * 用于查询JCoreManager中某些标签对应的map。
     *
     * @return 某些标签对应的Map集合，如果不存在则它是一个空的Map集合。
     */
    @SuppressWarnings("unchecked")
    public static Map<Integer, Bundle> d() {
        try {
            Object object = JCoreManager.onEvent(null, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            // instanceof checks only the raw Map type; the cast to Map<Integer, Bundle> is
            // unchecked, so wrong key or value types surface only when entries are read. The map
            // from onEvent is returned as received.
            if (object instanceof Map) {
                Map<Integer, Bundle> objectMap = (Map<Integer, Bundle>) object;
                return objectMap;
            }
        } catch (Throwable e) {
        }
        // A new HashMap is created on each fallback, so callers never get null here.
        return new HashMap<>();
    }

    /**
     * 用于查询JCoreManager中某些标签对应的Pair。
     *
     * @return 返回一Pair对象，如果不存在或发生异常则返回null。
     */
    @SuppressWarnings("unchecked")
    public static Pair<String, Long> c(Context context) {
        try {
            Object object = JCoreManager.onEvent(context, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            // As with d(), the Pair's component types are not checked; unlike d(), the fallback is
            // null rather than an empty value.
            if (object instanceof Pair) {
                Pair<String, Long> netTag = (Pair<String, Long>) object;
                return netTag;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 用于查询JCoreManager中某些标签对应的值。
     *
     * @return 某些标签对应的值，如果不存在则是一个为0的长整形数值。
     */
    public static long c() {
        try {
            Object object = JCoreManager.onEvent(null, null, 100, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            // Only a boxed Long passes; an Integer result fails instanceof Long and returns 0L
            // rather than being widened.
            if (object instanceof Long) {
                return (long) object;
            }
        } catch (Throwable e) {
        }
        return 0L;
    }
}
