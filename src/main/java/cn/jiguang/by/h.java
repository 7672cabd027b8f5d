/*
 * Runs one long-lived socket session as a task on a named executor. runTask gets a client from an
 * endpoint connector, registers the device over it (re-registering first when needed), then reads
 * frames in a loop and hands each frame's bytes to a q task on an executor. The flag a_5 is shared
 * between the reading thread and c(), which closes the client and sets the flag so that retries
 * and reads stop. Most failure paths end in c(int), which closes the client, dispatches an action
 * and records a timed event with a numeric reason. b() must be called to start the work.
 */
package cn.jiguang.by;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import lib.app.util.codec.StringDecoder;

public class h extends cn.jiguang.executor.SafeRunnable {
    /**
     * Stop flag set by c(). It is checked before each register attempt in a(int) and before each
     * read in runTask.
     */
    public boolean a_5;
    public Context b_3;
    /**
     * Starts as a TcpConnection built with fixed numbers and is replaced by the connector's result
     * in a(Context). Its host, port and id are used as cache keys for the recorded events.
     */
    public cn.jiguang.connection.SocketClient c_3;

    static {
        cn.jiguang.executor.ExecutorManager.getExecutor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public h(Context context) {
        this.b_3 = context;
        this.c_3 = new cn.jiguang.connection.TcpConnection(8128, 20);
        this.threadName = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 将读取到的数据交给q处理
     *
     * @param response 读取到的数据
     */
    private void a(ByteBuffer response) {
        // Each frame is handled as its own executor task, so the read loop can go straight back to
        // reading. q receives the buffer's backing array.
        cn.jiguang.executor.ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), new q(this.b_3, response.array()));
    }

