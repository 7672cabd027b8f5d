/*
 * XORs each char of a string with key, so applying it twice with the same key restores the input;
 * null or empty input gives "".
 */
package app.device.util;

import android.text.TextUtils;

public class XorUtils {

    public static String xorString(String str, int key) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // The compound ^= narrows the int result back to char, so only the low 16 bits of key
            // take effect.
            chars[i] ^= key; // 对每个字符进行异或运算
        }
        return new String(chars);
    }
}
