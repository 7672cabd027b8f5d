package app.download.notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The download service's view of the network: refreshed when the scheduler looks at its tasks,
 * so tasks waiting for a connection start again once one is there.
 */
public class ShapeInfo {

    public final Context context;
    public boolean connected;
    public boolean roaming;

    public ShapeInfo(Context context) {
        this.context = context;
        refresh();
    }

    public void refresh() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        roaming = connected && info.isRoaming();
    }

    public boolean isConnected() {
        return connected;
    }
}
