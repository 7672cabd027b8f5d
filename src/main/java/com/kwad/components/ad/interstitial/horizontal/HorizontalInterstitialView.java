/*
 * Hosts a horizontal interstitial ad view and drives it through a group of presenters. bind stores
 * the ad template, listeners and play config. It builds one shared InterstitialPresenter holding
 * that state, then creates and binds a PresenterGroup over the inflated layout. The group starts
 * in simple mode when the template is simple. A web view event whose template id matches this ad
 * rebuilds the group in full mode. Setters update both the stored field and any live
 * InterstitialPresenter, and detaching from the window releases and destroys both.
 */
package com.kwad.components.ad.interstitial.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.interstitial.InterstitialShowListener;
import com.kwad.components.ad.interstitial.config.InterstitialSwitch;
import com.kwad.components.ad.interstitial.presenter.ActionBarPresenter;
import com.kwad.components.ad.interstitial.presenter.ClosePresenter;
import com.kwad.components.ad.interstitial.presenter.EndCardPresenter;
import com.kwad.components.ad.interstitial.presenter.ExtraInfoPresenter;
import com.kwad.components.ad.interstitial.presenter.InterstitialPresenter;
import com.kwad.components.ad.interstitial.presenter.InterstitialPresenter.AdConvertListener;
import com.kwad.components.ad.interstitial.presenter.MaterialPresenter;
import com.kwad.components.ad.interstitial.presenter.PresenterGroup;
import com.kwad.components.ad.interstitial.presenter.TitleBarPresenter;
import com.kwad.components.ad.interstitial.presenter.VideoPresenter;
import com.kwad.components.ad.interstitial.presenter.simple.SimpleVideoPresenter;
import com.kwad.components.ad.interstitial.helper.ProgressHelper;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.webview.handler.listener.WebViewListener;
import com.kwad.components.core.webview.handler.TemplateIdUtil;
import com.kwad.sdk.R;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.core.video.videoview.AdVideoView;
import com.kwad.sdk.inflater.ViewInflater;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.device.display.ScreenUtils;
import com.kwad.sdk.widget.KSFrameLayout;

import app.util.codec.ByteStringDecoder;

public final class HorizontalInterstitialView extends InterstitialBaseView {
  @NonNull public AdTemplate mAdTemplate;
  public com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
      adInteractionListener;
  public boolean aggregateAdView;
  public AdConvertListener adConvertListener;

  public AdInfo mAdInfo;

  /**
   * Starts at -1 and is only copied into the InterstitialPresenter when bind builds it or the
   * setter runs.
   */
  public int aggregateShowTriggerType = -1;
  /**
   * Stays null until the first bind; the web view listener may later swap it for a new group.
   */
  @Nullable public PresenterGroup presenter;
  public ViewGroup rootView;
  public KsAdVideoPlayConfig videoPlayConfig;
  public InterstitialPresenter interstitialPresenter;
  public InterstitialShowListener showListener;
  /**
   * Set from the template in bind and cleared by the web view listener; createPresenterGroup reads
   * it to pick between the simple and full presenter sets.
   */
  public boolean useSimplePresenter;

  /**
   * Handed to every InterstitialPresenter built here; an event whose id does not match this
   * template's id is ignored.
   */
  public WebViewListener webViewListener = new WebViewListener() {
    @Override
    public final void onEvent(String templateId) {
      // Rebuild the presenters in full mode once the matching template reports back.
      if (TemplateIdUtil.getTemplateId(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          mAdTemplate).equals(templateId)) {
        // Must be cleared before createPresenterGroup runs, or the rebuilt group would again hold
        // only the simple video and close presenters.
        useSimplePresenter = false;
        Presenter oldPresenter = presenter;
        if (oldPresenter != null) {
          // Unbinds the old group before it is replaced, so the old and new groups are never bound
          // to the shared presenter at the same time.
          oldPresenter.unbind();
        }
        presenter = createPresenterGroup();
        // Follows the same create-then-bind order as bind, against the same rootView and shared
        // InterstitialPresenter.
        presenter.create(rootView);
        presenter.bind(interstitialPresenter);
      }
    }
  };

  public HorizontalInterstitialView(@NonNull final Context context) {
    this(context, null);
  }

  public HorizontalInterstitialView(
      @NonNull final Context context, @Nullable final AttributeSet attrs) {
    super(context, null);
    // Inflates the layout into this view itself; rootView is later searched for the container and
    // passed to each group's create.
    rootView = (ViewGroup) ViewInflater.inflate(context, getLayoutId(), this);
  }

  private InterstitialViewConfig buildPlayConfig(final Context context,
                                                 AdInfo adInfo,
                                                 InterstitialPresenter interstitialPresenter) {
    final boolean isTemplateAd = InterstitialPresenter.isTemplateDisplayable(mContext, adInfo);

    InterstitialViewConfig.Builder builder = new InterstitialViewConfig.Builder();

    builder.setTemplateDisplayable(isTemplateAd);
    // Example: if isEndCardRequired is true, this is false whatever the switch says; it is true
    // only when no end card is required and the switch is on.
    builder.setEndCardEnabled(!interstitialPresenter.isEndCardRequired(context)
                              && InterstitialSwitch.isEndCardEnabled());
    builder.setCloseEnabled(InterstitialSwitch.isCloseEnabled());
    // Example: if aR is true and the screen is landscape, both sides are false, so landscape is
    // disabled; any other combination enables it.
    builder.setLandscapeEnabled(!com.kwad.sdk.core.response.b.a.aR(adInfo)
                                || !ScreenUtils.isLandscape());

    return new InterstitialViewConfig(context, builder);
  }

