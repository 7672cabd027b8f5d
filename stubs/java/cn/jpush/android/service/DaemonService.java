// Stand-in for the JPush SDK's component cn.jpush.android.service.DaemonService (not served by any registry):
// the service the core binds to and starts; it hands start commands to the core's command handler.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DaemonService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            cn.jiguang.api.JCoreManager.onEvent(this, null, 0, intent.getAction(), intent.getExtras());
        }
        return START_NOT_STICKY;
    }
}
