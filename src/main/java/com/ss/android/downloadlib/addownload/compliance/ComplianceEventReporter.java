/*
 * Builds compliance analytics events and sends them through the AdEventSender singleton. An event
 * is tied to a download in one of two ways: by a DownloadTaskInfo the caller already holds, or by
 * a sub-download id that AdDownloadCache turns into one at send time. Result-code events wrap the
 * int code in a one-field JSON object. The other methods send a bare event name, or a name plus
 * JSON supplied by the caller.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.db.AdEventSender;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ComplianceEventReporter {

    /**
     * The cache is queried with subDownloadId when the event is sent, so the event carries
     * whatever the cache returns for that id. A failing putOpt is only logged, and the event still
     * goes out with an empty object.
     */
    public static void reportEventById(int resultCode, long subDownloadId) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                resultJson, AdDownloadCache.getInstance().createDownloadShowInfo(subDownloadId));
    }

    /**
     * Works like reportEventById but attaches the caller's task info directly, with no cache
     * lookup.
     */
    public static void reportEventModel(int resultCode, DownloadTaskInfo taskInfo) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),resultJson, taskInfo);
    }



    public static void reportWithRefer(String refer, long subDownloadId) {
        DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().createDownloadShowInfo(subDownloadId);
        // Sends only when the cache returned a valid entry. The refer is written into that entry's
        // event config first, so the sent event carries it.
        if (!taskInfo.isInvalid()){
            taskInfo.eventConfig.setRefer(refer);
            AdEventSender.getInstance().sendUnlabeledEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo);
        }
    }

    public static void sendEvent(String event, DownloadTaskInfo taskInfo) {
        AdEventSender.getInstance().sendUnlabeledEvent(event, taskInfo);
    }


    public static void sendSimpleEvent(String event, long subDownloadId) {
        // Delegates with no extra JSON, so the event is sent with only its name and the cached
        // task info.
        sendEventWithExtra(event, null, subDownloadId);
    }


    public static void sendEventWithExtra(String event, JSONObject extra, long subDownloadId) {
        AdEventSender.getInstance().sendUnlabeledJsonEvent(event,
                extra, AdDownloadCache.getInstance().createDownloadShowInfo(subDownloadId));
    }
}
