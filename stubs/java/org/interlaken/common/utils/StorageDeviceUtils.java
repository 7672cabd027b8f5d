// Stand-in for org.interlaken.common.utils.StorageDeviceUtils of the publisher's "interlaken" common
// library (no registry serves it): the device's storage volumes and the size of internal storage.
package org.interlaken.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageDeviceUtils {

    public static class StorageInfo {
        public enum StorageType {
            INTERNAL, EXTERNAL
        }

        public final String path;
        public final StorageType type;

        public StorageInfo(String path, StorageType type) {
            this.path = path;
            this.type = type;
        }
    }

    /** Total bytes of the data partition. */
    public static long getStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** The app's internal files folder and each mounted external files folder. */
    public static List<StorageInfo> getStorageInfos(Context context) {
        List<StorageInfo> infos = new ArrayList<>();
        infos.add(new StorageInfo(context.getFilesDir().getParent(), StorageInfo.StorageType.INTERNAL));
        File[] external = context.getExternalFilesDirs(null);
        if (external != null) {
            for (File f : external) {
                if (f != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(f))) {
                    infos.add(new StorageInfo(f.getAbsolutePath(), StorageInfo.StorageType.EXTERNAL));
                }
            }
        }
        return infos;
    }
}
