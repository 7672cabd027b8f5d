/*
 * Wraps stream handling: closeQuietly closes any non-null Closeable and discards every Throwable,
 * while readAll rejects a null stream with an IOException before delegating the full read to
 * CommonUtils.readStreamBytes.
 */
package cn.jiguang.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import app.util.codec.StringDecoder;
import cn.jiguang.util2.CommonUtils;

/**
 * 输入输出相关
 */
public class IoUtils {

	/**
	 * 关闭输入输出流、读取器、写入器
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable t) {
			}
		}
	}
	
	/**
	 * 读取输入流到byte[]
	 * @throws IOException
	 */
	public static byte[] readAll(InputStream is) throws IOException {
		if(is == null){
			throw new IOException(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return CommonUtils.readStreamBytes(is);
	}
}
