/*
 * Tracks configuration requests sent for each loaded SDK until they are answered. requestAll walks
 * DispatchManager.actionMap and asks resolveVersion whether each SDK's reported version differs
 * from the one saved in preferences. For each SDK that changed, sendActionRequest reports a packet
 * and records the request id against the SDK key in mActions. handleResponse and onActionFailed
 * later remove that id, but only handleResponse saves the version, so a failed SDK is requested
 * again on the next pass. When handleResponse leaves mActions empty and no probe is enabled, an
 * action is dispatched through CoreManager, while hasPendingActions applies the same version test
 * without sending anything.
 */
package cn.jiguang.cache3;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.report7.EventReporter;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.protocol.PacketBuilder;
import cn.jiguang.deviceinfo.FeatureProbe;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

/**
 * Action管理器，负责SDK配置动作的管理和执行
 * 核心职责：
 * 1. 管理请求ID到SDK标识的映射关系
 * 2. 处理SDK配置响应并保存版本信息
 * 3. 处理多个SDK的请求和状态同步
 *
 * 设计思路：采用单例模式
 */
public class DispatchCache {

    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully constructed instance.
     */
    public static volatile DispatchCache sInstance;
    public static final Object sLock = new Object();
    /**
     * Maps a request id from RequestCache.nextRequestId to the SDK key it was sent for; filled by
     * sendActionRequest and emptied by handleResponse, onActionFailed or removeAction.
     */
    public Map<Long, String> mActions = new HashMap<>();

    /**
     * 获取DispatchCache单例实例
     * 使用双重检查锁定确保线程安全的单例模式
     * @return DispatchCache实例
     */
    public static DispatchCache getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new DispatchCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 解析SDK版本信息
     * sdkVersion不为空且与已保存的版本不同时返回sdkVersion，否则返回空字符串。
     * 
     * @param context 上下文
     * @param action SDK标识
     * @param sdkVersion SDK版本号
     * @return 解析后的版本号
     */
    private String resolveVersion(Context context, String action, String sdkVersion) {
        // Reads the version last confirmed for this SDK, stored under a key prefixed from the
        // action; handleResponse writes the same key.
        String currentVersion = PrefsHelper.get(context, ConfigItem.createPrefixed(action));
        String version;
        
        // Example: stored "1.0" and reported "1.1" returns "1.1"; reported "1.1" after it was
        // saved returns ""; a null or empty reported version also returns "".
        if (!TextUtils.isEmpty(sdkVersion) && !sdkVersion.equals(currentVersion)) {
            version = sdkVersion;
        } else {
            Logger2.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (TextUtils.isEmpty(sdkVersion) ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : sdkVersion));
            // An empty result tells callers that no request is needed for this SDK.
            version = "";
        }
        
