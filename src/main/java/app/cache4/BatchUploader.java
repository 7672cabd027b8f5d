/*
 * Buffers log records in memory, groups them into batches of up to 100 and uploads the batches one
 * at a time, saving to the file cache whatever cannot be sent. Every buffer change and cache write
 * is driven by messages to a handler on a dedicated HandlerThread, while network requests run on
 * ExecutorHolder.executor. A new record may trigger a split 500 ms later. The split builds batches
 * from memory plus the file cache and calls startUpload, and uploadBatch walks the batches from
 * the last index down. The flushing flag is shared by both threads and blocks a second upload
 * while one is running, and failed batches move to sent and are written out 200 ms later.
 */
package app.cache4;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.analytics2.ExecutorHolder;
import app.analytics2.AlexManager;
import app.report.CompressedLogBody;
import app.report.ResponseChecker;
import store.cache.model.StoredRecord;
import app.util.codec.ByteStringDecoder;
import app.core.info.store.EventSender;
import app.core.info.store.IntervalPolicy;
import lib.sdk.cache.stats.FeatureSwitch;
import app.core.info.init.BundleUtils;
import app.core.info.init.FileCacheStore;
import app.encoding.lookup.SdkFacade;
import app.time.NetworkUtils;
import app.http.client.ApiResult;
import app.http.client.HttpTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志整理，分批压缩上传。
 * 日志的暂存、保存和上报都在后台线程中处理。
 */
public abstract class BatchUploader extends EventLogger {
    // 暂存日志数据。
    public final List<StoredRecord> records = Collections.synchronizedList(new ArrayList<>());
    // 日志数据分批
    public final List<List<StoredRecord>> batches = Collections.synchronizedList(new ArrayList<>());
    // 未成功上报、待保存的日志数据。
    public final List<StoredRecord> sent = Collections.synchronizedList(new ArrayList<>());
    // 标识是否正在上报。
    public final AtomicBoolean flushing = new AtomicBoolean(false);
    // 处理log数据的Handler
    public Handler handler;
    // handler对应信息键
    public final String recordKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Bundle key under which scheduleFlush stores the reason and handleFlush reads it back, just
     * as recordKey holds the record that addRecord reads.
     */
    public final String stringKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Log type handed to CompressedLogBody for every batch in uploadBatch.
     */
    public abstract String getLogType();

    /**
     * getName() is called during construction, so a subclass override must not rely on its own
     * fields, which are not yet assigned at that point.
     */
    public BatchUploader() {
        // 放在线程中执行
        HandlerThread ht = new HandlerThread(getName());
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        ht.start();
        initHandler(ht.getLooper());
    }

    /**
     * 保存未成功上报的数据，成功后清空列表。
     */
    public final void clearSent() {
        // The list is cleared only when the write reports success, so after a failed write the
        // records stay in memory for the next attempt.
        if (FileCacheStore.writeCacheL(sent, getSource())) {
            sent.clear();
        }
    }

    /**
     * 延迟处理未成功上报的日志
     */
    public final void scheduleClearSent() {
        // Removing any queued 0x000a message first collapses repeated calls into one save that
        // runs 200 ms after the latest call.
        Message message = handler.obtainMessage();
        message.what = 0x000a;
        handler.removeMessages(0x000a);
        // 延迟200毫秒执行
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * 用于保存log
     */
    public final void scheduleTrimPending() {
        // As with scheduleClearSent, a burst of calls yields a single save, here 1000 ms after the
        // last call.
        Message message = handler.obtainMessage();
        message.what = 0x0002;
        // 移除
        handler.removeMessages(0x0002);
        // 1000毫秒之后保存暂存的日志
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * 将暂存数据保存到本地缓存。
     */
    public final void trimPending() {
        // Runs on the handler thread, as does addRecord, so no record can be added between the
        // write and the clear.
        if (FileCacheStore.writeCacheL(records, getSource())) {
            records.clear();
        }
    }

    /**
     * 初始化处理消息的Handler
     */
    public final void initHandler(Looper looper) {
        // All steps run one at a time on the given looper, which keeps the buffer steps from
        // overlapping with each other.
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Message codes not listed below are ignored.
                switch (msg.what) {
                    case 0x0001:
                        // 存储新日志数据。
                        addRecord(msg);
                        break;
                    case 0x0002://日志数据保存
                        trimPending();
                        break;
                    case 0x000a://处理未成功上报的数据
                        clearSent();
                        break;
                    case 0x000b://上传日志信息
                        handleFlush(msg);
                        break;
                    case 0x0003://分批上报
                        splitBatches();
                        break;
                }
            }
        };
    }

