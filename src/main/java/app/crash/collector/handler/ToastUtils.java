/*
 * Copies files from a fixed subdirectory of the app's external cache directory into the crash
 * report's file store. collect stops if the directory is missing, calls a reflected static method
 * with a fixed argument, then copies each file under a prefixed name and marks a REPORT filter
 * strategy.
 */
package app.crash.collector.handler;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

import lib.util.text.codec.StringDecoder;
import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

/**
 * 将外部缓存目录下某个目录中的文件复制到崩溃报告中
 */
public class ToastUtils extends BaseCollector {

    public final Context context;

    public ToastUtils(Context context) {
        this.context = context;
    }

    /**
     * Calls a public static one-String method found by class and method name; any lookup or
     * invocation failure is ignored.
     */
    public final void invokeStatic(String command) {
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
            method.setAccessible(true);
            method.invoke(null, command);
        } catch (Exception t) {

        }
    }

    @Override
    public void collect(HeraStore store, Thread thread, Throwable error) {
        //步骤 1: 获取目录
        File root = new File(context.getExternalCacheDir().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!root.exists()) {
            return;
        }

        //步骤 2: 通过反射调用静态方法
        invokeStatic(StringDecoder.decode(new byte[]{}, new byte[]{}));

        //步骤 3: 列出目录下的文件
        File[] files = root.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (files == null) {
            return;
        }

        //步骤 4: 复制全部文件
        for (File file : files) {
            try {
                String filename = file.getName();
                // The prefix is added only when missing, so stored names always carry it exactly
                // once.
                if (!filename.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    filename = StringDecoder.decode(new byte[]{}, new byte[]{}) + filename;
                }
                store.getFileStore().putByCopy(filename, file);
                store.setFilterStrategy(StringDecoder.decode(new byte[]{}, new byte[]{}), HeraStore.FilterStrategy.REPORT);
            } catch (Throwable t) {

            }
        }
    }

}
