package com.ss.android.socialbase.appdownloader.depend;

// Lets an intercepted install go on.
public interface InterceptCallback {
    void onContinue();
}
