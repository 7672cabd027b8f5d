/*
 * Groups stateless helpers for hex encoding, blank checks, regex stripping and matching, and
 * message digests rendered as hex. toHex and appendHexByte share one nibble-to-character path,
 * which digestToHex reuses. digestChars and digestString build their hex inline with
 * Integer.toHexString plus a pad for small values. Algorithm names, charsets, patterns and the hex
 * alphabet all come from StringDecoder.decode calls. Errors are absorbed: digestChars and
 * digestString return an empty string, digestToHex returns null, and toBytes falls back to the
 * default charset.
 */
package cn.jiguang.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import app.util.codec.StringDecoder;
import cn.jiguang.logger.Logger2;

/**
 * 编解码相关
 */
public class CodecUtils {
	
	public static Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
	/**
	 * SimpleDateFormat keeps mutable parsing state, so concurrent callers of this shared instance
	 * must synchronize around it.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.ENGLISH);
	
	
	/**
	 * byte[]转十六进制字符串
	 */
	public static String toHex(byte[] bytes) {
		
		if(bytes == null){
			return "";
		}
		
		// Capacity is preset to two characters per byte, so the buffer does not need to regrow.
		StringBuffer buffer = new StringBuffer(bytes.length * 2);
		
		for(int i = 0 ; i < bytes.length ; i++){
			appendHexByte(buffer, bytes[i]);
		}
		
		return buffer.toString();
	}
	
	/**
	 * 拼装十六进制字符串
	 */
	public static void appendHexByte(StringBuffer buffer, byte b) {
		// The high nibble is shifted down and masked to 0..15 to index the decoded alphabet. For b
		// = (byte)0xAB, b >> 4 sign-extends to 0xFFFFFFFA and the mask leaves 10, then b & 0x000F
		// gives 11.
		buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}).charAt((b >> 4) & 0x000F));
		buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}).charAt(b & 0x000F));
	}
	
	/**
	 * 检测字符串是否为空
	 * @return true 为空， false 不为空
	 */
	public static boolean isBlank( String str ){
		if( str == null ){
			return true;
		}
		
		if( str.length() == 0 ){
			return true;
		}
		
		// Whitespace-only strings count as blank, because trim strips leading and trailing
		// characters up to U+0020.
		return str.trim().length() == 0 ? true : false;
	}
	
	/**
	 * 移除字符串中与内部正则匹配的部分
	 * @param str 源字符串
	 * @return 移除后的字符串，如果源字符串为空或null则返回空字符串
	 */
	public static String stripMatches(String str){
		// Blank input, including whitespace-only input, returns early without compiling the regex.
		if( isBlank(str) ){
			return "";
		}
		return Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}))
							.matcher(str)
							.replaceAll("");
	}
	
	/**
	 * 基于char[] 版本的摘要
	 */
	public static String digestChars(String str){
		// A null str or an unavailable algorithm ends in the catch and yields an empty string.
		try{
			MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			char[] chars = str.toCharArray();
			byte[] bytes = new byte[chars.length];
			for (int n = 0; n < chars.length; ++n) {
				// Each char is narrowed by a cast that keeps only its low 8 bits; for example,
				// U+4E2D becomes 0x2D.
				bytes[n] = (byte) chars[n];
			}
			byte[] digest = messageDigest.digest(bytes);
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				int b = digest[i] & 0xFF;
				// Integer.toHexString drops leading zeros, so values below 0x10 get a decoded
				// prefix first; otherwise 0x0A would print as a single digit.
				if (b < 0x10) {
					hexString.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				hexString.append(Integer.toHexString(b));
			}
			return hexString.toString();
		}catch(Exception e){
		}
		
		return "";
	}
	
	/**
	 * 基于编码后字节的摘要
	 */
	public static String digestString(String str){
		try{
			MessageDigest digester = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// The text is encoded with a named charset before digesting. A null str or an
			// unsupported charset is caught as Throwable, logged, and turned into an empty string.
			byte[] messageDigest = digester.digest(str.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				int b = messageDigest[i] & 0xFF;
				if (b < 0x10) {
					hexString.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				hexString.append(Integer.toHexString(b));
			}
			
			return hexString.toString();
		}catch(Throwable e){
			Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return "";
	}
	
	/**
	 * 验证
	 */
	public static boolean matchesPatternOne(String str){
		if(TextUtils.isEmpty(str)){
			return false;	
		}
		try{
			// If the pattern fails to compile, the catch returns true and the input is treated as
			// matching; null or empty input has already returned false.
			return Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}))
							.matcher(str)
							.matches();
		}catch(Throwable e){
			return true;
		}
	}
	
	/**
	 * 验证
	 */
	public static boolean matchesPatternTwo(String str){
		if(TextUtils.isEmpty(str)){
			return false;	
		}
		try{
			// Same contract as matchesPatternOne, but with its own decoded pattern.
			return Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}))
							.matcher(str)
							.matches();
		}catch(Throwable e){
			return true;
		}
	}
	
	/**
	 * 获取二进制数据
	 */
	public static byte[] toBytes(String content){
		if(TextUtils.isEmpty(content)){
			return new byte[0];
		}
		
		try{
			// If the named charset is rejected, a warning is logged and the platform default
			// charset encodes the text instead.
			return content.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}catch(Throwable e){
			Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
		}
		
		return content.getBytes();
	}
	
	/**
	 * 摘要后转十六进制字符串
	 */
	public static String digestToHex(String content) {
		// Null or empty input returns null here, while digestChars and digestString return an
		// empty string on failure.
		if(content == null || "".equals(content)){
			return null;
		}
		
		try {
			MessageDigest message = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// The platform default charset is used here, so for non-ASCII text the digest depends
			// on the device's default.
			message.update(content.getBytes());
			return toHex(message.digest());
		} catch (NoSuchAlgorithmException e) {
		    return null;
		}
		
	}
}
