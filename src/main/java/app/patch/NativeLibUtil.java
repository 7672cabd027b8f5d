/*
 * Resolves, once per process, the folder that holds a newly installed patch's native libraries for
 * the device's instruction set. resolveLibPath reads the patch version and library map from the
 * result intent. It asks getAbi for the current instruction set, keeps the library keys that
 * isAbiMatch accepts, and stores the chosen path in the static libPath. getAbi stores its answer
 * in the static abi, so both fields act as process-wide memos that later calls reuse.
 */
package app.patch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NativeLibUtil {

    public static String abi;
    public static String libPath;

    /**
     * Any exception in the body is swallowed and libPath is left as it was, as are the early
     * returns, so a failed resolve can be retried by a later call.
     */
    public static void resolveLibPath(Context context, Intent resultIntent) {
        // Once a path is resolved it is kept, and later result intents are not examined.
        if (!TextUtils.isEmpty(libPath)) {
            return;
        }
        if (resultIntent == null) {
            return;
        }
        try {
            String patchVersionDirectory = SharePatchFileUtil.getPatchVersionDirectory(resultIntent.getStringExtra("intent_patch_new_version"));
            File patchDirectory = SharePatchFileUtil.getPatchDirectory(context);
            if (patchDirectory == null) {
                return;
            }
            // The final path has the form patch folder, version folder, then lib/ and the key,
            // with the key taken unchanged from the library map.
            String patchPath = patchDirectory.getAbsolutePath() + "/" + patchVersionDirectory;
            String libsPathEx = patchPath + "/lib/";

            HashMap<String, String> newLibraryFiles
                    = (HashMap<String, String>) resultIntent.getSerializableExtra("intent_patch_libs_path");
            if (newLibraryFiles == null) {
                return;
            }
            String abi = getAbi();
            ArrayList<String> includeAbis = new ArrayList<>();
            for (Map.Entry<String, String> entry : newLibraryFiles.entrySet()) {
                String libName = entry.getKey();
                if (isAbiMatch(abi, libName)) {
                    includeAbis.add(libName);
                }
            }
            // 匹配到两个时，排序后去掉第一个
            if (includeAbis.size() == 2) {
                Collections.sort(includeAbis);
                includeAbis.remove(0);
            }
            if (includeAbis.size() > 0) {
                libPath = libsPathEx + includeAbis.get(0);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Matches by substring, so a key only has to contain the ABI folder name. An empty or null
     * instruction set matches nothing.
     */
    public static boolean isAbiMatch(String s, String path) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        switch (s) {
            case "arm":
                return path.contains("armeabi") || path.contains("armeabi-v7a");
            case "arm64":
                return path.contains("arm64-v8a");
            case "x86":
                return path.contains("x86");
            case "x86_64":
                return path.contains("x86_64");
            case "mips":
                return path.contains("mips");
            case "mips64":
                return path.contains("mips64");
            default:
                return false;
        }
    }

    /**
     * Returns the stored value once set. Otherwise it reads the runtime's current instruction set
     * by reflection, and only if that throws does it map Build.CPU_ABI onto the same names. A
     * CPU_ABI not listed leaves abi null, so the lookup runs again on the next call.
     */
    public static String getAbi() {
        if (abi != null) {
            return abi;
        }
        try {
            Class<?> vmruntime = Class.forName("dalvik.system.VMRuntime");
            Method currentGet = vmruntime.getDeclaredMethod("getCurrentInstructionSet");
            currentGet.setAccessible(true);
            abi = (String) currentGet.invoke(null);

        } catch (Throwable ignore) {
            switch (Build.CPU_ABI) {
                case "armeabi":
                case "armeabi-v7a":
                    abi = "arm";
                    break;
                case "arm64-v8a":
                    abi = "arm64";
                    break;
                case "x86":
                    abi = "x86";
                    break;
                case "x86_64":
                    abi = "x86_64";
                    break;
                case "mips":
                    abi = "mips";
                    break;
                case "mips64":
                    abi = "mips64";
                    break;
            }
        }
        return abi;
    }

}
