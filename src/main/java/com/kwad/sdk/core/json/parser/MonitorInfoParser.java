/*
 * Converts a MonitorDetailInfo to and from JSON under keys decoded at run time by
 * ByteStringDecoder. It carries four lists of strings, a list of CrashMonitorInfo entries, an
 * interval, a timeout, a ratio and an error code. fromJson rebuilds each list from scratch and
 * reads the numbers with fallbacks. toJson writes every field back, leaving out only a zero error
 * code. Nested crash entries parse themselves through their own parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo;
import com.kwad.sdk.crash.online.monitor.model.MonitorDetailInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class MonitorInfoParser implements JsonParser {
    /**
     * A null json leaves the object untouched, including any lists it already holds.
     */
    public static void fromJson(MonitorDetailInfo monitorDetailInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each list is replaced with a new one on every call, so a missing array gives an empty
        // list rather than the previous contents.
        monitorDetailInfo.stackTraces = new ArrayList();
        JSONArray stackTraceArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stackTraceArray != null) {
            for (int i = 0; i < stackTraceArray.length(); i++) {
                // Entries are taken in array order and cast to String; the three loops below copy
                // their arrays the same way.
                monitorDetailInfo.stackTraces.add((String) stackTraceArray.opt(i));
            }
        }
        monitorDetailInfo.threadNames = new ArrayList();
        JSONArray threadNameArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (threadNameArray != null) {
            for (int i = 0; i < threadNameArray.length(); i++) {
                monitorDetailInfo.threadNames.add((String) threadNameArray.opt(i));
            }
        }
        monitorDetailInfo.logLines = new ArrayList();
        JSONArray logLineArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (logLineArray != null) {
            for (int i = 0; i < logLineArray.length(); i++) {
                monitorDetailInfo.logLines.add((String) logLineArray.opt(i));
            }
        }
        monitorDetailInfo.fileNames = new ArrayList();
        JSONArray fileNameArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (fileNameArray != null) {
            for (int i = 0; i < fileNameArray.length(); i++) {
                monitorDetailInfo.fileNames.add((String) fileNameArray.opt(i));
            }
        }
        // One CrashMonitorInfo is created and appended per array entry; optJSONObject passes null
        // for an entry that is not an object.
        monitorDetailInfo.crashMonitorInfos = new ArrayList();
        JSONArray crashMonitorInfoArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfoArray != null) {
            for (int i = 0; i < crashMonitorInfoArray.length(); i++) {
                CrashMonitorInfo crashMonitorInfo = new CrashMonitorInfo();
                crashMonitorInfo.parseJson(crashMonitorInfoArray.optJSONObject(i));
                monitorDetailInfo.crashMonitorInfos.add(crashMonitorInfo);
            }
        }
        // When the key is missing or not numeric, the interval, and likewise the timeout and ratio
        // below, use a fallback parsed from a second decoded string.
        monitorDetailInfo.intervalMs = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        monitorDetailInfo.timeoutMs = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        monitorDetailInfo.ratio = json.optDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Double(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).doubleValue());
        // The error code has no custom fallback, so a missing key gives 0.
        monitorDetailInfo.errorCode = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(MonitorDetailInfo monitorDetailInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The lists, interval, timeout and ratio are written without any empty or zero check, so a
        // zero interval is stored rather than replaced by the fallback on reading.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.stackTraces);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.threadNames);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.logLines);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.fileNames);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.crashMonitorInfos);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.intervalMs);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.timeoutMs);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), monitorDetailInfo.ratio);
        int errorCode = monitorDetailInfo.errorCode;
        // a zero error code is left out of the output
        if (errorCode != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
        }
        return json;
    }

    /**
     * Casts to MonitorDetailInfo, then delegates to the static version.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((MonitorDetailInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((MonitorDetailInfo) jsonModel, json);
    }
}
