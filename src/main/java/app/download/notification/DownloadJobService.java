/*
 * Keeps download work going from a JobService. On start it reads a flag and a task count from the
 * job extras, raises the stored TaskCounts count when the new one is larger, and asks TaskQueue to
 * start more pending tasks. It always ends with CachePrefix.startService(false, flag). onStartJob
 * returns true, and onStopJob returns false.
 */
package app.download.notification;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;

import app.util.codec.ByteStringDecoder;

/**
 * jobservice 启动
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DownloadJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        boolean success = false;
        // With null params nothing is read, and the service is started with the flag false.
        if (params != null) {
            PersistableBundle extras = params.getExtras();
            // PersistableBundle.getBoolean only exists from API 22, so the extras are skipped on
            // 5.0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && extras != null) {
                // android 5.1 以下不处理
                try {
                    success = extras.getBoolean(
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            false);
                } catch (Exception e) {
                    // If reading the flag fails, the service still starts with the flag false, and
                    // the count step is skipped.
                    CachePrefix.getInstance(this).startService(false, success);
                    return true;
                }
                try {
                    int count = extras.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    TaskCounts taskCounts = CachePrefix.getInstance(this).getTaskCounts();
                    // The count only ever grows. A missing or zero count, or no stored TaskCounts,
                    // changes nothing. Example: stored 2 and extra 3 gives 3 and a refresh; extra
                    // 1 is ignored.
                    if (taskCounts != null && count > 0) {
                        if (count > taskCounts.count) {
                            taskCounts.count = count;
                            TaskQueue.getInstance().refresh(this);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        CachePrefix.getInstance(this).startService(false, success);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a stopped job.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
