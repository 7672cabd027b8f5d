/*
 * Builds a ListSorter by passing the context, config, task, partition info and single-thread bean
 * straight to its constructor.
 */
package app.download.notification;

import android.content.Context;

import com.syrenor.downloadlibrary.DownloadInfo;
import com.syrenor.downloadlibrary.DownloadThreadsMsgBuilder;

/**
 * 创建执行下载任务的工厂类
 */

public class TaskFactory {

    /**
     * Adds no logic of its own; each call returns a new instance.
     */
    public static ListSorter create(Context context,
                                    CachePrefix config, DownloadInfo task, ScannerOptions threadBean,
                                    DownloadThreadsMsgBuilder.SingleThreadBean singleThreadBean) {
        return new ListSorter(context, config, task, threadBean, singleThreadBean);
    }
}
