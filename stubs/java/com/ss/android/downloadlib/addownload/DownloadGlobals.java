// Stand-in for the download library's global holder (com.ss.android.downloadlib.addownload.DownloadGlobals,
// outside code): the context, the settings JSON and the library's hooks. The hooks are plain stand-ins: dialogs
// are plain alert dialogs, no permission is granted that Android did not grant, ad, storage and monitor hooks
// are absent or record nothing, the network client is OkHttp.
package com.ss.android.downloadlib.addownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.ss.android.download.api.config.CacheCleaner;
import com.ss.android.download.api.config.ComplianceCallback;
import com.ss.android.download.api.config.DownloadFileTransformer;
import com.ss.android.download.api.config.DownloadSettingConfig;
import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.dialog.DialogHelper;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.download.api.model.DownloadDialogModel;
import com.ss.android.download.api.model.DownloadEvent;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadGlobals {

    public interface ActionListener {
        void onAction(Context context, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, String packageName, String action);
    }

    public interface ConfirmListener {
        void onConfirmed(Context context, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, String packageName, int action);
    }

    public interface AdHandler {
        void onRestart();

        boolean reserveSpace(int downloadId, String url, boolean restart, long reservedSpace);
    }

    public interface CheckInterceptor {
        boolean shouldIntercept();
    }

    public interface DialogFactory {
        Dialog createDialog(DownloadDialogModel model);

        Dialog showDialog(DialogModel model);
    }

    public interface DownloadMonitor {
        void monitorException(DownloadInfo info, BaseException e, int errorCode);
    }

    public interface Monitor {
        void monitorException(Throwable t, String message);

        void monitorEvent(String event, int status, JSONObject data);

        void reportException(Throwable t, String message);
    }

    public interface EventHelper {
        void sendEvent(DownloadEvent event);

        void sendLegacyEvent(DownloadEvent event);
    }

    public interface EventListener {
        void onEvent(Object model, Object eventConfig, Object controller, String tag, String label, int type);
    }

    public interface ExceptionHandler {
        void handleException(Throwable t, String message);
    }

    public interface InstallPermissionChecker {
        boolean check(boolean needCheck);
    }

    public interface ItemClickHandler {
        void dispatch(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);
    }

    public interface NetworkClient {
        void execute(String method, String url, Map<String, Object> headers, Callback callback);
    }

    public interface PermissionChecker {
        boolean hasPermission(Context context, String permission);

        void requestPermissions(Activity activity, String[] permissions, ComplianceCallback callback);

        void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    }

    public interface StorageHandler {
        void onDownloadStart(long adId);

        boolean handleLowSpace(long id, String url, boolean fromClick, long threshold);

        void clean();

        long getLastHandleTime();

        boolean hasPending();

        void resume();
    }

    private static volatile Context context;
    private static final JSONObject settings = new JSONObject();
    private static final DialogHelper DIALOG_HELPER = new DialogHelper();

    private static final Monitor MONITOR = new Monitor() {
        @Override
        public void monitorEvent(String event, int status, JSONObject data) {
        }

        @Override
        public void reportException(Throwable t, String message) {
        }

        @Override
        public void monitorException(Throwable t, String message) {
        }
    };

    // Builds and shows plain alert dialogs.
    private static final DialogFactory DIALOG_FACTORY = new DialogFactory() {
        @Override
        public Dialog createDialog(final DownloadDialogModel model) {
            if (model == null) {
                return null;
            }
            AlertDialog dialog = new AlertDialog.Builder(model.context)
                    .setTitle(model.title)
                    .setMessage(model.message)
                    .setPositiveButton(model.positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (model.actionListener != null) {
                                model.actionListener.onConfirm(d);
                            }
                        }
                    })
                    .setNegativeButton(model.negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (model.actionListener != null) {
                                model.actionListener.onCancel(d);
                            }
                        }
                    })
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (model.actionListener != null) {
                        model.actionListener.onDismiss(d);
                    }
                }
            });
            return dialog;
        }

        @Override
        public Dialog showDialog(final DialogModel model) {
            if (model == null) {
                return null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(model.context)
                    .setTitle(model.title)
                    .setMessage(model.message)
                    .setIcon(model.icon)
                    .setCancelable(model.cancelable)
                    .setPositiveButton(model.positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (model.listener != null) {
                                model.listener.onPositiveClick(d);
                            }
                        }
                    })
                    .setNegativeButton(model.negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (model.listener != null) {
                                model.listener.onNegativeClick(d);
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            if (model.listener != null) {
                                model.listener.onCancel(d);
                            }
                        }
                    });
            return builder.show();
        }
    };

    private static final OkHttpClient HTTP = new OkHttpClient();

    // Sends the request with OkHttp and waits; the answer goes to the callback before this returns.
    private static final NetworkClient NETWORK_CLIENT = new NetworkClient() {
        @Override
        public void execute(String method, String url, Map<String, Object> headers, Callback callback) {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, Object> e : headers.entrySet()) {
                    builder.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            Call call = HTTP.newCall(builder.build());
            try {
                Response response = call.execute();
                try {
                    callback.onResponse(call, response);
                } finally {
                    response.close();
                }
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
    };

    private static final PermissionChecker PERMISSION_CHECKER = new PermissionChecker() {
        @Override
        public boolean hasPermission(Context c, String permission) {
            return c != null && c.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void requestPermissions(Activity activity, String[] permissions, ComplianceCallback callback) {
            boolean granted = true;
            for (String p : permissions) {
                granted &= hasPermission(activity, p);
            }
            if (granted) {
                callback.onGranted();
            } else {
                pendingPermissions = callback;
                activity.requestPermissions(permissions, 1);
            }
        }

        @Override
        public void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            ComplianceCallback callback = pendingPermissions;
            pendingPermissions = null;
            if (callback == null) {
                return;
            }
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    callback.onDenied("denied");
                    return;
                }
            }
            callback.onGranted();
        }
    };
    private static volatile ComplianceCallback pendingPermissions;

    private static final ExceptionHandler EXCEPTION_HANDLER = new ExceptionHandler() {
        @Override
        public void handleException(Throwable t, String message) {
        }
    };

    public static Context getContext() {
        Context c = context;
        return c != null ? c : DownloadComponentManager.getAppContext();
    }

    public static void setContext(Context c) {
        if (c == null) {
            return;
        }
        Context app = c.getApplicationContext();
        context = app != null ? app : c;
        DownloadComponentManager.setAppContext(context);
    }

    private static Activity currentActivity;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static JSONObject getSettings() {
        return settings;
    }

    public static JSONObject getDownloadSettings() {
        return settings;
    }

    public static JSONObject getGlobalSettings() {
        return settings;
    }

    public static JSONObject getSettingsJson() {
        return settings;
    }

    public static DownloadSettingConfig getDownloadSettingConfig() {
        return null;
    }

    public static CacheCleaner getDownloadConfig() {
        return null;
    }

    public static DownloadFileTransformer getFileTransformer() {
        return null;
    }

    public static DownloadUiFactory getUiFactory() {
        return DIALOG_HELPER;
    }

    public static DialogFactory getDialogHelper() {
        return DIALOG_FACTORY;
    }

    public static DialogFactory getDialogFactory() {
        return DIALOG_FACTORY;
    }

    public static ActionListener getActionListener() {
        return new ActionListener() {
            @Override
            public void onAction(Context c, DownloadModel m, DownloadEventConfig e, DownloadController d, String p, String a) {
            }
        };
    }

    public static ConfirmListener getConfirmListener() {
        return new ConfirmListener() {
            @Override
            public void onConfirmed(Context c, DownloadModel m, DownloadEventConfig e, DownloadController d, String p, int a) {
            }
        };
    }

    public static AdHandler getAdHandler() {
        return null;
    }

    public static CheckInterceptor getCheckInterceptor() {
        return null;
    }

    public static DownloadMonitor getDownloadMonitor() {
        return new DownloadMonitor() {
            @Override
            public void monitorException(DownloadInfo info, BaseException e, int errorCode) {
            }
        };
    }

    public static Monitor getMonitor() {
        return MONITOR;
    }

    public static Monitor getExceptionMonitor() {
        return MONITOR;
    }

    public static ExceptionHandler getExceptionHandler() {
        return EXCEPTION_HANDLER;
    }

    public static EventHelper getEventHelper() {
        return null;
    }

    public static EventListener getEventListener() {
        return new EventListener() {
            @Override
            public void onEvent(Object m, Object e, Object c, String t, String l, int type) {
            }
        };
    }

    public static InstallPermissionChecker getInstallPermissionChecker() {
        return null;
    }

    public static ItemClickHandler getItemClickHandler() {
        return new ItemClickHandler() {
            @Override
            public void dispatch(Context c, DownloadModel m, DownloadController d, DownloadEventConfig e) {
            }
        };
    }

    public static NetworkClient getNetworkClient() {
        return NETWORK_CLIENT;
    }

    public static PermissionChecker getPermissionChecker() {
        return PERMISSION_CHECKER;
    }

    public static StorageHandler getStorageHandler() {
        return null;
    }

}
