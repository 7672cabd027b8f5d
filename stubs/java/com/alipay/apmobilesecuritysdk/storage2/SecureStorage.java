// Stand-in for the Alipay device-security SDK's storage (com.alipay.apmobilesecuritysdk.storage2.SecureStorage):
// values kept in the app's private preferences, and JSON entries kept in a file on the shared storage.
package com.alipay.apmobilesecuritysdk.storage2;

import android.content.Context;
import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SecureStorage {

    public static String loadEncrypted(Context context, String name, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void storeEncrypted(Context context, String name, String key, String value) {
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    private static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    public static String getJsonEntry(String fileName, String key) {
        try {
            File f = file(fileName);
            if (!f.isFile()) {
                return null;
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return new JSONObject(text).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putJsonEntry(String fileName, String key, String value) {
        try {
            File f = file(fileName);
            JSONObject json = f.isFile() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
            json.put(key, value);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
    }
}
