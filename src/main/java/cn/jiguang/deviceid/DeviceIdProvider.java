/*
 * Collects device identifiers from several sources (bound remote services, content-provider
 * readers and helper classes) and keeps each result in a static field, so later calls skip the
 * slow lookup. fetchInfo is the cached entry point: when ReportPolicy allows it, it runs
 * DeviceInfoTask on a background thread and waits up to two seconds. The task first tries
 * getDeviceId; when that yields nothing it calls queryKey with the configured app key, which
 * resolveKey routes to one source, and then it adds the service id. The dispatching entry points
 * return "" on the main thread because the lookups they reach wait on futures or binder queues.
 * Failures are logged and turned into "" or null rather than thrown.
 */
package cn.jiguang.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.altinfo.AltDeviceInfo;
import cn.jiguang.identifier.IdentifierLoader;
import cn.jiguang.cache.ThrottledCache;
import cn.jiguang.classid.ClassIdProxy;
import cn.jiguang.action2.BuildInfo;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.cache6.BasicDeviceInfo;
import cn.jiguang.idservice.PropertyChecker;
import cn.jiguang.logger.Logger2;
import cn.jiguang.oaid.OaidFetcher;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.provider.ProviderReader;
import cn.jiguang.binder.BinderQueueConnection;
import cn.jiguang.binder.BinderStringProxy;

/**
 * Every member is static, so the cached fields below are shared by all callers in the process and
 * are not guarded by any lock.
 */
public class DeviceIdProvider {
    /**
     * Each cache field starts as null, meaning "not tried yet"; a fetch method sets it to "" once
     * an attempt begins, so a failed attempt is remembered and never repeated.
     */
    public static String cachedProviderId;
    public static String cachedAltId;
    public static String cachedClassId;
    public static String cachedIntentId;
    public static String cachedComponentId;
    public static String cachedPhoneId;
    public static String cachedSecondaryId;
    public static String cachedTertiaryId;
    public static String cachedServiceId;
    /**
     * Holds the JSON built by DeviceInfoTask; ThrottledCache reads it through readCached and
     * stores new results through writeCached.
     */
    public static JSONObject cachedInfo;


    public static JSONObject getCachedInfo() {
        return cachedInfo;
    }


    /**
     * Returns the stored value so callers can store and return in one expression, as fetchInfo
     * does with the ThrottledCache result.
     */
    public static JSONObject setCachedInfo(JSONObject info) {
        cachedInfo = info;
        return cachedInfo;
    }


    /**
     * Entry used by DeviceInfoTask when the device-id path gives nothing; the result is a JSON
     * string or "".
     */
    public static String queryKey(Context context, String userKey) {
        return resolveKey(context, userKey);
    }

