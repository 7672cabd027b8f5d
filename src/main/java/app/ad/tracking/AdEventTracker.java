/*
 * Turns one ad request's lifecycle into analytics records: init stamps a request id and start
 * time, and each later report or notify call may first call a LegacyPresenter callback, then may
 * log through AnalyticsEvents. Logged calls share requestId, adCode, the resolved adType, the OAID
 * and the milliseconds elapsed since init, so init must run before any of them. The static
 * $default bridges let callers omit trailing arguments of the ten-argument overloads. The
 * presenter is optional; every callback is skipped while it is null.
 */
package app.ad.tracking;

import com.bytedance.msdk.api.AdError;

import org.bun.mittmdid.help.MiitHelper;

import app.digest.DigestUtil;
import app.digest.StringResolver;
import app.analytics.events.AnalyticsEvents;
import app.module.legacy.LegacyPresenter;
import app.toast.RandomStrings;
import app.util.codec.ByteStringDecoder;

/**
 * 广告生命周期埋点助手。
 *
 * <p>负责将广告加载、展示、点击等关键事件转换为统一的日志格式并调用 {@link AnalyticsEvents} 上报。</p>
 *
 */
public final class AdEventTracker {

    /**
     * Hex digest of a random ten-character string plus the start time, or null if digesting threw;
     * it keys every event from this tracker.
     */
    public String requestId;
    public String adCode;
    public String adType;
    /**
     * Base for every logged duration; while it is still 0 (init not called), a duration equals the
     * current epoch time in milliseconds.
     */
    public long startTime;
    public LegacyPresenter presenter;

    // Default-argument bridge: each set bit in mask replaces the matching argument with null.
    public static void reportLoad$default(AdEventTracker tracker, boolean success, String type, String reason,
            Integer code, String bidPayload, String scorePayload, String scoreCurrency, String priceText,
            String bidCurrency, Integer flag, int mask, Object unused) {
        // The ten-argument list resolves to the ten-argument overload, not the seven-argument one;
        // bit 1 of mask is never read, so success is always passed as given, and bits 2 through
        // 0x200 null out type through flag in order.
        tracker.reportLoad(success, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : reason,
                (mask & 8) != 0 ? null : code, (mask & 0x10) != 0 ? null : bidPayload,
                (mask & 0x20) != 0 ? null : scorePayload, (mask & 0x40) != 0 ? null : scoreCurrency,
                (mask & 0x80) != 0 ? null : priceText, (mask & 0x100) != 0 ? null : bidCurrency,
                (mask & 0x200) == 0 ? flag : null);
    }

    /**
     * Same mask layout as reportLoad$default, forwarding to the ten-argument reportShow.
     */
    public static void reportShow$default(AdEventTracker tracker, boolean success, String type, String reason,
            Integer code, String bidPayload, String scorePayload, String scoreCurrency, String priceText,
            String bidCurrency, Integer flag, int mask, Object unused) {
        tracker.reportShow(success, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : reason,
                (mask & 8) != 0 ? null : code, (mask & 0x10) != 0 ? null : bidPayload,
                (mask & 0x20) != 0 ? null : scorePayload, (mask & 0x40) != 0 ? null : scoreCurrency,
                (mask & 0x80) != 0 ? null : priceText, (mask & 0x100) != 0 ? null : bidCurrency,
                (mask & 0x200) == 0 ? flag : null);
    }

    /**
     * Same mask layout, forwarding to reportClick, which has only the ten-argument form.
     */
    public static void reportClick$default(AdEventTracker tracker, boolean success, String type, String reason,
            Integer code, String bidPayload, String scorePayload, String scoreCurrency, String priceText,
            String bidCurrency, Integer flag, int mask, Object unused) {
        tracker.reportClick(success, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : reason,
                (mask & 8) != 0 ? null : code, (mask & 0x10) != 0 ? null : bidPayload,
                (mask & 0x20) != 0 ? null : scorePayload, (mask & 0x40) != 0 ? null : scoreCurrency,
                (mask & 0x80) != 0 ? null : priceText, (mask & 0x100) != 0 ? null : bidCurrency,
                (mask & 0x200) == 0 ? flag : null);
    }

