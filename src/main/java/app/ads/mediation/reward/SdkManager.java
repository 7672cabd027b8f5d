/*
 * Initializes the GroMore mediation SDK once per process and configures it. initSdk builds a
 * GMAdConfig from an app id, the app name, a new PrivacyConfig, Pangle and GDT options and an
 * optional JSON config read from assets, then applies a user segment channel taken from stored
 * preferences. The initialized flag and configMap are static, so every SdkManager shares them, not
 * only the shared instance. updatePrivacy can be called afterwards to push a fresh PrivacyConfig
 * to the SDK.
 */
package app.ads.mediation.reward;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.weldeza.bridge.paster.PasteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import app.analytics.events.EventLoggerKt;
import app.ads.lifecycle.AdConfig;

import app.device.id.DeviceIds;
import app.encoding.lookup.SdkFacade;
import app.device.util.NibbleSwapper;
import base.storage.prefs.PrefStore;

/**
 * GroMore 미디에이션 SDK 초기화 관리자.
 */
public final class SdkManager {

    /** 클래스 로드 시 생성되는 공유 인스턴스. */
    public static final SdkManager instance = new SdkManager();

    public static boolean initialized = false;

    public static Map<String, String> configMap;

    /**
     * 미디에이션 SDK 초기화. 이미 초기화됐으면 아무것도 하지 않는다.
     */
    public void initSdk() {
        // The flag is set only after initialize and applyUserSegment both return, so if either
        // throws, a later call tries the whole setup again.
        if (initialized) return;
        GMMediationAdSdk.initialize(SdkFacade.getContext(), buildConfig());
        applyUserSegment();
        initialized = true;
    }

    /** 저장된 채널을 기록하고 사용자 세그먼트에 적용. */
    public void applyUserSegment() {
        // The preference key is AppConfig's key decoded by NibbleSwapper; when nothing is stored,
        // the campaign defaults to an empty string.
        String campaign = PrefStore.getString(NibbleSwapper.decode(AppConfig.getKey()), "");

        EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, campaign, null, null, null,
            null, null, null, null, null, null, 4090, null);

        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        // The stored campaign becomes the segment channel unless it is empty or equals a decoded
        // marker string, in which case the channel is cleared.
        userInfo.setChannel(!campaign.isEmpty()
            && !campaign.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? campaign : "");
        GMMediationAdSdk.setUserInfoForSegment(userInfo);
    }

    /** GDT 옵션 빌드. */
    public GMGdtOption buildGdtOption() {
        return new GMGdtOption.Builder()
            .setWxInstalled(false)
            .setOpensdkVer(null)
            .setSupportH265(false)
            .setSupportSplashZoomout(false)
            .build();
    }

    /** assets 파일의 각 줄을 줄바꿈 없이 이어 붙여 읽는다. 실패하면 읽은 부분까지 반환. */
    public String readAsset(String path, Context ctx) {
        StringBuilder buffer = new StringBuilder();
        try {
            InputStream is = ctx.getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine drops line terminators, so a multi-line asset comes back as one line; JSON
            // still parses, but text split across lines is merged.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException ignored) {
        }
        return buffer.toString();
    }

    public SdkManager setConfigMap(Map<String, String> configMap) {
        // Writes the static field, so the map is shared by every SdkManager; returning this lets
        // calls be chained.
        SdkManager.configMap = configMap;
        return this;
    }

    /** Pangle 옵션 빌드. */
    public GMPangleOption buildPangleOption() {
        return new GMPangleOption.Builder()
            .setIsPaid(false)
            .setTitleBarTheme(1)
            .setAllowShowNotify(true)
            .setAllowShowPageWhenScreenLock(true)
            .setDirectDownloadNetworkType(4, 3)
            .setIsUseTextureView(true)
            .setNeedClearTaskReset()
            .setKeywords("")
            .build();
    }

    /** 프라이버시 설정 갱신. */
    public void updatePrivacy() {
        GMMediationAdSdk.updatePrivacyConfig(new PrivacyConfig());
    }

    /** GMAdConfig 빌드. */
    public GMAdConfig buildConfig() {
        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        SdkFacade.getChannelId();
        userInfo.setChannel("");

        // The asset path comes from AdConfig's decOutput; if the file cannot be read, readAsset
        // returns what it read so far and parsing may fail below.
        String configJson = readAsset(AdConfig.instance.decOutput(), SdkFacade.getContext());
        JSONObject customLocalConfig = null;
        try {
            // Any parse failure is swallowed and leaves customLocalConfig null, which is then
            // passed to the builder as is.
            customLocalConfig = new JSONObject(configJson);
        } catch (Exception ignored) {
        }

        GMPangleOption pangleOption = buildPangleOption();
        GMGdtOption gdtOption = buildGdtOption();

        // Looks up the app id under two decoded strings, with the PasteManager id as the default;
        // if the lookup still returns null, the PasteManager id is used directly.
        String gromoreId = DeviceIds.instance.getValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PasteManager.INSTANCE.getGroMreId());
        if (gromoreId == null) {
            gromoreId = PasteManager.INSTANCE.getGroMreId();
        }

        // The segment info here carries an empty channel; initSdk sets the stored channel
        // afterwards through applyUserSegment.
        return new GMAdConfig.Builder()
            .setAppId(gromoreId)
            .setAppName(SdkFacade.getAppName())
            .setPrivacyConfig(new PrivacyConfig())
            .setConfigUserInfoForSegment(userInfo)
            .setPangleOption(pangleOption)
            .setGdtOption(gdtOption)
            .setCustomLocalConfig(customLocalConfig)
            .setDebug(false)
            .build();
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }
}
