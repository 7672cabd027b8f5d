/*
 * Queues report payloads and delivers them over one TCP session per gateway, retrying on other
 * gateways when a send times out or a session drops. A caller builds a task with createTask and
 * hands it to submitTask. submitTask picks candidate gateways from a route table keyed by channel,
 * records the task in pendingTasks under its gateway, and opens or reuses a session from sessions.
 * Opening a session runs on an executor thread that connects, flushes queued tasks and then reads
 * responses until an error, after which the session is closed and its tasks are resubmitted or
 * failed. Timers keyed by 50000 plus request id and 60000 plus session id drive task retry and
 * idle close, and results reach the caller through a posted ReportJob carrying a result code.
 */
package cn.jiguang.cache3;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.ReportCallBack;
import cn.jiguang.cache4.ByteWriter;
import cn.jiguang.config3.ServerConfig;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.probe.HostPort;
import cn.jiguang.report7.EventReporter;
import cn.jiguang.scheduler.TimerCallback;
import cn.jiguang.scheduler.TaskScheduler;
import cn.jiguang.connection.SocketClient;
import cn.jiguang.connection.TcpConnection;
import cn.jiguang.util2.CommonUtils;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.util2.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ReportManager {

    // 用于分配会话ID（循环递增，取值 0~9999）
    public static int sequence;

    // 用于分配请求ID（持久化到 prefs，异步线程安全）
    // 自动递增，获取到的值会自增 1，如果超过 10000，则返回 0
    public static synchronized int nextRequestId(Context context) {
        // The stored counter is read back on each call so ids keep rising across process restarts;
        // with no stored value a random start in 0..9999 is used.
        Integer id = PrefsHelper.load(context, ConfigItem.createIntMinusOne());
        if (id == null) {
            id = Math.abs(new SecureRandom().nextInt(10000));
        }
        // Pre-increment then wrap: a stored 41 yields and saves 42, while 9999 becomes 10000 %
        // 10000 = 0, so ids stay in 0..9999 and task timer ids stay within 50000..59999.
        id = (++id) % 10000;
        PrefsHelper.save(context, new ConfigItem[]{ConfigItem.createIntMinusOne().setValue(id)});
        return id;
    }

    public static synchronized int nextSessionId() {
        // The first call returns 1 and the call after 9999 returns 0; the value becomes the
        // session's idle timer offset, 60000 + id.
        sequence = (sequence + 1) % 10000;
        return sequence;
    }

    /**
     * Detaches one pending task from its gateway's map and returns it, or null when the gateway is
     * null, has no map or holds no task with that id; the caller then decides whether to resubmit
     * or complete it.
     */
    private ReportTask removeTask(HostPort gt, int requestId) {
        if (gt == null) {
            return null;
        }
        ReportTask task = null;
        Map<Integer, ReportTask> targetTasks = pendingTasks.get(gt);
        if (targetTasks != null) {
            task = targetTasks.get(requestId);
            targetTasks.remove(requestId);
        }

        return task;
    }

    public static ReportManager instance;

    /**
     * Lazily creates the single shared manager; the static ReportJob callbacks reach the instance
     * through this method.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    // 停止标记，用于终止接收循环
    public final AtomicBoolean stopped = new AtomicBoolean(false);

    // 只是为了缓存HostPort对应的会话以及Id
    public final Map<HostPort, Pair<Integer, SocketClient>> sessions = new ConcurrentHashMap<>();
    /**
     * Tasks awaiting a response, grouped by gateway and keyed by request id; entries are added in
     * submitTask and removed on response, timeout, failure or session close.
     */
    public final Map<HostPort, ConcurrentHashMap<Integer, ReportTask>> pendingTasks = new ConcurrentHashMap<>();

    /**
     * Route key to ordered gateway set, filled lazily from stored JSON by ensureRoutesLoaded and
     * replaced as a whole by loadRoutes.
     */
    public Map<String, Set<HostPort>> routes = new HashMap<String, Set<HostPort>>();

    /**
     * Maps a tag to a route key: known tag strings fold into five shared keys, an unknown tag is
     * kept as is only when routes already has it, and anything else, including an empty tag, falls
     * back to a fixed key.
     */
    private String resolveChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // 按哈希值匹配已知的通道名，再归并到对应的路由键
        int index = -1;
        // Matches on hashCode first and confirms with equals, so two strings that share a hash are
        // not confused.
        switch (channel.hashCode()) {
            case -1245458676:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 7;
                }
                break;
            case -1177318867:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 12;
                }
                break;
            case -1091230153:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 2;
                }
                break;
            case -1051289244:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 9;
                }
                break;
            case -1039745817:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 14;
                }
                break;
            case -820729752:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 8;
                }
                break;
            case -693746763:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 1;
                }
                break;
            case -295020531:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 13;
                }
                break;
            case -31313123:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 0;
                }
                break;
            case 96275:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 5;
                }
                break;
            case 2986591:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 6;
                }
                break;
            case 93223301:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 4;
                }
                break;
            case 907150721:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 11;
                }
                break;
            case 1350272347:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 3;
                }
                break;
            case 1973539834:
                if (channel.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Indices 0 to 6, 7 to 9 and 10 to 12 each collapse to one shared key, while 13 and 14
        // each have their own.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});

            case 7:
            case 8:
            case 9:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});

            case 10:
            case 11:
            case 12:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case 13:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case 14:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});

            default:
                // Returning an unknown tag only when it is already a route key keeps findGateways
                // from missing on it and dropping to the fallback route.
                if (routes.containsKey(channel)) {
                    return channel;
                }
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Builds the ordered set of gateways a task may try; order matters because submitTask takes
     * the first entry when no session is already open to a candidate.
     */
    private LinkedHashSet<HostPort> selectGateways(Context context, Set<String> tags) {
        LinkedHashSet<HostPort> targets = new LinkedHashSet<>();
        // A valid override address from ServerConfig replaces all routing, so the task goes only
        // to that gateway.
        HostPort debug = HostPort.parse(ServerConfig.getTestValueBackup());
        if (debug != null && debug.isValid()) {
            targets.add(debug);
        } else {
            Set<HostPort> dst = findGateways(context, tags);
            if (dst != null) {
                for (HostPort gt : dst) {
                    // Null or invalid entries are dropped so later connect calls get usable host
                    // and port values.
                    if (gt != null && gt.isValid()) {
                        targets.add(gt);
                    }
                }
            }
        }
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + targets);
        return targets;
    }

    /**
     * Serves three roles: a timer callback for task and session timeouts, a runnable that opens or
     * resumes a session, and a runnable that delivers a task's result; action selects the runnable
     * role and payload is a HostPort or a ReportTask.
     */
    public static class ReportJob extends TimerCallback implements Runnable {
        public final Object payload;
        public Context context;
        public int requestId;
        public int action;

        public ReportJob(Context context, int action, Object payload) {
            this.context = context;
            this.action = action;
            this.payload = payload;
        }

        /**
         * Used for timer callbacks, where action stays 0 and only onTimer does work.
         */
        public ReportJob(Context context, Object payload) {
            this.context = context;
            this.payload = payload;
        }

        /**
         * For result jobs requestId carries the result code rather than the task's id, such as 0
         * on success, 401 on rejection, or -1 and -2 on failure.
         */
        public static int setRequestId(ReportJob job, int requestId) {
            job.requestId = requestId;
            return requestId;
        }

        /**
         * Timer ids below 50000 are ignored; 60000 and up are session idle timers and 50000 to
         * 59999 are task timeouts, so request id 123 arrives as 50123 and takes the retry branch.
         */
        @Override
        public void onTimer(Message msg) {
            // session idle timeout
            if (msg.what >= 200 * 300) {
                if (payload instanceof HostPort) {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + payload);
                    // An idle session is closed with code 0, which resubmits any tasks still
                    // pending on it.
                    closeSessionOf(getInstance(), context, (HostPort) payload, 0);
                }
            } else if (msg.what >= 50 * 1000) {
                // task timeout, retry
                if (payload instanceof ReportTask) {
                    ReportTask task = (ReportTask) payload;
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + task);
                    // The task is detached from its gateway first so resubmission can queue it
                    // under the next candidate; its earlier target is already gone from
                    // candidates, so retries walk down the list until it is empty and the task
                    // fails with -1.
                    removeTaskFor(getInstance(), task.target, task.requestId);
                    getInstance().submitTask(context, task);
                }
            }
        }

        @Override
        public void run() {

            try {
                // Action 1 connects and runs the read loop on this thread, action 2 flushes queued
                // tasks after connect, and action 3 reports a task result.
                switch (action) {
                    case 1:
                        if (payload instanceof HostPort) {
                            sendPendingOf(getInstance(), context, (HostPort) payload);
                        }
                        break;

                    case 2:
                        if (payload instanceof HostPort) {
                            resumeSessionOf(getInstance(), context, (HostPort) payload);
                        }
                        break;

                    case 3:
                        if (payload instanceof ReportTask) {
                            ReportTask task = (ReportTask) payload;
                            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + task + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
                            // The event carries the task's json, data, type, file, tags and
                            // callback together with the result code held in requestId.
                            JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 61, "", null, requestId, task.json, task.data, task.type, task.file, task.tags, task.callback, task.callbackTag);
                        }

                    default:
                        break;
                }
            } catch (Throwable e) {
            }
        }
    }

    public static class ReportTask {

        // 任务发送的HostPort列表
        public LinkedHashSet<HostPort> candidates;
        public Set<String> tags;
        /**
         * The gateway the task is currently queued on; failTask uses it to find the right pending
         * map.
         */
        public HostPort target;
        public byte[] data;
        public File file;
        public int type;
        public JSONObject json;
        /**
         * Stays -1 until createTask assigns an id; the id keys pendingTasks, the task timeout
         * timer and the packet header.
         */
        public int requestId = -1;
        public transient ReportCallBack callback;
        public transient String callbackTag;
        /**
         * Reset to false on every submit and set just before the bytes go out, so resumeSession
         * sends only tasks not yet written on the current session.
         */
        public boolean sent;

        @Override
        public String toString() {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tags + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + target + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + candidates + "}";
        }
    }

    /**
     * Frames the payload behind a 37-byte header: a 2-byte length, a version byte of 1, 4-byte
     * registration flags, the 8-byte did from prefs, a 16-byte signature, a 4-byte type and a
     * 2-byte request id.
     */
    private byte[] buildPacket(Context context, byte[] frames, int type, int requestId) {
        // Null, empty or payloads over 30683 bytes give null; 30683 plus the 37-byte header is
        // 30720, the 30 * 1024 buffer size given to TcpConnection.
        if (frames == null || frames.length == 0 || frames.length > 30683) {
            return null;
        }
        ByteWriter writer = new ByteWriter(37 + frames.length);
        writer.writeShort(0);
        writer.writeByte(1);
        writer.writeInt((long) DispatchManager.getInstance().getRegFlags());
        long did = PrefsHelper.get(context, ConfigItem.createLongZeroFlagged());
        writer.writeLong(did);
        writer.writeBytes(computeSignature(context, did, frames));
        writer.writeInt((long) type);
        writer.writeShort(requestId);
        writer.writeBytes(frames);
        // The leading placeholder short is filled in last, once the total length is known.
        writer.setShort(writer.length(), 0);
        return writer.toByteArray();
    }

    /**
     * Hashes a string made of the did, a digest of a stored key (the hidden entry, or the plain
     * one when that is empty) and a digest of the frames; a null hash gives 16 zero bytes.
     */
    public static byte[] computeSignature(Context context, long did, byte[] frames) {
        String hiddenKey = PrefsHelper.get(context, ConfigItem.createStringPersistentHiddenAlternate());
        String k2 = StringUtils.digestHexFromUtf(TextUtils.isEmpty(hiddenKey) ? PrefsHelper.get(context, ConfigItem.createStringPersistentPlain()) : hiddenKey);
        String k3 = StringUtils.digestHex(frames);
        String k1 = String.valueOf(did);
        k1 += k2;
        k1 += k3;
        byte[] sig = StringUtils.digestBytes(k1);
        if (sig == null) {
            return new byte[16];
        }
        if (sig.length == 16) {
            return sig;
        }
        byte[] result = new byte[16];
        System.arraycopy(frames, 0, result, 0, Math.min(sig.length, 16));
        return result;
    }

    /*
     * 处理收到的响应
     */
    private void handleResponse(Context context, ByteBuffer buf, HostPort gt) {
        // Handles one response read from gt's session and ignores frames whose byte at offset 2 is
        // not 0 or 1, matching the version byte buildPacket writes.
        try {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + buf.array().length);
            int version = buf.get(2);
            if (version != 1 && version != 0) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // The response's request id sits at offset 15 and its result code at offset 17.
            short msgRequestId = buf.getShort(15);
            short code = buf.getShort(17);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ((int) msgRequestId) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ((int) code));
            // The timeout is cancelled first so the retry timer no longer fires for an answered
            // task; a response whose id matches no pending task changes nothing else.
            TaskScheduler.getInstance().cancel(50 * 1000 + msgRequestId);
            ReportTask task = removeTask(gt, msgRequestId);
            if (task != null) {
                // Code 0 reports success, 401 tears down the session and fails the tasks still
                // pending on it with 401, and any other code resubmits this task to its next
                // candidate.
                if (code == 0) {
                    ReportJob job = new ReportJob(context, 3, task);
                    ReportJob.setRequestId(job, code);
                    EventReporter.postRunnableLater(job);
                } else if (code == 401) {
                    closeSession(context, gt, code);
                } else {
                    submitTask(context, task);
                }
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * Synchronized so tasks racing for the same gateway create one session; a new session is
     * registered before connecting, and its task is sent later by resumeSession once the connect
     * succeeds.
     */
    private synchronized void startSession(Context context, HostPort gt, ReportTask task) {
        Pair<Integer, SocketClient> pair = sessions.get(gt);
        SocketClient session = pair != null ? pair.second : null;
        if (session == null) {
            TcpConnection client = new TcpConnection(30 * 1024, 19);
            int sesid = nextSessionId();
            sessions.put(gt, new Pair<>(sesid, client));
            final ReportJob job = new ReportJob(context, 1, gt);
            // The connect and read loop block, so they run on an executor thread instead of the
            // caller's.
            ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), job);
        } else {
            // A session that exists but is still connecting leaves the task in pendingTasks for
            // resumeSession to send.
            if (session.isConnected()) {
                sendTask(context, pair.first, session, gt, task);
            }
        }
    }

    /**
     * Writes one task and rearms two timers: the session idle close at 31 s and the task's own 15
     * s response timeout.
     */
    private void sendTask(final Context context, int sesid, SocketClient session, final HostPort gt, ReportTask task) {
        byte[] frames = buildPacket(context, task.data, task.type, task.requestId);
        if (frames != null && frames.length != 0) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + frames.length + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + task);
            task.sent = true;
            session.send(frames);
            TaskScheduler.getInstance().reschedule(60 * 1000 + sesid, 31 * 1000L, new ReportJob(context, gt));
            TaskScheduler.getInstance().reschedule(50 * 1000 + task.requestId, 15 * 1000L, new ReportJob(context, task));
        } else {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + task);
            // A payload buildPacket rejects fails at once with -1 instead of being sent.
            failTask(context, task, -1);
        }
    }

    /**
     * Runs on the executor thread started by startSession: connects, posts a resume job to flush
     * pending tasks, then blocks reading responses until stopped is set or a read throws.
     */
    private void sendPending(Context context, HostPort gt) {
        if (gt == null) {
            return;
        }
        try {
            Pair<Integer, SocketClient> pair = sessions.get(gt);
            if (pair == null) {
                return;
            }
            SocketClient session = pair.second;
            // Returns when there is no client or it is already connected, so a second action-1 job
            // does not open another connection.
            if (session == null || session.isConnected()) {
                return;
            }
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + pair.first + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + gt);
            if (session.connect(gt.host, gt.port) == 0) {
                // Flushing is posted elsewhere so this thread can enter the read loop straight
                // away.
                final ReportJob dhb = new ReportJob(context, 2, gt);
                EventReporter.postRunnableLater(dhb);
                ReportJob job = new ReportJob(context, gt);
                // 循环读取响应，直到停止或连接出错
                while (!stopped.get()) {
                    try {
                        handleResponse(context, session.read(), gt);
                        // Each response pushes the idle close back by 31 s, so only a silent
                        // session times out.
                        TaskScheduler.getInstance()
                                .reschedule(60 * 1000 + pair.first, 31 * 1000L, job);
                    } catch (ErrorCodeException e) {
                        // Code -997 ends the loop without a warning; any read error ends the
                        // session.
                        if (e.code != -997) {
                            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                        }
                        break;
                    }
                }
            } else {
                closeSession(context, gt, 0);
            }

            // Reached after the loop ends or after a failed connect; closing with code 0 resubmits
            // or fails whatever is still pending.
            closeSession(context, gt, 0);
            String tag;
            String message;
            if (stopped.get()) {
                tag = ByteStringDecoder.decode(new byte[]{-38, -95, -2, -112, -21, -78, -31, -80, -6, -89, -4}, new byte[]{});
                message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                tag = ByteStringDecoder.decode(new byte[]{-34, 28, -6, 45, -17, 15, -27, 13, -2, 26, -8}, new byte[]{});
                message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            Logger2.warnConsole(tag, message);
        } catch (Throwable e) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Removes and closes gt's session and takes all its pending tasks; code 0 means no error, so
     * those tasks are resubmitted to their next candidates, while a nonzero code fails each one
     * with that code.
     */
    private void closeSession(Context context, HostPort gt, int code) {
        int sesid = 0;
        Pair<Integer, SocketClient> pair = sessions.remove(gt);
        if (pair != null) {
            sesid = pair.first;
            CommonUtils.closeQuietly((Closeable) pair.second);
        }
        ConcurrentHashMap<Integer, ReportTask> map = pendingTasks.remove(gt);
        // Without network a normal close becomes -2, so pending tasks fail instead of cycling
        // through candidates that cannot be reached.
        if (code == 0 && !PackageUtils.isNetworkAvailable(context)) {
            code = -2;
        }
        if (map != null && map.size() > 0) {
            String tag;
            String message;
            if (code == 0) {
                tag = ByteStringDecoder.decode(new byte[]{32, -115, 4, -68, 17, -98, 27, -100, 0, -117, 6}, new byte[]{});
                message = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sesid + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + gt + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                tag = ByteStringDecoder.decode(new byte[]{-59, 124, -31, 77, -12, 111, -2, 109, -27, 122, -29}, new byte[]{});
                message = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sesid + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + gt + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code;
            }
            Logger2.debugConsole(tag, message);
            for (ReportTask task : map.values()) {
                if (task == null) {
                    continue;
                }
                // Each task's timeout is cancelled because it is either finished here or
                // resubmitted, and sendTask rearms it when it is written again.
                TaskScheduler.getInstance().cancel(50 * 1000 + task.requestId);

                if (code == 0) {
                    submitTask(context, task);
                } else {
                    final ReportJob job = new ReportJob(context, 3, task);
                    ReportJob.setRequestId(job, code);
                    EventReporter.postRunnableLater(job);
                }
            }
        } else if (sesid > 0) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sesid + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + gt + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Runs after a successful connect: if the session is connected, sends each queued task not yet
     * marked sent, then starts the idle timer so an unused session closes after 31 s.
     */
    private void resumeSession(Context context, HostPort gt) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + gt + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentHashMap<Integer, ReportTask> map = pendingTasks.get(gt);
        Pair<Integer, SocketClient> pair = sessions.get(gt);
        // Returns when the session was closed in the meantime.
        if (pair == null) {
            return;
        }
        if (map != null) {
            SocketClient session = pair.second;
            if (session != null && session.isConnected()) {
                for (ReportTask task : map.values()) {
                    if (task != null && !task.sent) {
                        sendTask(context, pair.first, session, gt, task);
                    }
                }
            }
        }
        TaskScheduler.getInstance().reschedule(60 * 1000 + pair.first, 31 * 1000L, new ReportJob(context, gt));
    }

    /**
     * Static bridges that let the nested ReportJob reach the manager's private methods.
     */
    public static void sendPendingOf(ReportManager self, Context context, HostPort gt) {
        self.sendPending(context, gt);
    }

    public static void closeSessionOf(ReportManager self, Context context, HostPort gt, int code) {
        self.closeSession(context, gt, code);
    }

    public static void resumeSessionOf(ReportManager self, Context context, HostPort gt) {
        self.resumeSession(context, gt);
    }

    public static ReportTask removeTaskFor(ReportManager self, HostPort gt, int requestId) {
        return self.removeTask(gt, requestId);
    }

    /**
     * Intersects the gateways of each tag's route; for tags a to {G1, G2} and b to {G2, G3} the
     * result is {G2}, while no tags, a tag with no gateways, or an empty intersection all fall
     * back to one fixed route.
     */
    private Set<HostPort> findGateways(Context context, Set<String> userTags) {
        ensureRoutesLoaded(context);
        if (userTags == null || userTags.isEmpty()) {
            return routes.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Set<HostPort> gateways = null;
        for (String tag : userTags) {
            String channelId = resolveChannel(tag);
            Set<HostPort> next = routes.get(channelId);
            if (next == null || next.isEmpty()) {
                return routes.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (gateways == null) {
                // Copied before retainAll so the set stored in routes is not narrowed.
                gateways = new LinkedHashSet<>(next);
            } else {
                gateways.retainAll(next);
            }
            if (gateways.isEmpty()) {
                return routes.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return gateways;
    }

    /**
     * Loads routes from stored JSON only when the table is empty; malformed JSON is ignored and
     * leaves routes as it was.
     */
    private void ensureRoutesLoaded(Context context) {
        if (routes == null || routes.isEmpty()) {
            String json = PrefsHelper.get(context, ConfigItem.createStringPersistentHidden());
            if (!TextUtils.isEmpty(json)) {
                try {
                    loadRoutes(new JSONObject(json));
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Each JSON key is a route key whose value is an array of address strings; invalid addresses
     * are skipped, a key whose value is not an array still gets an empty set, and the table is
     * replaced only when at least one key was read and no JSONException stopped the loop.
     */
    private void loadRoutes(JSONObject json) {
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            Map<String, Set<HostPort>> updated = new HashMap<String, Set<HostPort>>();
            Iterator<String> ssp = json.keys();
            while (ssp.hasNext()) {
                String channelId = ssp.next();
                JSONArray channel = json.optJSONArray(channelId);
                Set<HostPort> gateways = new LinkedHashSet<>();
                if (channel != null) {
                    for (int j = 0; j < channel.length(); j++) {
                        HostPort gateway = HostPort.parse(channel.getString(j));
                        if (gateway != null && gateway.isValid()) {
                            gateways.add(gateway);
                        }
                    }
                }
                updated.put(channelId, gateways);
            }
            if (!updated.isEmpty()) {
                routes = updated;
            }
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * 构建发送任务相关对象
     *
     * @param context         context
     * @param json            json
     * @param data            data
     * @param type            type
     * @param file            file
     * @param tags            tags
     * @param callback        callback
     * @param callbackSession callbackSession
     */
    public ReportTask createTask(Context context, JSONObject json, byte[] data, int type, File file, Set<String> tags, ReportCallBack callback, String callbackSession) {
        // Only fills fields; candidates stay null so the first submitTask knows to pick gateways
        // and start the timeout.
        ReportTask task = new ReportTask();
        task.json = json;
        task.type = type;
        task.data = data;
        task.file = file;
        task.tags = tags;
        // Draws the next persistent id, wrapping within 0..9999.
        task.requestId = nextRequestId(context);
        task.callback = callback;
        task.callbackTag = callbackSession;
        return task;
    }

    /*
     * 开始发送任务逻辑
     */
    public void submitTask(Context context, ReportTask task) {

        // Null candidates marks the first submission; retries from timeouts, error codes or
        // session close keep the shrinking candidate set.
        try {
            boolean first = task.candidates == null;
            if (first) {
                TaskScheduler.getInstance().init(context);
                task.candidates = selectGateways(context, task.tags);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + task);
            }

            // Network is checked on every attempt, and its absence fails the task with -2.
            if (!PackageUtils.isNetworkAvailable(context)) {
                failTask(context, task, -2);
                return;
            }

            // 从可选列表中，选择能用的列表
            if (task.candidates == null || task.candidates.isEmpty()) {
                failTask(context, task, -1);
                return;
            }

            // 挑选一个连接，如果没有则返回第一个备选
            HostPort gt = null;
            // An open session to any candidate is preferred over the first candidate, so tasks
            // share connections.
            for (HostPort cgt : sessions.keySet()) {
                if (task.candidates.contains(cgt)) {
                    gt = cgt;
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + gt);
                    break;
                }
            }

            if (gt == null) {
                // 否则采用第一个
                gt = task.candidates.iterator().next();
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + gt);
            }

            task.target = gt;
            // Removing the chosen gateway makes each retry move on; once all are used the next
            // attempt fails with -1.
            task.candidates.remove(gt);
            if (first) {
                // The 15 s timeout is set only on first submission; sendTask rearms it on each
                // write.
                TaskScheduler.getInstance().reschedule(50 * 1000 + task.requestId, 15 * 1000L, new ReportJob(context, task));
            }
            ConcurrentHashMap<Integer, ReportTask> list = pendingTasks.get(gt);
            if (list == null) {
                list = new ConcurrentHashMap<Integer, ReportTask>();
                pendingTasks.put(gt, list);
            }
            // Cleared so a task requeued on a new session is sent again by resumeSession.
            task.sent = false;
            list.put(task.requestId, task); // 保存到列表
            startSession(context, gt, task);
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * Ends a task with a nonzero code: drops it from its gateway's pending map, stops its timeout
     * and posts a result job whose requestId holds the code.
     */
    private void failTask(Context context, ReportTask task, int code) {
        if (task.target != null) {
            ConcurrentHashMap<Integer, ReportTask> targetTasks = pendingTasks.get(task.target);
            if (targetTasks != null) {
                targetTasks.remove(task.requestId);
            }
        }
        TaskScheduler.getInstance().cancel(50 * 1000 + task.requestId);
        ReportJob job = new ReportJob(context, 3, task);
        ReportJob.setRequestId(job, code);
        EventReporter.postRunnableLater(job);
    }
}
