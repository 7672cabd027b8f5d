package com.ss.android.socialbase.appdownloader.check;

import android.text.TextUtils;

// Names of system components kept in the settings: hex text XOR-ed with a key, or templates with the ROM prefix.
public class ReflectNames {

    // Decodes a hex string XOR-ed with the key; a value without key is returned as it is.
    public static String decrypt(String value, String key) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key) || value.length() % 2 != 0) {
            return value;
        }
        byte[] keyBytes = key.getBytes();
        byte[] out = new byte[value.length() / 2];
        try {
            for (int i = 0; i < out.length; i++) {
                int b = Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16);
                out[i] = (byte) (b ^ keyBytes[i % keyBytes.length]);
            }
        } catch (NumberFormatException e) {
            return value;
        }
        return new String(out);
    }

    // Puts the ROM prefix into a name template ("%s"); other names stay as they are.
    public static String resolveName(String name, String prefix) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(prefix) || !name.contains("%s")) {
            return name;
        }
        return String.format(name, prefix);
    }
}
