package app.identity.sdk.core.util;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.identity.util.ExternalFiles;

/** Reads a value the device-security SDK keeps by name: a system property, else a file on the shared storage. */
public final class ContextProvider {

    /** The text kept under that name, or null when there is none. */
    public static String readFile(String name) {
        String value = System.getProperty(name);
        if (value != null && !value.isEmpty()) return value;
        if (!ExternalFiles.isExternalStorageAvailable()) return null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), name);
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
