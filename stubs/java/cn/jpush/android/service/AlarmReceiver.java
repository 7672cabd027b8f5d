// Stand-in for the JPush SDK's component cn.jpush.android.service.AlarmReceiver (not served by any registry):
// declared in the manifest as the SDK's manifest declares it; it receives the core's broadcasts
// and hands them to the core's command handler.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            cn.jiguang.api.JCoreManager.onEvent(context, null, 0, intent.getAction(), intent.getExtras());
        }
    }
}
