// Stand-in for com.didiglobal.booster.instrument.ShadowToast of DiDi's Booster toast instrument (an
// Android library the build cannot take as a jar): shows the toast, keeping the window-token
// crash of Android 7.1 from reaching the app.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public final class ShadowToast {
    public static void show(Toast toast) {
        try {
            toast.show();
        } catch (RuntimeException e) {
            // BadTokenException when the app's window left before the toast came up
        }
    }
}
