/*
 * Keeps outgoing protocol requests in mRequests, keyed by a session sequence id, so replies and
 * timers can be matched to them. addRequest and addRequestWithTimeout build a packet with
 * PacketBuilder, send it through CoreManager's session when it is running (otherwise they only
 * log), and store a TaskRecord. The timeout variant also stamps a start time and schedules a timer
 * whose id is reqId + 100000. When that timer fires, timeoutCallback subtracts the offset and
 * dispatches an action carrying the id. checkTimeouts resends some timed records, handleResponse
 * removes a record and hands it to DispatchManager, and removeRequest removes a record and cancels
 * its timer.
 */
package cn.jiguang.cache3;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.protocol.PacketBuilder;
import cn.jiguang.scheduler.TaskScheduler;
import cn.jiguang.scheduler.TimerCallback;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.probe.SessionHelper;
import cn.jiguang.util2.PackageUtils;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

/**
 * 请求缓存管理器
 * 核心职责：
 * 1. 维护请求ID到TaskRecord的映射关系
 * 2. 管理请求的生命周期和超时处理
 * 3. 实现请求重传和超时回调机制
 * 4. 提供请求响应的匹配和分发
 */
public class RequestCache {
    
    public static volatile RequestCache sInstance;
    public static final Object sLock = new Object();
    /**
     * Request id to record; only the two add methods insert, and handleResponse and removeRequest
     * delete.
     */
    public Map<Long, TaskRecord> mRequests = new HashMap<>();
    /**
     * Starts at 1 and nextRequestId increments before returning, so the first id handed out is 2.
     */
    public static long sRequestId = 1;

    /**
     * 获取RequestCache单例实例
     * 使用双重检查锁定确保线程安全的单例模式
     * @return RequestCache实例
     */
    public static RequestCache getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new RequestCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 生成下一个请求ID，达到int上限时重置为1
     * @return 生成的请求ID
     */
    public static long nextRequestId() {
        // Example: at 2147483646 the increment reaches Integer.MAX_VALUE, so the counter resets
        // and 1 is returned; ids therefore stay between 1 and 2147483646.
        sRequestId++;
        if (sRequestId >= Integer.MAX_VALUE) {
            sRequestId = 1;
        }
        
        return sRequestId;
    }
    
    /**
     * 根据请求ID获取请求记录
     * @param reqId 请求ID
     * @return 对应的TaskRecord，如果不存在则返回null
     */
    public TaskRecord getRequest(long reqId) {
        return mRequests.get(reqId);
    }

    /**
     * 检查请求是否超时
     * 检查所有设置了超时的请求，对满足条件的请求进行重传
     * @param context 应用上下文
     */
    public void checkTimeouts(Context context) {
        // An empty cache only logs and returns.
        if (mRequests.isEmpty()) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        for (Map.Entry<Long, TaskRecord> entry : mRequests.entrySet()) {
            // Only records flagged hasDelay are examined for resending.
            if (!entry.getValue().hasDelay) {
                continue;
            }

            long currentTime = System.nanoTime();

            // Elapsed milliseconds since the nanoTime stamp set in addRequestWithTimeout.
            long delay0 = (currentTime - entry.getValue().timestamp) / 1000000L;
            long delay1 = entry.getValue().delay - delay0;
            // Example: delay 30000 and elapsed 12000 leaves 18000, which is resent; elapsed 25000
            // leaves 5000 and is skipped. With the default 10000 delay, only an elapsed time of 0
            // ms passes.
            if (delay1 < 10000) {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + delay0 + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + entry.getValue().delay);
                continue;
            }

            entry.getValue().increment();

            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + entry.getValue());

            // Rebuilt from the stored fields with the same reqId, so a reply to the resend still
            // matches the cached record.
            byte[] buffer = PacketBuilder.buildPacket(context,
                    entry.getValue().type, entry.getValue().status,
                    entry.getValue().reqId,
                    entry.getValue().payload, 0L);

