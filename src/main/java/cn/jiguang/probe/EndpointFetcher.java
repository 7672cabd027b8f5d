/*
 * Finds a ProbeConfig by racing UdpProbeTasks against candidate endpoints, and works as a Callable
 * so it can run as a task. resolveEndpoints first tries the primary default ports and two stored
 * entries, then waits up to 60 s. If no ProbeConfig arrives, it tries the cached list, or the
 * secondary defaults when that list is empty, and then a remotely fetched list, and waits again.
 * tryEndpoint resolves each host, marks it in triedEndpoints and submits a task; triedEndpoints
 * spans both rounds, so nothing is attempted twice.
 */
package cn.jiguang.probe;

import android.content.Context;

import cn.jiguang.filelog.Logger2;
import cn.jiguang.network.DnsResolver;
import cn.jiguang.config3.ServerConfig;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.remote.EndpointListFetcher;
import cn.jiguang.util2.CommonUtils;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.codec.ByteStringDecoder;

public class EndpointFetcher implements Callable {
    public NetworkProbe config;
    // 记录已经尝试的列表，以便在请求到配置时做筛选
    public LinkedHashSet<HostPort> triedEndpoints = new LinkedHashSet<HostPort>();

    public EndpointFetcher(NetworkProbe config) {
        this.config = config;
    }

    // 先拿缓存的列表
    private LinkedHashSet<HostPort> getCachedEndpoints(Context ctx) {
        // The stored list is read first, and the secondary default ports are used only when it is
        // null or empty.
        LinkedHashSet<HostPort> endpoints = HostPort.parseList(PrefsHelper.get(ctx, ConfigItem.createStringHiddenThird()));
        // 缓存为空时使用默认的配置列表兜底
        if (endpoints == null || endpoints.isEmpty()) endpoints = HostPort.parseDefaults(ServerConfig.getSecondaryPorts());
        return endpoints;
    }

    private void tryCachedEndpoints(AsyncTaskRunner queue, AddressPool filter) {
        // This round starts from the primary default ports, not from the stored list.
        LinkedHashSet<HostPort> endpoints = HostPort.parseDefaults(ServerConfig.getPrimaryPorts());
        endpoints.removeAll(this.triedEndpoints);
        List<HostPort> endpointList = CommonUtils.shuffleList(endpoints);
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpointList);
        for (HostPort endpoint : endpointList) {
            if(tryEndpoint(endpoint, queue, filter)) {
                return;
            }
        }

        // The stored item for true is tried before the one for false.
        HostPort lastResolved = HostPort.parse(PrefsHelper.get(this.config.context, ConfigItem.createConditionalBuilder(true)));
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + lastResolved);
        if(tryEndpoint(lastResolved, queue, filter)) {
            return;
        }

        lastResolved = HostPort.parse(PrefsHelper.get(this.config.context, ConfigItem.createConditionalBuilder(false)));
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + lastResolved);
        // The result is not checked because this is the last candidate of the round.
        tryEndpoint(lastResolved, queue, filter);
    }

    /**
     * Same contract as the connector's version but without a cancel flag: true means a result
     * exists and callers stop, and false means keep trying.
     */
    private boolean tryEndpoint(HostPort endpoint, AsyncTaskRunner queue, AddressPool filter) {
        if(queue.hasResult()) {
            return true;
        }
        if(endpoint == null || !endpoint.isValid() || this.triedEndpoints.contains(endpoint)) {
            return false;
        }
        InetAddress[] addresses = DnsResolver.getInstance().resolveAddresses(this.config.context, endpoint.host, 3000, this.config.shouldUseCache());
        if (addresses != null && addresses.length != 0) {
            List<InetAddress> addresslist = CommonUtils.shuffleList(Arrays.asList(addresses));
            for (InetAddress remote : addresslist) {
                if(queue.hasResult()) {
                    return true;
                }
                HostPort socketAddress = new HostPort(remote, endpoint.port);
                if(this.triedEndpoints.contains(socketAddress)) {
                    continue;
                }
                if (filter.addAddress(socketAddress)) {
                    this.triedEndpoints.add(socketAddress);
                    queue.submit(new UdpProbeTask(this.config, queue, filter));
                    break;
                }
            }
            // 刚过滤掉这个域名就不要尝试了
            this.triedEndpoints.add(endpoint);
        }
        return false;
    }

    private void tryFallbackEndpoints(AsyncTaskRunner queue, AddressPool filter) {
        LinkedHashSet<HostPort> endpoints = getCachedEndpoints(this.config.context);
        endpoints.removeAll(this.triedEndpoints);
        List<HostPort> endpointList = CommonUtils.shuffleList(endpoints);
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpointList);
        for (HostPort endpoint : endpointList) {
            if(tryEndpoint(endpoint, queue, filter)) {
                return;
            }
        }

        // 最后尝试兜底配置
        endpoints = EndpointListFetcher.getInstance()
                .fetch(ServerConfig.getTestValue(), 10*1000);
        endpointList.clear();
        if(endpoints != null) {
            endpoints.removeAll(this.triedEndpoints);
            endpointList = CommonUtils.shuffleList(endpoints);
        }
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpointList);
        for (HostPort endpoint : endpointList) {
            if(tryEndpoint(endpoint, queue, filter)) {
                return;
            }
        }
    }

    public ProbeConfig resolveEndpoints() {
        AddressPool filter = new AddressPool();
        // A fresh queue and pool are made per call, while triedEndpoints stays on the instance
        // across calls.
        AsyncTaskRunner queue = new AsyncTaskRunner(5, 2000, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        tryCachedEndpoints(queue, filter);
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Object result = queue.waitResult(60000);
        // Any result other than a ProbeConfig, including null after the 60 s wait, moves on to the
        // fallback round on the same queue and pool.
        if (result instanceof ProbeConfig) {
            return (ProbeConfig) result;
        }

        tryFallbackEndpoints(queue, filter);
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        result = queue.waitResult(60000);
        // The queue is shut down only after the second wait, so the first round's tasks can still
        // post while the fallback round runs.
        queue.shutdown(false);
        if (result instanceof ProbeConfig) {
            return (ProbeConfig) result;
        }
        return null;
    }

    @Override
    public Object call() {
        // Lets an executor run the whole two-round search and receive the ProbeConfig or null.
        return resolveEndpoints();
    }
}
