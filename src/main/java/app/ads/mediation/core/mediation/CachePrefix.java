/*
 * Drives one splash ad through request, load callbacks, display and release, logging analytics at
 * each step and forwarding each outcome to the tracker's presenter. load() checks its
 * preconditions, stamps a fresh session through setup(), builds a SplashAdLoader once with an
 * inline load callback and display listener, and starts the request. A successful load may call
 * showAd(), and dismiss or skip ends in reportAndRelease(), which destroys the loader. The
 * callbacks share state through the fields: splashLoader supplies the current ad, and slotId,
 * placementId, cacheKey and startTime are filled by setup() before the request and reused in every
 * logged event.
 */
package app.ads.mediation.core.mediation;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import org.bun.mittmdid.help.MiitHelper;

import app.analytics.events.AnalyticsEvents;
import app.analytics.events.EventLoggerKt;
import app.module.legacy.LegacyPresenter;
import app.util.codec.ByteStringDecoder;
import app.digest.DigestUtil;
import app.digest.StringResolver;
import ads.mediation.loaders.SplashAdLoader;
import app.ads.mediation.interstitial.BaseAdManager;
import app.ad.tracking.AdEventTracker;
import app.ads.mediation.mediation.AdnFilter;
import app.toast.RandomStrings;

import kotlin.jvm.internal.Intrinsics;

// CachePrefix — менеджер сплеш-рекламы на com.bytedance.msdk.api.
// Управляет загрузкой, показом сплэша и отправкой событий через AnalyticsEvents и EventLoggerKt.
// События: show, click, dismiss, skip, showFail, loadTimeout, loadFail, loadSuccess.
public final class CachePrefix extends BaseAdManager {

    /**
     * These four session fields are overwritten by each setup() call. They are read later, at
     * callback time, so every event logged for a request carries the values from its most recent
     * setup().
     */
    public String slotId;
    public String placementId;
    public String cacheKey;
    public long startTime;

    /**
     * Holds the only loader. It is created lazily in load() and set to null by destroy() and
     * reportAndRelease(), so the next load() after either builds a new loader.
     */
    public SplashAdLoader splashLoader;

    /**
     * Runs the base cleanup first, then destroys and drops the loader, so a later load() starts
     * from scratch instead of reusing a destroyed loader.
     */
    @Override
    public void destroy() {
        super.destroy();
        SplashAdLoader l = splashLoader;
        if (l != null) l.destroy();
        splashLoader = null;
    }

