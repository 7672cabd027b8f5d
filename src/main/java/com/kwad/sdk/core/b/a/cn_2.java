/*
 * Maps a DownloadParams between JSON and its fields. The static a reads every field from a JSON
 * object, and the static b writes them back out. The two JsonParser overrides cast the generic
 * JsonModel and delegate, so passing any other model type throws ClassCastException. Each field
 * has its own key from ByteStringDecoder, built by the same decode call on both sides. A round
 * trip keeps the values, except that a null string comes back as empty.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/** Reads and writes {@link DownloadParams} as JSON. */
public final class cn_2 implements JsonParser {
    /**
     * With a null json this returns at once, and the model keeps its earlier values. Otherwise
     * every field listed here is overwritten rather than kept: an absent key leaves its string
     * empty, its number zero and its boolean false.
     */
    public static void a(DownloadParams downloadParams, JSONObject json) {
        if (json == null) {
            return;
        }
        downloadParams.mDownloadid = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mDownloadid == JSONObject.NULL) {
            downloadParams.mDownloadid = "";
        }
        downloadParams.mAppName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mAppName == JSONObject.NULL) {
            downloadParams.mAppName = "";
        }
        downloadParams.mPkgname = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mPkgname == JSONObject.NULL) {
            downloadParams.mPkgname = "";
        }
        downloadParams.mVersion = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mVersion == JSONObject.NULL) {
            downloadParams.mVersion = "";
        }
        // mVersionCode is read as a string like the other text fields, so a numeric JSON value
        // such as 123 arrives as the text "123".
        downloadParams.mVersionCode = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mVersionCode == JSONObject.NULL) {
            downloadParams.mVersionCode = "";
        }
        // optLong yields 0 when the key is missing or the value is not numeric, and b treats 0 as
        // unset.
        downloadParams.mAppSize = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadParams.mFileMd5 = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mFileMd5 == JSONObject.NULL) {
            downloadParams.mFileMd5 = "";
        }
        downloadParams.mFileUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mFileUrl == JSONObject.NULL) {
            downloadParams.mFileUrl = "";
        }
        downloadParams.mAppIcon = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mAppIcon == JSONObject.NULL) {
            downloadParams.mAppIcon = "";
        }
        downloadParams.mShortDesc = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.mShortDesc == JSONObject.NULL) {
            downloadParams.mShortDesc = "";
        }
        // optInt likewise defaults to 0, both for mTaskId here and for downloadPlace below.
        downloadParams.mTaskId = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadParams.filePath = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadParams.filePath == JSONObject.NULL) {
            downloadParams.filePath = "";
        }
        // Both flags default to false when absent. This matches b, which writes them only when
        // true.
        downloadParams.requestInstallPermission = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadParams.downloadEnablePause = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadParams.downloadPlace = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into the given object, or into a new one when json is null, and returns that object.
     * If a field is empty, zero or false, its key is skipped, so a passed-in object keeps whatever
     * value it already had under that key.
     */
    public static JSONObject b(DownloadParams downloadParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A string field is written only when it is non-null and non-empty. For example, an
        // mAppName of "" adds no key, and reading the result back with a gives "" again.
        if (!(downloadParams.mDownloadid == null || downloadParams.mDownloadid.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mDownloadid);
        }
        if (!(downloadParams.mAppName == null || downloadParams.mAppName.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mAppName);
        }
        if (!(downloadParams.mPkgname == null || downloadParams.mPkgname.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mPkgname);
        }
        if (!(downloadParams.mVersion == null || downloadParams.mVersion.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mVersion);
        }
        if (!(downloadParams.mVersionCode == null || downloadParams.mVersionCode.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mVersionCode);
        }
        // Numeric fields follow the same rule, with zero as the unset value. An mAppSize of 1024
        // is written, while 0 is omitted and read back as 0 by optLong.
        if (downloadParams.mAppSize != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mAppSize);
        }
        if (!(downloadParams.mFileMd5 == null || downloadParams.mFileMd5.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mFileMd5);
        }
        if (!(downloadParams.mFileUrl == null || downloadParams.mFileUrl.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mFileUrl);
        }
        if (!(downloadParams.mAppIcon == null || downloadParams.mAppIcon.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mAppIcon);
        }
        if (!(downloadParams.mShortDesc == null || downloadParams.mShortDesc.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mShortDesc);
        }
        if (downloadParams.mTaskId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.mTaskId);
        }
        if (!(downloadParams.filePath == null || downloadParams.filePath.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.filePath);
        }
        // Booleans are written only when true. A false value is left out and comes back as false
        // from optBoolean.
        if (downloadParams.requestInstallPermission) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.requestInstallPermission);
        }
        if (downloadParams.downloadEnablePause) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.downloadEnablePause);
        }
        if (downloadParams.downloadPlace != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadParams.downloadPlace);
        }
        return json;
    }

    /**
     * Casts the generic model to DownloadParams, so this parser must only be given that type.
     */
    @Override
    public final void a(JsonModel model, JSONObject json) {
        a((DownloadParams) model, json);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject json) {
        return b((DownloadParams) model, json);
    }
}
