// Stand-in for Tiny (com.zxy.android:tiny), which Maven Central does not serve.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
