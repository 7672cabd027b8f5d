/*
 * Resolves host names to addresses using two caches: an in-memory map and values saved through
 * PrefsHelper. resolveAddresses first tries resolveHost, then getCachedEntry. When the entry is
 * missing, expired or stale, it posts a LookupTask through EventReporter and may wait for it.
 * LookupTask runs the system lookup, keeps a bounded set of addresses and writes them to the
 * shared map and to preferences. getCachedEntry and loadStoredAddresses later read them back under
 * the same per-host keys.
 */
package cn.jiguang.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.filelog.Logger2;
import cn.jiguang.report7.EventReporter;
import cn.jiguang.util2.StringUtils;
import cn.jiguang.cache7.CacheManager;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.util.codec.ByteStringDecoder;

public class DnsResolver {
    public static final Object lock = new Object();
    /**
     * Keyed by host. Each value holds the addresses and the epoch-millisecond time they were
     * saved. Written by LookupTask.lookup, and by getCachedEntry when it reloads from preferences.
     */
    public final Map<String, Pair<InetAddress[], Long>> cache = new HashMap<>();
    /**
     * Entries older than this (10 h = 36,000,000 ms) are treated as absent by getCachedEntry.
     */
    public long cacheTtl = 10 * 60 * 60 * 1000;
    /**
     * Entries older than this (15 min = 900,000 ms) but inside cacheTtl are still returned,
     * flagged stale so resolveAddresses starts a new lookup.
     */
    public long staleThreshold = 15 * 60 * 1000;
    public volatile static DnsResolver instance;

