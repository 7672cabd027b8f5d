package cn.jiguang.crash2;

import android.content.Context;

import org.json.JSONObject;

import cn.jiguang.api.ReportCallBack;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.report.ReportSender;
import cn.jiguang.util2.FileUtils;

/** Sends one saved crash report through the core; its file is deleted once the core sent it. */
public class SendCrashTask extends SafeRunnable implements ReportCallBack {
    private final CrashHandler handler;
    private final Context context;
    private final JSONObject crash;
    private final String path;

    public SendCrashTask(CrashHandler handler, Context context, JSONObject crash, String path) {
        this.handler = handler;
        this.context = context;
        this.crash = crash;
        this.path = path;
    }

    @Override
    public void runTask() {
        ReportSender.send(context, crash, this);
    }

    @Override
    public void onFinish(int responseCode) {
        if (responseCode == 0 && path != null) {
            FileUtils.deleteFile(FileUtils.getFileInDir(context, path));
        }
    }
}
