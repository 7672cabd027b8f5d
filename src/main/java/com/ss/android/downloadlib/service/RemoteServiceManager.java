/*
 * Manages one binding to an IDownloadService exposed by another package and forwards events to it.
 * The service action and package names are decrypted from settings on the first bindService call;
 * sendRequest either calls the bound service directly or queues the event while a bind is under
 * way, and the connection callback flushes that queue and notifies listeners. sendRequest and both
 * connection callbacks change the queue, listeners and service reference under lock.
 */
package com.ss.android.downloadlib.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.check.ReflectNames;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * 负责获取到远程 service 连接对象；
 */
public class RemoteServiceManager {
    public static volatile RemoteServiceManager instance;
    /**
     * Application context saved by bindService; release uses it to unbind.
     */
    public Context appContext;
    /**
     * Used as the event's sourceName when the caller left it empty.
     */
    public String fallbackName = "";
    // 远程服务对象；
    public IDownloadService remoteService;
    // 连接状态标识；
    public volatile boolean connecting = false;
    // 存储待发送请求；
    public final List<Pair<ServiceEvent, ILogService>> pendingRequests = new ArrayList<>();
    // 存储服务连接回调；
    public final List<ConnectionListener> listeners = new ArrayList<>();
    public boolean autoBind = true;
    public boolean bindOnDemand = false;
    public final Object lock = new Object();
    /**
     * Shared by all instances; filled while serviceAction is empty and read by
     * createServiceIntent.
     */
    public static String serviceAction = "";
    public static String servicePackageName = "";
    public static String appPackageName = "";

    public static RemoteServiceManager getInstance() {
        if (instance == null) {
            synchronized (RemoteServiceManager.class) {
                if (instance == null) {
                    instance = new RemoteServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both callbacks clear the connecting flag under lock, so sendRequest sees a consistent
     * service reference and queue.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (lock) {
                setConnecting(false);
                // 获取服务实例并刷新待发请求；
                remoteService = IDownloadService.DownloadServiceStub.asInterface(iBinder);
                // Queued events are sent before any listener runs.
                flushPendingRequests();
                // 向所有等待回调者传递通知；
                for (ConnectionListener l : listeners) l.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (lock) {
                setConnecting(false);
                // 清空服务实例并传播通知；
                remoteService = null;
                for (ConnectionListener l : listeners) l.onDisconnected();
            }
        }
    };

    /**
     * 构建跨进程服务通信所需的 Intent 对象；
     */
    public Intent createServiceIntent(Context context) {
        // 初始化基础 Intent 并设置操作标识符；
        Intent baseIntent = new Intent();
        baseIntent.setAction(serviceAction);
        // 通过 PackageManager 查询所有匹配服务；
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> results = pm.queryIntentServices(baseIntent, 0);
        // 验证是否存在且仅存在一个匹配服务；
        if (results == null || results.size() != 1) return null;

        // 遍历服务列表以查找特定包名；
        for (ResolveInfo resolveInfo : results) {
            final ServiceInfo si = resolveInfo.serviceInfo;
            String pkgName = si.packageName;
            String clsName = si.name;

            // 仅处理目标服务端包名；
            if (servicePackageName.equals(pkgName)) {
                // Binding by explicit component keeps the intent pinned to the expected package.
                ComponentName componentName = new ComponentName(pkgName, clsName);
                Intent targetIntent = new Intent(baseIntent);
                targetIntent.setComponent(componentName);
                return targetIntent;
            }
        }
        return null;
    }

    /**
     * 提交远程请求事件；
     */
    public void sendRequest(ServiceEvent event, ILogService remoteCallback) {
        synchronized (lock) {
            // 完善事件源信息；
            event.packageName = appPackageName;
            if (TextUtils.isEmpty(event.sourceName))
                event.sourceName = fallbackName;

            // 根据当前状态决定直接发送或加入队列；
            if (remoteService != null) {
                try {
                    remoteService.reportEvent(event, remoteCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (isConnecting() || bindService(appContext, bindOnDemand)) {
                // Queued while a bind is in progress or has just started; when bindService returns
                // false the event is dropped, not queued.
                pendingRequests.add(Pair.create(event, remoteCallback));
            }
        }
    }

    // 设置连接状态标位；
    public void setConnecting(boolean b) {
        connecting = b;
    }

    /**
     * 启动服务绑定过程；
     */
    public boolean bindService(Context context, boolean bindOnDemand) {
        // Names are loaded only while the action is empty; k1 is passed as the second argument to
        // each decrypt call.
        if (TextUtils.isEmpty(serviceAction)) {
            JSONObject exp = DownloadGlobals.getSettings();
            String k1 = exp.optString(ByteStringDecoder.decode(new byte[]{44}, new byte[]{}));
            serviceAction = ReflectNames.decrypt(exp.optString(ByteStringDecoder.decode(new byte[]{40}, new byte[]{})), k1);
            servicePackageName = ReflectNames.decrypt(exp.optString(ByteStringDecoder.decode(new byte[]{-32}, new byte[]{-107, 102})), k1);
            appPackageName = ReflectNames.decrypt(exp.optString(ByteStringDecoder.decode(new byte[]{35}, new byte[]{})), k1);
        }
        // 自动绑定功能开关控制逻辑；
        this.bindOnDemand = bindOnDemand;
        // With a null context, or when already connected or connecting, nothing is bound and the
        // method returns true.
        if (context != null) {
            appContext = context.getApplicationContext();
            // 初始化应用包名（如为空）；
            if (TextUtils.isEmpty(appPackageName))
                appPackageName = appContext.getPackageName();

            // 当未连接且未连接中时，发起绑定操作；
            if (remoteService == null && !isConnecting()) {
                Intent intent = createServiceIntent(context);
                // Returns false when the system cannot bind; true only means the bind started, and
                // the service arrives later through serviceConnection.
                return appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
            }
        }
        return true;
    }

    // 返回当前连接状态标位；
    public boolean isConnecting() {
        return connecting;
    }

    /**
     * 释放资源；
     */
    public void release() {
        // Unbinds only when a service is connected; queued events and listeners are discarded
        // either way.
        if (remoteService != null) {
            appContext.unbindService(serviceConnection);
            remoteService = null;
        }
        listeners.clear();
        pendingRequests.clear();
    }

    // 处理暂存请求队列，在服务连接后自动调用；
    public void flushPendingRequests() {
        // 遍历并发送所有暂存请求；
        for (Pair<ServiceEvent, ILogService> req : pendingRequests) {
            // Called under lock from onServiceConnected; each queued pair is tried once, and a
            // RemoteException on one does not stop the rest.
            try {
                remoteService.reportEvent(req.first, req.second);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Cleared after the loop, so failed events are not retried.
        pendingRequests.clear();
    }


    /**
     * Registered listeners are notified under lock on connect and disconnect.
     */
    public interface ConnectionListener {

        void onConnected();

        void onDisconnected();
    }
}
