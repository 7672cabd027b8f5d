/*
 * Loads a native library when the class is first initialized and exposes getVersion, which is
 * implemented in that library; a failed load is logged, not thrown.
 */
package cn.jiguang.dy;

import cn.jiguang.filelog.Logger2;

import app.util.codec.ByteStringDecoder;

public class Protocol {
	public static final String TAG = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String soName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

	static {
		try {
			System.loadLibrary(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		} catch (Throwable e) {
			Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
		}
	}

	/**
	 * If the library failed to load in the static block, calling this throws UnsatisfiedLinkError,
	 * because that failure was only logged.
	 */
	public native int getVersion(int flag);
}
