/*
 * Resolves each of a fixed list of eight host names, only for the side effect of the lookup.
 * createProbeTask returns an unstarted FutureTask whose call walks the list in order through
 * probeHost, discarding results and failures. The caller must run the task, for example on an
 * executor.
 */
package cn.jiguang.verifysdk.network2;

import cn.jiguang.verifysdk.util.LogUtil;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static app.util.codec.ByteStringDecoder.decode;

public class HostProbe {
	// 探测的host
	public static final String[] hosts = {
			decode(new byte[]{},
					new byte[]{}),
			decode(new byte[]{},
					new byte[]{}),
			decode(new byte[]{},
					new byte[]{}),
			decode(new byte[]{},
					new byte[]{}),
			decode(new byte[]{},
					new byte[]{}),
			decode(new byte[]{},
					new byte[]{}),
			decode(new byte[]{},
					new byte[]{}),
			decode(new byte[]{},
					new byte[]{})
	};

	// 探测Host
	public static void probeHost(HostProbe hostProbe, String host) {
		hostProbe.resolveHost(host);
	}

	// 解析Host
	private synchronized void resolveHost(String host) {
		// The synchronized method serializes lookups per instance, and any error, including an
		// unknown host, is swallowed so one bad host does not stop the loop.
		try {
			LogUtil.warn(decode(new byte[]{},
					new byte[]{}),
					decode(new byte[]{},
							new byte[]{}) + host);
			InetAddress.getAllByName(host);
		} catch (Throwable unused) {
		}
	}

	public static String[] getHosts() {
		return hosts;
	}

	public FutureTask<Void> createProbeTask() {
		return new FutureTask<>(new Callable<Void>() {
			@Override
			public Void call() {
				for (String host : getHosts()) {
					HostProbe.probeHost(HostProbe.this, host);
				}
				return null;
			}
		});
	}

}
