/*
 * Starts device-id collection on the app's main process. When auto-request is on, checkAndRequest
 * waits 1000 ms and then calls DeviceIds.setEnabled(true) on a background executor. init only runs
 * that same check. isAutoRequestPermission reads a manifest meta-data flag once and caches it
 * through the static checked flag. The class keeps static state in autoRequestPermission, checked
 * and logEnabled. A call to setAutoRequestPermission made before the first check can still be
 * replaced by the manifest value, but one made after it stays in effect.
 */
package app.account.tracking.adjust;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.device.id.DeviceIds;
import app.encoding.lookup.SdkFacade;
import app.device.util.ProcessNameHelper;

import bolts.Continuation;
import bolts.Task;

public class AdjustHelper {
  public static boolean autoRequestPermission = true;
  public static boolean logEnabled;

  public static void setLogEnabled(boolean enabled) {
    logEnabled = enabled;
  }

  public static void checkAndRequest(String token) {
    String processName = ProcessNameHelper.getProcessName();
    // The process name equals the package name only in the default process, so secondary processes
    // such as "pkg:remote" never schedule the work.
    if (processName.equalsIgnoreCase(SdkFacade.getContext().getPackageName())) {
      if (isAutoRequestPermission()) {
        // The delay and the continuation run on Task.BACKGROUND_EXECUTOR, so the caller's thread
        // is not blocked.
        Task.delay(1000).continueWith(new Continuation<Void, Object>() {
          @Override public Object then(Task<Void> task) {
            DeviceIds.setEnabled(true);
            return null;
          }
        }, Task.BACKGROUND_EXECUTOR);
      }
    }
  }

  public static void setAutoRequestPermission(boolean autoRequestPermission) {
    AdjustHelper.autoRequestPermission = autoRequestPermission;
  }

  public static void init(boolean debug, boolean omni, String country) {
    checkAndRequest(null);
  }

  /**
   * Set only after a successful package lookup. A NameNotFoundException leaves it false, so the
   * lookup is tried again on the next call.
   */
  public static boolean checked;

  // The manifest meta-data value, read once, overrides the current setting
  public static final boolean isAutoRequestPermission() {
    if (!checked) {
      try {
        Context context = SdkFacade.getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo info =
            pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (info != null) {
          Bundle bundle = info.applicationInfo.metaData;
          if (bundle != null) {
            // A missing key falls back to the current value and leaves the field as it is. For
            // example, a field of true with meta-data false becomes false.
            boolean enabled = bundle.getBoolean("Adjust.AutoRequestPermission", autoRequestPermission);
            if (enabled != autoRequestPermission) {
              autoRequestPermission = enabled;
            }
          }
        }
        checked = true;
      } catch (PackageManager.NameNotFoundException e) {
      }
    }
    return autoRequestPermission;
  }
}
