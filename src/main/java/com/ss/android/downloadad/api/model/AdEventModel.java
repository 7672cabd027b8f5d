package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;

import java.util.List;

// An ad download as the event and dialog code sees it. The event code reads some values under other names;
// the default methods give those from the values the model keeps.
public interface AdEventModel {
    DownloadModel getDownloadModel();

    DownloadEventConfig getDownloadEventConfig();

    DownloadController getDownloadController();

    long getAdId();

    long getExtraValue();

    String getLogExtra();

    String getPackageName();

    boolean isAd();

    int getCallScene();

    String getDownloadUrl();

    List<String> getTrackUrlList();

    String getOpenUrl();

    JSONObject getExtraEventJson();

    JSONObject getParamsJson();

    Object getExtraObject();

    JSONObject getDownloadSettingsJson();

    JSONObject getExtra();

    int getSourceType();

    boolean isEnableV3Event();

    String getClickButtonTag();

    String getRefer();

    boolean isEnableNewActivity();

    int getFunnelType();

    long getCreateTime();

    default long getId() {
        return getAdId();
    }

    default DownloadModel getModel() {
        return getDownloadModel();
    }

    default DownloadEventConfig getEventConfig() {
        return getDownloadEventConfig();
    }

    default DownloadController getController() {
        return getDownloadController();
    }

    default JSONObject getBaseExtras() {
        return getExtra();
    }

    default JSONObject getV3Params() {
        return getParamsJson();
    }

    default String getTag() {
        return getDownloadUrl();
    }

    default String getEventTag() {
        return getClickButtonTag();
    }

    default String getRefTag() {
        return getRefer();
    }

    default Object getPayload() {
        return getExtraObject();
    }

    default String getUserId() {
        return getLogExtra();
    }

    default long getEventValue() {
        return getExtraValue();
    }

    default String getGroup() {
        return null;
    }

    default List<String> getTagList() {
        return getTrackUrlList();
    }

    default boolean isPackExtras() {
        return isAd();
    }

    default boolean isWrapV3() {
        return isEnableV3Event();
    }

    default long getEventTime() {
        return getCreateTime();
    }

    default int getModelType() {
        return getFunnelType();
    }

    // Whether the library may prompt the user for this download (it prompts from its own activity).
    default boolean isEnabled() {
        return isEnableNewActivity();
    }

    default int getScene() {
        return getCallScene();
    }
}
