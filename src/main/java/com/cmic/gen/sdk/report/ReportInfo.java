/*
 * Holds one report as public string fields plus a log array, an extra-info string and a
 * CopyOnWriteArrayList of throwables, and turns them into a JSONObject through toJson. Values
 * arrive through the setters, and toJson reads the fields only when it runs, so a setter must be
 * called before serialization for its value to appear. Every JSON key comes from
 * ByteStringDecoder.decode. If a JSONException interrupts serialization, the object filled so far
 * is still returned.
 */
package com.cmic.gen.sdk.report;

import android.text.TextUtils;

import com.cmic.gen.sdk.params.BaseParams;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ReportInfo extends BaseParams{
    public String appId = null;
    public String appKey = null;
    public String sdkVersion = null;
    public String deviceId = null;
    public String osVersion = null;
    public String packageName = null;
    public String appVersion = null;
    public String timestamp = null;
    public String signature = null;
    public String phoneModel = null;
    public String simState = null;
    public String carrier = null;
    /**
     * This is the only field that starts as an empty string rather than null, so toJson emits its
     * key even when setReportType is never called.
     */
    public String reportType = "";
    public String resultCode = null;
    public String errorMessage = null;
    public String costTime = null;
    public String requestId = null;
    public String ipAddress = null;
    public String sessionId = null;
    public String networkType = null;
    public String deviceModel = null;

    /**
     * Always returns null in this class.
     */
    @Override
    public String getReportId() {
        return null;
    }

    public JSONArray logArray;
    public String extraInfo;
    public CopyOnWriteArrayList<Throwable> throwables = new CopyOnWriteArrayList<Throwable>();

    /**
     * toJson writes this only when it is non-empty, so both null and "" leave its key out.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String callerUrl = null;
    @Override
    public String getReportValue(String reportKey) {
        return null;
    }

    /**
     * ReportPayload overrides this setter to store the array in its own field, so on a payload
     * this logArray stays null.
     */
    public void setLogArray(JSONArray logArray) {
        this.logArray = logArray;
    }

    public String extraResult = null;
    public String extraStatus = null;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtraResult(String extraResult) {
        this.extraResult = extraResult;
    }

    public void setExtraStatus(String extraStatus) {
        this.extraStatus = extraStatus;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.sessionId = signature;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setSimState(String simState) {
        this.ipAddress = simState;
    }

    public void setCarrier(String carrier) {
        this.callerUrl = carrier;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.carrier = ipAddress;
    }

    public void setSessionId(String sessionId) {
        this.signature = sessionId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setDeviceModel(String deviceModel) {
        this.simState = deviceModel;
    }

    public void setCallerUrl(String callerUrl) {
        this.deviceModel = callerUrl;
    }

    @Override
    public JSONObject toJson() {
        // A new object is built on each call, so later changes to the fields do not touch JSON
        // returned earlier.
        JSONObject params = new JSONObject();
        try {
            // With org.json, putting a null value removes the key rather than storing it, so any
            // field still null is left out of the result.
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), appId);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), appKey);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), sdkVersion);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), deviceId);
            // This value comes from the decoder, not from any field, so no setter affects it.
            String api = ByteStringDecoder.decode(new byte[]{},new byte[]{});
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), api);
            // The key and the value of this entry both come from the decoder, independent of the
            // object's state.
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), osVersion);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), packageName);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), appVersion);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), timestamp);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), carrier);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), reportType);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), resultCode);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), errorMessage);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), costTime);
            // The array is nested as it is, so changes made to it before serialization show up in
            // the output; when it is null the key is dropped.
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), logArray);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), phoneModel);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), signature);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), requestId);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ipAddress);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), callerUrl);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), sessionId);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), extraResult);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), extraStatus);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), networkType);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), simState);
            params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), deviceModel);
            // TextUtils.isEmpty is true for both null and a zero-length string, so either case
            // skips the key.
            if(!TextUtils.isEmpty(extraInfo)) {
                params.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), extraInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
