/*
 * Abstract base for one ad placement: it holds the Activity and ViewGroup an ad is shown in, the
 * placement's configuration and its loading and ready flags, and an AdEventTracker that carries
 * the presenter callback. Subclasses supply load and may override showAd, and destroy releases the
 * view and activity references. Reward events are forwarded to the tracker. Two lookup helpers
 * translate the mediation SDK's numeric ad type codes into this program's type numbers and, for
 * those same codes, map a lowercased name to a result string.
 */
package app.ads.mediation.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.reward.RewardItem;

import java.util.Locale;

import app.util.codec.ByteStringDecoder;
import app.ad.tracking.AdEventTracker;
import app.module.legacy.LegacyPresenter;

/**
 * All state sits in public fields, so writing a field directly and calling its setter have the
 * same effect. The accessors are final, so subclasses change behaviour only through load, showAd
 * and destroy.
 */
public abstract class BaseAdManager {
    /**
     * Defaults to true on every new instance. This class only stores the flag and never reads it,
     * so what it does is left to subclasses and callers.
     */
    public boolean autoShow = true;
    /**
     * Created with the instance so a presenter can be attached before any load. The field is
     * public and not final, so each method here that uses it checks for null first.
     */
    public AdEventTracker tracker = new AdEventTracker();

    /**
     * Held until destroy, which sets it back to null.
     */
    public Activity activity;
    /**
     * The view the ad is placed in. destroy empties it of all children and then drops the
     * reference.
     */
    public ViewGroup container;

    public String adUnitId;

    public int typeId;
    /**
     * Plain flag with no checks; isReady reports exactly what was last written here or through
     * setReady.
     */
    public boolean ready;
    public boolean rewarded;

    public String adCode;

    /** The mediation SDK's ad unit id (code) this placement loads. */
    public String name;
    public boolean loading;
    public boolean preload;
    public int priority;
    /** Screen orientation of full-screen video requests. */
    public int mode;

    public abstract void load();

    /** Shows the loaded ad; requested is true when a caller's load found the ad ready. */
    public void showAd(boolean requested) {
    }

    /**
     * Safe to call more than once, because the null check skips the view cleanup after the first
     * call.
     */
    public void destroy() {
        // The children are removed before the reference is cleared on the next line, since nothing
        // could clear them after that.
        if (container != null) container.removeAllViews();
        container = null;
        // After this, getActivity and getContainer return null until setActivity and setContainer
        // are called again.
        activity = null;
    }

    /* ===== Getter / Setter ===== */
    public final Activity getActivity()           { return activity; }
    public final ViewGroup getContainer()         { return container; }
    public final String getAdUnitId()             { return adUnitId; }

    public final void setActivity(Activity a)        { this.activity = a; }
    public final void setContainer(ViewGroup c)      { this.container = c; }
    public final void setAdUnitId(String id)         { this.adUnitId = id; }

    public final String getName()                 { return name; }
    public final void setName(String name)        { this.name = name; }

    public final boolean isAutoShow()             { return autoShow; }
    public final void setAutoShow(boolean autoShow)  { this.autoShow = autoShow; }

    public final boolean isLoading()              { return loading; }
    public final void setLoading(boolean loading) { this.loading = loading; }

    public final boolean isPreload()              { return preload; }
    public final void setPreload(boolean preload) { this.preload = preload; }

    public final int getPriority()                { return priority; }
    public final void setPriority(int priority)   { this.priority = priority; }

    public final int getMode()                    { return mode; }
    public final void setMode(int mode)           { this.mode = mode; }

    public final boolean isReady()                { return ready; }
    public final void setReady(boolean ready)     { this.ready = ready; }

    public final int getTypeId()                  { return typeId; }
    /**
     * This setter and setRewarded, setAdCode and setPresenter return this, so calls can be
     * chained, for example m.setTypeId(1).setRewarded(true). The other setters return void.
     */
    public final BaseAdManager setTypeId(int t)   { this.typeId = t; return this; }

    public final boolean isRewarded()             { return rewarded; }
    public final BaseAdManager setRewarded(boolean r) { this.rewarded = r; return this; }

    public final String getAdCode()               { return adCode; }
    public final BaseAdManager setAdCode(String c){ this.adCode = c; return this; }

    /* ===== Tracker: cho phép set LegacyPresenter ===== */
    public final BaseAdManager setPresenter(LegacyPresenter presenter) {
        // If tracker has been set to null, the presenter is dropped without any error.
        if (tracker != null) tracker.setPresenter(presenter);
        return this;
    }
    public final AdEventTracker getTracker() { return tracker; }

    /**
     * Returns null either when no presenter was set or when tracker is null, so callers cannot
     * tell these two cases apart.
     */
    public final LegacyPresenter getCallback() { return tracker != null ? tracker.getPresenter() : null; }
    /**
     * Same as setPresenter, but it returns nothing.
     */
    public final void setCallback(LegacyPresenter presenter) { setPresenter(presenter); }

    public final BaseAdManager withValue(int v) {
        return this;
    }
    /**
     * The RewardItem is not read. Each call only triggers the tracker's notifyA, and does nothing
     * when tracker is null.
     */
    public final void onReward(RewardItem ri) {
        if (tracker != null) tracker.notifyA();
    }

    /* ===== Ánh xạ mã loại quảng cáo ===== */
    public final Integer mapType(int adTypeMSDK) {
        // Only six SDK codes are mapped. For example, 2 and 6 both give 1, 7 gives 0 and 8 gives
        // 6, while any other code, such as 3, gives null. Callers that unbox the Integer must
        // check for null first, or the unboxing throws a NullPointerException.
        switch (adTypeMSDK) {
            case 1:  return 4;
            case 2:  return 1;
            case 4:  return 5;
            case 6:  return 1;
            case 7:  return 0;
            case 8:  return 6;
            default: return null;
        }
    }

    /* ===== Chuẩn hoá tên theo loại quảng cáo ===== */
    public final String normalizeName(String name, int typeId) {
        String n = (name == null) ? null : name.toLowerCase(Locale.ROOT);
        // The cases are the same six SDK codes that mapType accepts as input, not the values
        // mapType returns. Passing an already mapped type such as 0 or 5 therefore falls to
        // default.
        switch (typeId) {
            case 1:
                // Returning early here keeps the equals calls below from running on a null name.
                if (n == null) return null;
                // Both strings are decoded again on every comparison, not cached. The checks run
                // in order and the first match returns its paired string.
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                // A name that matches none of this case's entries gives null, the same result as a
                // null name.
                return null;

            case 2:
                if (n == null) return null;
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return null;

            case 4:
                if (n == null) return null;
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return null;

            case 6:
                if (n == null) return null;
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return null;

            case 7:
                if (n == null) return null;
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return null;

            case 8:
                if (n == null) return null;
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return null;

            // Any typeId outside the six handled codes gives null, whatever the name is.
            default: return null;
        }
    }
}
