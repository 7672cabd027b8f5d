/*
 * Handles download broadcasts in two groups. Status actions start the service through CachePrefix
 * with (true, true). Data, launch and finish actions, each tied to the package name, go to
 * handleAction. handleAction queries the record named by the intent's data URI and dispatches on
 * the action. updateStatus cancels the record's notification and may write a new state value back
 * to the provider. SystemHelper is created on the first broadcast and then reused.
 */
package app.download.notification;

import android.content.ContentUris;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.codec.ByteStringDecoder;
import com.syrenor.downloadlibrary.R;
import com.didiglobal.booster.instrument.ShadowToast;
import app.device.util.PackageInfoHelper;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Created lazily in onReceive. updateStatus uses it without a null check, so it must only run
     * after onReceive has set it.
     */
    public SystemHelper systemHelper;

    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (systemHelper == null) {
            systemHelper = new SystemHelper(context);
        }
        String action = intent.getAction();
        // A null or empty action is ignored.
        if (action == null || "".equals(action)) {
            return;
        }

        // The action names depend on the package name, so each app only answers its own
        // broadcasts.
        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || action.equals(SyncConfig.getStatusAction(context.getPackageName()))) {
            CachePrefix.getInstance(context).startService(true, true);
        } else if (action.equals(SyncConfig.getDataAction(context.getPackageName())) || action.equals(SyncConfig.getLaunchAction(context.getPackageName())) || action.equals(SyncConfig.getFinishAction(context.getPackageName()))) {
            handleAction(context, intent);
        }

    }

    /**
     * Reads the file name column of the current row. An empty name shows a long toast and stops;
     * otherwise the name is passed to PackageInfoHelper.isSystemPackage.
     */
    public final void handleMissingFile(Context context, Cursor cursor) {
        // getColumnIndexOrThrow throws when the column is absent. Under handleAction, the catch
        // there absorbs it.
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        if (TextUtils.isEmpty(fileName)) {
            ShadowToast.show(Toast.makeText(context, context.getString(R.string.file_name_empty),
                    Toast.LENGTH_LONG));
            return;
        }
        PackageInfoHelper.isSystemPackage(context, fileName);
    }


    /**
     * The notification id is the row id parsed from the URI's last path segment.
     */
    public final void updateStatus(Context context, Uri uri, Cursor cursor) {
        systemHelper.cancelNotification(ContentUris.parseId(uri));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        int isnotified = cursor.getInt(cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // A write happens only when the status passes isHandledCode and the notified column is
        // exactly 1. It then stores 2 through the same URI.
        if (ProviderContract.isHandledCode(status) && isnotified == 1) {
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            context.getContentResolver().update(uri, values, null, null);
        }
    }

    // 查询 intent 指向的下载记录，并按 action 分别处理
    public final void handleAction(Context context, Intent intent) {
        Cursor cursor = null;
        Uri uri = intent.getData();
        String action = intent.getAction();
        if (uri == null) {
            return;
        }
        try {
            // If the query returns null, moveToFirst throws, and the catch below turns that into
            // doing nothing.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // An empty result skips every action.
            if (cursor.moveToFirst()) {
                if (action.equals(SyncConfig.getDataAction(context.getPackageName()))) {
                    handleMissingFile(context, cursor);
                    updateStatus(context, uri, cursor);
                } else if (action.equals(SyncConfig.getLaunchAction(context.getPackageName()))) {
                    // 启动activity
                    CachePrefix.ContextProvider state = CachePrefix.getInstance(context).getContextProvider();
                    // Without a registered activity class, a launch broadcast does nothing.
                    if (state != null && state.activityClass != null) {
                        Intent newIntent = new Intent(context, state.activityClass);
                        newIntent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        // NEW_TASK is needed to start an activity from a receiver's non-Activity
                        // context.
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        long downloadId = cursor.getLong(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        String title = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        int code = cursor.getInt(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        String fileName = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        newIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadId);
                        newIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), title);
                        newIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fileName);
                        // A code of 200 adds extra value 1 and updates the row's status. Any other
                        // code adds value 2 and leaves the row unchanged.
                        if (code == 200) {
                            newIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            updateStatus(context, uri, cursor);
                        } else {
                            newIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        }
                        context.startActivity(newIntent);

                    }
                } else if (SyncConfig.getFinishAction(context.getPackageName()).equals(action)) {
                    updateStatus(context, uri, cursor);
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
