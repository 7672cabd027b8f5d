/*
 * Converts between byte arrays and uppercase hexadecimal strings, and turns strings into bytes
 * using a fixed charset name. The output of toHex is what fromHex reads back.
 */
package cn.jiguang.verifysdk.crypto.rsa;

import cn.jiguang.verifysdk.util.LogUtil;

import app.util.codec.ByteStringDecoder;

public class HexUtil {

    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();


    /**
     * 字节数组转成16进制
     */
    public static String toHex(byte[] bytes) {
        // Null and empty input both give an empty string rather than null.
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift undoes sign extension. For byte -1, -1 >> 4 is -1 and &
            // 0x0f gives 15, so the output is "FF".
            buf.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return buf.toString();
    }

    /**
     * 16进制转成正常的二进制数据，奇数长度时忽略最后一个字符
     */
    public static byte[] fromHex(String hexStr) {
        if (hexStr == null) {
            return null;
        }

        char[] data = hexStr.toCharArray();
        int len = data.length;
        byte[] out = new byte[len / 2];
        int i = 0;
        int j = 0;
        // Stops when fewer than two characters remain, so "ABC" yields the single byte 0xAB.
        while (j + 1 < len) {
            int f = Character.digit(data[j], 16) << 4;
            j++;
            f = f | Character.digit(data[j], 16);
            j++;
            // Moves values into the signed byte range, so "FF" gives 255 and then -1.
            if (f > 127) {
                f -= 256;
            }
            out[i] = (byte) f;
            i++;
        }
        return out;
    }




    /**
     * 将String 转换成byte[]
     */
    public static byte[] toBytes(String input) {
        byte[] bytes=new byte[0];
        String code= ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // A null input or an unsupported charset is caught and logged, and the method then
            // returns an empty array.
            bytes = input.getBytes(code);
        }catch (Throwable throwable){
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})+throwable.getMessage());
        }
        return bytes;
    }


}
