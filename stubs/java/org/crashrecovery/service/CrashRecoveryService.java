// Stand-in for org.crashrecovery.service.CrashRecoveryService of the publisher's crash SDK (no registry
// serves it): the service that sends a crash report; it keeps the last request it was given.
package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CrashRecoveryService extends Service {
    public static volatile Intent lastRequest;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastRequest = intent;
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
