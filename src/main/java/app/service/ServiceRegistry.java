package app.service;

import android.app.Service;

/** The download library's services, as the app names them when it sets the library up. */
public final class ServiceRegistry {
    private static Class<? extends Service> downloadService;
    private static Class<? extends Service> jobService;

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
}
