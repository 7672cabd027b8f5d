/*
 * Tracks changes to the set of installed packages and reports them as JSON events. A broadcast
 * reaches onReceive, which, if the policy allows, queues an ActionTask on the core thread.
 * handleIntent accepts two actions, reports the one package at once with state 0, and updates the
 * saved package set. clearState compares the current entry list with the saved set and leaves the
 * differences in pendingInfos and pendingPackages; removeCache reports each of those with state 1
 * and then clears both fields, so clearState must run before removeCache. reportPackageEvent reads
 * appContext, which getActionName sets.
 */
package cn.jiguang.appinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;
import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.action2.SafeTask;
import cn.jiguang.action3.PrefsStore;
import cn.jiguang.common.cache.PackageHelper;
import cn.jiguang.common.model.ConnectionInfo;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.logger.Logger2;

/**
 * 应用变更管理器
 */
public class PackageChangeReceiver extends BaseAction {

    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile PackageChangeReceiver instance;

    /**
     * Set as a side effect of getActionName and later read by reportPackageEvent, so a report made
     * before any getActionName call would use null.
     */
    public Context appContext;
    /**
     * Entries from PackageHelper.getEntries whose package is missing from the saved set; filled by
     * clearState, reported and nulled by removeCache.
     */
    public List<ConnectionInfo> pendingInfos;
    /**
     * Saved package names, filled by clearState or handleIntent; after clearState it holds only
     * names with no matching entry.
     */
    public Set<String> pendingPackages;


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PackageChangeReceiver getInstance() {
        if (instance == null) {
            synchronized (PackageChangeReceiver.class) {
                if (instance == null) {
                    instance = new PackageChangeReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public String getActionName(Context context) {
        // Capturing the context here lets reportPackageEvent work without its own context
        // argument.
        this.appContext = context;
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void onReceive(Context context, Intent intent) {
        // Called first so appContext is set before the task can report anything.
        String action = getActionName(context);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + action
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the policy check fails, the broadcast is dropped and the task is never queued.
        if (isReady()) {
            CoreHelper.runOnCoreThread(new ActionTask(context, intent));
        }
    }

    @Override
    public boolean isEnabled(Context context, String action) {
        // Delegates the enabled check to PrefsUtils.isExpired for this action name.
        return PrefsUtils.isExpired(context, action);
    }

    @Override
    public void clearState(Context context, String clearAction) {
        if (ReportPolicy.getInstance().isBlocked(1101)) {
            return;
        }
        super.clearState(context, clearAction);
        // Current entries; each one's content is compared with package names and its key becomes
        // the reported target.
        List<ConnectionInfo> entries = PackageHelper.getEntries(context, true);
        if (entries == null || entries.isEmpty()) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A single entry that names this app's own package is treated as unusable, so no
        // comparison is made.
        if (entries.size() == 1) {
            ConnectionInfo info = entries.get(0);
            if (info.content.equals(context.getPackageName())) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        pendingPackages = PackageHelper.getPackageSet(context);
        // With no saved set there is nothing to compare with, so the full app list reporter is
        // triggered instead.
        if (pendingPackages == null || pendingPackages.isEmpty()) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppListReporter.getInstance().triggerAction(context);
            return;
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingPackages);
        // Copy so entries can be iterated while matched items are removed from pendingInfos;
        // removal depends on ConnectionInfo equality.
        pendingInfos = new ArrayList<>(entries);
        //逐项比对，两边都有的包从两个集合中移除
        for (ConnectionInfo entry : entries) {
            // Example: entries a, b, c and saved set b, c, d leave pendingPackages {d} and
            // pendingInfos {a}.
            if (pendingPackages.remove(entry.content)) {
                pendingInfos.remove(entry);
            }
        }

        if (pendingPackages.isEmpty() && pendingInfos.isEmpty()) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // The saved set is replaced by the current entry names only when a difference was
            // found.
            String latestPkg = PackageHelper.joinPackageNames(entries);
            if (!TextUtils.isEmpty(latestPkg)) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + entries);
                PrefsStore.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), latestPkg);
            }
        }
    }

    @Override
    public boolean checkCache(Context context, String removeAction) {
        // True while clearState has left at least one unmatched entry or package.
        return (pendingInfos != null && !pendingInfos.isEmpty()) || (pendingPackages != null && !pendingPackages.isEmpty());
    }

