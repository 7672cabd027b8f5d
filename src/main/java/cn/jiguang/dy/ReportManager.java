package cn.jiguang.dy;

import android.content.Context;

import cn.jiguang.report4.ReportType;
import cn.jiguang.report4.UploadStats;
import cn.jiguang.report7.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts of module actions (load, decrypt, store ...): status 0 marks an attempt, 1 a success,
 * 2 a failure with its message. Equal counts merge; each finished attempt sends what has gathered
 * through the core's report path.
 */
public class ReportManager {
    private static volatile ReportManager instance;
    public final List<UploadStats> pending = new ArrayList<UploadStats>();

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void report(Context context, int scene, int version, ReportType type, int status, String message) {
        UploadStats stats = new UploadStats(context, type, scene, version);
        if (status == 1) {
            stats.addSuccess();
        } else if (status == 2) {
            stats.addFailure();
        }
        if (message != null) {
            stats.countEvent(message);
        } else {
            stats.totalCount++;
        }
        List<UploadStats> ready = null;
        synchronized (pending) {
            UploadStats same = null;
            for (UploadStats item : pending) {
                if (item.equals(stats)) {
                    same = item;
                    break;
                }
            }
            if (same != null) {
                same.merge(stats);
            } else {
                pending.add(stats);
            }
            if (status != 0) {
                ready = new ArrayList<UploadStats>(pending);
                pending.clear();
            }
        }
        if (ready != null) {
            for (UploadStats item : ready) {
                EventReporter.reportString(context, item.toJson());
            }
        }
    }
}