    /**
     * Returns silently without touching the loading flag when there is no name, container or
     * activity. A ready ad that is already held goes to showAd() before the ready and loading
     * guards are checked.
     */
    @Override
    public void load() {
        String pid = getName();
        if (pid == null) return;

        if (getContainer() == null) return;
        Activity act = getActivity();
        if (act == null) return;

        // Если уже загружено — сразу показываем (если включен autoShow)
        SplashAdLoader l0 = splashLoader;
        // The held ad is reused only when it reports isReady(); an ad that exists but is not ready
        // falls through to a new request.
        GMSplashAd existing = (l0 != null) ? l0.getSplashAd() : null;
        if (existing != null && existing.isReady()) {
            showAd(/* hasPreload = */ true);
            return;
        }

        // Blocks a second request while one is in flight or a ready state is reported. Each load
        // callback clears the loading flag, so after a timeout or a failure load() can run again.
        if (isReady()) return;
        if (isLoading()) return;

        setLoading(true);
        // The ad unit id becomes slotId and the name becomes placementId. setup() also resets
        // startTime, so every cost measured later for this request starts at this moment.
        setup(getAdUnitId(), pid);

        SplashAdLoader l = splashLoader;
        // The loader is built only when none exists, so repeated loads reuse the same callback and
        // listener objects, and those always read the current splashLoader field.
        if (l == null) {
            l = new SplashAdLoader(
                    act,
                    false,
                    new GMSplashAdLoadCallback() {
                        @Override
                        public void onAdLoadTimeout() {
                            // A timeout only clears the flag, logs, and tells the presenter that
                            // loading failed. Unlike the other two load outcomes, it computes no
                            // cost and sends no AnalyticsEvents record.
                            setLoading(false);
                            EventLoggerKt.logEvent$default(
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringResolver.resolve$default(slotId, false, 2, null),
                                    null, null, null, null, null, null, null, null, null, null,
                                    0x0FFC,
                                    null
                            );

                            AdEventTracker tr = getTracker();
                            LegacyPresenter p = (tr != null) ? tr.getPresenter() : null;
                            if (p != null) p.onLoadFailed();
                        }

                        @Override
                        public void onSplashAdLoadFail(AdError error) {
                            setLoading(false);
                            // Cost is wall time since setup(). For example, setup at 1000 ms and a
                            // failure at 1800 ms give 800.
                            long end = System.currentTimeMillis();
                            long cost = end - startTime;

                            EventLoggerKt.logEvent$default(
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringResolver.resolve$default(slotId, false, 2, null),
                                    null, null, null, null, null, null, null, null, null, null, 0x0FFC, null
                            );

                            // The SDK error code is sent as text, so code 20001 is logged as the
                            // string "20001".
                            AnalyticsEvents.logEvent(
                                    cacheKey,
                                    placementId,
                                    StringResolver.resolve$default(slotId, false, 2, null),
                                    cost,
                                    String.valueOf(error.code),
                                    null,
                                    MiitHelper.getOAID(),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    null, null,
                                    0x0320,
                                    null
                            );

                            AdEventTracker tr = getTracker();
                            LegacyPresenter p = (tr != null) ? tr.getPresenter() : null;
                            if (p != null) p.onLoadFailed();
                        }

                        // Success logs the same two records as the failure path, but with a
                        // decoded value where the failure path puts the error code. It then
                        // reports success to the presenter.
                        @Override
                        public void onSplashAdLoadSuccess() {
                            setLoading(false);
                            long end = System.currentTimeMillis();
                            long cost = end - startTime;

                            EventLoggerKt.logEvent$default(
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringResolver.resolve$default(slotId, false, 2, null),
                                    null, null, null, null, null, null, null, null, null, null, 0x0FFC, null
                            );

                            AnalyticsEvents.logEvent(
                                    cacheKey,
                                    placementId,
                                    StringResolver.resolve$default(slotId, false, 2, null),
                                    cost,
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    null,
                                    MiitHelper.getOAID(),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    null, null,
                                    0x0320,
                                    null
                            );

                            AdEventTracker tr = getTracker();
                            LegacyPresenter p = (tr != null) ? tr.getPresenter() : null;
                            if (p != null) p.onLoadSuccess();

                            // The display flag is false here because the ad was just loaded.
                            // showAd() itself returns at once when auto-show is off.
                            if (isAutoShow()) showAd(/* hasPreload = */ false);
                        }
                    },
                    new GMSplashAdListener() {
                        // The click handler collects the same fields as onAdShow and
                        // reportAndRelease, but sends them through logEventB. Every field falls
                        // back to null when there is no loader, no ad or no eCPM info.
                        @Override
                        public void onAdClicked() {
                            SplashAdLoader ll = splashLoader;
                            GMSplashAd ad = (ll != null) ? ll.getSplashAd() : null;
                            long now = System.currentTimeMillis();
                            long cost = now - startTime;
                            GMAdEcpmInfo ecpm = (ad != null) ? ad.getShowEcpm() : null;

                            // The bidding type is kept as an Object because only an Integer of 1
                            // or 2 counts in the check below.
                            Object bidType = (ecpm != null) ? ecpm.getReqBiddingType() : null;

                            String ritId =
                                    (ad != null && ad.getShowEcpm() != null)
                                            ? ad.getShowEcpm().getAdNetworkRitId()
                                            : null;

                            String adn = normalizeName(
                                    (ad != null && ad.getShowEcpm() != null)
                                            ? ad.getShowEcpm().getAdnName()
                                            : null,
                                    1);

                            Integer metric = mapType(1);
                            String adnCode = (metric != null) ? metric.toString() : null;

                            String oaid = MiitHelper.getOAID();

                            String preEcpm =
                                    (ad != null && ad.getShowEcpm() != null)
                                            ? ad.getShowEcpm().getPreEcpm()
                                            : null;

                            // The pre-eCPM text goes through parseEcpm(), so "2.5" becomes 2.5 and
                            // unparsable text becomes null rather than an exception.
                            Double preEcpmVal = (preEcpm != null) ? parseEcpm(preEcpm) : null;

                            // The depth flag is sent as 1 only for an Integer of 1 or 2. A value
                            // of 3, any non-Integer, or null all give 0.
                            boolean isDepth = bidType instanceof Integer
                                    && (((Integer) bidType == 1) || ((Integer) bidType == 2));

                            AnalyticsEvents.logEventB(
                                    cacheKey,
                                    placementId,
                                    StringResolver.resolve$default(slotId, false, 2, null),
                                    cost,
                                    ritId, adn, adnCode,
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    null,
                                    oaid,
                                    null, null, null,
                                    preEcpmVal,
                                    isDepth ? 1 : 0,
                                    0x1D00,
                                    null
                            );

                            AdEventTracker tr = getTracker();
                            LegacyPresenter p = (tr != null) ? tr.getPresenter() : null;
                            if (p != null) p.onAdClick();
                        }

                        // Dismiss and skip share one ending: both report and then release the
                        // loader.
                        @Override
                        public void onAdDismiss() {
                            reportAndRelease();
                        }

                        @Override
                        public void onAdShow() {
                            SplashAdLoader ll = splashLoader;
                            GMSplashAd ad = (ll != null) ? ll.getSplashAd() : null;
                            long now = System.currentTimeMillis();
                            // Measured from setup(), so this cost covers both the load and the
                            // wait until display, not just the render time.
                            long cost = now - startTime;
                            GMAdEcpmInfo ecpm = (ad != null) ? ad.getShowEcpm() : null;

                            Object bidType = (ecpm != null) ? ecpm.getReqBiddingType() : null;

                            String ritId =
                                    (ad != null && ad.getShowEcpm() != null)
                                            ? ad.getShowEcpm().getAdNetworkRitId()
                                            : null;

                            String adn = normalizeName(
                                    (ad != null && ad.getShowEcpm() != null)
                                            ? ad.getShowEcpm().getAdnName()
                                            : null,
                                    1);

                            Integer metric = mapType(1);
                            String adnCode = (metric != null) ? metric.toString() : null;

                            String oaid = MiitHelper.getOAID();

                            String preEcpm =
                                    (ad != null && ad.getShowEcpm() != null)
                                            ? ad.getShowEcpm().getPreEcpm()
                                            : null;

                            Double preEcpmVal = (preEcpm != null) ? parseEcpm(preEcpm) : null;

                            boolean isDepth = bidType instanceof Integer
                                    && (((Integer) bidType == 1) || ((Integer) bidType == 2));

                            AnalyticsEvents.logEvent(
                                    cacheKey,
                                    placementId,
                                    StringResolver.resolve$default(slotId, false, 2, null),
                                    cost,
                                    ritId, adn, adnCode,
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    null,
                                    oaid,
                                    null, null, null,
                                    preEcpmVal,
                                    isDepth ? 1 : 0,
                                    0x1D00,
                                    null
                            );

                            AdEventTracker tr = getTracker();
                            LegacyPresenter p = (tr != null) ? tr.getPresenter() : null;
                            if (p != null) p.onAdShown();
                        }

                        // A show failure only notifies the presenter. Nothing is logged, and the
                        // loader stays alive, so its ad remains reachable through splashLoader.
                        @Override
                        public void onAdShowFail(AdError error) {
                            AdEventTracker tr = getTracker();
                            LegacyPresenter p = (tr != null) ? tr.getPresenter() : null;
                            if (p != null) p.onAdShowFailed();
                        }

                        @Override
                        public void onAdSkip() {
                            reportAndRelease();
                        }
                    }
            );
            // Stored only after construction; load() and every callback read the ad through this
            // field.
            splashLoader = l;
        }

        // The request is started with the name checked at the top of load(). The record below is
        // logged after this call returns.
        l.load(pid);

        EventLoggerKt.logEvent$default(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                StringResolver.resolve$default(slotId, false, 2, null),
                null, null, null, null, null, null, null, null, null, null, 0x0FFC, null
        );
    }

