package app.ads.mediation.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.reward.RewardItem;

import java.util.Locale;

import app.util.codec.ByteStringDecoder;
import app.ad.tracking.AdEventTracker;
import app.module.legacy.LegacyPresenter;

public abstract class BaseAdManager {
    public boolean autoShow = true;
    public AdEventTracker tracker = new AdEventTracker();

    public Activity activity;
    public ViewGroup container;

    public String adUnitId;

    public int typeId;
    public boolean ready;
    public boolean rewarded;

    public String adCode;

    public abstract void load();

    public void release() {
        if (container != null) container.removeAllViews();
        container = null;
        activity = null;
    }

    /* ===== Getter / Setter ===== */
    public final Activity getActivity()           { return activity; }
    public final ViewGroup getContainer()         { return container; }
    public final String getAdUnitId()             { return adUnitId; }

    public final BaseAdManager setActivity(Activity a)        { this.activity = a; return this; }
    public final BaseAdManager setContainer(ViewGroup c)      { this.container = c; return this; }
    public final BaseAdManager setAdUnitId(String id)         { this.adUnitId = id; return this; }

    public final boolean isAutoShow()             { return autoShow; }
    public final BaseAdManager setAutoShow(boolean autoShow)  { this.autoShow = autoShow; return this; }

    public final boolean isReady()                { return ready; }
    public final void setReady(boolean ready)     { this.ready = ready; }

    public final int getTypeId()                  { return typeId; }
    public final BaseAdManager setTypeId(int t)   { this.typeId = t; return this; }

    public final boolean isRewarded()             { return rewarded; }
    public final BaseAdManager setRewarded(boolean r) { this.rewarded = r; return this; }

    public final String getAdCode()               { return adCode; }
    public final BaseAdManager setAdCode(String c){ this.adCode = c; return this; }

    /* ===== Tracker: cho phép set LegacyPresenter ===== */
    public final BaseAdManager setPresenter(LegacyPresenter presenter) {
        if (tracker != null) tracker.setPresenter(presenter);
        return this;
    }
    public final AdEventTracker getTracker() { return tracker; }

    public final BaseAdManager withValue(int v) {
        return this;
    }
    public final void onReward(RewardItem ri) {
        if (tracker != null) tracker.onRewarded();
    }

    /* ===== Ánh xạ mã loại quảng cáo ===== */
    public final Integer mapType(int adTypeMSDK) {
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
        switch (typeId) {
            case 1:
                if (n == null) return null;
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (n.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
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

            default: return null;
        }
    }
}
