package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

// Tags and labels of an ad's download events.
public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String clickItemTag;
    private String refer;
    private String clickLabel;
    private String clickStartLabel;
    private String clickPauseLabel;
    private String clickContinueLabel;
    private String clickInstallLabel;
    private String clickOpenLabel;
    private String storageDenyLabel;
    private boolean enableClickEvent = true;
    private boolean enableNoChargeClickEvent;
    private boolean enableV3Event;
    private int downloadScene;

    @Override public String getClickButtonTag() { return clickButtonTag; }
    @Override public String getClickItemTag() { return clickItemTag; }
    @Override public String getRefer() { return refer; }
    @Override public void setRefer(String refer) { this.refer = refer; }
    @Override public String getClickLabel() { return clickLabel; }
    @Override public String getClickStartLabel() { return clickStartLabel; }
    @Override public String getClickPauseLabel() { return clickPauseLabel; }
    @Override public String getClickContinueLabel() { return clickContinueLabel; }
    @Override public String getClickInstallLabel() { return clickInstallLabel; }
    @Override public String getClickOpenLabel() { return clickOpenLabel; }
    @Override public String getStorageDenyLabel() { return storageDenyLabel; }
    @Override public boolean isEnableClickEvent() { return enableClickEvent; }
    @Override public boolean isEnableV3Event() { return enableV3Event; }
    @Override public int getDownloadScene() { return downloadScene; }
    @Override public void setDownloadScene(int scene) { downloadScene = scene; }

    public static class Builder {
        private final AdDownloadEventConfig c = new AdDownloadEventConfig();

        public Builder setClickButtonTag(String v) { c.clickButtonTag = v; return this; }
        public Builder setClickItemTag(String v) { c.clickItemTag = v; return this; }
        public Builder setRefer(String v) { c.refer = v; return this; }
        public Builder setClickStartLabel(String v) { c.clickStartLabel = v; return this; }
        public Builder setClickPauseLabel(String v) { c.clickPauseLabel = v; return this; }
        public Builder setClickContinueLabel(String v) { c.clickContinueLabel = v; return this; }
        public Builder setClickInstallLabel(String v) { c.clickInstallLabel = v; return this; }
        public Builder setClickOpenLabel(String v) { c.clickOpenLabel = v; return this; }
        public Builder setStorageDenyLabel(String v) { c.storageDenyLabel = v; return this; }
        public Builder setIsEnableClickEvent(boolean v) { c.enableClickEvent = v; return this; }
        public Builder setIsEnableNoChargeClickEvent(boolean v) { c.enableNoChargeClickEvent = v; return this; }
        public Builder setIsEnableV3Event(boolean v) { c.enableV3Event = v; return this; }
        public Builder setDownloadScene(int v) { c.downloadScene = v; return this; }

        public AdDownloadEventConfig build() {
            return c;
        }
    }
}
