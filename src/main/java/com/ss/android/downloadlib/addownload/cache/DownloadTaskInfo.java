package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdEventModel;

import org.json.JSONObject;

import java.util.List;

// A download as a button started it: the model, its event config and controller, under the model id.
public class DownloadTaskInfo implements AdEventModel {
    public long id;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;
    private final long createTime = System.currentTimeMillis();

    public DownloadTaskInfo() {
    }

    public DownloadTaskInfo(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    public long getDownloadId() {
        return id;
    }

    // Complete when it has a model, an event config and a controller.
    public boolean isValid() {
        return model != null && eventConfig != null && controller != null;
    }

    public boolean isInvalid() {
        return id <= 0 || !isValid();
    }

    @Override public DownloadModel getDownloadModel() { return model; }
    @Override public DownloadEventConfig getDownloadEventConfig() { return eventConfig; }
    @Override public DownloadController getDownloadController() { return controller; }
    @Override public long getAdId() { return model == null ? id : model.getId(); }
    @Override public long getExtraValue() { return model == null ? 0 : model.getExtraValue(); }
    @Override public String getLogExtra() { return model == null ? null : model.getLogExtra(); }
    @Override public String getPackageName() { return model == null ? null : model.getPackageName(); }
    @Override public boolean isAd() { return model != null && model.isAd(); }
    @Override public int getCallScene() { return eventConfig == null ? 0 : eventConfig.getDownloadScene(); }
    @Override public String getDownloadUrl() { return model == null ? null : model.getDownloadUrl(); }
    @Override public List<String> getTrackUrlList() { return null; }
    @Override public String getOpenUrl() { return model == null || model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl(); }
    @Override public JSONObject getExtraEventJson() { return null; }
    @Override public JSONObject getParamsJson() { return null; }
    @Override public Object getExtraObject() { return null; }
    @Override public JSONObject getDownloadSettingsJson() { return null; }
    @Override public JSONObject getExtra() { return model == null ? null : model.getExtra(); }
    @Override public int getSourceType() { return 0; }
    @Override public boolean isEnableV3Event() { return eventConfig != null && eventConfig.isEnableV3Event(); }
    @Override public String getClickButtonTag() { return eventConfig == null ? null : eventConfig.getClickButtonTag(); }
    @Override public String getRefer() { return eventConfig == null ? null : eventConfig.getRefer(); }
    @Override public boolean isEnableNewActivity() { return controller == null || controller.enableNewActivity(); }
    @Override public int getFunnelType() { return model instanceof AdDownloadModel ? ((AdDownloadModel) model).getFunnelType() : 1; }
    @Override public long getCreateTime() { return createTime; }
}
