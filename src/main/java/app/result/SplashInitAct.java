/*
 * Supplies the same skip and ad rules as the guide splash variant, both keyed on the current URL
 * matching a decoded pattern, but when privacy is accepted it starts the login SDK if the session
 * is not logged in.
 */
package app.result;

import android.view.View;

import com.weldeza.stepcount.splash.BaseSplashAct;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;
import app.core.lifecycle.sdk.LoginSdkInitializer;

import main.core.feature.registry.ModuleProvider;
import app.core.base.config.SessionConfig;

import app.encoding.lookup.SdkFacade;

import util.text.StringMatcher;

public final class SplashInitAct extends BaseSplashAct {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public boolean isSkipAllowed() {
        boolean privacyNeedShow = SdkFacade.isPrivacyShown();
        // Skipping needs a restricted device, a privacy notice not reported as shown and a URL
        // match; canShowAd below checks only the URL.
        return isRestrictedDevice() && !privacyNeedShow && StringMatcher.matches(SdkFacade.getCurrentUrl(),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, 2, null);
    }

    @Override
    public boolean canShowAd() {
        return StringMatcher.matches(SdkFacade.getCurrentUrl(),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, 2, null);
    }

    @Override
    public void onPrivacyAccepted() {
        // The login SDK is started only when the session config reports no logged-in user, so an
        // existing login is left alone.
        if (!ModuleProvider.INSTANCE.get(SessionConfig.class).isLoggedIn()) {
            LoginSdkInitializer.INSTANCE.start(SdkFacade.getApplication());
        }
    }

    @Override
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View newView = findViewById(id);
            if (newView != null) {
                cache.put(id, newView);
            } else {
                newView = null;
            }
            view = newView;
        }
        return view;
    }

    @Override
    public boolean isValidId(int id) {
        // Ids 0 and 1 are invalid; every other int passes.
        return ((id == 1 || id == 0)) ? false : true;
    }
}
