/*
 * Answers the privacy questions the GroMore mediation SDK asks, and SdkManager passes a new
 * instance when building the ad config and when updating privacy. Location is always refused,
 * phone state follows the runtime permission, and IMEIs are withheld while the Fornax switch is
 * on. Most other answers defer to GMPrivacyConfig, with null strings and lists turned into empty
 * values.
 */
package app.ads.mediation.reward;

import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.ArrayList;
import java.util.List;

import org.corelab.fornax.Fornax;

import app.util.codec.ByteStringDecoder;
import app.ads.mediation.settings.FeatureSwitches;

import base.platform.device.DeviceIdentifiers;
import app.encoding.lookup.SdkFacade;

/**
 * GMAdConfig에 넘기는 GMPrivacyConfig 구현.
 */
public final class PrivacyConfig extends GMPrivacyConfig {

    /**
     * Read once per instance at construction, with true as the default, so a later change to the
     * switch only shows up in PrivacyConfig objects created after it.
     */
    public final boolean programmaticRecommend = FeatureSwitches.instance.isEnabled(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    @Override
    public boolean isCanUseLocation() { return false; }

    /** Returns true only when the permission is granted. */
    @Override
    public boolean isCanUsePhoneState() {
        // Checked on every call rather than cached, so a permission granted or revoked at runtime
        // is seen the next time the SDK asks.
        int status = PermissionChecker.checkSelfPermission(SdkFacade.getContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return status == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public List<String> getDevImeis() {
        // A fresh empty list is returned here instead of null, so the SDK gets a list in both
        // branches.
        if (Fornax.instance.isEnabled()) return new ArrayList<>();
        return DeviceIdentifiers.getDeviceImeis(SdkFacade.getContext());
    }

    @Override
    public boolean appList() { return super.appList(); }

    @Override
    public boolean isLimitPersonalAds() { return super.isLimitPersonalAds(); }

    @Override
    public GMAdConstant.ADULT_STATE getAgeGroup() { return super.getAgeGroup(); }

    @Override
    public String getAndroidId() {
        // A null from the base class becomes an empty string, so this getter never returns null;
        // getDevOaid and getMacAddress do the same.
        String v = super.getAndroidId();
        return v == null ? "" : v;
    }

    @Override
    public String getDevOaid() {
        String v = super.getDevOaid();
        return v == null ? "" : v;
    }

    @Override
    public String getMacAddress() {
        String v = super.getMacAddress();
        return v == null ? "" : v;
    }

    @Override
    public boolean isProgrammaticRecommend() {
        return programmaticRecommend;
    }

    @Override
    public boolean isCanUseOaid() { return super.isCanUseOaid(); }

    @Override
    public boolean isCanUseMacAddress() { return super.isCanUseMacAddress(); }

    @Override
    public boolean isCanUseWriteExternal() { return super.isCanUseWriteExternal(); }

    @Override
    public boolean isCanUseWifiState() { return super.isCanUseWifiState(); }

    @Override
    public List<String> getAppList() {
        List<String> v = super.getAppList();
        return v == null ? new ArrayList<>() : v;
    }

    @Override
    public boolean isAdult() { return super.isAdult(); }
}
