package app.logging.sdk.file.support;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

/**
 * 描述: 写入日志
 */
public final class EventLogger {
    public static String dir;
    public static String fileName;
    public static String header;

    public static synchronized void log(String logContent) {
        List<String> ret = new ArrayList<String>();
        ret.add(logContent);
        write(ret);
    }

    public static synchronized void init(String crashDir, String defaultCrashFile, String logHeader) {
        dir = crashDir;
        fileName = defaultCrashFile;
        header = logHeader;
    }

    public static synchronized void log(Throwable e) {
        List<String> ret = new ArrayList<String>();
        String string = "";
        if (e != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            string = stringWriter.toString();
        }
        ret.add(string);
        write(ret);
    }

    /**
     * 写信息到文件，超过51200字节时覆盖原内容
     */
    public static synchronized void write(List<String> content) {
        if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(header)) { return; }
        StringBuffer sb = new StringBuffer();
        sb.append(header);
        for (String each : content) {
            sb.append(new StringBuilder(ByteStringDecoder.decode(new byte[]{1, 39}, new byte[]{})).append(each).toString());
        }
        sb.append("\n");
        try {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(dir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            long fileLen = file.length();
            boolean append = true;
            if (sb.length() + fileLen > 51200) {
                append = false;
            }
            FileWriter writer = new FileWriter(file, append);
            writer.write(sb.toString());
            writer.flush();
            writer.close();
        } catch (Exception e) {
        }
    }
}