  private InterstitialPresenter buildInterstitialPresenter() {
    InterstitialPresenter interstitialPresenter = new InterstitialPresenter();

    interstitialPresenter.mAdTemplate = mAdTemplate;
    interstitialPresenter.adInteractionListener = adInteractionListener;
    interstitialPresenter.showListener = showListener;
    interstitialPresenter.mApkDownloadHelper = new ApkDownloadHelper(mAdTemplate);
    interstitialPresenter.videoPlayConfig = videoPlayConfig;
    interstitialPresenter.videoView = new AdVideoView(mContext);
    // The container is looked up in the inflated layout, so bind must not run before the
    // constructor's inflate. The progress helper wraps it and starts loading as soon as the
    // presenter is built.
    interstitialPresenter.container = (KSFrameLayout) rootView.findViewById(R.id.ksad_container);
    interstitialPresenter.progressHelper =
        new ProgressHelper(interstitialPresenter.container, 100);
    interstitialPresenter.progressHelper.startLoading();
    interstitialPresenter.aggregateShowTriggerType = aggregateShowTriggerType;
    interstitialPresenter.aggregateAdView = aggregateAdView;
    interstitialPresenter.adConvertListener = adConvertListener;
    interstitialPresenter.webViewListener = webViewListener;

    AdInfo adInfo = AdTemplateHelper.getAdInfo(mAdTemplate);

    interstitialPresenter.viewConfig = buildPlayConfig(mContext, adInfo, interstitialPresenter);
    return interstitialPresenter;
  }

  @Override
  public final void bind(@NonNull final AdTemplate adTemplate,
      final InterstitialShowListener showListener,
      @NonNull final KsAdVideoPlayConfig adVideoPlayConfig,
      final com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener adInteractionListener) {
    mAdTemplate = adTemplate;
    mAdInfo = AdTemplateHelper.getAdInfo(adTemplate);
    adTemplate.realShowType = 2;

    videoPlayConfig = adVideoPlayConfig;
    this.showListener = showListener;
    // Decides the initial presenter set; a later matching web view event can still switch to the
    // full set.
    useSimplePresenter = AdTemplateHelper.isSimpleTemplate(mAdTemplate);
    this.adInteractionListener = adInteractionListener;

    // Built before the group, because createPresenterGroup calls isEndCardRequired on this
    // presenter in full mode.
    interstitialPresenter = buildInterstitialPresenter();

    // A group left from an earlier bind is reused rather than recreated, but create and bind still
    // run on it each time.
    if (presenter == null) {
      presenter = createPresenterGroup();
    }
    presenter.create(rootView);
    presenter.bind(interstitialPresenter);
  }

  @Override
  public final void pause() {
    // Does nothing before the first bind, because no group exists yet.
    if (presenter != null) {
      presenter.onPause();
    }
  }

  @Override
  public final void resume() {
    if (presenter != null) {
      presenter.onResume();
    }
  }

  @NonNull
  public final PresenterGroup createPresenterGroup() {
    PresenterGroup presenterGroup = new PresenterGroup();

    // Simple mode adds only SimpleVideoPresenter. Full mode adds VideoPresenter,
    // ExtraInfoPresenter and ActionBarPresenter, plus MaterialPresenter, TitleBarPresenter and
    // EndCardPresenter when their checks pass, so it holds three to six presenters before the
    // close one.
    if (useSimplePresenter) {
      presenterGroup.addPresenter(new SimpleVideoPresenter());
    } else {
      presenterGroup.addPresenter(new VideoPresenter());
      if (com.kwad.sdk.core.response.b.a.aU(mAdInfo)) {
        presenterGroup.addPresenter(new MaterialPresenter());
      }
      presenterGroup.addPresenter(new ExtraInfoPresenter());
      presenterGroup.addPresenter(new ActionBarPresenter());
      if (com.kwad.sdk.core.response.b.a.aH(mAdInfo)) {
        presenterGroup.addPresenter(new TitleBarPresenter());
      }
      if (interstitialPresenter.isEndCardRequired(getContext())) {
        presenterGroup.addPresenter(new EndCardPresenter());
      }
    }
    // The close presenter is added in both modes and is always the last in the group.
    presenterGroup.addPresenter(new ClosePresenter());

    return presenterGroup;
  }

  public final int getLayoutId() {
    return R.layout.ksad_interstitial_horizontal;
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releases the shared presenter first, then destroys the group; either step is skipped if bind
    // never ran.
    if (interstitialPresenter != null) {
      interstitialPresenter.release();
    }
    if (presenter != null) {
      presenter.destroy();
    }
  }

  public final void setAdConvertListener(final AdConvertListener adConvertListener) {
    // Kept on the view so the next built presenter copies it, and pushed into the live presenter
    // if one exists, so this setter and the ones below work before or after bind.
    this.adConvertListener = adConvertListener;
    if (interstitialPresenter != null) {
      interstitialPresenter.adConvertListener = adConvertListener;
    }
  }

  @Override
  public final void setAdInteractionListener(
      final com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener adInteractionListener) {
    this.adInteractionListener = adInteractionListener;
    if (interstitialPresenter != null) {
      interstitialPresenter.adInteractionListener = adInteractionListener;
    }
  }

  public final void setAggregateAdView(final boolean aggregateAdView) {
    this.aggregateAdView = aggregateAdView;
    if (interstitialPresenter != null) {
      interstitialPresenter.aggregateAdView = aggregateAdView;
    }
  }

  public final void setAggregateShowTriggerType(int aggregateShowTriggerType) {
    this.aggregateShowTriggerType = aggregateShowTriggerType;
    if (interstitialPresenter != null) {
      interstitialPresenter.aggregateShowTriggerType = aggregateShowTriggerType;
    }
  }

}
