/*
 * Maps a handler-type string to one of eight IntentHandler subclasses by comparing it against a
 * chain of decoded strings, one per class, in the same order in both methods. createHandler builds
 * the handler for a concrete download, taking its target from the DownloadInfo save path, target
 * file path or a content URI. canHandle builds the same kinds of handler against the shared
 * download path, gates each type on a RomUtils check, and reports whether the resulting intent
 * resolves to an activity. A type matching no branch gives null or false.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;
import com.ss.android.socialbase.appdownloader.check.RomUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class IntentHandlerFactory {

    /**
     * Returns null when any argument is null, the save path or type is empty, or no branch
     * matches. ExtraInstallIntent gets the target file path, while the other file-based handlers
     * get the absolute form of the save path.
     */
    public static IntentHandler createHandler(Context context, String type, JSONObject jsonObject, DownloadInfo info) {
        if (info == null || context == null || jsonObject == null) {
            return null;
        }

        String name = info.getSavePath();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
            return null;
        }

        IntentHandler handler = null;
        File file = new File(name);
        // Settings are obtained per download, so each handler reads the configuration tied to this
        // info.
        DownloadSetting setting = DownloadSetting.obtain(info);

        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new ExtraInstallIntent(context, setting, info.getTargetFilePath());
        } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new PlainInstallIntent(context, setting, file.getAbsolutePath());
        } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new JsonInstallIntent(context, setting, file.getAbsolutePath());
        } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new OppoPermissionIntent(context, setting, file.getAbsolutePath());
        } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new OppoInstallIntent(context, setting, file.getAbsolutePath());
        } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // ExtrasIntent needs a string stored in the download's DB JSON; when it is empty no
            // handler is built and null is returned.
            String name2 = info.getDBJsonString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(!TextUtils.isEmpty(name2)){
                // Argument order: absolute save path as target, the stored string as extraValue,
                // the download name as extraFormat.
                handler = new ExtrasIntent(context, setting, file.getAbsolutePath(), name2, info.getName());
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new JsonIntent(context, setting, file.getAbsolutePath(), jsonObject);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            IDownloadFileUriProvider fileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(info.getId());
            String defaultPath = AppDownloadManager.getInstance().getFileProviderAuthority();
            // The file is the save path, a separator and the file name; getFileUri also gets the
            // per-download URI provider and the manager's file-provider authority, and the URI
            // string becomes the target.
            Uri uri = DownloadInstaller.getFileUri(info.getId(), fileUriProvider, context, defaultPath, new File(info.getSavePath() + File.separator + info.getName()));
            handler = new QueryUriIntent(context, setting, uri.toString());
        }
        return handler;
    }

    /**
     * Returns false for a null context or type, an empty download path, or a type whose ROM check
     * fails; otherwise it returns the handler's canResolve result. The download path fills every
     * string argument of the handler constructors.
     */
    public static boolean canHandle(Context context, String handlerType, JSONObject jsonObject, DownloadSetting setting) {
        if (context == null || handlerType == null) {
            return false;
        }

        IntentHandler handler = null;
        String tempValue = DownloadInstaller.getDownloadPath();
        if (TextUtils.isEmpty(tempValue) || TextUtils.isEmpty(handlerType)) {
            return false;
        }

        // Five types require RomUtils.isTertiaryRom() and three require the brand check; a type
        // whose check fails falls through every branch and leaves handler null.
        if (RomUtils.isTertiaryRom() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new ExtraInstallIntent(context, setting, tempValue);
        } else if (RomUtils.isTertiaryRom() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new PlainInstallIntent(context, setting, tempValue);
        } else if (RomUtils.isTertiaryRom() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new JsonInstallIntent(context, setting, tempValue);
        } else if (RomUtils.matchesOppoBrand() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new OppoPermissionIntent(context, setting, tempValue);
        } else if (RomUtils.matchesOppoBrand() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new OppoInstallIntent(context, setting, tempValue);
        } else if (RomUtils.matchesOppoBrand() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new ExtrasIntent(context, setting, tempValue, tempValue, tempValue);
        } else if (RomUtils.isTertiaryRom() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new JsonIntent(context, setting, tempValue, jsonObject);
        } else if (RomUtils.isTertiaryRom() && handlerType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handler = new QueryUriIntent(context, setting, tempValue);
        }

        if (handler == null) {
            return false;
        }
        return handler.canResolve();
    }
}
