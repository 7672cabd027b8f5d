/*
 * Opens a connection to a server endpoint within a time budget and returns the first SocketClient
 * that the queued connect tasks produce. request() may try cached endpoints first. It then waits
 * for a probe config and tries that config's primary endpoints, then stored defaults, then
 * addresses resolved from a configured host, and finally a remotely fetched backup list. Every
 * attempt goes through tryEndpoint, which resolves the host, records it in triedEndpoints and
 * submits a ConnectTask to resultQueue. The first result posted there, a client or an exception,
 * stops further attempts. request() must run first because it sets callback, which tryEndpoint
 * reads.
 */
package cn.jiguang.probe;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache3.ErrorCodeException;
import cn.jiguang.config3.ServerConfig;
import cn.jiguang.connection.SocketClient;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.network.DnsResolver;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.remote.EndpointListFetcher;
import cn.jiguang.util2.CommonUtils;
import cn.jiguang.util2.ConfigUtils;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.util.codec.ByteStringDecoder;

public class EndpointConnector {
    public NetworkProbe config;
    /**
     * Set by request(); while its a_5 flag is true, tryEndpoint posts error -991 as the result and
     * tells every caller to stop.
     */
    public cn.jiguang.by.h callback;

    // 记录已经尝试的列表，以便在请求到配置时做筛选
    public LinkedHashSet<HostPort> triedEndpoints = new LinkedHashSet();

    /**
     * Connect tasks post into this queue, and the first result posted ends the search; request()
     * waits on it and then shuts it down.
     */
    public AsyncTaskRunner resultQueue = new AsyncTaskRunner(5, 2000, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * request() replaces this pool and tryEndpointsUntil clears it; an address is submitted only
     * when addAddress accepts it.
     */
    public AddressPool endpointFilter = new AddressPool();

    /**
     * Non-null once a UDP config request has been started; tryEndpointsUntil then starts no other,
     * which limits its recursion to one extra round.
     */
    public UdpProbeTask pendingRequest;

    public EndpointConnector(NetworkProbe config) {
        this.config = config;
    }

    // 将集合中所有可用的终端去重尝试连接
    private void tryEndpointSet(LinkedHashSet<HostPort> endpoints) {
        // This mutates the caller's set, so already-attempted hosts and addresses are never
        // retried by this instance.
        endpoints.removeAll(this.triedEndpoints);

        if(!endpoints.isEmpty()) {
            // The third argument is 0 here, while tryEndpointsUntil passes the current wall-clock
            // time.
            endpoints = EndpointSorter.sort(this.config.context, endpoints, 0);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpoints);
            for(HostPort hostPort : endpoints) {
                // tryEndpoint returns true only when a result already exists or the callback flag
                // is set, so the loop stops as soon as any task has finished.
                if (tryEndpoint(hostPort)) {
                    return;
                }
            }
        }

    }

    // 在限定时间内调整优先级，同时去重尝试连接终端集合
    private void tryEndpointsUntil(LinkedHashSet<HostPort> endpoints, long timeout) {

        // 第一步，立即将当前内存中缓存的 endpoint 尝试失败的清空
        this.endpointFilter.clearAll();
        // Both are reset before a new list is tried, so earlier pool entries and queued results do
        // not block this round.
        this.resultQueue.clearQueue();


        // 第二步，先试试
        endpoints.removeAll(this.triedEndpoints);
        // timeout is an absolute SystemClock.uptimeMillis deadline, not a duration; request()
        // passes uptime plus 12000.
        endpoints = EndpointSorter.sort(this.config.context, endpoints, System.currentTimeMillis());
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpoints);
        if (endpoints.isEmpty()) {
            return;
        }
        for (HostPort endpoint : endpoints) {
            // The loop goes on only while the deadline has not passed and the attempt asked to
            // continue; it returns on success or on reaching the deadline. If uptime reaches the
            // deadline while the loop is on the third endpoint, the method returns without trying
            // it.
            if (SystemClock.uptimeMillis() < timeout && !tryEndpoint(endpoint)) {
                continue;
            }

            return;
        }

