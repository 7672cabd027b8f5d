/*
 * Returns ActivityLauncher's label for the given context from a synchronized static method.
 */
package app.crop;

import android.content.Context;

import core.cache3.ActivityLauncher;

public class CropHelper {
    public static synchronized String getLabel(Context context) {
        return ActivityLauncher.getLabel(context);
    }
}
