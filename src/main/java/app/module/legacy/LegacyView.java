package app.module.legacy;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import app.module.core.Module;

/** The ad service (served by app.ads.provider.AdProvider): SDK start, placements' load and show. */
public interface LegacyView extends Module {
    void loadPrimaryAd();

    void preloadPrimaryAd();

    void preloadAll();

    void resetSdk();

    void loadAd(int type);

    void showBanner(int bannerType, ViewGroup container, int layoutResId);

    void showAdWithOptions(int adType, boolean requireFilled, ViewGroup container, int layoutResId, LegacyPresenter presenter);

    void showFullscreen(Activity activity, LegacyPresenter presenter);

    void applyConfig(Map<String, String> params, Class<?> targetClass);

    void preloadFullscreen(Activity activity, LegacyPresenter presenter);

    void loadNative();
}
