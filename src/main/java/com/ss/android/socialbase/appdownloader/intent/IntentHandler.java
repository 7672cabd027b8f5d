/*
 * Base for the intent handlers: it holds the context, download settings and target string that
 * each subclass builds its intent from, and canResolve checks whether that intent matches an
 * activity on the device.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.util.codec.StringDecoder;

public abstract class IntentHandler implements IntentCreator {
    public final Context context;
    public final DownloadSetting setting;
    public final String target;

    public IntentHandler(Context context, DownloadSetting setting, String target) {
        this.context = context;
        this.setting = setting;
        this.target = target;
    }

    /**
     * Returns false without a context. A null intent from createIntent, or any failure in
     * resolveActivity, throws inside the try, so the result stays false and the error is logged
     * only in debug mode.
     */
    public boolean canResolve() {
        if(context == null) {
            return false;
        }

        boolean canResolve = false;
        Intent intent = createIntent();
        try {
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            canResolve = componentName != null;
        } catch (Throwable e) {
            if(Logger.debug()) {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
        return canResolve;
    }

}
