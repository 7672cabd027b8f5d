/*
 * Shows a native image ad. The constructor inflates the image layout and looks up the title,
 * description, logo, image and close views. bind builds a view binder for these ids, registers the
 * ad view with the SDK along with the clickable views, fills in the title and description, and
 * loads the ad's image URL into the image view through the Images loader. Closing removes all
 * children of the parent and then runs the inherited close callback. It keeps no reference to the
 * ad, so pause, resume and release stay the base no-ops.
 */
package app.ads.nativead.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.weldeza.image.loader.Images;
import com.weldeza.stepcount.ads.R;

import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseRecord extends AppRegistry {
    public TTNativeAdView adView;
    public ImageView closeView;
    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public RelativeLayout logoLayout;

    public BaseRecord(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Inflated into this view; ids missing from the layout leave their fields null, and each
        // later use checks for null.
        inflate(context, R.layout.native_ad_image, this);

        imageView = findViewById(R.id.ad_image);
        titleView = findViewById(R.id.ad_title);
        descriptionView = findViewById(R.id.ad_description);
        logoLayout = findViewById(R.id.ad_logo);
        closeView = findViewById(R.id.ad_close);

        if(closeView != null) {
            closeView.setOnClickListener(view -> onCloseClick(this, view));
        }
        adView = findViewById(R.id.native_ad_view);
    }

    // Constructor with default arguments: bits of mask select which parameters take their defaults
    public BaseRecord(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker markerVar) {
        // Mask bit 2 replaces attributeSet with null and bit 4 replaces defStyle with 0, so mask 6
        // gives this(context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Clears every child of the parent, not just this view, and then runs the close callback when
     * one is set.
     */
    public static final void onCloseClick(BaseRecord recordRef, View view) {
        ViewParent parent = recordRef.getParent();
        ViewGroup parentViewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (parentViewGroup != null) {
            parentViewGroup.removeAllViews();
        }
        Function0<Unit> callback = recordRef.getOnAdCloseCallback();
        if (callback != null) {
            callback.invoke();
        }
    }

    public void bind(Activity activity, GMNativeAd nativeAd) {
        GMViewBinder binder = new GMViewBinder.Builder(R.layout.native_ad_image)
                .titleId(R.id.ad_title)
                .logoLayoutId(R.id.ad_logo)
                .mainImageId(R.id.ad_image)
                .descriptionTextId(R.id.ad_description)
                .build();

        List<View> clickableViews = new ArrayList<>();
        // The root view is always clickable; children are added only when found, giving 1 to 5
        // entries.
        clickableViews.add(this);
        if (imageView != null) {
            clickableViews.add(imageView);
        }
        if (titleView != null) {
            clickableViews.add(titleView);
        }
        if (descriptionView != null) {
            clickableViews.add(descriptionView);
        }
        if (logoLayout != null) {
            clickableViews.add(logoLayout);
        }
        List<View> creativeViews = new ArrayList<>();

        if (adView != null && nativeAd != null) {
            nativeAd.registerView(activity, adView, clickableViews, creativeViews, binder);
        }
        if (titleView != null) {
            titleView.setText(nativeAd != null ? nativeAd.getTitle() : null);
        }
        if (descriptionView != null) {
            String description = null;
            if (nativeAd != null) {
                description = nativeAd.getDescription();
            }
            // A null description falls back to the decoder's result on two empty arrays.
            if (description == null) {
                description = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            descriptionView.setText(description);
        }

        // Image loading is skipped for a finishing or destroyed activity; a null ad passes a null
        // URL to the loader.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new Images.Builder(nativeAd != null ? nativeAd.getImageUrl() : null)
                    .setView(imageView)
                    .addListener(new Images.Listener<Object>() {})
                    .load();
        }
    }
}