    @Override
    public void removeCache(Context context, String removeAction) {
        if (ReportPolicy.getInstance().isBlocked(1101)) {
            return;
        }
        if (pendingInfos != null && !pendingInfos.isEmpty()) {
            for (ConnectionInfo info : pendingInfos) {
                // Each entry is checked through logIfFlagged, which returns true only for code 1;
                // a flagged entry is not reported, and the full list reporter runs instead.
                if (!logIfFlagged(info.code, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    reportPackageEvent(info.content, info.code, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    // The base removeCache runs after each reported entry, so it runs once per
                    // report rather than once per call.
                    super.removeCache(context, removeAction);
                } else {
                    AppListReporter.getInstance().triggerAction(context);
                }
            }
        } else {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (pendingPackages != null && !pendingPackages.isEmpty()) {
            for (String pkg : pendingPackages) {
                // -1000 never equals 1, so every leftover package is reported, and
                // reportPackageEvent leaves the code field out.
                int code = -1000;
                if (!logIfFlagged(code, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    reportPackageEvent(pkg, code, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    super.removeCache(context, removeAction);
                } else {
                    AppListReporter.getInstance().triggerAction(context);
                }
            }
        } else {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Nulling both fields makes checkCache return false until clearState runs again.
        pendingInfos = null;
        pendingPackages = null;
    }

    @Override
    public boolean isReady() {
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Readiness depends only on the report policy.
        return ReportPolicy.getInstance().canUse(1101);
    }

    public class ActionTask extends SafeTask {
        public Context context;
        public Intent intent;

        public ActionTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
            // Tag that identifies this task to SafeTask.
            this.tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public void doWork() {
            // Any error is logged here and not thrown to the core thread.
            try {
                handleIntent(context, intent);
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    private void handleIntent(Context context, Intent intent) {
        if (ReportPolicy.getInstance().isBlocked(1101)) {
            return;
        }
        // Only two decoded action strings are accepted; all others return early without changing
        // anything.
        String action = intent.getAction();
        if (action == null || TextUtils.isEmpty(action)) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + action
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        String data = intent.getDataString();
        // Requiring more than 8 characters ensures substring(8) below yields a non-empty package
        // name.
        if (data == null || TextUtils.isEmpty(data) || data.length() <= 8
                || !data.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        String pkgName = data.substring(8);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + action
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName);
        // For the first accepted action the app type is looked up and sent as the code; the other
        // action sends -1000, so no code field is written.
        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            int version = PackageHelper.getAppType(PackageHelper.getApplicationInfo2(context, pkgName));
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName);
            reportPackageEvent(pkgName, version, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName);
            reportPackageEvent(pkgName, -1000, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }
        // A window of 0 means the set is saved and the diff is reported now; otherwise this method
        // only sends the single event.
        int windowMillis = ReportPolicy.getInstance().getWindowMillis(1100);
        // Reloads the saved set so the change can be applied to it; an empty or missing set skips
        // the update.
        pendingPackages = PackageHelper.getPackageSet(context);
        if (pendingPackages != null && !pendingPackages.isEmpty()) {
            try {
                boolean good = false;
                // One action adds the package to the set and the other removes it; good records
                // that either applied.
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    pendingPackages.add(pkgName);
                    good = true;

                }
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    pendingPackages.remove(pkgName);
                    good = true;
                }

                if (good && pendingPackages != null) {
                    String latestPkg = PackageHelper.joinStrings(pendingPackages);
                    if (!TextUtils.isEmpty(latestPkg)) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingPackages);
                        if (windowMillis == 0) {
                            // The updated set is written only when the window is 0.
                            PrefsStore.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), latestPkg);
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        } else {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (windowMillis == 0) {
            // clearState must come first, since removeCache reports from the fields clearState
            // fills and then clears them.
            clearState(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            removeCache(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds one JSON event holding tag, target key, package name and state, plus code unless it
     * is -1000, then merges an extra field and hands it to CoreHelper for reporting.
     */
    private void reportPackageEvent(String packageName, int code, String tag, int state) {
        try {
            Map<String, ConnectionInfo> entryMap = PackageHelper.getEntryMap(appContext);
            // Stays empty if no entry map is available or no entry can be found or built.
            String connectionTarget = "";
            if (entryMap != null) {
                ConnectionInfo info = entryMap.get(packageName);
                // Falls back to building an entry when the map has none for this package or its
                // key is empty.
                if (info == null || TextUtils.isEmpty(info.key)) {
                    info = PackageHelper.buildEntry(appContext, packageName);
                }
                if (info != null) {
                    connectionTarget = info.key;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), connectionTarget);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), state);
            // -1000 marks the absence of a code, so the field is omitted rather than sent with
            // that value.
            if (code != -1000) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            }
            CoreHelper.mergeJsonField(appContext, jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
            CoreHelper.reportObjectEvent(appContext, jsonObject);
        } catch (JSONException e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Returns true only for code 1 and logs the package name in that case; every other code
     * returns false without logging.
     */
    private boolean logIfFlagged(int code, String packageName) {
        if (code == 1) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        return false;
    }
}
