package app.logging.sdk.file.support;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.client.Reporter;
import app.network.codec.FileUtils;
import app.util.codec.ByteStringDecoder;

/**
 * 描述:上传日志
 */
public final class ContextProvider {

    public File logDir = null;
    public Reporter reporter = null;

    public ContextProvider(String crashDir, Reporter reporter) {
        logDir = new File(crashDir);
        this.reporter = reporter;
    }

    public static String wrapPayload(String logContent) {
        JSONObject params = new JSONObject();
        try {
            params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), logContent);
        } catch (Exception e) {
            return "";
        }
        return params.toString();
    }

    public final void start() {
        new Thread(new ActivityLauncher(this)).start();
    }

    public synchronized final void sendOldest() throws JSONException {
        if (logDir == null) {
            return;
        }
        if (logDir.exists() && logDir.isDirectory() && logDir.list().length != 0 ) {
            List<String> crashFiles = new ArrayList<String>();
            for (String fileName : logDir.list()) {
                crashFiles.add(fileName);
            }

            Collections.sort(crashFiles);

            String oldestCrashFile = crashFiles.get(crashFiles.size() - 1);
            int fileCount = crashFiles.size();
            SimpleDateFormat sdf = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Date curDate = Calendar.getInstance().getTime();
            // 当天的日志文件不上传，也不删除
            if (oldestCrashFile.equals(sdf.format(curDate) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (crashFiles.size() < 2) {
                    return;
                }
                oldestCrashFile = crashFiles.get(crashFiles.size() - 2);
                fileCount -= 1;
            }
            String logContent = FileUtils.packFile(logDir.getAbsolutePath(), oldestCrashFile);
            String crashContent = wrapPayload(logContent);
            // 上传失败时保留该文件
            if (!reporter.logCollect(crashContent)) {
                fileCount -= 1;
            }

            for (int i=0; i<fileCount; i++) {
                String fileName = crashFiles.get(i);
                File file = new File(logDir, fileName);
                file.delete();
            }
        }
    }

    /**
     * 上传日志
     */
    public static void upload(ContextProvider instance) throws JSONException {
        instance.sendOldest();
    }
}
