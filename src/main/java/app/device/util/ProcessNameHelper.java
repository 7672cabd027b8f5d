/*
 * Finds the current process's name and caches it in a static field. Sources are tried in order:
 * Application.getProcessName on API 28 and above, a file read byte by byte below that, then the
 * own pid in ActivityManager's running-process list. Once a non-empty name is cached, later calls
 * return it at once. If every source fails, null is returned and the next call tries again.
 * getProcessPrefix builds a file-name prefix from the name.
 */
package app.device.util;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public class ProcessNameHelper {

    public static String cachedName = null;

    public static String getProcessName() {
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            cachedName = Application.getProcessName();
        } else {
            FileInputStream in = null;
            try {
                in = new FileInputStream(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                byte[] buffer = new byte[256];
                int len = 0;
                int b;
                // At most 256 bytes are kept. Reading stops at a zero byte or at end of stream,
                // where read returns -1 and fails the > 0 test.
                while ((b = in.read()) > 0 && len < buffer.length) {
                    buffer[len++] = (byte) b;
                }
                if (len > 0) {
                    cachedName = new String(buffer, 0, len, ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    return cachedName;
                }
            } catch (IOException e) {
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // Also reached on API 28 and above when Application.getProcessName gave an empty name.
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        // 方法二
        ActivityManager am = (ActivityManager) SdkFacade.getContext().getSystemService(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        if (am != null) {
            int pid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    // Only the first entry with our pid is used; if its name is empty, the loop
                    // breaks and the method returns null.
                    if (pid == info.pid) {
                        String name = info.processName;
                        if (!TextUtils.isEmpty(name)) {
                            cachedName = name;
                            return name;
                        }
                        break;
                    }

                }
            }
        }

        return null;
    }

    /** The prefix of a process's own file names: empty in the main process, "name_" in a ":name" process. */
    public static String getProcessPrefix() {
        // A null name, which arises when every lookup fails, also yields the empty prefix.
        String name = getProcessName();
        int colon = name == null ? -1 : name.indexOf(':');
        return colon < 0 ? "" : name.substring(colon + 1) + "_";
    }

}
