// Stand-in for the publisher's permission service SDK (org.hercules.prm): the bound service. It
// asks nobody: it answers each request with the permissions the app holds (granted) and the rest
// (denied).
package org.hercules.prm;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionService extends Service {
    private final Map<Long, IResultCallback> callbacks = new HashMap<>();

    private final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long requestId, IResultCallback callback) {
            synchronized (callbacks) {
                callbacks.put(requestId, callback);
            }
        }

        @Override
        public void requestpermission(long requestId, String[] permissions) throws RemoteException {
            IResultCallback callback;
            synchronized (callbacks) {
                callback = callbacks.remove(requestId);
            }
            if (callback == null || permissions == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.accept(granted.toArray(new String[0]));
            } else {
                callback.deny(denied.toArray(new String[0]));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
