/*
 * Serves LegacyView requests by forwarding each one to AdLoadHelper.INSTANCE with a key from
 * ByteStringDecoder, or to SdkManager for SDK setup. init publishes the singleton in
 * ModuleRegistry under LegacyView's class name, so other modules can look it up there. Banner and
 * option requests turn a type code into a key before loading. Fullscreen show and preload differ
 * only in the fifth boolean passed to the helper.
 */
package app.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.weldeza.stepcount.ads.helper.AdLoadHelper;

import java.util.Map;

import app.util.codec.ByteStringDecoder;
import app.ads.mediation.reward.SdkManager;
import app.module.core.ModuleRegistry;
import app.module.legacy.LegacyPresenter;
import app.module.legacy.LegacyView;

public final class AdProvider implements LegacyView {
    public static final AdProvider instance = new AdProvider();

    @Override
    public void init(Context context) {
        ModuleRegistry.instance.register(LegacyView.class.getName(), this);
    }

    // The last two arguments of the $default calls are the Kotlin default-argument mask and marker.
    @Override
    public void loadPrimaryAd() {
        // Uses the three-argument form with a null container and 1 as the last value; loadAd and
        // loadNative differ from this only in that integer.
        AdLoadHelper.INSTANCE.loadAd(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, 1);
    }

    @Override
    public void preloadPrimaryAd() {
        // Uses the single-argument form, passing only the key.
        AdLoadHelper.INSTANCE.loadAd(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void preloadAll() {
        // Issues four single-argument loads back to back, each with its own decoded key.
        AdLoadHelper.INSTANCE.loadAd(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoadHelper.INSTANCE.loadAd(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoadHelper.INSTANCE.loadAd(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoadHelper.INSTANCE.loadAd(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void resetSdk() {
        // Only refreshes privacy settings through SdkManager and does not reinitialize anything
        // here.
        SdkManager.instance.updatePrivacy();
    }

    @Override
    public void loadAd(int type) {
        AdLoadHelper.INSTANCE.loadAd(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, type);
    }

    @Override
    public void showBanner(int bannerType, ViewGroup container, int layoutResId) {
        // Codes 0, 2 and 3 each pick their own key, and any other code falls to the innermost
        // default; for example, 3 picks the third branch and 1 or 7 pick the default.
        String key = bannerType != 0 ? (bannerType != 2 ? (bannerType != 3 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        AdLoadHelper.INSTANCE.loadAd(key, container, layoutResId);
    }

    @Override
    public void showAdWithOptions(int adType, boolean requireFilled, ViewGroup container, int layoutResId, LegacyPresenter presenter) {
        String key = adType != 0 ? (adType != 2 ? (adType != 3 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        AdLoadHelper helper = AdLoadHelper.INSTANCE;
        // A null container, or a container whose context is not an Activity, leaves the activity
        // argument null.
        Context context = container != null ? container.getContext() : null;
        // The fourth argument is always true here, and requireFilled and presenter pass through
        // unchanged.
        helper.loadAd(context instanceof Activity ? (Activity) context : null, key, container, true, requireFilled, layoutResId, presenter);
    }

    @Override
    public void showFullscreen(Activity activity, LegacyPresenter presenter) {
        // Passes true as the fifth argument with a null container and layout 0; preloadFullscreen
        // is identical but passes false.
        AdLoadHelper.INSTANCE.loadAd(activity,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null, true, true, 0, presenter);
    }

    @Override
    public void applyConfig(Map<String, String> params, Class<?> targetClass) {
        // The map is stored before initSdk so initialization can read it, and the provider class
        // is set only afterward.
        SdkManager.instance.setConfigMap(params);
        SdkManager.instance.initSdk();
        AdLoadHelper.INSTANCE.setProviderClass(targetClass);
    }

    @Override
    public void preloadFullscreen(Activity activity, LegacyPresenter presenter) {
        AdLoadHelper.INSTANCE.loadAd(activity,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null, true, false, 0, presenter);
    }

    @Override
    public void loadNative() {
        // Same three-argument form as loadPrimaryAd but with 0 as the last value.
        AdLoadHelper.INSTANCE.loadAd(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, 0);
    }
}