    /**
     * 创建长连接
     *
     * @param retryTimes 剩余的尝试次数
     * @return true：成功，false：失败
     */
    private boolean a(int retryTimes) {
        // A stop request wins over any retry. The method returns false without closing anything or
        // reporting.
        if (this.a_5) {
            return false;
        }
        // Once retries run out, the server cache is cleared and the session ends with reason 4.
        if (retryTimes <= 0) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            f();
            c(4);
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(retryTimes);
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
        // On failure, e() has already ended the session with reason 3, so this only returns.
        if (!e()) {
            return false;
        }
        // The register result is written into the cache entry keyed by this client's host, port
        // and id.
        String s = cn.jiguang.cache7.CacheManager.getInstance().cacheUpload(this.c_3.host, this.c_3.port, this.c_3.id);
        int register = cn.jiguang.probe.SessionHelper.register(this.b_3, this.c_3);
        cn.jiguang.cache7.CacheManager.getInstance().updateCacheTimed(s, register);
        // A negative register result ends the session with reason 2.
        if (register < 0) {
            c(2);
            return false;
        }
        // For code 108 the stored registration is cleared and one fewer attempt remains. Starting
        // from a(2), two 108 results in a row go 2 to 1 to 0, and the zero branch then reports
        // reason 4.
        if (register > 0) {
            f();
            if (register == 108) {
                cn.jiguang.probe.SessionHelper.clearRegistration(this.b_3);
                return a(retryTimes - 1);
            }
            // Any other positive code is dispatched through b() and the client is closed here
            // without c(int), so no timed event is recorded.
            b(register);
            cn.jiguang.util2.CommonUtils.closeQuietly(this.c_3);
            return false;
        }
        // Zero means registered: a success action is dispatched and runTask may start reading.
        cn.jiguang.cache3.CoreManager.getInstance().dispatchAction(this.b_3, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        return true;
    }

    /**
     * 获取连接参数并建立连接
     *
     * @param context 上下文
     * @return true：成功，false：失败
     */
    private boolean a(Context context) {
        cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clears cached network state before the probe picks an endpoint.
        cn.jiguang.util.NetworkUtils.resetCache();
        cn.jiguang.probe.NetworkProbe instance = cn.jiguang.probe.NetworkProbe.getInstance(context);
        cn.jiguang.probe.EndpointConnector endpointConnector = new cn.jiguang.probe.EndpointConnector(instance);
        try {
            // The connector receives this task and its returned client replaces c_3. Any exception
            // ends with reason 1, and an ErrorCodeException also has its code logged.
            this.c_3 = endpointConnector.request(this);
        } catch (Exception e) {
            if (e instanceof cn.jiguang.cache3.ErrorCodeException) {
                cn.jiguang.filelog.Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ((cn.jiguang.cache3.ErrorCodeException) e).getCode());
            }
            c(1);
            cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return false;
        }
        // Allows at most two register attempts before giving up.
        if (a(2)) {
            return true;
        }
        cn.jiguang.filelog.Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * Logs the code and dispatches it to CoreManager inside a Bundle under a fixed key.
     */
    private void b(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(i);
        cn.jiguang.filelog.Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
        cn.jiguang.cache3.CoreManager.getInstance().dispatchAction(this.b_3, StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
    }

    /**
     * Closes the client, dispatches an action with no extras, then records a timed event for this
     * client's host, port and id with reason i.
     */
    private void c(int i) {
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.util2.CommonUtils.closeQuietly(this.c_3);
        cn.jiguang.cache3.CoreManager.getInstance().dispatchAction(this.b_3, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        cn.jiguang.cache7.CacheManager.getInstance().cacheTimedEvent(this.c_3.host, this.c_3.port, this.c_3.id, i);
    }

    /**
     * 必要时先完成注册
     *
     * @return false表示注册失败，连接已结束
     */
    private boolean e() {
        // Registration is skipped when a positive uid and a non-empty registration id are both
        // stored.
        if (cn.jiguang.d.DeviceInfo.getUid(this.b_3) > 0 && !TextUtils.isEmpty(cn.jiguang.d.DeviceInfo.getRegistrationId(this.b_3))) {
            return true;
        }
        String s = cn.jiguang.cache7.CacheManager.getInstance().cacheEvent(this.c_3.host, this.c_3.port, this.c_3.id);
        int reregister = cn.jiguang.probe.SessionHelper.reregister(this.b_3, this.c_3);
        cn.jiguang.cache7.CacheManager.getInstance().updateCacheCount(s, reregister);
        // A nonzero re-register code is dispatched in a Bundle, the server cache is cleared and
        // the session ends with reason 3. Zero dispatches a success action instead.
        if (reregister != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), reregister);
            cn.jiguang.cache3.CoreManager.getInstance().dispatchAction(this.b_3, StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
            f();
            c(3);
            return false;
        } else {
            cn.jiguang.cache3.CoreManager.getInstance().dispatchAction(this.b_3, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            return true;
        }
    }

    private void f() {
        cn.jiguang.probe.SessionHelper.clearServerCache(this.b_3);
    }

    /**
     * 建立连接后循环读取数据并分发处理，结束时清理状态
     */
    @Override
    public void runTask() {
        // Logs the id of the executor thread that runs this session.
        cn.jiguang.filelog.Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + Thread.currentThread().getId());
        try {
            if (a(this.b_3)) {
                // The loop ends on the stop flag or when a read throws ErrorCodeException. Any
                // other Throwable leaves the try block through the outer catch, and all three
                // cases fall through to c(1).
                while (!this.a_5) {
                    cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ByteBuffer buffer;
                    try {
                        buffer = this.c_3.read();
                    } catch (cn.jiguang.cache3.ErrorCodeException e) {
                        cn.jiguang.filelog.Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    }
                    a(buffer);
                    cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + buffer.array().length + StringDecoder.decode(new byte[]{}, new byte[]{}) + cn.jiguang.util.NetworkUtils.getNetworkType(this.b_3));
                }
            } else {
                cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An early return skips c(1) because, on most connect failures, a(Context) has
                // already reported.
                return;
            }
        } catch (Throwable th) {
            cn.jiguang.filelog.Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), th);
        }
        if (this.a_5) {
            cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This also runs after a deliberate stop through c(), so a stopped session is still
        // recorded with reason 1.
        c(1);
    }

    /**
     * Submits this task to the named executor. A submit failure is logged and swallowed, so the
     * caller cannot see it. Synchronized with c().
     */
    public synchronized void b() {
        try {
            cn.jiguang.executor.ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), this);
        } catch (Throwable th) {
            cn.jiguang.filelog.Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + th);
        }
    }

    /**
     * 停止连接
     */
    public synchronized void c() {
        // Closes the client and sets the stop flag before the named executor service is shut down.
        cn.jiguang.filelog.Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.util2.CommonUtils.closeQuietly(this.c_3);
        this.a_5 = true;
        cn.jiguang.executor.ExecutorManager.shutdownService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the current client, which is the TcpConnection made in the constructor until
     * a(Context) obtains one.
     */
    public cn.jiguang.connection.SocketClient d() {
        return this.c_3;
    }
}
