// Stand-in for the GroMore mediation SDK's GMPrivacyConfig: what the SDK may read on the device.
// The defaults answer as the SDK's own base class does (allowed, no values supplied).
package com.bytedance.msdk.api.v2;

import java.util.List;

public abstract class GMPrivacyConfig {
    public boolean isCanUseLocation() { return true; }

    public boolean isCanUsePhoneState() { return true; }

    public List<String> getDevImeis() { return null; }

    public boolean appList() { return true; }

    public boolean isLimitPersonalAds() { return false; }

    public GMAdConstant.ADULT_STATE getAgeGroup() { return GMAdConstant.ADULT_STATE.AGE_ADULT; }

    public String getAndroidId() { return null; }

    public String getDevOaid() { return null; }

    public String getMacAddress() { return null; }

    public boolean isProgrammaticRecommend() { return true; }

    public boolean isCanUseOaid() { return true; }

    public boolean isCanUseMacAddress() { return true; }

    public boolean isCanUseWriteExternal() { return true; }

    public boolean isCanUseWifiState() { return true; }

    public List<String> getAppList() { return null; }

    public boolean isAdult() { return true; }
}
