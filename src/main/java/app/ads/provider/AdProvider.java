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
        AdLoadHelper.loadAd$default(AdLoadHelper.instance,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, 1, 2, null);
    }

    @Override
    public void preloadPrimaryAd() {
        AdLoadHelper.instance.preload(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void preloadAll() {
        AdLoadHelper.instance.preload(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoadHelper.instance.preload(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoadHelper.instance.preload(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdLoadHelper.instance.preload(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void resetSdk() {
        SdkManager.instance.reset();
    }

    @Override
    public void loadAd(int type) {
        AdLoadHelper.loadAd$default(AdLoadHelper.instance,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, type, 2, null);
    }

    @Override
    public void showBanner(int bannerType, ViewGroup container, int layoutResId) {
        String key = bannerType != 0 ? (bannerType != 2 ? (bannerType != 3 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        AdLoadHelper.instance.showAd(key, container, layoutResId);
    }

    @Override
    public void showAdWithOptions(int adType, boolean requireFilled, ViewGroup container, int layoutResId, LegacyPresenter presenter) {
        String key = adType != 0 ? (adType != 2 ? (adType != 3 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        AdLoadHelper helper = AdLoadHelper.instance;
        Context context = container != null ? container.getContext() : null;
        AdLoadHelper.loadAdWithOptions$default(helper, context instanceof Activity ? (Activity) context : null, key, container, false, requireFilled, layoutResId, presenter, 8, null);
    }

    @Override
    public void showFullscreen(Activity activity, LegacyPresenter presenter) {
        AdLoadHelper.loadAdWithOptions$default(AdLoadHelper.instance, activity,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null, true, true, 0, presenter, 36, null);
    }

    @Override
    public void applyConfig(Map<String, String> params, Class<?> targetClass) {
        SdkManager.instance.setParams(params);
        SdkManager.instance.commit();
        AdLoadHelper.instance.setTargetClass(targetClass);
    }

    @Override
    public void preloadFullscreen(Activity activity, LegacyPresenter presenter) {
        AdLoadHelper.loadAdWithOptions$default(AdLoadHelper.instance, activity,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null, true, false, 0, presenter, 52, null);
    }

    @Override
    public void loadNative() {
        AdLoadHelper.loadAd$default(AdLoadHelper.instance,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, 0, 6, null);
    }
}
