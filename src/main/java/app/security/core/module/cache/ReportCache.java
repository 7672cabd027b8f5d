package app.security.core.module.cache;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.analytics.session.AuthRequest;
import app.security.core.module.common.CachePrefix;
import app.security.core.module.common.UrlHelper;
import app.diagnostics.info.AppLogger;
import app.util.codec.ByteStringDecoder;

public class ReportCache {
    
    /**
     * Tag for the local error log.
     */
    public static final String TAG = ByteStringDecoder.decode(new byte[]{},
            new byte[]{});
    
    public static ExecutorService executor = Executors.newFixedThreadPool(16);
    public static ConcurrentHashMap<Integer, Pair<Long, ?>> cacheMap;
    
    public interface Validator<T, R> {
        /**
         * validate the given cached object, return true if it may be returned.
         * @param object the cached object, may be null.
         * @return whether the given object may be returned.
         */
        R validate(T object);
    }
    
    /**
     * return the necessary application context from the given context.
     * @param applicationContext the given context.
     * @return the necessary application context from the given context.
     */
    public static Context getAppContext(Context applicationContext) {
        if (applicationContext == null) {
            return null;
        }
        return applicationContext.getApplicationContext();
    }
    
    /**
     * return the cached object for the specified key.
     * @param key the specified key.
     * @return the cached object for the specified key.
     */
    public static Pair<Boolean, ?> getCached(int key, TimeUnit ttlUnit, long ttl) {
        if (cacheMap == null) {
            return new Pair<Boolean, Object>(false, null);
        }
        final Pair<Long, ?> object = cacheMap.get(key);
        if (object != null) {
            final Long cacheTime = object.first;
            final Object value = object.second;
            /**
             * get the current time with milliseconds for cache consideration.
             */
            final long currentValue = SystemClock.elapsedRealtime();
            /**
             * only return the cached result if its cache time is valid.
             */
            if (cacheTime != null && currentValue - cacheTime <= TimeUnit.MILLISECONDS.convert(ttl, ttlUnit)) {
                return new Pair<Boolean, Object>(true, value);
            }
        }
        return new Pair<Boolean, Object>(false, null);
    }
    
    /**
     * return the object cached with the given key, or load it from the given callable, cache the
     * results for the given ttl in given time unit.
     * 
     * @param key the key of the cached value.
     * @param ttl the time to live for the value.
     * @param ttlUnit the unit of the ttl.
     * @param validator the validator that decides whether a cached value may be returned.
     * @param callable the callable block to be executed if the cache has timed out or is invalid.
     * @param useExecutor whether we should use executor to load the value.
     * @param timeout the timeout to execute the given callable.
     * @param timeoutUnit the unit of the timeout.
     * @param authRequest the request context passed to event reports.
     * @param requireNetwork whether loading is skipped when {@link UrlHelper#shouldSkipNetworkCalls()} is true.
     * @return the cached or loaded object, or null.
     */
    public static <T> T getOrLoad(final int key, final long ttl, final TimeUnit ttlUnit,
            final Validator<Object, Boolean> validator, final Callable<T> callable,
            final boolean useExecutor, final long timeout, final TimeUnit timeoutUnit,
            final AuthRequest authRequest, final boolean requireNetwork) {
        /**
         * define return result objects.
         */
        Object result = null;
        /**
         * return the cached value first.
         */
        try {
            /**
             * get the validated cached value first.
             */
            final Pair<Boolean, ?> cached = getCached(key, ttlUnit, ttl);
            final boolean cacheValid = (cached.first ? validator.validate(cached.second) : false);
            if (cached.first && cacheValid) {
                result = cached.second;
                CachePrefix.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);

            } else if (requireNetwork && UrlHelper.shouldSkipNetworkCalls()) {
                result = null;
                AppLogger.logEvent(authRequest, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "" + key); 
                CachePrefix.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                CachePrefix.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            } else {
                if (useExecutor) {
                    result = executor.submit(callable).get(timeout, timeoutUnit);
                } else {
                    result = callable.call();
                }
                putCache(key, result);

                CachePrefix.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);

            }
        } catch (final Throwable e) {
            result = null;
            final String errorMessage = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key;
            CachePrefix.logError(TAG, errorMessage, e);
            /**
             * report exception.
             */
            final String reportMessage = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + key;
            AppLogger.logException(authRequest, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportMessage, e);
            CachePrefix.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
         
       
        return (T) result;
    }
    
    public static synchronized void putCache(int key, Object value) {
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<Integer, Pair<Long, ?>>();
        }
        cacheMap.put(key, new Pair<Long, Object>(SystemClock.elapsedRealtime(), value));
    }

}