    /**
     * 设置用于状态通知的回调。
     */
    public final void setPresenter(LegacyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 初始化请求标识及时间戳，供后续埋点使用。
     */
    public final void init(String adType, String adCode) {
        this.adCode = adCode;
        this.adType = adType;
        this.startTime = System.currentTimeMillis();
        // Appending the timestamp to random text means two calls in the same millisecond still get
        // different seeds unless the random parts collide.
        String seed = RandomStrings.randomString(10) + this.startTime;
        String requestId;
        // Any digest failure, such as an unsupported algorithm, leaves requestId null rather than
        // aborting init.
        try {
            requestId = DigestUtil.hexDigest(seed);
        } catch (Exception e) {
            requestId = null;
        }
        this.requestId = requestId;
    }

    /**
     * 广告加载完成后上报事件。
     */
    public final void reportLoad(boolean success, String type, String reason, Integer code, String bidPayload, String bidCurrency, Integer bidFlag) {
        // Elapsed time since init, e.g. init at 1000 ms and a report at 1450 ms gives 450.
        long duration = System.currentTimeMillis() - this.startTime;
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            // Hands the raw bid payload and currency to the presenter before logging; no other
            // report method passes arguments to its callback.
            presenter.onAdDismiss(bidPayload, bidCurrency);
        }
        // A null code is logged as the text "null" because String.valueOf takes the Object
        // overload. The flag expression maps 1 or 2 to 1 and anything else, including null, to 0,
        // so flag 3 logs 0.
        AnalyticsEvents.logEventB(
                requestId,
                adCode,
                StringResolver.resolve$default(adType, false, 2, null),
                duration,
                bidCurrency,
                reason,
                String.valueOf(code),
                success ? ByteStringDecoder.decode(new byte[]{-103}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{104}, new byte[]{}),
                null,
                MiitHelper.getOAID(),
                bidPayload != null ? toDouble(bidPayload) : null,
                bidFlag != null && bidFlag == 1 || bidFlag != null && bidFlag == 2 ? 1 : 0,
                256,
                null
        );
    }

    /**
     * 广告加载完成后上报事件（增加比价信息）。
     */
    public final void reportLoad(boolean success, String type, String reason, Integer code, String bidPayload, String scorePayload, String scoreCurrency, String priceText, String bidCurrency, Integer flag) {
        // Unlike the seven-argument form, this overload fires no presenter callback and takes the
        // price from priceText instead of bidPayload; unparsable text logs a null price.
        long duration = System.currentTimeMillis() - this.startTime;
        AnalyticsEvents.logEvent(
                requestId,
                adCode,
                StringResolver.resolve$default(adType, false, 2, null),
                duration,
                bidCurrency,
                reason,
                String.valueOf(code),
                success ? ByteStringDecoder.decode(new byte[]{31}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{-75}, new byte[]{}),
                null,
                MiitHelper.getOAID(),
                priceText != null ? toDouble(priceText) : null,
                flag != null && flag == 1 || flag != null && flag == 2 ? 1 : 0,
                256,
                null
        );
    }

