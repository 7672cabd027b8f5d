package com.alrevio.scanaccts;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.weldeza.stepcount.project.App;

/** The Application the manifest declares: creates the app's {@link App} and forwards to it. */
public class ScanApplication extends Application {
    private App app;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app = new App(this, 0, false, SystemClock.elapsedRealtime(), System.currentTimeMillis(), null);
        app.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app.onCreate();
    }
}