    // Returns the collected id info, going through the throttled cache when both policies allow it.
    public static JSONObject fetchInfo(Context context) {
        try {
            // Both policy ids, 1008 and 1900, must allow use; 1900 is also the key under which
            // ThrottledCache throttles this lookup.
            if (!ReportPolicy.getInstance().canUse(1008)) {
                return null;
            }
            if (!ReportPolicy.getInstance().canUse(1900)) {
                return null;
            }
            // The anonymous source gives ThrottledCache three callbacks: read the cached JSON,
            // store a new one, and build a fresh one. ThrottledCache decides which of them run and
            // when.
            Object result = ThrottledCache.fetchSimple(context, 1900, new ThrottledCache.DefaultSource() {
                @Override
                public Object readCached() {
                    JSONObject data = DeviceIdProvider.getCachedInfo();
                    // A stored object whose string form equals the decoded marker string counts as
                    // absent, so ThrottledCache falls through to a fresh load.
                    if (data == null || data.toString().equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return null;
                    }
                    return data;
                }

                @Override
                public void writeCached(Object obj) {
                    // Results that are not JSONObject are ignored, so a null from loadFresh never
                    // clears the cached info.
                    if (obj instanceof JSONObject) {
                        DeviceIdProvider.setCachedInfo((JSONObject) obj);
                    }
                }

                @Override
                public Object loadFresh() {
                    try {
                        // DeviceInfoTask is wrapped in a FutureTask and handed to CoreHelper's
                        // background runner. The get below waits at most two seconds; a timeout or
                        // task failure lands in the catch and yields null.
                        FutureTask future = new FutureTask<>(new DeviceInfoTask(context));
                        CoreHelper.runOnBackground(future);
                        JSONObject info = (JSONObject) future.get(2L, TimeUnit.SECONDS);
                        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + info);
                        // A result whose string form equals the marker string is treated as no
                        // result. A null info would throw here and also end as null through the
                        // catch.
                        if (info.toString().equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            info = null;
                        }
                        return info;
                    } catch (Throwable th) {
                        return null;
                    }
                }
            });
            // Only a JSONObject result is stored again and returned; any other outcome, including
            // policy refusal, gives null.
            if (result instanceof JSONObject) {
                return DeviceIdProvider.setCachedInfo((JSONObject) result);
            }
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            return null;
        }
        return null;
    }


    /**
     * Fills cachedServiceId on first use and caches "" both for an empty result and for an
     * exception, so the service is queried at most once per process. A first call made on the main
     * thread therefore pins the value to "", because readServiceId returns "" there.
     */
    public static String getServiceId(Context context) {
        try {
            if (cachedServiceId == null) {
                String result = readServiceId(context);
                cachedServiceId = TextUtils.isEmpty(result) ? "" : result;
            }
        } catch (Throwable e) {
            cachedServiceId = "";
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return cachedServiceId;
    }

    // Picks the id source whose key matches the given key and returns its result.
    public static String resolveKey(Context context, String userKey) {
        try {
            // Every branch below may bind a service or wait on a future, so the whole dispatch is
            // refused on the main thread.
            if (isMainThread()) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }
            // A single result object serves all branches; each branch that uses it puts exactly
            // one entry and returns its string form.
            JSONObject result = new JSONObject();
            // The keys are decoded again on each call. userKey is lowercased but the decoded keys
            // are not, so a key containing uppercase letters can never match. Empty decoded keys
            // are skipped so that they cannot match an empty userKey. Branches are tested in order
            // and the first match wins.
            String key1 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String key2 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null userKey throws here; the outer catch then logs it and the method returns "".
            if ((!TextUtils.isEmpty(key1) && userKey.toLowerCase().equals(key1)) || (!TextUtils.isEmpty(key2) && userKey.toLowerCase().equals(key2))) {
                // The provider id is wrapped as a one-entry JSON object; an empty id makes the
                // whole call return "" instead of "{}".
                String encoded = fetchProviderId(context);
                if (TextUtils.isEmpty(encoded)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), encoded);
                return result.toString();
            }
            String key3 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String key4 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if ((!TextUtils.isEmpty(key3) && userKey.toLowerCase().equals(key3)) || (!TextUtils.isEmpty(key4) && userKey.toLowerCase().equals(key4))) {
                // fetchDirectId's JSON string is returned as it is, without wrapping into the
                // result object.
                return fetchDirectId(context);
            }
            String key5 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(key5) && userKey.toLowerCase().equals(key5)) {
                // buildAltJson returns "{}" when none of its three ids are present. That string is
                // not empty, so DeviceInfoTask parses it into an empty object rather than treating
                // it as a miss.
                return buildAltJson(context);
            }
            String key6 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(key6) && userKey.toLowerCase().equals(key6)) {
                String intentResult = fetchIntentId(context);
                if (TextUtils.isEmpty(intentResult)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), intentResult);
                return result.toString();
            }
            String key7 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(key7) && userKey.toLowerCase().equals(key7)) {
                String classResult = fetchClassId(context);
                if (TextUtils.isEmpty(classResult)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), classResult);
                return result.toString();
            }
            String key8 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String key9 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if ((!TextUtils.isEmpty(key8) && userKey.toLowerCase().equals(key8)) || (!TextUtils.isEmpty(key9) && userKey.toLowerCase().equals(key9))) {
                // Returns buildExtraJson's string directly, which may also be "{}".
                return buildExtraJson(context);
            }
            String key10 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(key10) && userKey.toLowerCase().equals(key10)) {
                // Returns buildBasicJson's string directly, which may also be "{}".
                return buildBasicJson(context);
            }
            String key11 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String key12 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if ((!TextUtils.isEmpty(key11) && userKey.toLowerCase().equals(key11)) || (!TextUtils.isEmpty(key12) && userKey.toLowerCase().equals(key12))) {
                String providerResult = fetchAltId(context);
                if (TextUtils.isEmpty(providerResult)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), providerResult);
                return result.toString();
            }
            String key13 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(key13) && userKey.toLowerCase().equals(key13)) {
                String composerResult = fetchComponentId(context);
                if (TextUtils.isEmpty(composerResult)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), composerResult);
                return result.toString();
            }
            String key14 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(key14) && userKey.toLowerCase().equals(key14)) {
                String phone = getPhoneId(context);
                if (TextUtils.isEmpty(phone)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), phone);
                return result.toString();
            }
            String key15 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // PropertyChecker.checkPropertyEnabled() is ORed in, so when it returns true this
            // branch handles every key not matched above, whatever userKey is.
            if ((!TextUtils.isEmpty(key15) && userKey.toLowerCase().equals(key15)) || PropertyChecker.checkPropertyEnabled()) {
                String secondary = getSecondaryId(context);
                if (TextUtils.isEmpty(secondary)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), secondary);
                return result.toString();
            }
            String key16 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same shape as the branch above: when checkPropertyDisabled() returns true, any key
            // still unmatched lands here and gets the tertiary id.
            if ((!TextUtils.isEmpty(key16) && userKey.toLowerCase().equals(key16)) || PropertyChecker.checkPropertyDisabled()) {
                String tertiary = getTertiaryId(context);
                if (TextUtils.isEmpty(tertiary)) {
                    return "";
                }
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), tertiary);
                return result.toString();
            }
            // No source matched: the key is logged and "" returned.
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + userKey);
            return "";
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return "";
    }


    /**
     * Probes for a class named by a decoded string. Any Throwable, from a missing class or from
     * decoding, yields false, and then loadDeviceId skips the fetcher path.
     */
    public static boolean isClassAvailable() {
        try {
            String clsPath = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Class<?> cls = Class.forName(clsPath);
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + cls.getName());
            return true;
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return false;
        }
    }


    public static String getDeviceId(Context context) {
        return loadDeviceId(context);
    }


    /**
     * Compares thread ids with the main looper's thread. If the check itself throws, it answers
     * true, so callers act as if on the main thread and skip blocking work.
     */
    public static boolean isMainThread() {
        try {
            return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            return true;
        }
    }

    // Tries the primary fetcher first and falls back to the legacy one.
    public static String readDeviceId(Context context) {
        try {
            // The class probe comes before the fetcher is built; a missing class throws
            // ClassNotFoundException and goes straight to the legacy fallback.
            Class.forName(CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            FutureTask future = new FutureTask<>(new OaidFetcher(context));
            CoreHelper.runOnBackground(future);
            // Waits up to two seconds. A timeout or fetcher failure also falls through to the
            // legacy path, so the worst case is about four seconds. A null from the fetcher is
            // returned as null.
            return (String) future.get(2L, TimeUnit.SECONDS);
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            try {
                // The legacy fetcher needs its own class probe; if it also fails or times out the
                // method returns "".
                Class.forName(CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                FutureTask legacyFuture = new FutureTask<>(new cn.jiguang.oaidlegacy.OaidFetcher(context));
                CoreHelper.runOnBackground(legacyFuture);
                return (String) legacyFuture.get(2L, TimeUnit.SECONDS);
            } catch (Throwable e2) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e2);
                return "";
            }
        }
    }


    /**
     * Only a non-empty value from readDeviceId is returned. A null or empty one, a failed class
     * probe or a main-thread call all give "", which makes DeviceInfoTask fall back to the app-key
     * lookup.
     */
    public static String loadDeviceId(Context context) {
        if (isMainThread()) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
        if (isClassAvailable()) {
            String oaidValue = readDeviceId(context);
            if (!TextUtils.isEmpty(oaidValue)) {
                return oaidValue;
            }
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }


    /**
     * Binds the service named by a decoded action and package, reads one string through
     * BinderStringProxy and unbinds. This method has no cache of its own; getServiceId caches its
     * result.
     */
    public static String readServiceId(Context context) {
        String builderId = "";
        if (isMainThread()) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
        try {
            String action = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty action or package means nothing to bind, so "" is returned before any
            // binding.
            if (TextUtils.isEmpty(action)) {
                return "";
            }
            Intent intent = new Intent(action);
            String pkgName = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(pkgName)) {
                return "";
            }
            intent.setPackage(pkgName);
            BinderQueueConnection connection = new BinderQueueConnection();
            boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bindResult) {
                try {
                    // If the connection's connected flag is already set, no binder is read and ""
                    // is returned; the finally block still unbinds.
                    if (connection.connected) {
                        Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        return "";
                    }
                    // The binder comes from the connection's queue and is wrapped in
                    // BinderStringProxy for one remote string call. Waiting here is why the
                    // main-thread guard comes first.
                    builderId = new BinderStringProxy(connection.binderQueue.take()).fetchRemoteString();
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + builderId);
                    return builderId;
                } catch (Throwable e) {
                    Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    return "";
                } finally {
                    // Unbinds on success and on failure alike, so no binding outlives the call.
                    context.unbindService(connection);
                }
            } else {
                // bindService refused the intent; nothing was bound, so there is nothing to
                // unbind.
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
        return "";
    }


    /**
     * Service-bound lookup cached in cachedProviderId. A null context gives "" without touching
     * the cache.
     */
    public static String fetchProviderId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            if (cachedProviderId != null) {
                return cachedProviderId;
            }
            String pkgName = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty package returns before the cache is marked, so a later call tries again.
            if (TextUtils.isEmpty(pkgName)) {
                return "";
            }
            // From here the attempt counts as made: even a bind failure or exception leaves "" in
            // the cache, and later calls return it without rebinding.
            cachedProviderId = "";
            String action = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(action)) {
                return "";
            }
            Intent intent = new Intent(action);
            intent.setPackage(pkgName);
            BinderQueueConnection connection = new BinderQueueConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    // The remote string is cached even when it is empty or null; a null would make
                    // later calls attempt the lookup again.
                    String result = new BinderStringProxy(connection.binderQueue.take()).fetchRemoteString();
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                    cachedProviderId = result;
                    return result;
                } catch (Throwable e) {
                    Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    return "";
                } finally {
                    if (bound) {
                        context.unbindService(connection);
                    }
                }
            }
            // Reached only when binding was refused: a warning is logged under a tag built from
            // this byte table, and control falls through to return "".
            byte[] bs = new byte[8];
            bs[0] = -82;
            bs[1] = -93;
            bs[2] = -81;
            bs[3] = -94;
            bs[4] = -117;
            bs[5] = -73;
            bs[6] = -126;
            bs[7] = -75;
            Logger2.warn(ByteStringDecoder.decode(bs, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
        return "";
    }


    /**
     * Same bind, read and cache pattern as fetchProviderId but without a null-context check. It
     * catches only Exception, so an Error reaches resolveKey's outer catch.
     */
    public static String fetchAltId(Context context) {
        try {
            if (cachedAltId != null) {
                return cachedAltId;
            }
            String pkgName = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(pkgName)) {
                return "";
            }
            cachedAltId = "";
            String action = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(action)) {
                return "";
            }
            Intent intent = new Intent(action);
            intent.setPackage(pkgName);
            BinderQueueConnection connection = new BinderQueueConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    String result = new BinderStringProxy(connection.binderQueue.take()).fetchRemoteString();
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                    cachedAltId = result;
                    return result;
                } catch (Throwable e) {
                    Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    return "";
                } finally {
                    if (bound) {
                        context.unbindService(connection);
                    }
                }
            }
            byte[] bs = new byte[8];
            bs[0] = 57;
            bs[1] = -42;
            bs[2] = 56;
            bs[3] = -41;
            bs[4] = 28;
            bs[5] = -62;
            bs[6] = 21;
            bs[7] = -64;
            Logger2.warn(ByteStringDecoder.decode(bs, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
        return "";
    }


    /**
     * Runs three ProviderReader queries and puts each non-empty answer under its own key; with no
     * answers it returns "{}". Only JSONException is caught, so other failures reach resolveKey.
     */
    public static String buildBasicJson(Context context) {
        JSONObject result = new JSONObject();
        try {
            ProviderReader reader = new ProviderReader(context);
            String id1 = reader.queryUri();
            String id2 = reader.queryWithPackageNameLegacy();
            String id3 = reader.queryWithPackageName();
            if (!TextUtils.isEmpty(id1)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id1);
            }
            if (!TextUtils.isEmpty(id2)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id2);
            }
            if (!TextUtils.isEmpty(id3)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id3);
            }
        } catch (JSONException e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return result.toString();
    }


    /**
     * Binds an explicit component set by package and class name, and reads through
     * ClassIdProxy.queryInfo(context) instead of BinderStringProxy. It shares the cache rules of
     * fetchProviderId.
     */
    public static String fetchClassId(Context context) {
        try {
            if (cachedClassId != null) {
                return cachedClassId;
            }
            String pkgName = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(pkgName)) {
                return "";
            }
            cachedClassId = "";
            String cls = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(cls)) {
                return "";
            }
            // The intent has no action; setClassName alone decides which service is bound.
            Intent intent = new Intent();
            intent.setClassName(pkgName, cls);
            BinderQueueConnection connection = new BinderQueueConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    String result = new ClassIdProxy(connection.binderQueue.take()).queryInfo(context);
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                    cachedClassId = result;
                    return result;
                } catch (Throwable e) {
                    Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    return "";
                } finally {
                    if (bound) {
                        context.unbindService(connection);
                    }
                }
            }
            byte[] bs = new byte[8];
            bs[0] = 35;
            bs[1] = 111;
            bs[2] = 34;
            bs[3] = 110;
            bs[4] = 6;
            bs[5] = 123;
            bs[6] = 15;
            bs[7] = 121;
            Logger2.warn(ByteStringDecoder.decode(bs, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
        return "";
    }


    /**
     * Same shape as buildBasicJson, but the three ids come from BasicDeviceInfo's getters. It
     * returns "{}" when all of them are empty.
     */
    public static String buildExtraJson(Context context) {
        JSONObject result = new JSONObject();
        try {
            BasicDeviceInfo info = new BasicDeviceInfo(context);
            String id1 = info.getFirstId();
            String id2 = info.getSecondId();
            String id3 = info.getThirdId();
            if (!TextUtils.isEmpty(id1)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id1);
            }
            if (!TextUtils.isEmpty(id2)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id2);
            }
            if (!TextUtils.isEmpty(id3)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id3);
            }
        } catch (JSONException e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return result.toString();
    }


    /**
     * Binds by action and package and reads through ClassIdProxy, with the same cache rules as
     * fetchProviderId.
     */
    public static String fetchIntentId(Context context) {
        try {
            if (cachedIntentId != null) {
                return cachedIntentId;
            }
            String pkgName = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(pkgName)) {
                return "";
            }
            cachedIntentId = "";
            String action1 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(action1)) {
                return "";
            }
            Intent intent = new Intent(action1);
            intent.setPackage(pkgName);
            String action2 = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(action2)) {
                return "";
            }
            // setAction replaces the action given to the constructor, so the bound intent carries
            // action2; action1 only has to be non-empty for the call to get this far.
            intent.setAction(action2);
            BinderQueueConnection connection = new BinderQueueConnection();
            boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    String result = new ClassIdProxy(connection.binderQueue.take()).queryInfo(context);
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                    cachedIntentId = result;
                    return result;
                } catch (Throwable e) {
                    Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    return "";
                } finally {
                    if (bound) {
                        context.unbindService(connection);
                    }
                }
            }
            byte[] bs = new byte[8];
            bs[0] = 65;
            bs[1] = 126;
            bs[2] = 64;
            bs[3] = 127;
            bs[4] = 100;
            bs[5] = 106;
            bs[6] = 109;
            bs[7] = 104;
            Logger2.warn(ByteStringDecoder.decode(bs, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
        return "";
    }


    /**
     * Like buildExtraJson, but AltDeviceInfo needs prepare("") called before its getters are read.
     */
    public static String buildAltJson(Context context) {
        JSONObject result = new JSONObject();
        try {
            AltDeviceInfo info = new AltDeviceInfo(context);
            info.prepare("");
            String id1 = info.getFirstId();
            String id2 = info.getSecondId();
            String id3 = info.getThirdId();
            if (!TextUtils.isEmpty(id1)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id1);
            }
            if (!TextUtils.isEmpty(id2)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id2);
            }
            if (!TextUtils.isEmpty(id3)) {
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id3);
            }
        } catch (JSONException e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return result.toString();
    }


    /**
     * Explicit-component variant that keeps the action on a copied intent. Unlike the others, it
     * marks its cache before any string is decoded, so even an empty action pins "" for good.
     */
    public static String fetchComponentId(Context context) {
        String identifier = "";
        if (context == null) {
            return "";
        }
        try {
            if (cachedComponentId != null) {
                return cachedComponentId;
            }
            cachedComponentId = "";
            String action = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(action)) {
                return "";
            }
            Intent intent = new Intent(action);
            String pkg = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(pkg)) {
                return "";
            }
            String cls = CoreHelper.decodeBase64(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(cls)) {
                return "";
            }
            ComponentName componentName = new ComponentName(pkg, cls);
            // The copy keeps the original intent's action and adds the explicit ComponentName, so
            // binding targets exactly that service.
            Intent target = new Intent(intent);
            target.setComponent(componentName);
            Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            BinderQueueConnection connection = new BinderQueueConnection();
            boolean bound = context.bindService(target, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                try {
                    identifier = new BinderStringProxy(connection.binderQueue.take()).fetchRemoteString();
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + identifier);
                    cachedComponentId = identifier;
                    return identifier;
                } catch (Throwable e) {
                    Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    return "";
                } finally {
                    if (bound) {
                        Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        context.unbindService(connection);
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
        return "";
    }


    /**
     * Delegates to IdentifierLoader.getIdsJson; resolveKey returns its string as it is.
     */
    public static String fetchDirectId(Context context) {
        return IdentifierLoader.getIdsJson(context);
    }


    /**
     * Caches ProviderReader.queryUri() and stores "" for a null or empty answer, so the provider
     * is queried only once. There is no try block here; exceptions propagate to resolveKey.
     */
    public static String getPhoneId(Context context) {
        if (cachedPhoneId == null) {
            ProviderReader reader = new ProviderReader(context);
            String result = reader.queryUri();
            cachedPhoneId = TextUtils.isEmpty(result) ? "" : result;
        }
        return cachedPhoneId;
    }


    /**
     * Same queryUri lookup as getPhoneId, kept in its own cache field, so each of the three
     * getters queries the provider once on its own.
     */
    public static String getSecondaryId(Context context) {
        if (cachedSecondaryId == null) {
            ProviderReader reader = new ProviderReader(context);
            String result = reader.queryUri();
            cachedSecondaryId = TextUtils.isEmpty(result) ? "" : result;
        }
        return cachedSecondaryId;
    }


    /**
     * Third separate cache over the same queryUri call, filled and returned like the two above.
     */
    public static String getTertiaryId(Context context) {
        if (cachedTertiaryId == null) {
            ProviderReader reader = new ProviderReader(context);
            String result = reader.queryUri();
            cachedTertiaryId = TextUtils.isEmpty(result) ? "" : result;
        }
        return cachedTertiaryId;
    }


    /**
     * Callable run by fetchInfo's FutureTask, so buildInfo executes off the main thread and passes
     * the main-thread guards in the lookups it calls.
     */
    public static class DeviceInfoTask implements Callable {
        public Context context;

        public DeviceInfoTask(Context context) {
            this.context = context;
        }

        public JSONObject buildInfo() {
            JSONObject result = new JSONObject();
            try {
                String deviceId = DeviceIdProvider.getDeviceId(this.context);
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
                // A non-empty device id must be a JSON object string. If it is not, the
                // JSONException lands in the empty catch and an empty object is returned without
                // the service id.
                if (!TextUtils.isEmpty(deviceId)) {
                    result = new JSONObject(deviceId);
                } else {
                    // Fallback only when the device-id path gave nothing: the configured app key
                    // is routed through queryKey, and an empty app key skips the lookup.
                    String appKey = BuildInfo.AppConfig.appKey;
                    if (!TextUtils.isEmpty(appKey)) {
                        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        String keyResult = DeviceIdProvider.queryKey(this.context, appKey);
                        if (!TextUtils.isEmpty(keyResult)) {
                            result = new JSONObject(keyResult);
                        }
                    }
                }
                // The service id is added on both paths under its own key; it overwrites any
                // same-named entry taken from the id JSON.
                String serviceId = DeviceIdProvider.getServiceId(this.context);
                if (!TextUtils.isEmpty(serviceId)) {
                    result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), serviceId);
                }
            } catch (Throwable th) {
            }
            // Never null: any failure keeps whatever object was built so far, at worst an empty
            // one.
            return result;
        }

        @Override
        public Object call() {
            return buildInfo();
        }
    }
}
