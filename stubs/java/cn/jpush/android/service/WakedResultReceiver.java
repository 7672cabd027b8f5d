// Stand-in for the JPush SDK's cn.jpush.android.service.WakedResultReceiver (not served by any
// registry): an app subclasses it in its manifest to hear which ways the app was woken.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Wake type to count of the wakes reported. */
    public void onWakeMap(Map<?, ?> wakeMap) {
    }
}
