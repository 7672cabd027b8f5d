/*
 * Small string helpers for Base64 decoding, hex encoding, pattern stripping, blank checks and a
 * message-digest hex string; digestHex passes its digest through bytesToHex.
 */
package cn.jiguang.crypto2;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import app.util.codec.strings.StringDecoder;

public class StringUtils {
	public static String base64Decode(String str) {
		// Uses the platform default charset in both directions and flag 2 (Base64.NO_WRAP).
		return new String(Base64.decode(str.getBytes(), 2));
	}

	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (byte value : bytes) {
			appendHexByte(sb, value);
		}
		return sb.toString();
	}

	public static void appendHexByte(StringBuffer sb, byte b) {
		// Picks two characters, high nibble first. For byte -91 (0xA5), the sign-extending shift
		// gives -6, which the mask turns into 10, and the low nibble is 5.
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}).charAt((b >> 4) & 15));
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}).charAt(b & 15));
	}

	public static String stripWhitespace(String input) {
		if (isEmpty(input)) {
			return "";
		}
		return Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(input).replaceAll("");
	}

	public static boolean isEmpty(String input) {
		if (input == null) {
			return true;
		}
		if (input.length() == 0) {
			return true;
		}
		// Whitespace-only input also counts as empty.
		if (input.trim().length() == 0) {
			return true;
		}
		return false;
	}

	public static String digestHex(String input) {
		// A whitespace-only string is still hashed here, unlike in isEmpty, and getBytes uses the
		// platform default charset.
		if (input == null || "".equals(input)) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			digest.update(input.getBytes());
			return bytesToHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
