/*
 * Records heap usage for a crash report: the used heap (total minus free) and the heap limit go
 * into the memory store as formatted sizes. On an OutOfMemoryError, if the data partition has more
 * than used heap plus 100 MiB free, collect also dumps an hprof file into the file store marked
 * for STACK.
 */
package app.crash.collector.handler;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;

import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

import app.util.codec.ByteStringDecoder;

/**
 * 功能：收集APP内存数据
 */
public class MemoryInfoCollector extends BaseCollector {
    @Override
    public void collect(HeraStore store, Thread t, Throwable e) {
        Runtime runtime = Runtime.getRuntime();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        long usedMemory = totalMemory - freeMemory;
        long maxMemory = runtime.maxMemory();
        HeraStore.MemoryStore memoryStore = store.getMemoryStore();
        // 记录当前已使用的内存
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), formatSize(usedMemory));
        // 记录APP最大可用内存
        memoryStore.putValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), formatSize(maxMemory));

        // 104857600 is 100 × 1024 × 1024. Only an IOException from the dump is caught; any other
        // exception leaves collect.
        try {
            // 获取内部存储剩余空间大小
            long availableSize = getDataAvailableSize();
            // 内存溢出且剩余空间比已用内存多出100MB以上时，存储内存快照
            if (e instanceof OutOfMemoryError && availableSize > usedMemory + 104857600L) {
                Debug.dumpHprofData(store.getFileStore().putByFile(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).getAbsolutePath());
                store.setFilterStrategy(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), HeraStore.FilterStrategy.STACK);
            }
        } catch (IOException e1) {
        }
    }

    /**
     * 获取内部存储可用空间大小
     */
    public static long getDataAvailableSize() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        // 获取每个存储空间的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// API 18
            return fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
        } else {
            // Before API 18 only int getters exist; both are widened to long before multiplying,
            // so large partitions do not overflow int.
            return (long) fs.getBlockSize() * (long) fs.getAvailableBlocks();
        }
    }

    /**
     * 格式化数据大小
     */
    public static String formatSize(long sizeByte) {
        String suffix = null;

        // Divides by 1024 at most twice using shifts, truncating: 3,500,000 becomes 3417 and then
        // 3 with the second suffix; anything larger stays in that second unit.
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
     * 判断状态是否匹配
     */
    public static boolean matchesState(String state) {
        // A null state gives false, because equals on a non-null string returns false for null.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(state);
    }
}
