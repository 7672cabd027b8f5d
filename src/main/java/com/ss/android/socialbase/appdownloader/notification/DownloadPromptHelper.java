/*
 * Gates a download behind a shared confirmation dialog and an unknown-source settings screen.
 * showDialog queues each caller's callback in pendingCallbacks and builds one AlertDialog only
 * when none is showing, so concurrent requests share a single prompt. The positive button hands
 * off to attachFragment, which opens settings through a tagged UnknownSourceFragment. Cancel, back
 * and any failure go through dismissDialog, which answers every queued callback and empties the
 * list. showDialog and dismissDialog synchronize on the class to guard the static dialog and list.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.ConfirmCallback;
import com.ss.android.socialbase.appdownloader.view.UnknownSourceFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public class DownloadPromptHelper {

    public static AlertDialog dialog;
    public static final String fragmentTag = "";
    public static UnknownSourceFragment fragment;
    public static List<ConfirmCallback> pendingCallbacks = new ArrayList<>();

    public static AlertDialog setDialog(AlertDialog d) {
        dialog = d;
        return d;
    }

    public synchronized static void showDialog(@NonNull final Activity activity, @NonNull final ConfirmCallback callback) {
        // @NonNull is not enforced at runtime, so a null callback is dropped silently.
        if (callback == null) return;
        try {
            // Only this caller's callback is cancelled here; callbacks already queued stay in the
            // list.
            if (activity == null || activity.isFinishing()) {
                // nothing we can do
                callback.onCancel();
                return;
            }

            // Resource ids are looked up by decoded names in the application context, not the
            // activity.
            int dialogTitle =
                    ResourceIdResolver.findIdInContext(DownloadComponentManager.getAppContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int dialogMsg =
                    ResourceIdResolver.findIdInContext(DownloadComponentManager.getAppContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int dialogPMsg =
                    ResourceIdResolver.findIdInContext(DownloadComponentManager.getAppContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int dialogCMsg =
                    ResourceIdResolver.findIdInContext(DownloadComponentManager.getAppContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Queued before the showing check, so two calls made while the dialog is up get one
            // dialog, and both callbacks are answered when it is dismissed.
            pendingCallbacks.add(callback);
            if (dialog == null || !dialog.isShowing()) {
                // Not cancelable by touch; back and the buttons are the only ways to close it.
                dialog = setDialog(new AlertDialog.Builder(activity).setTitle(dialogTitle)
                        .setMessage(dialogMsg)
                        .setPositiveButton(dialogPMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the callback from the call that built the dialog is passed
                                // on to the settings flow.
                                attachFragment(activity, callback);
                                dialogInterface.cancel();
                                // Clearing the field lets the next showDialog build a fresh
                                // dialog.
                                setDialog(null);
                            }
                        }).setNegativeButton(dialogCMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dismissDialog(false);
                            }
                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                // Back is consumed on both down and up but acts only on up, so one
                                // press dismisses once.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        dismissDialog(false);
                                    }
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }).setCancelable(false).show());
            }
        } catch (Throwable e) {
            // A failure while building cancels every queued callback, including this one.
            e.printStackTrace();
            dismissDialog(false);
        }
    }

    /**
     * reCheck true confirms every queued callback and false cancels them all; the list is then
     * cleared, so each callback is answered once per dismissal.
     */
    public synchronized static void dismissDialog(boolean reCheck) {
        try {
            if (dialog != null) {
                dialog.cancel();
                dialog = setDialog(null);
            }
            for (ConfirmCallback callback : pendingCallbacks) {
                if (callback != null) {
                    if (reCheck) {
                        callback.onConfirm();
                    } else {
                        callback.onCancel();
                    }
                }
            }
            pendingCallbacks.clear();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Falls back to true when the lookup throws, so callers treat an unknown state as enabled.
     */
    public static boolean areNotificationsEnabled2() {
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(DownloadComponentManager.getAppContext());
            return notification.areNotificationsEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }


    public static void attachFragment(@NonNull final Activity activity, @NonNull ConfirmCallback callback) {
        try {
            // With no usable activity, the request is confirmed immediately instead of opening
            // settings.
            if (activity == null || activity.isFinishing()) {
                callback.onConfirm();
                return;
            }

            FragmentManager fm = activity.getFragmentManager();
            // Reuses the fragment found under the fixed tag, so repeated calls don't add
            // duplicates; the instance is kept in a static field.
            fragment =
                    (UnknownSourceFragment) fm.findFragmentByTag(fragmentTag);

            if (fragment == null) {
                fragment = new UnknownSourceFragment();
                // commitAllowingStateLoss lets the add succeed after state is saved, and
                // executePendingTransactions attaches the fragment before launchSettings runs; a
                // failure there is only logged.
                fm.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
                try {
                    fm.executePendingTransactions();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            fragment.launchSettings();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                // Any failure in the settings flow is reported as a confirmation.
                callback.onConfirm();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }
}
