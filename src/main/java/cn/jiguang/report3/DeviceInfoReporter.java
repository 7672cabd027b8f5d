/*
 * Reports device information only when its hash differs from the one saved in preferences.
 * clearState fetches a JSONObject from DeviceIdProvider, checks it with isHashChanged,
 * Base64-encodes its text and caches it in reportInfo under one key. removeCache merges a field,
 * reports, then saveHash decodes the cached value, rehashes it and stores the hash so an identical
 * later fetch is skipped. Preference reads and writes use the context field set by getActionName
 * rather than the ctx arguments, so getActionName has to run first. Both steps return at once when
 * ReportPolicy says id 1900 is blocked.
 */
package cn.jiguang.report3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.deviceid.DeviceIdProvider;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;
import app.util.codec.ByteStringDecoder;

/**
 * 设备信息上报模块
 * 设备信息的 hash 与已保存的相同时不重复上报
 */
public class DeviceInfoReporter extends BaseAction {
    /** 单例实例，使用volatile保证多线程可见性 */
    @SuppressLint("StaticFieldLeak")
    public static volatile DeviceInfoReporter instance;
    /** 存储待上报的设备信息 */
    public JSONObject reportInfo;
    /** 应用上下文 */
    public Context context;

    /**
     * 获取DeviceInfoReporter单例实例
     * 使用双重检查锁定确保线程安全
     */
    public static DeviceInfoReporter getInstance() {
        // Double-checked locking: the outer test avoids the lock once created; the inner one stops
        // two threads both constructing.
        if (instance == null) {
            synchronized (DeviceInfoReporter.class) {
                if (instance == null) {
                    instance = new DeviceInfoReporter();
                }
            }
        }
        return instance;
    }


    /**
     * 获取动作名称
     */
    @Override
    public String getActionName(Context ctx) {
        // isHashChanged and saveHash rely on this stored context.
        this.context=ctx;
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 从设备获取信息并准备上报
     */
    @Override
    public void clearState(Context ctx, String actionName) {
        if (ReportPolicy.getInstance().isBlocked(1900)){
            return;
        }
        try {
            // A null result logs a warning and leaves reportInfo as it was.
            JSONObject deviceInfo = DeviceIdProvider.fetchInfo(ctx);
            if (deviceInfo == null) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // When the hash matches, nothing is cached and super.clearState is not called.
            if (!isHashChanged(deviceInfo)) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
                    // 获取完整JSON字符串
                    String infoString = deviceInfo.toString();
                    // If encoding throws, this stays empty and the check below skips caching and
                    // super.clearState.
                    String encodedInfo = "";

                    try {
                        encodedInfo = CoreHelper.encodeBase64(infoString);
                    } catch (Exception e) {
                        Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    }

                    if (!TextUtils.isEmpty(encodedInfo)) {
                        if (reportInfo == null) {
                            reportInfo = new JSONObject();
                        }
                        // put replaces any earlier value under the same key, so only the latest
                        // encoded info is kept.
                        reportInfo.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), encodedInfo);

                        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + deviceInfo.toString());

                        super.clearState(ctx, actionName);
                    }
        } catch (JSONException e) {
            // 处理各个JSON操作可能的异常
            Logger2.warn(ByteStringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }


    /**
     * 上传设备信息并清空状态
     */
    @Override
    public void removeCache(Context ctx, String actionName) {
        if (ReportPolicy.getInstance().isBlocked(1900)) return;
        // Null when no changed info was cached since the last report.
        if (reportInfo == null) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 属性合并并上报
        CoreHelper.mergeJsonField(ctx, reportInfo, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        CoreHelper.reportObjectEvent(ctx, reportInfo);

        super.removeCache(ctx, actionName);
        // Must run before reportInfo is nulled, because it reads the cached value; saving here
        // rather than in clearState means info that was collected but never reported leaves the
        // old hash, so the next clearState still sees a change.
        saveHash();
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo);

        // 清空缓存供下次使用
        reportInfo = null;
    }

    /**
     * 计算当前已编码设备信息的 hash 并保存
     */
    private void saveHash() {
        try {
            // 提取 reportInfo 中已编码的设备信息
            Object devicesObj = reportInfo.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // org.json's get throws for a missing key instead of returning null; that exception is
            // caught below.
            if (devicesObj != null) {
                // Base64 解码
                String decoded = CoreHelper.decodeBase64(devicesObj.toString());
                // 重新计算 hash 并保存
                String newHash = CoreHelper.hashString(decoded);
                PrefsUtils.saveInfoHash(context, newHash);
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + newHash);
            }
        } catch (Exception e) {
            // Any failure leaves the previously saved hash in place.
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 判断设备信息的 hash 是否与已保存的不同
     *
     * @return true：数据有变化、无已保存的 hash 或计算失败，需要重新上报；false：数据无变化
     */
    private boolean isHashChanged(JSONObject deviceInfo) {
        // 获取已保存的 hash
        String lastHash = PrefsUtils.getInfoHash(context);
        boolean result = false;
        // A null or empty saved hash, as on first run, counts as changed.
        if (!TextUtils.isEmpty(lastHash)) {
            try {
                // For example, a saved hash equal to the hash of the current text gives false and
                // clearState returns early.
                result = !lastHash.equals(CoreHelper.hashString(deviceInfo.toString()));
            } catch (Exception e) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                // A hashing failure returns true, so the info is reported rather than silently
                // skipped.
                return true;
            }
        }else {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result = true;
        }
        return result;
    }
}
