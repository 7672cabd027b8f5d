/*
 * Records four storage figures into the memory store for a crash report: available and total space
 * of the data partition and of external storage. Each getter builds a StatFs for its path,
 * multiplies the block size by a block count and passes the product to formatSize. The external
 * getters return null without querying when checkExternalStorageState is false, so those two
 * entries can be null.
 */
package app.crash.collector.handler;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

import app.util.codec.ByteStringDecoder;

public class StorageInfoCollector extends BaseCollector {
    @Override
    public void collect(HeraStore store, Thread t, Throwable e) {
        HeraStore.MemoryStore memoryStore = store.getMemoryStore();
        // 记录内部可用存储空间
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), getInternalAvailableSize());
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), getInternalTotalSize());


        // 记录外部可用存储空间
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), getExternalAvailableSize());
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), getExternalTotalSize());
    }

    public static String getExternalTotalSize() {
        // The state is checked first; when the check fails the method returns null instead of
        // reading StatFs for the external path.
        if (checkExternalStorageState()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(path.getPath());
            // 获取每个存储空间的大小
            long blockSize;
            long totalBlocks;
            // API 18 added long-returning getters; older releases only have int ones, which are
            // cast to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// API 18
                blockSize = fs.getBlockSizeLong();
                // 获取存储空间总的Block个数
                totalBlocks = fs.getBlockCountLong();
            } else {
                blockSize = (long) fs.getBlockSize();
                // 获取存储空间总的Block个数
                totalBlocks = (long) fs.getBlockCount();
            }
            // Both factors are long, so the product is computed in 64 bits: 4096-byte blocks times
            // 15,625,000 blocks gives 64,000,000,000.
            long totalSize = totalBlocks * blockSize;
            return formatSize(totalSize);
        }
        return null;
    }

    /**
     * 获取外部存储数据可用大小
     */
    public static String getExternalAvailableSize() {
        if (checkExternalStorageState()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;
            // 获取每个存储空间的大小
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = fs.getBlockSizeLong();
                // 获取存储空间目前有多少可用的Block个数
                availableBlocks = fs.getAvailableBlocksLong();
            } else {
                blockSize = (long) fs.getBlockSize();
                // 获取存储空间目前有多少可用的Block个数
                availableBlocks = (long) fs.getAvailableBlocks();
            }
            // Same steps as getExternalTotalSize but with the available block count, so the result
            // is the free part of the same volume.
            long availableSize = availableBlocks * blockSize;
            return formatSize(availableSize);
        }
        return null;
    }

    /**
     * 获取内部存储总大小
     */
    public static String getInternalTotalSize() {
        // The data directory is always queried; unlike the external getters there is no state
        // check, so this never returns null.
        File path = Environment.getDataDirectory();
        StatFs fs = new StatFs(path.getPath());
        // 获取每个存储空间的大小
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// API 18
            blockSize = fs.getBlockSizeLong();
            // 获取存储空间总的Block个数
            totalBlocks = fs.getBlockCountLong();
        } else {
            blockSize = (long) fs.getBlockSize();
            // 获取存储空间总的Block个数
            totalBlocks = (long) fs.getBlockCount();
        }
        long totalSize = totalBlocks * blockSize;
        return formatSize(totalSize);
    }

    /**
     * 获取内部存储可用大小
     */
    public static String getInternalAvailableSize() {
        // Same steps as getInternalTotalSize, with the available block count in place of the
        // total.
        File path = Environment.getDataDirectory();
        StatFs fs = new StatFs(path.getPath());
        // 获取每个存储空间的大小
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// API 18
            blockSize = fs.getBlockSizeLong();
            // 获取存储空间目前有多少可用的Block个数
            availableBlocks = fs.getAvailableBlocksLong();
        } else {
            blockSize = (long) fs.getBlockSize();
            // 获取存储空间目前有多少可用的Block个数
            availableBlocks = (long) fs.getAvailableBlocks();
        }
        long availableSize = availableBlocks * blockSize;
        return formatSize(availableSize);
    }

    /**
     * 格式化数据大小
     */
    public static String formatSize(long sizeByte) {
        String suffix = null;

        // Shifts right by 10 at most twice, truncating: 64,000,000,000 becomes 62,500,000 and then
        // 61035 with the second suffix. Values below 1024 get no suffix, and larger ones stay in
        // the second unit.
        if (sizeByte >= 1024) {
            suffix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            sizeByte >>= 10;

            if (sizeByte >= 1024) {
                suffix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                sizeByte >>= 10;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(sizeByte));

        if (suffix != null) {
            resultBuffer.append(suffix);
        }

        return resultBuffer.toString();
    }

    /**
     * 判断外部存储状态
     */
    public static boolean checkExternalStorageState() {
        // Calling equals on the returned state means only the decoded constant matches; any other
        // state makes both external getters return null.
        return Environment.getExternalStorageState().equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
