/*
 * Decides whether an ad download must pass a compliance step before it starts.
 * handleComplianceDownload reads an ad id from the model's log extra and first looks in
 * AdInfoStore for ad details parsed earlier. If none are found, it builds a query URL and runs
 * UrlCheckCallback asynchronously, whose response is parsed by parseAndStoreAd into a stored and
 * recorded AdInfo. A successful check starts the delegate activity for that ad's key. A failed
 * check resumes the normal download through continueDownload. Problems along the way are reported
 * as numeric result codes through ComplianceEventReporter. The manager also holds an activity that
 * setActivity stores and takeActivity hands out once.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.DownloadTaskRegistry;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadPresenter;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.downloadlib.installhook.AsyncTaskRunner;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ComplianceManager {
    /**
     * Held softly so this process-wide singleton does not keep the activity from being collected.
     * It is set to null by takeActivity.
     */
    public SoftReference<Activity> activityRef;

    /**
     * The instance is created when the holder class is first initialized, that is, on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        //静态初始化器，由JVM来保证线程安全
        public static ComplianceManager instance = new ComplianceManager();

        public static ComplianceManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static ComplianceManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private ComplianceManager() {
    }

    /**
     * Returns false and reports code 7 in two cases: the expected nested object is missing or
     * empty, or any exception is thrown, such as on malformed JSON. On success the AdInfo is
     * stored and then recorded under its key.
     */
    private boolean parseAndStoreAd(long downloadId, long subDownloadId, String compliance) {
        try {
            JSONObject jsonObject = new JSONObject(compliance);
            JSONObject jsonResponse = jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (jsonResponse == null || jsonResponse.length() == 0) {
                ComplianceEventReporter.reportEventById(7, subDownloadId);
                return false;
            }
            AdInfo adInfo = new AdInfo();
            adInfo.downloadId = downloadId;
            adInfo.subDownloadId = subDownloadId;
            adInfo.appName = jsonResponse.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            adInfo.versionName = jsonResponse.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            adInfo.developerName = jsonResponse.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            adInfo.policyUrl = jsonResponse.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            adInfo.iconUrl = jsonResponse.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            adInfo.permissionUrl = jsonResponse.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONArray checkJson = jsonResponse.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (checkJson != null) {
                // Every array element must be a JSON object, or the cast throws. That jumps to the
                // catch and fails the whole parse, and nothing is stored, because put runs only
                // after the loop.
                for (int i = 0; i <= checkJson.length() - 1; i++) {
                    JSONObject checkJsonSingle = (JSONObject) checkJson.get(i);
                    adInfo.permissionList.add(new Pair(checkJsonSingle.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})),
                            checkJsonSingle.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
                }
            }
            // Storing here is what lets a later handleComplianceDownload call find this AdInfo and
            // skip the network check.
            AdInfoStore.getInstance().put(adInfo);
            ComplianceRecorder.getInstance().record(adInfo.getKey(), subDownloadId, adInfo.appName);
        } catch (Exception e) {
            ExceptionReporter.getInstance().reportException(e, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            ComplianceEventReporter.reportEventById(7, subDownloadId);
            return false;
        }
        return true;
    }

    // 供 UrlCheckCallback 调用私有的解析方法
    public static boolean parseAdInfo(ComplianceManager manager, long downloadId, long subDownloadId, String compliance) {
        return manager.parseAndStoreAd(downloadId, subDownloadId, compliance);
    }

    /**
     * Passes the id to TTDelegateActivity.startCompliance. Both callers pass an AdInfo key rather
     * than a raw download id.
     */
    public void closeDelegate(long downloadId) {
        TTDelegateActivity.startCompliance(downloadId);
    }

    public void setActivity(Activity activity) {
        // Replaces any reference held before.
        activityRef = new SoftReference<>(activity);
    }

    /**
     * @param model 下载模型
     * @return 是广告、开启了校验且 web url 不匹配配置的正则时，返回true
     */
    public boolean isUnmatchedWebUrl(DownloadModel model) {
        // The check runs in stages and returns false for a non-ad model, when the setting reads 0
        // (optInt also yields 0 when the key is absent), or when the web url is empty. Only after
        // all three does the URL go to the pattern, which is compiled from settings on every call,
        // with a default pattern if the setting is absent.
        if (!model.isAd()) {
            return false;
        }
        if (DownloadGlobals.getDownloadSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            return false;
        }
        String url = model.getDeepLink() == null ? null : model.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Pattern pattern = Pattern.compile(DownloadGlobals.getDownloadSettings().optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // matches() requires the whole URL to fit the pattern, not just a substring.
        return !pattern.matcher(url).matches();
    }

    /**
     * @return 是否处理了合规引导
     */
    public boolean handleComplianceDownload(@NonNull final DownloadTaskInfo taskInfo) {
        // 0 means no ad id. It stays 0 if the log extra is empty, cannot be parsed, or lacks the
        // key.
        long downloadId = 0;
        if (!TextUtils.isEmpty(taskInfo.model.getLogExtra())) {
            try {
                JSONObject jsonObject = new JSONObject(taskInfo.model.getLogExtra());
                downloadId = PackageUtils.getJsonLong(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (downloadId <= 0) {
                // Code 3 is reported but the flow goes on, and the non-positive id is then left
                // out of the query.
                ComplianceEventReporter.reportEventModel(3, taskInfo);
            }
        } else {
            // With no log extra, code 9 and an error report are sent, and the lookup goes on with
            // downloadId 0.
            ComplianceEventReporter.reportEventModel(9, taskInfo);
            ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long subDownloadId = taskInfo.id;
        // A stored AdInfo short-circuits the network check. It is recorded again, the delegate is
        // started with its key, an event is sent, and the method returns true.
        final AdInfo adInfo = AdInfoStore.getInstance().find(downloadId, subDownloadId);
        if (adInfo != null) {
            ComplianceRecorder.getInstance().record(adInfo.getKey(), subDownloadId, adInfo.appName);
            closeDelegate(adInfo.getKey());
            ComplianceEventReporter.sendEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo);
            return true;
        }
        // The query has up to two parts: the ad id when it is positive, and the package name when
        // it is non-empty. A separator is added only when both are present. For example,
        // downloadId 42 plus a package name gives prefix, 42, separator, prefix, name; neither
        // gives an empty query.
        StringBuilder queryBuilder = new StringBuilder();
        if (downloadId > 0) {
            queryBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            queryBuilder.append(downloadId);
        }
        if (!TextUtils.isEmpty(taskInfo.model.getPackageName())) {
            if (queryBuilder.length() > 0) {
                queryBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            queryBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            queryBuilder.append(taskInfo.model.getPackageName());
        }

        if (queryBuilder.length() <= 0) {
            //没有有效数据，直接放行 且发送
            ComplianceEventReporter.reportEventModel(6, taskInfo);
            // false tells the caller that no compliance step was taken, after code 6 has been
            // reported.
            return false;
        }
        String url = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + queryBuilder.toString();
        // downloadId is reassigned above, so it is not effectively final. These copies are what
        // the anonymous task captures.
        final long capturedAdId = downloadId;
        final long capturedDownloadId = subDownloadId;
        // Chains the URL check with a follow-up task that receives its Boolean, and start()
        // launches the chain. Returning true right away marks the download as handled, since the
        // outcome comes later through closeDelegate or continueDownload.
        AsyncTaskRunner.execute(new UrlCheckCallback(this, downloadId, subDownloadId), url).then(new AsyncTaskRunner.Task<Boolean, Object>() {
            @Override
            public Object run(Boolean checkOk) {
                if (checkOk) {
                    // The key is rebuilt from the captured ids rather than read back from the
                    // stored AdInfo.
                    ComplianceManager.this.closeDelegate(AdInfo.makeKey(capturedAdId, capturedDownloadId));
                    ComplianceEventReporter.sendSimpleEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), capturedDownloadId);
                } else {
                    // A failed or unparsable check falls back to the normal download.
                    ComplianceManager.this.continueDownload(capturedDownloadId);
                }
                return null;
            }
        }).start();
        return true;
    }

    public Activity takeActivity() {
        // Hands over the held activity once and drops the reference. The result is null if the
        // soft reference was already cleared. setActivity must have been called before this.
        Activity ret = activityRef.get();
        activityRef = null;
        return ret;
    }

    public void continueDownload(long downloadId) {
        // Rebuilds the task info from the cache and finds the presenter registered for its
        // download URL. If one is found, the download flow restarts with both flags true.
        // Otherwise code 11 and a warning are reported.
        DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().createDownloadShowInfo(downloadId);
        DownloadTaskRegistry registry = DownloadTaskRegistry.getInstance();
        AdDownloadPresenter presenter = registry.findPresenter(taskInfo.model.getDownloadUrl());
        if (presenter != null) {
            presenter.startDownloadFlow(true, true);
        } else {
            ComplianceEventReporter.reportEventById(11, downloadId);
            ExceptionReporter.getInstance().reportWarning(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
