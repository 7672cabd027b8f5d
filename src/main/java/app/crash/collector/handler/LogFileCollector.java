/*
 * Copies crash-related log text into the crash store. collect scans a decoded log path for a block
 * that starts at a line holding a decoded marker and the package name, and ends at a line holding
 * a decoded end marker. It writes that block to a store file marked for REPORT. When no block is
 * found, it instead copies each file in a decoded directory whose name contains the package name.
 */
package app.crash.collector.handler;

import android.content.Context;

import app.device.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

import app.util.codec.ByteStringDecoder;

/**
 * 功能：收集APP运行日志，如崩溃日志
 */
public class LogFileCollector extends BaseCollector {
    public Context context;

    public LogFileCollector(Context context) {
        this.context = context;
    }

    /**
     * 判断字符串是否以指定前缀开头
     */
    public static boolean hasPrefix(String value) {
        return value != null
                && value.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void collect(HeraStore store, Thread t, Throwable e) {
        String packageName = context.getPackageName();
        String sourcePath = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        File sourceFile = new File(sourcePath);
        // 日志文件是否存在
        boolean isExists = false;
        if (sourceFile.exists()) {
            // Any failure is swallowed; if it happens after a start line was seen, isExists stays
            // true and the fallback below is skipped.
            try {
                // 存储文件
                File out = store.getFileStore().putByFile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                // The strategy is set before scanning, so it is applied even when no block is
                // found and the output is deleted afterwards.
                store.setFilterStrategy(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), HeraStore.FilterStrategy.REPORT);

                BufferedReader reader = new BufferedReader(new FileReader(sourceFile));
                FileWriter writer = new FileWriter(out);
                String line;
                String previousLine = "";
                boolean isError = false;
                String findFlag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                String tagEndFlag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                while ((line = reader.readLine()) != null) {
                    if (!isError && line.contains(findFlag) && line.contains(packageName)) { // 找到起始行
                        isError = true;
                        isExists = true; // 日志文件存在
                    }

                    // Writing lags one line, so the line before the start marker is included. With
                    // lines A, B (start), C, D (end): at B write A, at C write B, at D write C and
                    // then D.
                    if (isError) {
                        writer.write(previousLine + "\n");// 压入上一行
                    }

                    // If the input ends before an end marker, the last line read is never written,
                    // because it would only be written on the next iteration.
                    if (isError && line.contains(tagEndFlag)) {
                        writer.write(line + "\n");// 压入结束行
                        isError = false;
                    }
                    previousLine = line;
                }
                writer.flush();
                IoUtils.closeQuietly(writer);
                IoUtils.closeQuietly(reader);
                // isExists turns true only when a start line was seen, so an output holding no
                // block is removed.
                if (!isExists) {
                    // 删除文件
                    if (out.exists()) {
                        out.delete();
                    }
                }
            } catch (Throwable te) {

            }
        }

        // 未找到日志时，取其他日志
        if (!isExists) {
            String path = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            File file = new File(path);
            if (file.exists()) {
                // 筛选文件名包含本包名的文件
                File[] tragsFiles = file.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.contains(packageName);
                    }
                });
                // listFiles returns null when the path is not a readable directory, and then
                // nothing is copied.
                if (tragsFiles != null) {
                    for (File tragFile : tragsFiles) {
                        // Each file is copied in its own try, so one failing copy does not stop
                        // the rest.
                        try {
                            String realFileName = tragFile.getName();
                            String logFile = realFileName;
                            // 文件名不带前缀时加上前缀
                            if (!realFileName.startsWith(ByteStringDecoder.decode(new byte[]{-70, -87, -81, -72, -85, -88}, new byte[]{}))) {
                                logFile = ByteStringDecoder.decode(new byte[]{-59, -23, -48, -8, -44, -24, -18}, new byte[]{}) + realFileName;
                            }
                            // 存储文件
                            store.getFileStore().putByCopy(logFile, tragFile);
                            store.setFilterStrategy(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), HeraStore.FilterStrategy.REPORT);
                        } catch (Throwable te) {

                        }
                    }
                }

            }
        }


    }
}
