package cn.jiguang.bs;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 上报事件的本地文件缓存：实时队列、批量队列、单条待发事件
 */
public class f {
    private static final String QUEUE = "jbp_report_queue";
    private static final String BATCH = "jbp_report_batch";
    private static final String PENDING = "jbp_report_pending";

    public static String a(Context context) {
        return read(context, QUEUE);
    }

    public static void a(Context context, String content) {
        write(context, QUEUE, content, false);
    }

    public static void b(Context context, String content) {
        write(context, QUEUE, content, true);
    }

    public static String b(Context context) {
        return read(context, BATCH);
    }

    public static void c(Context context, String content) {
        write(context, BATCH, content, false);
    }

    public static void d(Context context, String content) {
        write(context, BATCH, content, true);
    }

    public static String e(Context context) {
        return read(context, PENDING);
    }

    public static void g(Context context, String content) {
        write(context, PENDING, content, false);
    }

    private static synchronized String read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return null;
        }
    }

    private static synchronized void write(Context context, String name, String content, boolean append) {
        File file = new File(context.getFilesDir(), name);
        if (content == null) {
            file.delete();
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable ignored) {
        } finally {
            cn.jiguang.util2.CommonUtils.closeQuietly(out);
        }
    }
}
