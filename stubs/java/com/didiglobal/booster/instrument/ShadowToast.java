// Stand-in for Booster's toast instrument (com.didiglobal.booster.instrument.ShadowToast): shows the toast.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public class ShadowToast {

    public static void show(Toast toast) {
        if (toast != null) {
            toast.show();
        }
    }
}
