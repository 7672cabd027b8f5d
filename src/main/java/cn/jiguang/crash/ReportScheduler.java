/*
 * Reports whether the device is in use, meaning the screen is on and the keyguard is off, together
 * with base device fields, after one of two broadcasts arrives. register works only in the process
 * named after the package and only once, creating a main-looper ReportHandler and a receiver that
 * posts message 1. When that message fires, the handler calls refreshState, which delegates to
 * reportState to read power and keyguard state and pass the event to DeviceInfo.reportEvent.
 */
package cn.jiguang.crash;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import cn.jiguang.d.DeviceInfo;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.compat.ReceiverCompat;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.PackageUtils;
import lib.app.util.codec.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportScheduler {

    /**
     * Set in register so a second call in the same process returns before adding another receiver.
     */
    public static boolean registered = false;
    /**
     * Null until register gets past its checks in the main process; the receiver tests it before
     * posting.
     */
    public static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    public static synchronized void register(Context context) {
        try {
            // True only in the process whose name equals the package name; any other process
            // returns without registering anything.
            boolean p = context.getPackageName().equals(PackageUtils.getProcessName(context));
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + p);

            if (!p) {
                return;
            }

            if (registered) {
                return;
            }
            registered = true;

            handler = new ReportHandler(context);

            String pushAction = context.getPackageName() + SdkInitializer.pushSuffix;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));

            ReceiverCompat.registerReceiver(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    try {
                        String action = intent.getAction();
                        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + action);
                        if (getHandler() != null) {
                            // Removing the pending message first debounces, so a burst of
                            // broadcasts yields one report 2,000 ms after the last one.
                            getHandler().removeMessages(1);
                            getHandler().sendEmptyMessageDelayed(1, 2000);
                        }
                    } catch (Throwable e) {
                        //ignore
                    }
                }
            }, intentFilter, pushAction, null);
        } catch (Throwable t) {
            //ignore
        }
    }

    public static void refreshState(Context context) throws JSONException {
        reportState(context);
    }

    public static void reportState(Context context) throws JSONException {
        PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isScreenOn = pm.isScreenOn();
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + isScreenOn);

        KeyguardManager km = (KeyguardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isLocked = km.inKeyguardRestrictedInputMode();
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + isLocked);

        // A screen that is on but locked gives false; a screen that is on and unlocked gives true.
        boolean isUserDot = isScreenOn && !isLocked;
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(isUserDot ? new byte[]{-15, -104, -108} : new byte[]{45, 98, 69}, new byte[]{}));

        JSONObject jsonObject = new JSONObject();
        JSONObject deviceInfo = DeviceInfo.appendBaseInfo(context, jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isUserDot);

        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceInfo);

        DeviceInfo.reportEvent(context, deviceInfo);
    }

    public static class ReportHandler extends Handler {

        public Context appContext;

        public ReportHandler(Context appContext) {
            super(Looper.getMainLooper());
            // Keeps the application context, since the handler is held in a static field.
            this.appContext = appContext.getApplicationContext();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Only message 1 triggers a report, and failures in reportState, including
                // JSONException, are dropped here.
                if (1 == msg.what) {
                    refreshState(appContext);
                }
            } catch (Throwable t) {
                //ignore
            }
        }
    }
}
