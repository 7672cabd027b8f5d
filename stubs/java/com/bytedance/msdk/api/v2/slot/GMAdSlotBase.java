// Stand-in for the GroMore mediation SDK's GMAdSlotBase: the request settings every slot shares.
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {
    public int imageWidth;
    public int imageHeight;
    public int timeOut;
    public int splashButtonType;
    public int downloadType;
    public boolean forceLoadBottom;
    public boolean bidNotify;
    public boolean splashShakeButton;
    public boolean muted;
    public float volume;
    public com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption gdtOption;
    public GMAdSlotBaiduOption baiduOption;
    public java.util.Map<String, String> customData;
    public String userId;
    public boolean useSurfaceView;
    public int orientation;
    public int bannerSize;
    public boolean allowShowCloseBtn;
    public GMAdmobNativeAdOptions admobNativeAdOptions;
    public int adCount = 1;

    public int getAdCount() { return adCount; }
}