    /**
     * Lazy creation with double-checked locking on lock. The volatile field makes the built object
     * visible to threads that skip the synchronized block.
     */
    public static DnsResolver getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new DnsResolver();
                }
            }
        }
        return instance;
    }

    private InetAddress resolveHost(String host) {
        // Only strings accepted by one of the two StringUtils checks reach getByName. Any other
        // string, or an UnknownHostException, yields null. loadStoredAddresses also uses this on
        // each saved entry.
        if (StringUtils.isValidEmail(host) || StringUtils.hasRepeatedSeparator(host)) {
            try {
                return InetAddress.getByName(host);
            } catch (UnknownHostException e) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
        }
        return null;
    }

    /**
     * timeout is the longest wait for a new lookup, in milliseconds, and 0 means do not wait.
     * forceUpdate matters only on a fresh cache hit, where it starts a background refresh.
     */
    public InetAddress[] resolveAddresses(Context ctx, String host, long timeout, boolean forceUpdate) {
        if (TextUtils.isEmpty(host)) return null;
        InetAddress resolved = resolveHost(host);
        // A string resolved this way bypasses both the cache and the lookup, and is never stored.
        if (null != resolved) return new InetAddress[]{resolved};
        Pair<InetAddress[], Boolean> cached = getCachedEntry(ctx, host, cacheTtl, staleThreshold);
        InetAddress[] addrs = null;
        if (null != cached) {
            addrs = (InetAddress[]) cached.first;
            // Fresh hit: for example, an entry saved 5 minutes ago is under staleThreshold and is
            // returned without waiting.
            if (!((Boolean) cached.second).booleanValue()) {
                if (forceUpdate) {
                    FutureTask<InetAddress[]> task = new FutureTask<>(new LookupTask(ctx, host, this));
                    EventReporter.postRunnableMain(task);
                }
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(addrs));
                return addrs;
            }
        }
        // Reached when the entry is missing, expired or stale (e.g. saved 20 minutes ago). In the
        // stale case addrs still holds the old addresses as a fallback.
        FutureTask<InetAddress[]> task = new FutureTask<>(new LookupTask(ctx, host, this));
        EventReporter.postRunnableMain(task);
        // The posted lookup keeps running and fills the cache for later calls, while this call
        // returns the stale addresses or null.
        if (0 == timeout) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(addrs));
            return addrs;
        }
        InetAddress[] fresh;
        try {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + host);
            // Any failure while waiting is caught below and treated as no result: a timeout, an
            // interruption or an exception from the lookup.
            fresh = task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            fresh = null;
        }
        if (null != fresh) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{-121, -100, -112, -98, -84, -77, -89, -73, -79}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(fresh));
            return fresh;
        }
        // Lookup did not finish in time: fall back to the stale cached addresses
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{-57, 68, -48, 70, -20, 107, -25, 111, -15}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(addrs));
        return addrs;
    }

    public InetAddress getAddress(Context ctx, String host, long timeout, boolean forceUpdate) {
        InetAddress[] addrs = resolveAddresses(ctx, host, timeout, forceUpdate);
        // A null or empty array both give null.
        if (addrs == null || addrs.length <= 0) return null;
        return addrs[0];
    }

    // Returns the cached addresses and whether they are older than staleThresh, or null when expired or missing
    private Pair<InetAddress[], Boolean> getCachedEntry(Context ctx, String cacheKey, long ttl, long staleThresh) {
        long savedTime;
        Pair<InetAddress[], Long> pair = cache.get(cacheKey);
        boolean needLoad = pair == null || pair.first == null;
        // With no usable entry in memory, the saved time is read from preferences under the
        // createLongPrefixed key that LookupTask writes.
        if (needLoad) {
            savedTime = (Long) PrefsHelper.get(ctx, ConfigItem.createLongPrefixed(cacheKey));
        } else {
            savedTime = (Long) pair.second;
        }
        long now = System.currentTimeMillis();
        if (now > savedTime + ttl) return null;
        InetAddress[] result;
        if (needLoad) {
            // Reloaded addresses go back into memory with their original saved time, so their age
            // keeps counting from the first save.
            result = loadStoredAddresses(ctx, cacheKey);
            if (result != null) {
                pair = new Pair<>(result, savedTime);
                cache.put(cacheKey, pair);
            }
        } else {
            result = (InetAddress[]) pair.first;
        }
        if (null != result) {
            // The flag is true once the entry is older than staleThresh; e.g. saved 20 minutes ago
            // with a 15-minute threshold gives true.
            return new Pair<>(result, now > savedTime + staleThresh);
        }
        return null;
    }

    /**
     * Splits the joined string LookupTask saved under createSuffixedHidden and rebuilds each entry
     * through resolveHost. Rejected entries are dropped, and null is returned if none remain.
     */
    private InetAddress[] loadStoredAddresses(Context ctx, String cacheKey) {
        String stored = PrefsHelper.get(ctx, ConfigItem.createSuffixedHidden(cacheKey));
        if (TextUtils.isEmpty(stored)) return null;
        String[] ipEntries = stored.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        List<InetAddress> list = new LinkedList<>();
        for (String ip : ipEntries) {
            InetAddress addr = resolveHost(ip);
            if (null != addr) list.add(addr);
        }
        if (list.isEmpty()) return null;
        return list.toArray(new InetAddress[0]);
    }

    public static Map getCache(DnsResolver resolver) {
        return resolver.cache;
    }

    /**
     * resolveAddresses wraps this in a FutureTask. call delegates to lookup, so a finished task
     * holds the filtered addresses or null.
     */
    public static class LookupTask implements Callable<InetAddress[]> {
        public Context context;
        public String host;
        public DnsResolver resolver;

        public LookupTask(Context ctx, String host, DnsResolver resolver) {
            this.context = ctx;
            this.host = host;
            this.resolver = resolver;
        }

        public InetAddress[] lookup() {
            // The returned key records the outcome: 0 after a successful getAllByName, 1 after
            // UnknownHostException.
            String cacheKey = CacheManager.getInstance().cacheData(host);
            InetAddress[] result = null;
            try {
                InetAddress[] addrs = InetAddress.getAllByName(host);
                CacheManager.getInstance().updateCacheEntry(cacheKey, 0);
                result = addrs;
            } catch (UnknownHostException e) {
                CacheManager.getInstance().updateCacheEntry(cacheKey, 1);
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
            if (result != null && result.length > 0) {
                List<InetAddress> filtered = new ArrayList<>();
                StringBuilder ipStr = new StringBuilder();
                int ipv4Count = 0, ipv6Count = 0;
                // Keep at most three IPv4 and three IPv6 addresses
                for (InetAddress addr : result) {
                    boolean add = false;
                    // Order is kept. For example, [v4a, v4b, v6a, v4c, v4d, v6b] gives [v4a, v4b,
                    // v6a, v4c, v6b], because v4d comes after three IPv4 addresses are already
                    // kept.
                    if (ipv4Count < 3 && addr instanceof Inet4Address) {
                        ipv4Count++;
                        add = true;
                    } else if (ipv6Count < 3 && addr instanceof Inet6Address) {
                        ipv6Count++;
                        add = true;
                    }
                    if (add) {
                        filtered.add(addr);
                        ipStr.append(addr.getHostAddress());
                        ipStr.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    if (ipv4Count == 3 && ipv6Count == 3) break;
                }
                // Happens only if no address was an Inet4Address or Inet6Address. In that case
                // nothing is cached or saved.
                if (filtered.isEmpty()) {
                    return null;
                }
                result = filtered.toArray(new InetAddress[0]);
                long now = System.currentTimeMillis();
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + host + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(result));
                // Memory is updated before the preferences write, so the new addresses are served
                // even if that write fails and is swallowed.
                DnsResolver.getCache(resolver).put(host, new Pair<>(result, now));
                try {
                    // Each kept address was followed by a separator, so dropping the last
                    // character removes the trailing one before the string and time are saved
                    // under the keys the readers use.
                    ipStr.deleteCharAt(ipStr.length() - 1);
                    PrefsHelper.save(context, new ConfigItem[]{ConfigItem.createSuffixedHidden(host).setValue(ipStr.toString()), ConfigItem.createLongPrefixed(host).setValue(Long.valueOf(now))});
                } catch (Throwable ignored) {
                }
            }
            return result;
        }

        @Override
        public InetAddress[] call() {
            return lookup();
        }
    }
}
