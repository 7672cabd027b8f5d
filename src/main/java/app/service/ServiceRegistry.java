package app.service;

import android.app.Service;
import android.content.BroadcastReceiver;

import app.download.notification.DownloadJobService;
import app.download.notification.DownloadReceiver;
import app.download.notification.StepCountService;

/** The download library's services, as the app names them when it sets the library up. */
public final class ServiceRegistry {
    private static Class<? extends Service> downloadService = StepCountService.class;
    private static Class<? extends Service> jobService = DownloadJobService.class;
    private static Class<? extends BroadcastReceiver> receiver = DownloadReceiver.class;

    public static void register(Class<? extends Service> download, Class<? extends Service> job) {
        downloadService = download;
        jobService = job;
    }

    public static Class<? extends Service> downloadService() {
        return downloadService;
    }

    public static Class<? extends Service> jobService() {
        return jobService;
    }

    public static Class<? extends BroadcastReceiver> receiver() {
        return receiver;
    }
}