        // 第三步，列表中的 endpoint 都已尝试
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        // 开始解析额外的配置
        long remainSeconds = timeout - SystemClock.uptimeMillis();
        // Despite the name, remainSeconds holds milliseconds left until the deadline.
        if (remainSeconds <= 0) {
            return;
        }
        // Blocks up to the remaining milliseconds for a connect result; any non-null result ends
        // this method, and the caller reads it later.
        Object result = this.resultQueue.waitResult(remainSeconds);
        if (result != null) {
            return;
        }

        if (this.pendingRequest != null) {
            return;
        }

        // 收集已尝试过的终端的域名
        Set<String> endpointHosts = new HashSet<String>();
        // Only hostnames that were actually attempted are handed to the UDP probe task.
        for (HostPort endpoint : endpoints) {
            if (triedEndpoints.contains(endpoint)) {
                endpointHosts.add(endpoint.host);
            }
        }

        // 根据状态选择配置项
        int state = this.config.queryState();
        boolean type2Items;
        // States 0 and 1 pick one stored config item, and all other states pick the other.
        if (state == 1 || state == 0) {
            type2Items = true;
        } else {
            type2Items = false;
        }

        HostPort lastResolved = HostPort.parse(PrefsHelper.get(this.config.context, ConfigItem.createConditionalBuilder(type2Items)));
        if (lastResolved != null) {
            DnsResolver resolver = DnsResolver.getInstance();

            // The stored host is resolved without the cache and with a 3000 ms limit; only the
            // first address is used.
            InetAddress[] ins = resolver.resolveAddresses(this.config.context, lastResolved.host, 3000, false);
            if(ins != null && ins.length > 0) {
                lastResolved.address = ins[0];
                remainSeconds = timeout - SystemClock.uptimeMillis();
                // With under 10 ms left there is no time to wait for the probe, so no request is
                // started.
                if (remainSeconds < 10) {
                    return;
                }
                this.pendingRequest = new UdpProbeTask(this.config, lastResolved, endpointHosts);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + lastResolved + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpointHosts);
                FutureTask ft = new FutureTask(this.pendingRequest);
                try {
                    // The FutureTask is handed to JCoreManager.onEvent to run, and this thread
                    // blocks in get() for the remaining budget; a timeout or task failure throws
                    // and is only logged.
                    JCoreManager.onEvent(null, null, 11, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ft);

                    ProbeConfig cfgResult = (ProbeConfig) ft.get(remainSeconds, TimeUnit.MILLISECONDS);

                    if(cfgResult == null) {
                        return;
                    }
                    LinkedHashSet<HostPort> secondaryEndpoints = cfgResult.primaryItems;
                    if (secondaryEndpoints != null && !secondaryEndpoints.isEmpty()) {
                        this.config.updateState(cfgResult.sourceItem);
                        // Recurses with the same deadline; triedEndpoints filters repeats, and the
                        // non-null pendingRequest stops a second probe.
                        tryEndpointsUntil(secondaryEndpoints, timeout);
                    }
                } catch(Throwable tr) {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{},new byte[]{}),ByteStringDecoder.decode(new byte[]{},new byte[]{}) + tr);
                }
            }
        }
    }

    /**
     * Returns true only when the stored IP string matches the current one and
     * CommonUtils.isTimeInWindow(lastReset, 180000) is false; request() then tries cached
     * endpoints before waiting for the config.
     */
    private boolean shouldRefresh() {
        String currentIps = ConfigUtils.getSecondaryStringValue(this.config.context);
        boolean hasIpChanged = hasIpChanged(this.config.context, currentIps);
        long lastReset = PrefsHelper.get(this.config.context, ConfigItem.createLongLastReset()).longValue();
        return !hasIpChanged && !CommonUtils.isTimeInWindow(lastReset, 180000);
    }


    /***
     *
     * @param currentIps
     * @return true为ip发生变化
     */
    public static boolean hasIpChanged(Context ctx, String currentIps) {
        // A null or empty current value counts as a change, so shouldRefresh returns false when
        // there is nothing to compare.
        if (TextUtils.isEmpty(currentIps)) {
            return true;
        }
        // 与上次保存的值比对
        String lastIpList = PrefsHelper.get(ctx, ConfigItem.createEmptyStringFourth());
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + currentIps + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + lastIpList);
        // The comparison ignores case; if nothing was stored, equalsIgnoreCase(null) is false and
        // the IPs count as changed.
        return !currentIps.equalsIgnoreCase(lastIpList);
    }


    /**
     * Returns true to tell callers to stop and false to keep going, even after a task was
     * submitted. It resolves the host with a 3000 ms limit, walks the addresses in random order
     * and submits at most one ConnectTask per call, for the first untried address the pool
     * accepts.
     */
    private boolean tryEndpoint(HostPort endpoint) {
        if (this.callback.a_5) {
            this.resultQueue.setResult(new ErrorCodeException(-991, null));
            return true;
        }
        if(this.resultQueue.hasResult()) {
            return true;
        }
        // A null, invalid or already-tried endpoint returns false so the caller moves on to its
        // next candidate.
        if(endpoint == null || !endpoint.isValid() || this.triedEndpoints.contains(endpoint)) {
            return false;
        }
        InetAddress[] addresses = DnsResolver.getInstance().resolveAddresses(this.config.context, endpoint.host, 3000, this.config.shouldUseCache());
        if (addresses != null && addresses.length != 0) {
            List<InetAddress> addresslist = CommonUtils.shuffleList(Arrays.asList(addresses));
            for (InetAddress remote : addresslist) {
                // Checked again inside the loop because DNS resolution takes time, during which a
                // task may finish or the flag may be set.
                if (this.callback.a_5) {
                    this.resultQueue.setResult(new ErrorCodeException(-991, null));
                    return true;
                }
                if(this.resultQueue.hasResult()) {
                    return true;
                }
                HostPort socketAddress = new HostPort(remote, endpoint.port);
                if(this.triedEndpoints.contains(socketAddress)) {
                    continue;
                }
                if (this.endpointFilter.addAddress(socketAddress)) {
                    this.triedEndpoints.add(socketAddress);
                    this.resultQueue.submit(new ConnectTask(this.config, this.resultQueue, this.endpointFilter, this.callback));
                    break;
                }
            }
            // The hostname is marked as tried only when it resolved to addresses, so a failed
            // resolution can be attempted again from a later list.
            this.triedEndpoints.add(endpoint);
        }
        return false;
    }

    /**
     * Fallback order: the stored item for true, the stored item for false, ports on the resolved
     * configured host, and then the fetched backup list; each stage runs only if the earlier ones
     * did not finish the search.
     */
    private void tryDefaultEndpoints() {
        HostPort lastResolved = HostPort.parse(PrefsHelper.get(this.config.context, ConfigItem.createStringPersistent(true)));
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + lastResolved);
        if(tryEndpoint(lastResolved)) {
            return;
        }

        lastResolved = HostPort.parse(PrefsHelper.get(this.config.context, ConfigItem.createStringPersistent(false)));
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + lastResolved);
        if(tryEndpoint(lastResolved)) {
            return;
        }


        // 用域名解析出的地址进行兜底
        LinkedHashSet<HostPort> endpoints = resolveHostEndpoints();
        if(endpoints != null) {
            endpoints.removeAll(this.triedEndpoints);
        }
        List<HostPort> endpointList = CommonUtils.shuffleList(endpoints);
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpointList);
        for (HostPort endpoint : endpointList) {
            if(tryEndpoint(endpoint)) {
                return;
            }
        }

        // 最后尝试兜底配置
        endpoints = EndpointListFetcher.getInstance()
                .fetch(ServerConfig.getTestValueBackup(), 10*1000);
        // The old list is emptied so that, if the fetch returns null, the loop below tries
        // nothing.
        endpointList.clear();
        if(endpoints != null) {
            endpoints.removeAll(this.triedEndpoints);
            endpointList = CommonUtils.shuffleList(endpoints);
        }
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpointList);
        for (HostPort endpoint : endpointList) {
            if(tryEndpoint(endpoint)) {
                return;
            }
        }
    }

    /**
     * Resolves the host from ServerConfig.getDeviceId, picks one address at random and pairs it
     * with nine ports, 7000 and 7002 to 7009; an empty host, a failed resolution or any exception
     * yields null.
     */
    private LinkedHashSet<HostPort> resolveHostEndpoints() {
        InetAddress remote = null;
        try {
            String host = ServerConfig.getDeviceId(this.config.context);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + host);
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            DnsResolver resolver = DnsResolver.getInstance();
            InetAddress[] ins = resolver.resolveAddresses(this.config.context, host, 3000, this.config.shouldUseCache());
            if (ins == null || ins.length == 0) {
                return null;
            }
            List<InetAddress> inetAddresses = CommonUtils.shuffleList(Arrays.asList(ins));
            if (inetAddresses == null || inetAddresses.isEmpty()) {
                return null;
            }
            remote = inetAddresses.get(0);
            LinkedHashSet<HostPort> result = new LinkedHashSet<HostPort>();
            result.add(new HostPort(remote.getHostAddress(), 7000));
            result.add(new HostPort(remote.getHostAddress(), 7002));
            result.add(new HostPort(remote.getHostAddress(), 7003));
            result.add(new HostPort(remote.getHostAddress(), 7004));
            result.add(new HostPort(remote.getHostAddress(), 7005));
            result.add(new HostPort(remote.getHostAddress(), 7006));
            result.add(new HostPort(remote.getHostAddress(), 7007));
            result.add(new HostPort(remote.getHostAddress(), 7008));
            result.add(new HostPort(remote.getHostAddress(), 7009));
            return result;
        } catch (Throwable tr) {}
        return null;
    }

    public SocketClient request(cn.jiguang.by.h connectionWorker) throws Exception {
        this.callback = connectionWorker;

        Logger2.debugFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        this.endpointFilter = new AddressPool();

        // This deadline bounds only the primary-list attempts. awaitConfig gets its own 12000 ms,
        // so part or all of the budget may already be used when those attempts start.
        long expireEndTime = SystemClock.uptimeMillis() + 12000;
        LinkedHashSet<HostPort> endpoints = HostPort.parseList(PrefsHelper.get(this.config.context, ConfigItem.createStringPersistentHiddenAlternate()));
        boolean hasCachedEndpoints = endpoints != null && !endpoints.isEmpty();
        boolean shouldRefresh = shouldRefresh();
        // When the refresh check holds, cached endpoints are tried before waiting for the config;
        // otherwise they are used only if the config brings no primary list.
        if(hasCachedEndpoints && shouldRefresh) {
            tryEndpointSet(endpoints);

        }

        ProbeConfig cfgResult = this.config.awaitConfig(12000);

        LinkedHashSet<HostPort> primaryEndpoints = null;

        if(cfgResult != null) {
            primaryEndpoints = cfgResult.primaryItems;
        }

        if (primaryEndpoints != null && !primaryEndpoints.isEmpty()) {
            this.config.updateState(cfgResult.sourceItem);
            tryEndpointsUntil(primaryEndpoints, expireEndTime);
        } else if (hasCachedEndpoints && !shouldRefresh) {
            tryEndpointSet(endpoints);
        }

        // Always runs; if a result already exists, each tryEndpoint call returns true at once, so
        // this adds little cost.
        tryDefaultEndpoints();

        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Waits up to 60 s for the first result and then shuts the queue down, so this instance's
        // queue is not reused.
        Object result = this.resultQueue.waitResult(60000);
        this.resultQueue.shutdown(false);

        // A SocketClient is returned and an Exception, including the -991 cancel error, is
        // rethrown; anything else, such as null after the wait runs out, becomes
        // ErrorCodeException(1).
        if (result instanceof SocketClient) {
            Logger2.debugFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return (SocketClient) result;
        } else if (result instanceof Exception) {
            Logger2.debugFilePrefixed(ByteStringDecoder.decode(new byte[]{6, -38, 38, -16, 58, -35, 59}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            throw (Exception) result;
        } else {
            Logger2.warnFilePrefixed(ByteStringDecoder.decode(new byte[]{-49, 77, -17, 103, -13, 74, -14}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            throw new ErrorCodeException(1, null);
        }
    }
}
