// Stand-in for Booster's com.didiglobal.booster.instrument.ShadowToast (a build-time instrument
// that guards Toast.show on old Android versions): here it shows the toast.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public final class ShadowToast {
    public static void show(Toast toast) {
        toast.show();
    }
}
