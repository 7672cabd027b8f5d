/*
 * Keeps one long-lived network session per process and drives it through connect, heartbeat,
 * disconnect and reconnect. Callers pass an action string and an optional Bundle to
 * dispatchAction, which initialises the singleton and queues an ActionTask on a named executor.
 * The task's runTask matches the string and calls the private handler for it on that worker
 * thread. Timed follow-ups go through TaskScheduler under integer ids (1004, 1005, 1006, 1007,
 * 1011, 1022, 2000), and messageCallback turns each fired id back into a dispatchAction call or a
 * cache flush. The interval and backoff fields, set by applyConfig and increaseBackoff, feed the
 * heartbeat window, the alarm delay and the reconnect delay.
 */
package cn.jiguang.cache3;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.internal.JConstants;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

/**
 * Singleton whose handlers share the mutable fields below; most of them run on the executor thread
 * that ActionTask uses.
 */
public class CoreManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    public static volatile CoreManager instance = null;
    public static final Object lock = new Object();
    /**
     * Application context stored by init; it stays null until init succeeds, and the handlers that
     * read it rely on dispatchAction calling init first.
     */
    public Context appContext;
    /**
     * Number of reconnects attempted since the last successful start; it is the exponent in
     * scheduleReconnect's delay and caps how many retries are allowed.
     */
    public int retryCount = 0;
    /**
     * Heartbeat timeouts since the last onConnected; onReconnectTimeout uses it to allow one quick
     * retry before tearing the session down.
     */
    public int failCount = 0;
    /**
     * Last code given to applyStatus; a value of 102 makes createSession refuse until the final
     * reset action clears it.
     */
    public int statusCode;
    /**
     * Response code stored by the ActionTask branch that reads a code; 1005, 1006, 1008 and 1009
     * block createSession, and any positive value stops scheduleReconnect.
     */
    public int pendingCode;
    /**
     * Wall-clock millis of the last onConnected, compared against the heartbeat window in
     * isWithinWindow.
     */
    public long lastTime;
    /**
     * Null means no session; only createSession assigns it and only closeSession clears it.
     */
    public cn.jiguang.by.h session;
    /**
     * True from startServices until handleDisconnect; each handler fires its dispatch event only
     * on a real transition, so repeated calls do not repeat events.
     */
    public boolean running;
    /**
     * Set only after init has a non-null context, so init can be retried after a null call.
     */
    public boolean initialized = false;
    /**
     * True while a heartbeat is awaiting its answer; sendHeartbeat sets it, onConnected and
     * onReconnectTimeout clear it, and checkHeartbeat will not send while it is set.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);
    // Turns scheduled message ids back into actions
    public cn.jiguang.scheduler.ScheduledTask messageCallback = new cn.jiguang.scheduler.ScheduledTask() {

        @Override
        public void handle(Message msg) {
            // Scheduler callbacks can arrive without a message; ignore them rather than switch on
            // a missing id.
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 1022: // Heartbeat check
                    dispatchAction(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    break;
                case 1011: // Retry connection
                    dispatchAction(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    break;
                // Id 2000 is scheduled by startServices two seconds after a successful start; it
                // flushes DispatchCache directly instead of going through an action.
                case 2000:
                    DispatchCache.getInstance().requestAll(appContext);
                    break;
                // Both ids come from handleRestartRequest's 3 s reschedules and lead to the same
                // action.
                case 1006:
                case 1007:
                    dispatchAction(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    break;
                // Ids 1005 and 1004 dispatch the same action and differ only in the boolean put in
                // the Bundle: false here, true for 1004. handleConnectRequest schedules either
                // one, and onReconnectTimeout schedules 1005 for its 5 s retry.
                case 1005:
                    Bundle b1 = new Bundle();
                    b1.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    dispatchAction(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), b1);
                    break;
                case 1004:
                    Bundle b2 = new Bundle();
                    b2.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    dispatchAction(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), b2);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written from the config flag on every non-null applyConfig call, including when the flag is
     * false.
     */
    public boolean enabled = false;
    /**
     * Configured heartbeat period in seconds; 0 means the defaults from JConstants apply in every
     * getter below.
     */
    public int interval = 0;
    /**
     * Stretched period in seconds grown by increaseBackoff; 0 means no backoff, so getters fall
     * back to interval.
     */
    public int backoff = 0;
    /**
     * Cleared by checkRequirements; no method here sets it back to true, so once it is cleared
     * createSession always returns early.
     */
    public boolean connectAllowed = true;

    /**
     * Double-checked locking: the unsynchronised read keeps the common path lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static CoreManager getInstance() {
        if (CoreManager.instance == null) {
            synchronized (lock) {
                if (CoreManager.instance == null) {
                    CoreManager.instance = new CoreManager();
                }
            }
        }
        return CoreManager.instance;
    }

    /**
     * Synchronized and idempotent; dispatchAction calls it before every task, so only the first
     * call with a non-null context does work. It stores the application context before starting
     * the scheduler, because messageCallback passes appContext back into dispatchAction.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        appContext = context.getApplicationContext();
        // The returned executor is not kept; the call makes sure the named executor exists before
        // tasks are queued on it.
        cn.jiguang.executor.ExecutorManager.getExecutor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.scheduler.TaskScheduler.getInstance().init(appContext);
        cn.jiguang.ca.g.a().a(context, true);
        initialized = true;
    }

    /**
     * Returns straight away; the action runs later on the executor, so a caller cannot see its
     * result or any exception, which ActionTask.runTask catches and logs.
     */
    public void dispatchAction(Context context, String action, Bundle data) {
        init(context);
        cn.jiguang.executor.ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), new ActionTask(context, action, data));
    }

    /**
     * When cn.jiguang.g.b.a reports true for g.a.E(), the request is ignored. With a null Bundle
     * the defaults are flag true and interval 0. With no session it only creates one and schedules
     * nothing. Otherwise a zero or negative interval checks the heartbeat at once, and a positive
     * one schedules id 1004 (flag true) or 1005 (flag false) after that many ms; for example flag
     * false with 30000 fires 1005 in 30 s, and messageCallback then dispatches with the boolean
     * false.
     */
    public void handleConnectRequest(Bundle data) {
        if (cn.jiguang.g.b.a(appContext, cn.jiguang.g.a.E())) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        boolean defaultHeartbeat = true;
        long alarmInterval = 0;
        if (data != null) {
            defaultHeartbeat = data.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            alarmInterval = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        }
        if (session == null) {
            createSession();
            return;
        }
        if (alarmInterval <= 0) {
            checkHeartbeat(data);
        } else {
            // When the flag is true both pending alarms are dropped first, so only the 1004 alarm
            // about to be set remains.
            if (defaultHeartbeat) {
                cn.jiguang.scheduler.TaskScheduler.getInstance().cancel(1005);
                cn.jiguang.scheduler.TaskScheduler.getInstance().cancel(1004);
            }
            cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(defaultHeartbeat ? 1004 : 1005, alarmInterval, messageCallback);
        }
        cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + defaultHeartbeat + StringDecoder.decode(new byte[]{}, new byte[]{}) + alarmInterval);
    }

    /**
     * Skips while a heartbeat is outstanding. Otherwise it sends when the Bundle's boolean is true
     * or the window since lastTime has passed; for example with interval 0 the window is 18000 ms,
     * so a check 10 s after onConnected does nothing unless the flag is set.
     */
    private void checkHeartbeat(Bundle data) {
        if (requesting.get()) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        boolean right = false;
        if (data != null) {
            right = data.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        if (right || !isWithinWindow()) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The pending 1005 alarm is cancelled because a heartbeat is going out now; a
            // heartbeat is sent only while running, since there is nothing to keep alive
            // otherwise.
            cn.jiguang.scheduler.TaskScheduler.getInstance().cancel(1005);
            if (running) {
                sendHeartbeat();
            } else {
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fires the -1 event only if the session was running. When there is no session and the g.a.E()
     * check is true it stops without a reconnect. Otherwise it closes the session and schedules a
     * reconnect using the current retryCount before incrementing it, so the first reconnect after
     * a disconnect uses exponent 0 (3000 ms).
     */
    private void handleDisconnect() {
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (running) {
            running = false;
            DispatchManager.getInstance().dispatchEvent(appContext, -1, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (session == null && cn.jiguang.g.b.a(appContext, cn.jiguang.g.a.E())) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        failCount = 0;
        closeSession();
        scheduleReconnect();
        retryCount++;
    }

    /**
     * The session is worth keeping only if a feature probe is enabled or DispatchCache holds
     * pending actions. If neither is true it clears connectAllowed and closes the session, which
     * stops later createSession calls too.
     */
    private boolean checkRequirements() {
        if (cn.jiguang.deviceinfo.FeatureProbe.getInstance().isAnyProbeEnabled(appContext) || DispatchCache.getInstance().hasPendingActions(appContext)) {
            return true;
        }
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        connectAllowed = false;
        closeSession();
        return false;
    }

    /**
     * Runs once the session is established. The running event is fired only on the false-to-true
     * transition, and onConnected plus the counter resets happen before checkRequirements, so the
     * counters are zeroed even if that check then closes the session. The flush timer and cache
     * uploads are started only when the requirements hold.
     */
    private void startServices() {
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!running) {
            running = true;
            DispatchManager.getInstance().dispatchEvent(appContext, 1, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        onConnected();
        retryCount = 0;
        failCount = 0;
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.startup.SdkInitializer.dispatchState(appContext, true, 12000L);
        ReflectInvoker.invokeSafely(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        Bundle b = new Bundle();
        b.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        ReflectInvoker.invokeSafely(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        if (!checkRequirements()) {
            return;
        }
        cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(2000, 2000L, messageCallback);
        cn.jiguang.cache5.ReportCache.getInstance().uploadCachedEvents(appContext);
        RequestCache.getInstance().checkTimeouts(appContext);
        cn.jiguang.ca.g.a().a(appContext, true);
    }

    /**
     * Writes g.a.E().a(false) through g.b.a, then creates a session only when not already running
     * and none exists.
     */
    private void connect(Context context) {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.g.b.a(context, new cn.jiguang.g.a[]{cn.jiguang.g.a.E().a(false)});
        if (running) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (session == null) {
            createSession();
        } else {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Acts only when the g.a.q() check is true and DispatchManager.checkAllActions(0) agrees. It
     * then writes q().a(false) and closes the session; createSession refuses whenever the same q()
     * check is false.
     */
    private void disableConnection(Context context) {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!cn.jiguang.g.b.a(context, cn.jiguang.g.a.q())) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!DispatchManager.getInstance().checkAllActions(0)) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        cn.jiguang.g.b.a(context, new cn.jiguang.g.a[]{cn.jiguang.g.a.q().a(false)});
        closeSession();
    }

    /**
     * Mirror of disableConnection: it acts only while the g.a.E() check is false, writes
     * E().a(true) and closes the session. createSession refuses whenever that E() check is true.
     */
    private void enableConnection(Context context) {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cn.jiguang.g.b.a(context, cn.jiguang.g.a.E())) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!DispatchManager.getInstance().checkAllActions(0)) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        cn.jiguang.g.b.a(context, new cn.jiguang.g.a[]{cn.jiguang.g.a.E().a(true)});
        closeSession();
    }

    /**
     * Gate checks run in order: connectAllowed, network, the E() and q() checks, a blocking
     * pendingCode (reported as event 2002 with that code), statusCode 102, then an existing
     * session. Only when all pass is a new session built and started with b(). Synchronized so two
     * threads cannot both see a null session and create two.
     */
    private synchronized void createSession() {
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid());
        if (!connectAllowed) {
            cn.jiguang.filelog.Logger2.debugFile(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!cn.jiguang.util2.PackageUtils.isNetworkAvailable(appContext.getApplicationContext())) {
            cn.jiguang.filelog.Logger2.debugFile(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (cn.jiguang.g.b.a(appContext, cn.jiguang.g.a.E())) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!cn.jiguang.g.b.a(appContext, cn.jiguang.g.a.q())) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (pendingCode == 1005 || pendingCode == 1006 || pendingCode == 1008 || pendingCode == 1009) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingCode);
            DispatchManager.getInstance().dispatchEvent(appContext, 2002, pendingCode, "");
            return;
        }
        if (statusCode == 102) {
            cn.jiguang.filelog.Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (session != null) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        session = new cn.jiguang.by.h(appContext.getApplicationContext());
        session.b();
    }

    /**
     * The window is the interval in seconds minus 4, in ms, or 18000 ms when no interval is set;
     * interval 15 gives 11000 ms. An interval of 1 to 4 gives a zero or negative window, so the
     * check never counts as inside it.
     */
    private boolean isWithinWindow() {
        long timeout = interval > 0 ? (interval - 4) * 1000L : 18000L;
        return (System.currentTimeMillis() - lastTime) < timeout;
    }

    /**
     * Called when a heartbeat gets no answer in time. A session that exists but is not yet running
     * is left alone. The first failure while running only schedules a retry via id 1005 in 5 s. A
     * second consecutive failure, or a missing session, closes the session and schedules a
     * reconnect.
     */
    private void onReconnectTimeout() {
        requesting.set(false);
        failCount++;
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + failCount);
        cn.jiguang.filelog.Logger2.verboseFile(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (session != null && !running) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (running && failCount <= 1) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(1005, 5000L, messageCallback);
            return;
        }
        closeSession();
        scheduleReconnect();
    }

    /**
     * Stores the code, clears the registration when the code is 1012, and always closes the
     * session without scheduling a reconnect.
     */
    private void applyStatus(int code) {
        statusCode = code;
        if (code == 1012) {
            cn.jiguang.probe.SessionHelper.clearRegistration(appContext);
        }
        closeSession();
    }

    /**
     * Calls c() before dropping the reference so the session can release its resources; calling it
     * with no session only logs.
     */
    private void closeSession() {
        if (session != null) {
            session.c();
            session = null;
        } else {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Delay is 3000 * 2^retryCount ms, capped at half the retry interval. With interval 15 and no
     * backoff the cap is 7500, so retries 0, 1 and 2 wait 3000, 6000 and 7500 ms. The
     * double-to-int cast saturates at Integer.MAX_VALUE for large exponents before the cap
     * applies. Retries stop at 30 when the network type id is 1 and at 5 otherwise, and a pending
     * 1011 is not replaced, so repeated disconnects do not stack timers.
     */
    private void scheduleReconnect() {
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount);
        if (!cn.jiguang.util2.PackageUtils.isNetworkAvailable(appContext.getApplicationContext())) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (pendingCode <= 0) {
            int status = cn.jiguang.util.NetworkUtils.getNetworkTypeId(appContext.getApplicationContext());
            // Exponential backoff, capped at half the heartbeat interval
            int delay = (int) (3000 * Math.pow(2.0d, retryCount));
            int retryInterval = getRetryInterval();
            int maxDelay = retryInterval * 1000 / 2;
            if (delay > maxDelay) {
                delay = maxDelay;
            }
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryInterval + StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
            if (status == 1) {
                if (retryCount >= 30) {
                    cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            } else if (retryCount >= 5) {
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (!cn.jiguang.scheduler.TaskScheduler.getInstance().isScheduled(1011)) {
                cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(1011, delay, messageCallback);
            } else {
                cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingCode);
        }
    }

    /**
     * Marks a heartbeat as outstanding and replaces any earlier 1022 timer. It builds the packet
     * from the next sequence number, the TCP session id, the device uid and the report mode, then
     * encrypts it. The 10 s 1022 timer is set even if nothing was sent; onConnected cancels it
     * when an answer arrives, otherwise messageCallback dispatches the heartbeat-check action.
     */
    private void sendHeartbeat() {
        requesting.set(true);
        cn.jiguang.scheduler.TaskScheduler.getInstance().cancel(1022);
        Long requestId = cn.jiguang.probe.SessionHelper.nextSequence(appContext);
        long deviceId = cn.jiguang.d.DeviceInfo.getUid(appContext);
        int reportMode = cn.jiguang.report7.EventReporter.reportMode;
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + "1" + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMode);
        byte[] pkt = cn.jiguang.protocol.PacketBuilder.buildHeartbeatPacket(requestId, JConstants.tcpSessionId, deviceId, (short) 1, reportMode);
        byte[] data = cn.jiguang.protocol.PacketBuilder.encryptPacket(appContext, pkt);
        if (data != null && session != null) {
            session.d().send(data);
        } else {
            cn.jiguang.filelog.Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(1022, 10000L, messageCallback);
    }

    /**
     * Reports event 19 through DispatchManager; nothing in the session state changes.
     */
    private void sendStatusReport() {
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DispatchManager.getInstance().dispatchEvent(appContext, 19, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Marks the connection as alive: it cancels the heartbeat timeout, stamps lastTime for
     * isWithinWindow, and clears failCount and requesting so the next checkHeartbeat can send.
     */
    public void onConnected() {
        cn.jiguang.scheduler.TaskScheduler.getInstance().cancel(1022);
        lastTime = System.currentTimeMillis();
        failCount = 0;
        requesting.set(false);
        cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns seconds: interval plus 5, or backoff plus 5 once backoff has grown, so interval 15
     * gives 20 and backoff 30 gives 35. With no interval it returns the JConstants default.
     */
    public int getAlarmDelay() {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + backoff);
        if (interval > 0) {
            if (backoff == 0) {
                return interval + 5;
            }
            return backoff + 5;
        }
        return JConstants.DEFAULT_ALARM_DELAY;
    }

    /**
     * Ignored while the g.a.E() check is true. The Bundle must not be null, because getBoolean is
     * called on it directly; a null Bundle throws and is caught and logged by ActionTask.runTask.
     * Pending 1006 and 1007 are cancelled first so only one restart timer is live.
     */
    public void handleRestartRequest(Bundle data) {
        if (cn.jiguang.g.b.a(appContext, cn.jiguang.g.a.E())) {
            cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        cn.jiguang.scheduler.TaskScheduler.getInstance().cancel(1006);
        cn.jiguang.scheduler.TaskScheduler.getInstance().cancel(1007);
        if (data.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With the flag set, a missing session is created at once; an existing one is
            // re-checked in 3 s via 1006.
            if (session == null) {
                createSession();
            } else {
                cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(1006, 3000L, messageCallback);
            }
        } else {
            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(1007, 3000L, messageCallback);
        }
    }

    public cn.jiguang.by.h getSession() {
        return session;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Does nothing to interval when config is null or its flag is false. A zero or negative value
     * sets interval to 15. A value of half DEFAULT_HEARTBEAT_INTERVAL or more leaves interval at
     * 0, so the defaults apply. Any other value is used as-is. Backoff is reset only when a
     * positive interval results, and any exception is caught and logged.
     */
    public void applyConfig(JSONObject config) {
        try {
            if (config != null && (enabled = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                int check = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (check <= 0) {
                    cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    interval = 15;
                } else if (check >= JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2) {
                    cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JConstants.DEFAULT_HEARTBEAT_INTERVAL + StringDecoder.decode(new byte[]{}, new byte[]{}) + JConstants.DEFAULT_HEARTBEAT_INTERVAL + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    interval = JConstants.DEFAULT_HEARTBEAT_INTERVAL;
                    interval = 0;
                } else {
                    cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + check);
                    interval = check;
                }
                if (interval > 0) {
                    resetBackoff();
                }
            }
        } catch (Throwable th) {
            cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + th);
        }
    }

    /**
     * Only grows when an interval is set. The first step takes twice the interval; later steps
     * double while the doubled value stays below half DEFAULT_HEARTBEAT_INTERVAL, and otherwise
     * jump to DEFAULT_HEARTBEAT_INTERVAL. Interval 15 gives 30, then 60, and so on.
     */
    public void increaseBackoff() {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + backoff);
        if (interval > 0) {
            if (backoff == 0) {
                backoff = interval * 2;
            } else if (backoff * 2 < JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2) {
                backoff *= 2;
            } else {
                backoff = JConstants.DEFAULT_HEARTBEAT_INTERVAL;
            }
        }
    }

    /**
     * Seconds used as the reconnect cap base: backoff once set, else interval, else the default.
     */
    public int getRetryInterval() {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + backoff);
        if (interval > 0) {
            return backoff == 0 ? interval : backoff;
        }
        return JConstants.DEFAULT_HEARTBEAT_INTERVAL;
    }

    /**
     * Previews the value increaseBackoff would move towards without storing it. Unlike
     * increaseBackoff, it also applies the cap on the first step, so a large interval can return
     * the default at once.
     */
    public int getNextBackoff() {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + backoff);
        if (interval > 0) {
            if (backoff == 0) {
                return interval * 2 < JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2 ? interval * 2 : JConstants.DEFAULT_HEARTBEAT_INTERVAL;
            } else {
                return backoff * 2 < JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2 ? backoff * 2 : JConstants.DEFAULT_HEARTBEAT_INTERVAL;
            }
        }
        return JConstants.DEFAULT_HEARTBEAT_INTERVAL;
    }

    /**
     * Returns backoff to the configured interval and notifies cn.jiguang.ca.g.a().b().
     */
    public void resetBackoff() {
        backoff = 0;
        cn.jiguang.ca.g.a().b();
    }

    /**
     * Carries one action onto the executor. runTask tests the action against each known string in
     * order and runs only the first match, so unknown actions are ignored. Every Throwable is
     * caught and logged, so a bad Bundle cannot kill the worker thread.
     */
    public class ActionTask extends cn.jiguang.executor.SafeRunnable {

        public Context context;
        public String action;
        public Bundle data;

        public ActionTask(Context context, String action, Bundle data) {
            this.context = context;
            this.action = action;
            this.data = data;
            threadName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public void runTask() {
            try {
                // Creates a session only when none exists, so repeated requests do not replace a
                // live one.
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (getSession() == null) {
                        createSession();
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // These three sends need both a session and its d() channel. Missing fields
                    // default to -1, and any negative priority, type or id drops the message
                    // without logging an error.
                    if (getSession() != null) {
                        if (getSession().d() != null) {
                            byte[] pConentData = data.getByteArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            int msgPrio = data.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                            int msgType = data.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                            long requestId = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                            String tag = data.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msgPrio + StringDecoder.decode(new byte[]{}, new byte[]{}) + msgType + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + StringDecoder.decode(new byte[]{}, new byte[]{}) + pConentData.length);
                            if (msgPrio >= 0 && msgType >= 0 && requestId >= 0L) {
                                // This action stores the message in RequestCache instead of
                                // sending it now.
                                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    RequestCache.getInstance().addRequest(context, requestId, msgPrio, msgType, pConentData, tag);
                                    return;
                                }
                                long timeout;
                                // This action requires a non-zero timeout from the Bundle and
                                // drops the message with a warning if it is 0; the remaining
                                // action sends with timeout 0.
                                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    timeout = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                                    if (timeout == 0L) {
                                        cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        return;
                                    }
                                } else {
                                    timeout = 0L;
                                }
                                byte[] pkt = cn.jiguang.protocol.PacketBuilder.buildPacket(context, msgPrio, msgType, requestId, pConentData, timeout);
                                CoreManager.getInstance().getSession().d().send(pkt);
                            }
                        }
                    } else {
                        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{-32, -26, -59, -41, -49, -15, -23, -11, -25, -60, -60, -60, -51, -64, -40}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        createSession();
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (data != null) {
                        byte[] pConentData = data.getByteArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        int msgPrio = data.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        int msgType = data.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        long requestId = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                        String tag = data.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long timeout = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msgPrio + StringDecoder.decode(new byte[]{}, new byte[]{}) + msgType + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + StringDecoder.decode(new byte[]{}, new byte[]{}) + pConentData.length);
                        // Queues with a timeout through RequestCache and needs no session, but
                        // only when all ids are non-negative and the tag is not empty.
                        if (msgPrio >= 0 && msgType >= 0 && requestId >= 0L && !TextUtils.isEmpty(tag)) {
                            RequestCache.getInstance().addRequestWithTimeout(context, requestId, msgPrio, msgType, pConentData, tag, timeout);
                        }
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    handleDisconnect();
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{48, -120, 21, -71, 31, -97, 57, -101, 55, -86, 20, -86, 29, -82, 8}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cn.jiguang.d.DeviceInfo.getRegistrationId(context));
                    // Clears the cached network type before the registration event is fired with
                    // the current registration id.
                    cn.jiguang.util.NetworkUtils.resetCache();
                    DispatchManager.getInstance().dispatchEvent(context, 0, 0, cn.jiguang.d.DeviceInfo.getRegistrationId(context));
                    ReflectInvoker.invokeSafely(context, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    startServices();
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    connect(context);
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    enableConnection(context);
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Calls cn.jiguang.ca.g.a().a with false before handling the request, the
                    // opposite of the true passed in init and startServices.
                    cn.jiguang.ca.g.a().a(context, false);
                    handleConnectRequest(data);
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{105, -55, 76, -8, 70, -34, 96, -38, 110, -21, 77, -21, 68, -17, 81}, new byte[]{}), StringDecoder.decode(new byte[]{105, 120, 104, 122, 114, 105, 126, 111, 59, 123, 122, 116, 119, 120, 127}, new byte[]{}));
                    if (data != null) {
                        int code = data.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        // The stored code is what createSession and scheduleReconnect consult to
                        // block or skip reconnecting.
                        pendingCode = code;
                        cn.jiguang.probe.SessionHelper.handleResponseCode(context, code);
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{-27, -19, -64, -36, -54, -6, -20, -2, -30, -49, -63, -49, -56, -53, -35}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (data != null) {
                        int code = data.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        applyStatus(code);
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    createSession();
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    handleRestartRequest(data);
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    checkHeartbeat(data);
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    onReconnectTimeout();
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sendStatusReport();
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (data != null) {
                        long msgId = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                        // Only positive message ids are passed on; the -1 default and 0 are
                        // dropped.
                        if (msgId > 0L) {
                            RequestCache.getInstance().handleResponse(context, msgId);
                        }
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (data != null) {
                        long msgId = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                        if (msgId > 0L) {
                            RequestCache.getInstance().removeRequest(context, msgId);
                        }
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The boolean result is ignored; the effect wanted is that checkRequirements
                    // may clear connectAllowed and close the session.
                    checkRequirements();
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    onConnected();
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    disableConnection(context);
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Both codes are cleared between close and create so that the pendingCode and
                    // statusCode checks in createSession do not block the new session;
                    // connectAllowed is not reset here.
                    closeSession();
                    pendingCode = 0;
                    statusCode = 0;
                    createSession();
                }
            } catch (Throwable t) {
                cn.jiguang.filelog.Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            }
        }
    }
}
