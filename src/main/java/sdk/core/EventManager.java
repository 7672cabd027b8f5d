package sdk.core;

import android.os.Bundle;

import analytics.core.AnalyticsManager;
import app.analytics2.AlexManager;
import app.core.info.init.BundleUtils;
import app.encoding.lookup.SdkFacade;

/**
 * Hands the app's analytics events to the SDK's event log (the facade's recorder), with the
 * current user id; the fallback channel takes the events the SDK routes apart.
 */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void send(String event, int type, Bundle bundle, int priority, int flushBehavior, long time,
                     boolean deferred, boolean sampled, String domain, String associatives) {
        SdkFacade.reportEvent(event, type, withUser(bundle));
        AlexManager.getInstance().record(event, type, withUser(bundle), flushBehavior);
    }

    public void sendFallback(String event, int type, Bundle bundle, int priority, int flushBehavior, long time,
                             boolean deferred, boolean sampled, String domain, String associatives) {
        SdkFacade.logEvent(event, type, withUser(bundle));
        AlexManager.getInstance().log(event, type, withUser(bundle));
    }

    private static Bundle withUser(Bundle bundle) {
        Bundle out = new Bundle();
        if (bundle != null) {
            BundleUtils.forEachValue(out, bundle);
        }
        String userId = AnalyticsManager.getInstance().getUserId();
        if (userId != null) {
            out.putString("user_id", userId);
        }
        return out;
    }
}
