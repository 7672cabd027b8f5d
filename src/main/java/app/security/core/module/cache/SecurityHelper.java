/*
 * Wraps four device and network lookups in ReportCache.getOrLoad, each with its own integer cache
 * key (1 to 4), time to live and load timeout. Each lookup passes a validator that accepts the
 * cached value when it has the expected type or is null, so a cached null is served again until it
 * expires, plus a Callable that does the actual read. The Context is first reduced to its
 * application context, which the anonymous callables capture. Any exception inside getOrLoad,
 * including a load timeout, ends in a null return rather than a thrown error.
 */
package app.security.core.module.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.analytics.session.AuthRequest;
import app.security.core.module.common.CachePrefix;
import app.security.core.module.config.CrashReporter;
import app.deviceid.DeviceIdProvider;
import app.diagnostics.info.AppLogger;
import app.identity.ProviderRegistry;
import app.util.codec.ByteStringDecoder;

public class SecurityHelper {
	
    /**
     * Cached under key 2 for 10 seconds and loaded on the calling thread (useExecutor is false),
     * so the 10-second timeout arguments are never applied; requireNetwork is false, so it still
     * loads when network calls are being skipped.
     */
    public static NetworkInfo getNetworkInfo(final AuthRequest authRequest, Context context) {
        final Context appContext = ReportCache.getAppContext(context);
        return ReportCache.getOrLoad(2, 10, TimeUnit.SECONDS, new ReportCache.Validator<Object, Boolean>() {

            @Override
            public Boolean validate(Object object) {
                // Accepting null means a cached "no active network" answer is reused for the whole
                // 10 seconds instead of being read again.
                return (object instanceof NetworkInfo || object == null ? true : false);
            }
        }, new Callable<NetworkInfo>() {

            @Override
            public NetworkInfo call() throws Exception {
                // If context was null, getAppContext returned null and this call throws; getOrLoad
                // catches it and returns null without caching anything.
                return ((ConnectivityManager) appContext.getApplicationContext().getSystemService(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();           
            }

        }, false, 10, TimeUnit.SECONDS, authRequest, false);
    }
 
   
    /**
     * get the possible apdid string for retrieval of identifier info using APSecuritySdk.
     * 
     * @param context the context.
     * @return the possible apdid string for retrieval of identifier info using APSecuritySdk.
     */
    public static String getApdid(final AuthRequest authRequest, Context context, final String firstEnvValue,
            final String secondEnvValue) {
        final Context appContext = ReportCache.getAppContext(context);
        // Key 4, cached 10 seconds, loaded on the executor with a 3-second limit; requireNetwork
        // is true, so when UrlHelper.shouldSkipNetworkCalls() is true and no valid cached value
        // exists, null is returned and the SDK is not called.
        return ReportCache.getOrLoad(4, 10, TimeUnit.SECONDS,
                new ReportCache.Validator<Object, Boolean>() {
                    @Override
                    public Boolean validate(final Object object) {
                        return (object instanceof String || object == null ? true : false);
                    }
                }, new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // The two caller values go into this map under fixed keys and are handed
                        // to APSecuritySdk.initToken.
                        HashMap<String, String> env = new HashMap<String, String>();
                        env.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), firstEnvValue);
                        env.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), secondEnvValue);
                        // A one-element array lets the anonymous listener store the token; it
                        // starts as "" so that no callback, or a null result, yields an empty
                        // string.
                        final String[] apdidTokenGot = new String[] { "" };
                        try {
                            APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance(appContext);
                            final ConditionVariable conditionVariable = new ConditionVariable();
                            // initToken reports through a callback, so the ConditionVariable turns
                            // it into a blocking wait.
                            apSecuritySdk.initToken(0, env, new APSecuritySdk.InitResultListener() {
                                @Override
                                public void onResult(APSecuritySdk.TokenResult tokenResult) {
                                    if (tokenResult != null) {
                                        apdidTokenGot[0] = tokenResult.apdidToken;
                                    }
                                    // Opened whether or not a result arrived, so the waiting
                                    // thread is released as soon as the callback runs.
                                    conditionVariable.open();
                                }
                            });
                            // Waits at most 3000 ms; if the callback has not fired by then, the
                            // current array value is returned. This matches the 3-second executor
                            // limit, and if get times out first, getOrLoad returns null and caches
                            // nothing.
                            conditionVariable.block(3000);

                        } catch (Throwable e) {
                            // SDK failures are logged and reported by exception class name only;
                            // execution continues and returns whatever token was stored.
                            CachePrefix.logError(ReportCache.TAG, e.getClass().getName(), e);
                            AppLogger.logEvent(authRequest, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    e.getClass().getName());
                        }
                        // TextUtils.isEmpty is true for both null and "", so an SDK result with a
                        // null apdidToken is reported the same way as a missing one.
                        if (TextUtils.isEmpty(apdidTokenGot[0])) {
                            /**
                             * No token was obtained.
                             */
                            AppLogger.logEvent(authRequest, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // An empty string passes the String validator, so it is cached and served
                        // for 10 seconds like a real token.
                        return apdidTokenGot[0];
                    }
                }, true, 3, TimeUnit.SECONDS, authRequest, true);
    }
    
    /**
     * returns the identity loaded by {@link ProviderRegistry}, cached for a day.
     * 
     * @param context the context.
     * @return the identity, or an empty string when {@link CrashReporter} is not enabled.
     */
    public static String getProviderIdentity(AuthRequest authRequest, Context context) {
        // When CrashReporter is disabled, "" is returned without reading or writing the cache.
        if (!CrashReporter.getInstance().isEnabled()) {
            return "";
        }
        final Context appContext = ReportCache.getAppContext(context);
        // Key 1, cached one day, loaded on the executor with a 200 ms limit; a slower load makes
        // getOrLoad return null and leaves the cache untouched, so the next call tries again.
        return ReportCache.getOrLoad(1, 1, TimeUnit.DAYS,
                new ReportCache.Validator<Object, Boolean>() {
                    @Override
                    public Boolean validate(final Object object) {
                        return (object instanceof String || object == null ? true : false);
                    }
                }, new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return ProviderRegistry.getToken(appContext);
                    }
                }, true, 200, TimeUnit.MILLISECONDS, authRequest, true);
        
    }
    
    /**
     * returns the identity loaded by {@link DeviceIdProvider}, cached for a day.
     * 
     * @param authRequest the authRequest.
     * @param context the context.
     * @return the identity, or an empty string when reading it fails.
     */
    public static String getIdentityWithFallback(final AuthRequest authRequest, Context context) {
        final Context appContext = ReportCache.getAppContext(context);
        // Key 3, cached one day, 3-second executor limit; requireNetwork is false, so it loads
        // even when network calls are skipped.
        return ReportCache.getOrLoad(3, 1, TimeUnit.DAYS,
                new ReportCache.Validator<Object, Boolean>() {
                    @Override
                    public Boolean validate(final Object object) {
                        return (object instanceof String || object == null ? true : false);
                    }
                }, new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // Catching here turns a failing read into "", which getOrLoad caches for a
                        // full day, so the read is not retried until the entry expires.
                        try {
                            return DeviceIdProvider.getDeviceId(appContext);
                        } catch (Throwable e) {
                            AppLogger.logEvent(authRequest, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    e.getClass().getName());
                            return "";
                        }
                    }
                }, true, 3, TimeUnit.SECONDS, authRequest, false);
    }
}
