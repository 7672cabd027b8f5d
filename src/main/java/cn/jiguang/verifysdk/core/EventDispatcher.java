/*
 * Routes (code, message) events to a single static listener under a class-wide lock, logging the
 * code when none is set; once suspend is called, only a forced clear removes the listener.
 */
package cn.jiguang.verifysdk.core;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.util.LogUtil;

import static app.util.codec.ByteStringDecoder.decode;

public class EventDispatcher {
	public static AuthPageEventListener listener;
	public static boolean suspended;

	public static synchronized void suspend() {
		suspended = true;
	}

	public static synchronized void dispatchEvent(int i, String str) {
		if (listener != null) {
			listener.onEvent(i, str);
		} else {
			LogUtil.warnChecked(decode(new byte[]{},
					new byte[]{}),
					decode(new byte[]{},
							new byte[]{}) + i);
		}
	}

	public static synchronized void setListener(AuthPageEventListener lis) {
		listener = lis;
	}

	// 已挂起时只有 force 为 true 才清除监听
	public static synchronized void clearListener(boolean force) {
		// The condition reduces to !suspended || force, and nothing here ever resets suspended.
		if ((suspended && force) || !suspended) {
			listener = null;
		}
	}
}