            // Sent without the isRunning check that the add methods make.
            CoreManager.getInstance().getSession().d().send(buffer);
        }
    }

    /**
     * 移除请求并取消超时定时器
     * @param context 应用上下文
     * @param reqId 要移除的请求ID
     */
    public void removeRequest(Context context, long reqId) {
        // Unknown ids are ignored, with no timer cancelled and nothing logged.
        TaskRecord record = mRequests.remove(reqId);
        if (record != null) {
            if (record.hasDelay) {
                // Uses the same reqId + 100000 offset and int cast as the scheduling in
                // addRequestWithTimeout.
                TaskScheduler.getInstance().cancel((int) (reqId + 100000L));
            }
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + record);
        }
    }

    /**
     * 添加请求记录到缓存并立即发送
     * 用于不需要超时和重试的请求
     * @param context 应用上下文
     * @param tag 标签值
     * @param type 请求类型
     * @param status 状态
     * @param payload 请求数据
     * @param action 动作标识
     */
    public void addRequest(Context context, long tag, int type, int status, byte[] payload, String action) {
        // The id comes from the session sequence, not from nextRequestId.
        long reqId = SessionHelper.nextSequence(context);

        // If the sequence is already in use, the existing record is kept and nothing is sent.
        if (mRequests.containsKey(reqId)) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        TaskRecord record = new TaskRecord(tag, action, type, status, reqId, 0L, payload);

        // When not running, only a warning is logged, chosen by network availability, yet the
        // record is still stored below so a later reply can be matched.
        if (CoreManager.getInstance().isRunning()) {
            byte[] buffer = PacketBuilder.buildPacket(context,
                    record.type, record.status, record.reqId, record.payload, 0L);

            CoreManager.getInstance().getSession().d().send(buffer);
        } else {
            String tag2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String tag3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            if (!PackageUtils.isNetworkAvailable(context)) {
                tag2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                tag3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            Logger2.warnFilePrefixed(tag2, tag3);
        }

        mRequests.put(reqId, record);

    }

    /**
     * 添加请求到缓存并立即发送，同时设置超时定时器
     * 用于需要超时和重试的请求
     * @param context 应用上下文
     * @param tag 标签值
     * @param type 请求类型
     * @param status 状态
     * @param payload 请求数据
     * @param action 动作标识
     * @param delay 超时时间，小于等于0时使用10000
     */
    public void addRequestWithTimeout(Context context, long tag, int type, int status, byte[] payload, String action, long delay) {
        long reqId;
        // Type 10 skips the duplicate check, so put replaces any record already held under that
        // tag.
        if (type == 10)  {
            // 类型10直接使用传入的tag作为请求ID
            reqId = tag;
        } else {
            reqId = SessionHelper.nextSequence(context);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + reqId);

            if (mRequests.containsKey(reqId)) {
                Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }

        // A zero or negative delay falls back to 10000 ms.
        if (delay <= 0) {
            delay = 10000L;
        }

        TaskRecord record = new TaskRecord(tag, action, type, status, reqId, delay, payload);

        if (CoreManager.getInstance().isRunning()) {
            byte[] buffer = PacketBuilder.buildPacket(context,
                    record.type, record.status, record.reqId, record.payload, 0L);

            CoreManager.getInstance().getSession().d().send(buffer);
        } else {
            boolean isNet = PackageUtils.isNetworkAvailable(context);
            String tag2 = ByteStringDecoder.decode(new byte[]{-38, -63, -2, -16, -21, -45, -5, -57, -3, -42, -61, -61, -32, -61, -23, -57, -4}, new byte[]{});
            String tag3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            if (!isNet) {
                tag2 = ByteStringDecoder.decode(new byte[]{-6, -35, -34, -20, -53, -49, -37, -37, -35, -54, -29, -33, -64, -33, -55, -37, -36}, new byte[]{});
                tag3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            Logger2.warnFilePrefixed(tag2, tag3);
        }

        // Stamped after the send attempt; checkTimeouts measures elapsed time from here.
        record.timestamp = System.nanoTime();

       mRequests.put(reqId, record);

        // Example: reqId 7 schedules timer 100007, which timeoutCallback turns back into 7.
        TaskScheduler.getInstance().reschedule((int) (100000L + reqId), delay, timeoutCallback);
    }

    /**
     * 处理请求响应，进行结果分发
     * @param context 应用上下文
     * @param reqId 请求ID
     */
    public void handleResponse(Context context, long reqId) {
        // A missing record, such as a second reply for the same id, only logs a warning.
        TaskRecord record = mRequests.remove(reqId);
        if (record == null) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + reqId);
            return;
        }

        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + record);
        // Hands the record's dispatchKey, tag and type to DispatchManager so the waiting caller
        // can be told of the result.
        DispatchManager.getInstance().dispatchTimeout(context, record.dispatchKey, record.tag, record.type);
    }
    
    /**
     * 超时回调，请求超时时触发，派发对应的动作
     */
    public TimerCallback timeoutCallback = new TimerCallback() {

        @Override
        public void onTimer(Message msg) {
            // msg.what is the timer id from addRequestWithTimeout, so subtracting 100000 recovers
            // the request id.
            long reqId = msg.what - 100000;

            Bundle data = new Bundle();
            // The request id travels to the dispatched action in a Bundle; the record itself stays
            // in mRequests.
            data.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reqId);
            
            // No context is captured, so the app context is fetched from JCoreManager at firing
            // time.
            CoreManager.getInstance().dispatchAction(
                    JCoreManager.getAppContext(null),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    data
            );
        }
    };
}
