// Stand-in for the GroMore mediation SDK's GMNativeAd: one native (feed) ad whose content comes
// from the ad unit's local config entry (title, description, image_url, video_url, image_mode,
// express). registerView() (self-rendered) or render() (express) puts it on screen and reports
// onAdShow; a click on a registered view reports onAdClick.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GMNativeAd extends GMBaseAd {
    private GMNativeAdListener listener;
    private boolean useCustomVideo;
    private View expressView;
    private final GMNativeCustomVideoReporter videoReporter = new GMNativeCustomVideoReporter();
    private final JSONObject unit;

    public GMNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
        JSONObject u = GMMediationAdSdk.adUnit(adUnitId);
        unit = u == null ? new JSONObject() : u;
        loaded = true;
        ecpmInfo = GMMediationAdSdk.ecpmInfo(adUnitId);
    }

    @Override
    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public String getTitle() { return unit.optString("title", ""); }

    public String getDescription() { return unit.optString("description", ""); }

    public String getImageUrl() { return unit.optString("image_url", null); }

    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        JSONArray arr = unit.optJSONArray("image_list");
        if (arr != null) for (int i = 0; i < arr.length(); i++) list.add(arr.optString(i));
        return list;
    }

    public String getVideoUrl() { return unit.optString("video_url", null); }

    /** 2 small, 3 large, 4 group image, 5 video, 15 vertical video, 16 vertical image. */
    public int getAdImageMode() { return unit.optInt("image_mode", 3); }

    public boolean isExpressAd() { return unit.optBoolean("express", false); }

    public void setUseCustomVideo(boolean use) { useCustomVideo = use; }

    public GMNativeCustomVideoReporter getGMNativeCustomVideoReporter() {
        return useCustomVideo ? videoReporter : null;
    }

    public void registerView(Activity activity, ViewGroup adView, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        if (destroyed) return;
        View.OnClickListener click = v -> {
            if (listener != null) listener.onAdClick();
        };
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(click);
        shown = true;
        if (listener != null) listener.onAdShow();
    }

    public void render() {
        if (destroyed || activity == null) return;
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        expressView = view;
        if (listener instanceof GMNativeExpressAdListener) {
            ((GMNativeExpressAdListener) listener).onRenderSuccess(-1f, -2f);
        }
        shown = true;
        if (listener != null) listener.onAdShow();
    }

    public View getExpressView() { return expressView; }

    public void resume() {
    }

    @Override
    public void destroy() {
        listener = null;
        expressView = null;
        super.destroy();
    }
}