    /**
     * Every value must be read from the ad before the loader is destroyed at the end, because
     * after that splashLoader is null and the ad can no longer be reached.
     */
    public final void reportAndRelease() {
        SplashAdLoader ll = splashLoader;
        GMSplashAd ad = (ll != null) ? ll.getSplashAd() : null;
        // Example: setup() at 1000 ms and a dismiss at 6000 ms give a cost of 5000, covering load,
        // display and viewing.
        long cost = System.currentTimeMillis() - startTime;

        String preEcpm =
                (ad != null && ad.getShowEcpm() != null)
                        ? ad.getShowEcpm().getPreEcpm()
                        : null;

        String ritId =
                (ad != null && ad.getShowEcpm() != null)
                        ? ad.getShowEcpm().getAdNetworkRitId()
                        : null;

        Object bidType = (ad != null && ad.getShowEcpm() != null)
                ? ad.getShowEcpm().getReqBiddingType()
                : null;

        String adn = normalizeName(
                (ad != null && ad.getShowEcpm() != null)
                        ? ad.getShowEcpm().getAdnName()
                        : null,
                1);

        Integer metric = mapType(1);
        String adnCode = (metric != null) ? metric.toString() : null;
        String oaid = MiitHelper.getOAID();

        Double preEcpmVal = (preEcpm != null) ? parseEcpm(preEcpm) : null;

        boolean isDepth = bidType instanceof Integer
                && (((Integer) bidType == 1) || ((Integer) bidType == 2));

        // This argument list is shorter than the show and click records; it carries no click-only
        // slots.
        AnalyticsEvents.logEventB(
                cacheKey,
                placementId,
                StringResolver.resolve$default(slotId, false, 2, null),
                cost,
                ritId, adn, adnCode,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null,
                oaid,
                preEcpmVal,
                isDepth ? 1 : 0,
                0x0100,
                null
        );

        AdEventTracker tracker = getTracker();
        LegacyPresenter presenter = tracker != null ? tracker.getPresenter() : null;
        // The presenter receives the raw pre-eCPM string, not the parsed Double sent in the log
        // record.
        if (presenter != null) presenter.onAdDismiss(preEcpm, ritId);

        // Releasing here means a dismissed or skipped ad is never shown again; the next load()
        // creates a new loader and requests a new ad.
        SplashAdLoader cur = splashLoader;
        if (cur != null) cur.destroy();
        splashLoader = null;
    }

