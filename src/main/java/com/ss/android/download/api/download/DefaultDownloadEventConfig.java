package com.ss.android.download.api.download;

// The event config used when the caller gives none: click events on, no tags.
public class DefaultDownloadEventConfig implements DownloadEventConfig {
    private int downloadScene;
    private String refer = "";

    @Override public String getClickButtonTag() { return ""; }
    @Override public String getClickItemTag() { return ""; }
    @Override public String getRefer() { return refer; }
    @Override public void setRefer(String refer) { this.refer = refer; }
    @Override public String getClickLabel() { return ""; }
    @Override public String getClickStartLabel() { return ""; }
    @Override public String getClickPauseLabel() { return ""; }
    @Override public String getClickContinueLabel() { return ""; }
    @Override public String getClickInstallLabel() { return ""; }
    @Override public String getClickOpenLabel() { return ""; }
    @Override public String getStorageDenyLabel() { return ""; }
    @Override public boolean isEnableClickEvent() { return true; }
    @Override public boolean isEnableV3Event() { return false; }
    @Override public int getDownloadScene() { return downloadScene; }
    @Override public void setDownloadScene(int scene) { downloadScene = scene; }
}