    /**
     * 将日志数据添加到内存中
     */
    public final void addRecord(Message data) {
        // The record arrives as a Serializable in the message Bundle, and a message without one
        // still runs the upload check below.
        StoredRecord rec = (StoredRecord) data.getData().getSerializable(recordKey);
        if (rec != null) {
            // Caps the buffer: once more than 800 records are held, the oldest is dropped before
            // the new one is added, so the list peaks at 801.
            if (records.size() > 800) {
                // 删除旧数据。
                records.remove(0);
            }
            // 将数据加入暂存。
            records.add(rec);
        }
        boolean allowed = FeatureSwitch.isEnabled(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // An upload is considered only when the switch returns false, an AlexManager instance
        // exists and no upload is running. Otherwise the record simply stays in memory.
        if (!allowed && AlexManager.getInstance() != null && !flushing.get()) {
            // 可以上报数据。
            if (NetworkUtils.isNetworkConnected(SdkFacade.getContext())) {
                // 网络可用，触发批量上报。
                scheduleSplit(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // 网络异常，保存数据
                // 定时保存缓存数据，间隔一秒。
                scheduleTrimPending();
            }
        }

    }

    /**
     * 触发数据分批。
     */
    public final void scheduleSplit(String reason) {
        // A queued split is replaced, so a burst of records leads to one split 500 ms after the
        // last.
        handler.removeMessages(0x0003);
        Message message = handler.obtainMessage();
        message.what = 0x0003;
        // 触发分批，延迟500毫秒
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * 触发上传数据
     */
    public void scheduleFlush(String reason, long delayMillis) {
        // A queued flush is replaced by this one and takes the new delay.
        Message message = handler.obtainMessage();
        message.what = 0x000b;
        handler.removeMessages(0x000b);
        Bundle b = new Bundle();
        b.putString(stringKey, reason);
        message.setData(b);
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 执行上传日志信息
     */
    public final void handleFlush(Message data) {
        // Does nothing while an upload is running, and the records stay buffered for a later
        // trigger.
        if (!flushing.get()) {
            if (NetworkUtils.isNetworkConnected(SdkFacade.getContext())) {
                // 处于网络可用状态。
                String reason = data.getData().getString(stringKey);
                // A message without a reason does nothing, even when the network is up.
                if (reason != null) {
                    scheduleSplit(reason);
                }
            } else {
                // 网络不可用，延迟保存日志
                scheduleTrimPending();
            }
        }
    }

    /**
     * 整理日志数据，分批上传，触发上报到服务器。
     */
    public final void splitBatches() {
        // 批次整理
        List<StoredRecord> total = new ArrayList<>();
        // 内存缓存
        total.addAll(records);
        // 已经被持久化缓存的数据。
        List<StoredRecord> fromFile = FileCacheStore.readCacheL(getSource());
        // 在集合total中添加fromFile
        total.addAll(fromFile);
        // 拆分批次，每批100条。
        int total2 = Double.valueOf(Math.ceil(1.0d * total.size() / 100)).intValue();
        // The batch count is total/100 rounded up. For example, 250 records give ceil(2.5) = 3
        // batches holding indexes 0–99, 100–199 and 200–249, while zero records give no batches
        // and no upload.
        for (int i = 0; i < total2; i++) {
            final List<StoredRecord> batch = new ArrayList<>();
            // Only the last batch runs to the end of the list, because it may hold fewer than 100
            // records.
            if (i + 1 == total2) {
                for (int i1 = i * 100; i1 < total.size(); i1++) {
                    batch.add(total.get(i1));
                }
            } else {
                for (int i1 = i * 100; i1 < (i + 1) * 100; i1++) {
                    batch.add(total.get(i1));
                }
            }
            // Batches are appended to the shared list, which the upload callback clears once the
            // upload ends.
            batches.add(batch);
        }
        total.clear();

        // 清除原来的缓存。
        records.clear();

        // 数据批量上报
        if (batches != null && batches.size() > 0) {
            // getType() fills the maxRetries parameter of startUpload.
            startUpload(batches, AlexManager.getInstance().getPolicy(), getType());
        }
    }

    /**
     * 分批上报日志数据
     */
    public void startUpload(final List<List<StoredRecord>> batches, final IntervalPolicy policy, final int maxRetries) {
        // Only one upload may run at a time. A second call reports event 33 and leaves the batches
        // untouched.
        if (flushing.get()) {
            // 正在上报中
            EventSender.report(33);
            return;
        }
        // Set on the caller's thread before the work moves to the executor, so addRecord and
        // handleFlush see the upload as running from this point on.
        flushing.set(true);
        final Callback2 callback2 = new Callback2() {
            @Override
            public void onDone(int code, int retries) {
                // Status 0 arrives only when uploadBatch reached index 0 with every batch sent.
                if (code == 0) {
                    // 上传成功，关闭上传开关。
                    batches.clear();
                    flushing.set(false);
                } else {
                    // retries is the index where uploading stopped, and because batches go from
                    // the last index down, indexes 0 to retries were not sent. For example, with 3
                    // batches and batch 1 failing, batches 0 and 1 go to sent while batch 2 is
                    // already uploaded.
                    for (int i = 0; i <= retries; i++) {
                        List<StoredRecord> records = batches.get(i);
                        // 记录未成功上报的批次，稍后保存。
                        sent.addAll(records);
                    }
                    batches.clear();
                    // The flag is reset before the save is queued, so a new split can start while
                    // clearSent writes out the failures.
                    flushing.set(false);
                    // 异步保存未成功上报的数据。
                    scheduleClearSent();
                }
            }
        };
        // Requests run on the shared executor instead of the handler thread, so the looper stays
        // free to buffer new records.
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                // 开始循环执行上传。
                uploadBatch(batches, batches.size() - 1, policy, maxRetries, callback2);
            }
        });
    }

    /**
     * 日志开始上报，从最后一批往前逐批上报
     */
    public final void uploadBatch(final List<List<StoredRecord>> batches, final int current, final IntervalPolicy policy, final int maxRetries, final Callback2 callback2) {
        // current starts at the last index, and each successful batch recurses with current - 1,
        // so the stack grows by one frame per batch.
        final List<StoredRecord> batch = batches.get(current);
        if (batch != null && batch.size() > 0) {
            final Context context = SdkFacade.getContext();
            // 将batch数据压缩
            final CompressedLogBody body = new CompressedLogBody(batch, getLogType(), "", 1, policy);

            String testKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            HttpTask<byte[]> task = new HttpTask<>(context, body, new ResponseChecker(), false, null, testKey);

            // 上报数据
            ApiResult apiResult = task.execute();
            // code为0表示上报成功
            boolean success = apiResult.status == 0;

            // 按上报结果更新缓存状态
            BundleUtils.markSent(apiResult.status, body.getCacheKey());

            // On failure, event 4 is reported with the status and onDone receives the failing
            // index. Success at index 0 falls through to onDone with status 0.
            if (!success) {
                // 上报失败，发送事件。
                Bundle bundle = new Bundle();
                String exKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                bundle.putInt(exKey, apiResult.status);
                EventSender.report(4, bundle);
            } else if (current > 0) {
                // 当前批次成功，继续上报下一批。
                uploadBatch(batches, current - 1, policy, maxRetries, callback2);
                return;
            }
            callback2.onDone(apiResult.status, current);
        }
    }

    /**
     * Called once per upload with the last status and the index where uploading stopped.
     */
    public interface Callback2 {
        void onDone(int code, int retries);
    }
}
