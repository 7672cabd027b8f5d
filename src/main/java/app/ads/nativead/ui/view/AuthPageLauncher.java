/*
 * Shows a native video ad. The constructor inflates the video layout and looks up its child views.
 * bind stores the ad, builds a view binder, collects the clickable views, starts a VideoView
 * inside the media view through playVideo, registers the ad view with the SDK and fills in the
 * title and description. The stored nativeAd and videoView are shared by pause, resume and
 * release, which report the playback position to the ad's custom video reporter, so these do
 * nothing until bind has run. Closing removes every child of the parent and then runs the close
 * callback.
 */
package app.ads.nativead.ui.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.weldeza.stepcount.ads.R;

import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthPageLauncher extends AppRegistry {
    /**
     * Found by the id native_ad_view; bind registers the ad with the SDK only when this is
     * non-null.
     */
    public TTNativeAdView adView;
    public ImageView closeView;
    public TextView titleView;
    public TextView descriptionView;
    public RelativeLayout logoLayout;
    public TTMediaView mediaView;
    /**
     * Set by playVideo and null until then, so pause, resume and release leave playback alone
     * before bind has run with a media view present.
     */
    public VideoView videoView;
    /**
     * Stored by bind and cleared by release; the custom video reporter is fetched from it again on
     * each pause, resume and release.
     */
    public GMNativeAd nativeAd;

    public AuthPageLauncher(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Inflates native_ad_video with this view as root, so the findViewById calls below search
        // its children; any id missing from the layout leaves its field null.
        inflate(context, R.layout.native_ad_video, this);

        mediaView = findViewById(R.id.media_view);
        titleView = findViewById(R.id.ad_title);
        descriptionView = findViewById(R.id.ad_description);
        logoLayout = findViewById(R.id.ad_logo);
        closeView = findViewById(R.id.ad_close);
        if(closeView != null) {
            // The close button is optional in the layout; without it no close handling is
            // attached.
            closeView.setOnClickListener(view -> onCloseClick(this, view));
        }
        adView = findViewById(R.id.native_ad_view);
    }

    // Constructor with default arguments: bits of mask select which parameters take their defaults
    public AuthPageLauncher(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker markerVar) {
        // For example, mask 6 (bits 2 and 4) gives this(context, null, 0), while mask 0 keeps all
        // three arguments.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    public static final void onPrepared(MediaPlayer player) {
        player.setLooping(true);
    }

    /**
     * Completion listener: tells the reporter, if there is one, that the video finished.
     */
    public static final void onCompletion(GMNativeCustomVideoReporter videoReporter, MediaPlayer player) {
        if (videoReporter != null) {
            videoReporter.reportVideoFinish();
        }
    }

    /**
     * Removes all children of this view's parent, not only this view, then runs the close callback
     * if one is set; with no parent, or a parent that is not a ViewGroup, the removal is skipped.
     */
    public static final void onCloseClick(AuthPageLauncher recordRef, View view) {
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

    /**
     * Error listener that playVideo keeps: it stops playback and returns true, which marks the
     * error as handled so MediaPlayer does not go on to call the completion listener.
     */
    public static final boolean stopVideoOnError(VideoView player, MediaPlayer player2, int i, int i2) {
        player.stopPlayback();
        return true;
    }

    /**
     * Reports the current playback position with the what and extra codes; returning false leaves
     * the error unhandled, so MediaPlayer would then call the completion listener.
     */
    public static final boolean reportVideoError(GMNativeCustomVideoReporter videoReporter, VideoView player, MediaPlayer player2, int i, int i2) {
        if (videoReporter != null) {
            videoReporter.reportVideoError((long) player.getCurrentPosition(), i, i2);
        }
        return false;
    }

    @Override
    public void release() {
        super.release();
        // Defaults to 0 when no video was started, so a bound ad without video still reports a
        // break at position 0.
        long currentPos = 0L;

        if (videoView != null) {
            currentPos = videoView.getCurrentPosition();
        }
        if (nativeAd != null) {
            GMNativeCustomVideoReporter reporter = nativeAd.getGMNativeCustomVideoReporter();
            if (reporter != null) {
                reporter.reportVideoBreak(currentPos);
            }
        }

        // The position is read above, before playback stops; nativeAd is then cleared so later
        // pause and resume calls skip reporting.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        nativeAd = null;
    }

    public void bind(Activity activity, GMNativeAd nativeAd) {
        // Stored first, so pause, resume and release can reach the reporter even when registration
        // below is skipped.
        this.nativeAd = nativeAd;
        // Maps the layout ids for title, logo, media view and description to the binder's asset
        // slots.
        GMViewBinder binder = new GMViewBinder.Builder(R.layout.native_ad_video)
                .titleId(R.id.ad_title)
                .logoLayoutId(R.id.ad_logo)
                .mediaViewIdId(R.id.media_view)
                .descriptionTextId(R.id.ad_description)
                .build();

        if (nativeAd != null) {
            // Turns on custom video, matching playVideo below, which plays the video itself and
            // reports through the ad's reporter.
            nativeAd.setUseCustomVideo(true);
        }

        List<View> clickableViews = new ArrayList<>();
        // The root view is always clickable; child views are added only when found, so the list
        // holds 1 to 5 views.
        clickableViews.add(this);
        if (mediaView != null) {
            clickableViews.add(mediaView);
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
        if (mediaView != null) {
            // A null ad or a null URL leaves the empty string, and playVideo still runs with it.
            String videoUrl = "";
            if (nativeAd != null) {
                String url = nativeAd.getVideoUrl();
                if (url != null) {
                    videoUrl = url;
                }
            }
            playVideo(activity, nativeAd, mediaView, videoUrl);
        }

        // Registration needs both the ad view and an ad; the text fields below are filled either
        // way.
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
            // A missing description falls back to ByteStringDecoder.decode on two empty arrays
            // instead of staying null.
            if (description == null) {
                description = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            descriptionView.setText(description);
        }
    }

    public final void playVideo(
            final Activity activity,
            GMNativeAd gmNativeAd,
            ViewGroup container,
            final String videoUrl) {
        // The reporter is fetched once and captured by the listeners, so they keep reporting to
        // this ad even if nativeAd later changes.
        GMNativeCustomVideoReporter reportRef = gmNativeAd != null ? gmNativeAd.getGMNativeCustomVideoReporter() : null;
        final VideoView video = new VideoView(activity);
        // Places the video surface above the window so it shows over the ad layout.
        video.setZOrderOnTop(true);
        video.setVideoURI(Uri.parse(videoUrl));

        // The second error listener replaces the reporting one
        video.setOnErrorListener((player, what, extra) -> reportVideoError(reportRef, video, player, what, extra));
        video.setOnPreparedListener(AuthPageLauncher::onPrepared);
        video.setOnCompletionListener(player -> onCompletion(reportRef, player));
        video.setOnErrorListener((player, what, extra) -> stopVideoOnError(video, player, what, extra));

        // Any exception from start is swallowed, so the view is still attached and the start is
        // still reported.
        try {
            video.start();
        } catch (Exception ignored) {}

        // Saved so that pause, resume and release act on this player.
        videoView = video;
        // Wrap-content size, centred inside the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        container.addView(video, layoutParams);

        if (reportRef != null) {
            reportRef.reportVideoStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Only a player that says it can pause is paused; the pause is then reported with the
        // position read after pausing.
        if (videoView != null && videoView.canPause()) {
            if (videoView != null) {
                videoView.pause();
            }
            long currentPos = 0L;

            if (videoView != null) {
                currentPos = videoView.getCurrentPosition();
            }
            if (nativeAd != null) {
                GMNativeCustomVideoReporter reporter = nativeAd.getGMNativeCustomVideoReporter();
                if (reporter != null) {
                    reporter.reportVideoPause(currentPos);
                }
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        // A player that is not playing is resumed and a continue event reported with its position;
        // the ad's own resume below runs whenever an ad is bound, playing or not.
        if (videoView != null && !videoView.isPlaying()) {
            if (videoView != null) {
                videoView.resume();
            }
            long currentPos = 0L;
            if (videoView != null) {
                currentPos = videoView.getCurrentPosition();
            }
            if (nativeAd != null) {
                GMNativeCustomVideoReporter reporter = nativeAd.getGMNativeCustomVideoReporter();
                if (reporter != null) {
                    reporter.reportVideoContinue(currentPos);
                }
            }
        }
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }
}