    /**
     * Must run before the request is started so that callbacks see this request's identifiers and
     * start time.
     */
    public final void setup(String slot, String placement) {
        this.placementId = placement;
        this.slotId = slot;
        long now = System.currentTimeMillis();
        this.startTime = now;

        // The digest input is a 10-character random string followed by the current milliseconds.
        // For example, at now = 42 it is the random string followed by "42", so keys differ
        // between calls even within the same millisecond.
        String salt = RandomStrings.randomString(10) + now;
        String key = null;
        // If hashing throws, cacheKey becomes null and later events are logged with a null key
        // instead of failing.
        try {
            key = DigestUtil.hexDigest(salt);
        } catch (Exception ignore) {
        }
        this.cacheKey = key;
    }

    /**
     * Returns null for text that does not parse, and for null input, because the
     * NullPointerException from parseDouble is caught as well.
     */
    public final Double parseEcpm(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * The flag only selects which decoded label the display record carries; the show logic is the
     * same either way.
     */
    public void showAd(boolean hasPreload) {
        // With auto-show off this returns before any check, so neither the show nor the not-ready
        // record is logged.
        if (!isAutoShow()) return;

        SplashAdLoader ll = splashLoader;
        GMSplashAd ad = (ll != null) ? ll.getSplashAd() : null;

        if (ad != null && ad.isReady()) {
            // Показ пропускается, если фильтр не пропускает сеть и имя сети совпадает
            if (!AdnFilter.INSTANCE.isAllowed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                GMAdEcpmInfo shownEcpm = ad.getShowEcpm();
                if (Intrinsics.areEqual(shownEcpm != null ? shownEcpm.getAdnName() : null,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // показ запрещён
                    return;
                }
            }

            // Shows the ad in the manager's container. The display record below is logged after
            // this call returns.
            ad.showAd(getContainer());

            long cost = System.currentTimeMillis() - startTime;
            // The bidding type is read again through the field, while the other values come from
            // the local ad reference.
            SplashAdLoader rr = splashLoader;
            GMSplashAd ready = (rr != null) ? rr.getSplashAd() : null;
            GMAdEcpmInfo readyEcpm = (ready != null) ? ready.getShowEcpm() : null;
            Object bidType = (readyEcpm != null) ? readyEcpm.getReqBiddingType() : null;

            String ritId =
                    (ad.getShowEcpm() != null) ? ad.getShowEcpm().getAdNetworkRitId()
                            : null;

            String adn = normalizeName(
                    (ad.getShowEcpm() != null) ? ad.getShowEcpm().getAdnName() : null,
                    1);

            Integer metric = mapType(1);
            String adnCode = (metric != null) ? metric.toString() : null;
            String oaid = MiitHelper.getOAID();

            String preEcpm =
                    (ad.getShowEcpm() != null)
                            ? ad.getShowEcpm().getPreEcpm()
                            : null;

            Double preEcpmVal = preEcpm != null ? parseEcpm(preEcpm) : null;

            // Same depth rule as the callbacks: only an Integer of 1 or 2 sends 1.
            boolean isDepth = bidType instanceof Integer
                    && (((Integer) bidType == 1) || ((Integer) bidType == 2));

            // The record differs by display path: a pre-loaded ad from load() and a freshly loaded
            // ad from onSplashAdLoadSuccess get different decoded labels.
            AnalyticsEvents.logEvent(
                    cacheKey,
                    placementId,
                    StringResolver.resolve$default(slotId, false, 2, null),
                    cost,
                    ritId, adn, adnCode,
                    hasPreload
                            ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            : ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    null,
                    oaid,
                    preEcpmVal,
                    isDepth ? 1 : 0,
                    0x0100,
                    null
            );
        } else {
            // попытка показать, но ad не готова
            EventLoggerKt.logEvent$default(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    null, null, null, null, null, null, null, null, null, null, null, 0x0FFE, null
            );
        }
    }
}
