/*
 * Loads a properties file from the Android system root directory into one shared Properties
 * object, and answers lookups from that set or from a shell command. getInstance creates the
 * single shared instance lazily on first use. The constructor swallows every failure, so a missing
 * or unreadable file just leaves the set empty. The two-argument getProperty tries the first line
 * printed by the command, then the loaded file, and then the default.
 */
package app.device.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import app.util.codec.ByteStringDecoder;

public class BuildProperties {
    public final Properties properties;
    public static BuildProperties instance = null;

    /**
     * Any exception while opening or parsing is ignored, so callers get an empty set rather than
     * an error; the finally block closes the stream in either case.
     */
    public BuildProperties() {
        properties = new Properties();
        FileInputStream inputStream = null;

        try {
            File file = new File(
                    Environment.getRootDirectory(),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            inputStream = new FileInputStream(file);
            properties.load(inputStream);
        } catch (Exception ex) {} finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    //Ignore
                }
            }
        }
    }

    public static BuildProperties getInstance() {
        // The outer null test skips the lock once the instance exists; the inner test stops two
        // threads that both passed the outer test from each building an instance.
        if (null == instance) {
            synchronized (BuildProperties.class) {
                if (null == instance) {
                    instance = new BuildProperties();
                }
            }
        }

        return instance;
    }

    public static String readCommandOutput(String cmd) {
        // Builds the command from a decoded prefix plus cmd and returns only the first line of its
        // standard output. It returns null if the command cannot start, prints nothing, or any
        // step throws. The process is not waited for; only the reader is closed.
        BufferedReader reader = null;
        String value = null;
        try {
            java.lang.Process process = Runtime.getRuntime().exec(
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = reader.readLine();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }

    public String getProperty(String name) {
        // Reads only the loaded file and never runs a command.
        return properties.getProperty(name);
    }

    public String getProperty(String name, String defaultValue) {
        String value = readCommandOutput(name);
        // If the command prints nothing, readLine gives null, and TextUtils.isEmpty treats it as
        // empty, so the lookup falls through to the file and then to defaultValue.
        if (TextUtils.isEmpty(value)) {
            value = properties.getProperty(name, defaultValue);
        }
        return value;
    }
}
