/*
 * Makes one TCP connection attempt as a Callable and reports it to an AsyncTaskRunner. connect
 * asks NetworkProbe for a mode, takes the next address from the AddressPool and passes it to
 * connectTo. connectTo stops when the listener already has a result and reports error -991 when
 * state is null or its a_5 field is set. Otherwise it applies the ServerConfig host and port
 * overrides and dials. Success saves the target to preferences and publishes the connection;
 * failure records timing and closes the socket.
 */
package cn.jiguang.probe;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.jiguang.cache3.ErrorCodeException;
import cn.jiguang.config3.ServerConfig;
import cn.jiguang.connection.SocketClient;
import cn.jiguang.connection.TcpConnection;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.cache7.CacheManager;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.util2.CommonUtils;
import cn.jiguang.util2.StringUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

import app.util.codec.ByteStringDecoder;

public class ConnectTask implements Callable {
	public final AsyncTaskRunner listener;

	public final NetworkProbe connectInfo;

	public final AddressPool addressPool;

	/**
	 * Checked before and after dialing; a null state or a set a_5 field ends the attempt with
	 * error -991.
	 */
	public final cn.jiguang.by.h state;

	public ConnectTask(NetworkProbe connectInfo, AsyncTaskRunner listener, AddressPool addressPool, cn.jiguang.by.h state) {
		this.listener = listener;
		this.connectInfo = connectInfo;
		this.addressPool = addressPool;
		this.state = state;
	}

	/**
	 * Any Throwable, including UnknownHostException from resolving an overridden host, is logged
	 * and turned into null; a null pool also gives null.
	 */
	public SocketClient connect() {
		try {
			if (addressPool == null) {
				return null;

			}
			int mode = connectInfo.queryState();
			HostPort target = addressPool.nextAddress(mode);
			return connectTo(target);
		} catch (Throwable e) {
			String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			String message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			Logger2.warnConsole(tag, message + e);
			return null;
		}
	}

	public SocketClient connectTo(HostPort target) throws UnknownHostException {
		if (listener.hasResult()) {
			return null;
		}

		cn.jiguang.by.h worker = state;
		if (worker != null && !worker.a_5) {

			if (target == null) {
				return null;
			}

			// Overrides change the HostPort in place, and the host is resolved again so that
			// address matches the new name.
			if (!TextUtils.isEmpty(ServerConfig.host)) {
				target.host = (ServerConfig.host);
				target.address = (InetAddress.getByName(target.host));
			}

			if (ServerConfig.port > 0) {
				target.port = (ServerConfig.port);
			}

			StringBuilder builder = new StringBuilder();
			String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			Logger2.debugFile(tag, builder.append(prefix + target.address + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + target.port).toString());
			// uptimeMillis gives a monotonic elapsed time that clock changes cannot skew.
			long startTime = SystemClock.uptimeMillis();
			TcpConnection connection = new TcpConnection(8128, 20);
			// The returned key is updated with the result only after the two bail-out checks, so
			// an abandoned attempt never updates it.
			String cacheKey = CacheManager.getInstance().cacheEvent(target.host, target.port, connection.id);
			int result = connection.connect(target.host, target.port);
			// If the listener already holds a result when the dial returns, this connection is
			// closed and discarded.
			if (listener.hasResult()) {
				CommonUtils.closeQuietly(connection);
				return null;
			}

			if (state.a_5) {
				ErrorCodeException cause = new ErrorCodeException(-991, null);
				listener.setResult(cause);
				CommonUtils.closeQuietly(connection);
				return null;
			}

			CacheManager.getInstance().updateCacheCount(cacheKey, result);
			// Result 0 is success: the target's string form is saved under the preference item
			// chosen by isIpv4, and the connection goes to the listener. Any other code logs and
			// records the attempt with its elapsed time, then closes the socket, so null is
			// returned.
			if (result == 0) {
				boolean isIpv4 = target.address instanceof Inet4Address || StringUtils.isValidEmail(target.host);
				PrefsHelper.save(connectInfo.context, new ConfigItem[]{ConfigItem.createConditionalBuilderAlternate(isIpv4).setValue(target.toString())});
				StringBuilder successBuilder = new StringBuilder();
				tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
				prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
				Logger2.infoFile(tag, successBuilder.append(prefix + target.address + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + target.port).toString());
				listener.setResult(connection);
				ConnectRecordStore.record(connectInfo.context, target, 1, 0L);
			} else {
				long elapsed = SystemClock.uptimeMillis() - startTime;
				long sn = SessionHelper.nextSequence(connectInfo.context);
				connectInfo.addRecord(2, target.host, target.port, sn, elapsed, result);
				tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
				String resultLabel = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
				String addressLabel = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
				Logger2.info(tag, resultLabel + result + addressLabel + target.address + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + target.port + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + elapsed);
				ConnectRecordStore.record(connectInfo.context, target, -1, elapsed);
				CommonUtils.closeQuietly(connection);
				connection = null;
			}

			return connection;

		}

		ErrorCodeException cause = new ErrorCodeException(-991, null);
		listener.setResult(cause);
		return null;
	}

	@Override
	public Object call() {
		return connect();
	}
}