    /**
     * 广告展示后上报事件。
     */
    public final void reportShow(boolean success, String type, String reason, Integer code, String bidPayload, String bidCurrency, Integer flag) {
        long duration = System.currentTimeMillis() - this.startTime;
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            // The seven-argument show path calls onAdSkip, while the ten-argument path calls
            // onAdShown, so which overload a caller picks changes what the presenter sees.
            presenter.onAdSkip();
        }
        AnalyticsEvents.logEventB(
                requestId,
                adCode,
                StringResolver.resolve$default(adType, false, 2, null),
                duration,
                bidCurrency,
                reason,
                String.valueOf(code),
                success ? ByteStringDecoder.decode(new byte[]{2}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{-78}, new byte[]{}),
                null,
                MiitHelper.getOAID(),
                bidPayload != null ? toDouble(bidPayload) : null,
                flag != null && flag == 1 || flag != null && flag == 2 ? 1 : 0,
                256,
                null
        );
    }

    /**
     * 广告展示后上报事件（增加比价信息）。
     */
    public final void reportShow(boolean success, String type, String reason, Integer code, String bidPayload, String scorePayload, String scoreCurrency, String priceText, String bidCurrency, Integer flag) {
        long duration = System.currentTimeMillis() - this.startTime;
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onAdShown();
        }
        // Bid and score strings go to the log unparsed; only priceText becomes a number, e.g.
        // "0.35" logs 0.35 and "n/a" logs null.
        AnalyticsEvents.logEvent(
                requestId,
                adCode,
                StringResolver.resolve$default(adType, false, 2, null),
                duration,
                bidCurrency,
                reason,
                String.valueOf(code),
                success ? ByteStringDecoder.decode(new byte[]{-37}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{87}, new byte[]{}),
                null,
                MiitHelper.getOAID(),
                bidPayload,
                scorePayload,
                scoreCurrency,
                priceText != null ? toDouble(priceText) : null,
                flag != null && flag == 1 || flag != null && flag == 2 ? 1 : 0,
                256,
                null
        );
    }

    /**
     * 广告被点击时上报事件（增加比价信息）。
     */
    public final void reportClick(boolean success, String type, String reason, Integer code, String bidPayload, String scorePayload, String scoreCurrency, String priceText, String bidCurrency, Integer flag) {
        long duration = System.currentTimeMillis() - this.startTime;
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onAdClick();
        }
        // Click events go through logEventB with the same argument layout as the ten-argument
        // show, after onAdClick.
        AnalyticsEvents.logEventB(
                requestId,
                adCode,
                StringResolver.resolve$default(adType, false, 2, null),
                duration,
                bidCurrency,
                reason,
                String.valueOf(code),
                success ? ByteStringDecoder.decode(new byte[]{95}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{31}, new byte[]{}),
                null,
                MiitHelper.getOAID(),
                bidPayload,
                scorePayload,
                scoreCurrency,
                priceText != null ? toDouble(priceText) : null,
                flag != null && flag == 1 || flag != null && flag == 2 ? 1 : 0,
                256,
                null
        );
    }

    public final Double toDouble(String bidPayload) {
        Double result;
        try {
            // parseDouble trims surrounding whitespace, so " 2 " yields 2.0. Null input or text
            // that is not a number throws and is caught, giving null so a report never fails on a
            // bad price.
            result = Double.parseDouble(bidPayload);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Presenter-only signal with no analytics record.
     */
    public final void notifyA() {
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onRewarded();
        }
    }

    public final void notifyB() {
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onLoadSuccess();
        }
        long duration = System.currentTimeMillis() - this.startTime;
        // Logged with code 800 after onLoadSuccess; nothing from the ad itself is included, only
        // the shared request fields.
        AnalyticsEvents.logEvent(
                requestId,
                adCode,
                StringResolver.resolve$default(adType, false, 2, null),
                duration,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null,
                MiitHelper.getOAID(),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null,
                null,
                800,
                null
        );
    }

    public final void notifyC() {
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onVideoComplete();
        }
    }

    public final void notifyD() {
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onVideoError();
        }
    }

    /**
     * onLoadFailed runs before error is read, so a null error still reaches the presenter and then
     * throws at error.code.
     */
    public final void reportError(AdError error) {
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onLoadFailed();
        }
        long duration = System.currentTimeMillis() - this.startTime;
        // The error code is sent as text with code 800, matching the layout of notifyB's record.
        AnalyticsEvents.logEvent(
                requestId,
                adCode,
                StringResolver.resolve$default(adType, false, 2, null),
                duration,
                String.valueOf(error.code),
                null,
                MiitHelper.getOAID(),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null,
                null,
                800,
                null
        );
    }

    /**
     * Only forwards to onAdShowFailed; error is not read and nothing is logged.
     */
    public final void notifyError(AdError error) {
        LegacyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onAdShowFailed();
        }
    }

    public final LegacyPresenter getPresenter() {
        return this.presenter;
    }
}