        return version;
    }
    
    /**
     * 发送SDK配置请求
     * 
     * @param context 上下文
     * @param command SDK命令
     * @param version SDK版本号
     * @param action SDK标识
     */
    private void sendActionRequest(Context context, short command, String version, String action) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (int) command + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + version);

        // 生成请求ID，添加到待确认列表
        long tag = RequestCache.nextRequestId();
        byte[] buffer = PacketBuilder.buildShortPacket(command, (short) 1, version);
        // The tag is passed with the report so a reply carrying it can be matched to the entry
        // stored in mActions below.
        EventReporter.reportBlob(
                context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                26,
                0,
                tag,
                10000L,
                buffer);

        // The saved version is not touched here, so calling requestAll again before a reply sends
        // another request under a new id and adds a second entry.
        mActions.put(tag, action);
    }

    /**
     * 遍历所有已加载的SDK，对版本有变化的SDK发送配置请求
     *
     * @param context 上下文
     */
    public void requestAll(Context context) {
        // A null context sends nothing and leaves mActions unchanged.
        if (context == null) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        HashMap<String, JDispatchAction> map = DispatchManager.actionMap;
        if (null != map && !map.isEmpty()) {
            for (Map.Entry<String, JDispatchAction> entry : map.entrySet()) {
                JDispatchAction dispatchAction = entry.getValue();
                if (dispatchAction != null) {
                    // The same string serves both as the change test and as the version placed in
                    // the packet.
                    String version = resolveVersion(context, entry.getKey(), dispatchAction.getSdkVersion(entry.getKey()));
                    if (!TextUtils.isEmpty(version)) {
                        // 发送配置请求
                        sendActionRequest(
                                context,
                                dispatchAction.getUserCtrlProperty(entry.getKey()),
                                version,
                                entry.getKey()
                        );
                    }
                }
            }
        }
    }
    
    /**
     * 处理SDK配置响应
     * 当收到SDK配置响应时调用，保存版本信息并移除请求记录
     *
     * @param context 上下文
     * @param tag 请求标识
     */
    public void handleResponse(Context context, long tag) {
        // Removing first means a repeated reply with the same tag finds nothing and takes the else
        // branch.
        String action = mActions.remove(tag);
        if (!TextUtils.isEmpty(action)) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tag + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action);

            // Saves the version DispatchManager reports now, not necessarily the one carried by
            // the request.
            String version = DispatchManager.getInstance().getSdkVersionOrDefault(action, "");
            if (!TextUtils.isEmpty(version)) {
                // After this save, resolveVersion returns "" for this SDK until its reported
                // version changes again.
                PrefsHelper.save(context, new ConfigItem[]{ConfigItem.<String>createPrefixed(action).setValue(version)});
            } else {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action);
            }
        } else {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
        }

        // 所有请求都已响应时检查探测状态
        if (mActions != null && mActions.isEmpty()) {
            // 未启用探测时派发动作
            if (!FeatureProbe.getInstance().isAnyProbeEnabled(context)) {
                // Reached after every reply, matched or not, so the action fires once the last
                // outstanding request is answered, and also when a stray tag arrives while
                // mActions is already empty, as long as no probe is enabled.
                CoreManager.getInstance().dispatchAction(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }
        }
    }
    
    /**
     * 处理SDK配置失败
     * 当收到SDK配置失败响应时调用，记录失败信息并清理请求记录
     *
     * @param context 上下文
     * @param reqId 请求ID
     * @param command 命令
     */
    public void onActionFailed(Context context, long reqId, int command) {
        // The entry is dropped but no version is saved, so the next requestAll or
        // hasPendingActions still treats this SDK as changed.
        String action = mActions.remove(reqId);
        if (!TextUtils.isEmpty(action)) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + reqId + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + command);

            String version = DispatchManager.getInstance().getSdkVersionOrDefault(action, "");
            if (TextUtils.isEmpty(version)) {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action);
            }
        } else {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + reqId);
        }
    }

    /**
     * 移除指定的action
     * 从待确认的action列表中移除指定的请求ID
     * 
     * @param context 上下文
     * @param tag 请求标识
     */
    public void removeAction(Context context, long tag) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
        // Drops the entry without saving a version and without the empty-map check that
        // handleResponse performs.
        mActions.remove(tag);
    }
    
    /**
     * 检查是否有未完成的action
     * 遍历所有action，检查是否还有需要发送的配置
     * 
     * @param context 上下文
     * @return true表示还有未完成的action，false表示所有action都已处理
     */
    public boolean hasPendingActions(Context context) {
        // Without a context, no pending work is reported.
        if (context == null) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        HashMap<String, JDispatchAction> actions = DispatchManager.actionMap;

        if (null != actions && !actions.isEmpty()) {
            for (Map.Entry<String, JDispatchAction> entry : actions.entrySet()) {
                JDispatchAction dispatchAction = entry.getValue();
                if (dispatchAction != null) {
                    // Uses the same test as requestAll, so true means requestAll would send at
                    // least one request; requests already waiting in mActions are not considered.
                    String version = resolveVersion(context, entry.getKey(), dispatchAction.getSdkVersion(entry.getKey()));
                    if (!TextUtils.isEmpty(version)) {
                        // 需要请求，就存在
                       return true;
                    }
                }
            }
        }

        return false;
    }
}
