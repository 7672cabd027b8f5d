package com.ss.android.downloadlib.installhook;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// A handler that hands its messages to a callback.
public class DownloadMessageHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private final HandlerCallback callback;

    public DownloadMessageHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
