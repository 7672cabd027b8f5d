/*
 * Shows a dialog whose WebView loads a privacy agreement page and offers agree and close controls.
 * The constructor stores the two callbacks, the type and the mode. onCreate then binds the views,
 * wires the clicks, sets the agree label, configures and loads the WebView, and logs a show event
 * chosen by mode and type. Agreeing runs agreeCallback, logs a matching click event and dismisses;
 * closing runs disagreeCallback and dismisses. Each dismiss first cancels the timer if one has
 * been set.
 */
package app.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.mine.R;

import app.analytics.events.EventLoggerKt;
import app.util.codec.ByteStringDecoder;
import app.timer.TickingCountDownTimer;
import app.common.lib.ui.dialog.base.BaseDialog;
import app.device.util.IntentUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrivacyDialog extends BaseDialog {
    // WebView used for displaying privacy agreement content
    public WebView webView;
    /**
     * Compared against TYPE_ONE and then TYPE_TWO to choose which event is logged; any other value
     * logs nothing.
     */
    public final String type;
    /**
     * A match with the decoded string selects the first pair of events; any other value, null
     * included, selects the second pair.
     */
    public String mode;
    // Button for agreeing to the privacy agreement
    public TextView agreeButton;

    // Button for closing the dialog
    public ImageView closeButton;

    // Countdown timer
    public TickingCountDownTimer timer;

    // Callback for agreement action
    public final Function0<Unit> agreeCallback;

    // Callback for close action
    public final Function0<Unit> disagreeCallback;

    // Constants for different types
    public static final String TYPE_ONE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Every else-if tests TYPE_TWO only after TYPE_ONE, so a type equal to both takes the TYPE_ONE
     * branch.
     */
    public static final String TYPE_TWO = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        new Companion(null);
    }

    /**
     * With a non-null root, LayoutInflater attaches the inflated layout to the new FrameLayout and
     * returns that FrameLayout, so the FrameLayout is the view handed to BaseDialog.
     */
    public PrivacyDialog(Context context, Function0<Unit> agreeCallback, Function0<Unit> disagreeCallback, String type, String mode) {
        // Inflate the dialog layout
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_privacy_web, new FrameLayout(context)), false);
        // Both callbacks are invoked without null checks in the click handlers, so callers must
        // pass non-null functions.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        this.type = type;
        this.mode = mode;
    }

    // Handle click on agree button: log the event for the current mode and type
    public static final void onAgreeClick(PrivacyDialog dialog, View view) {
        // The callback runs before the event is logged and before the dialog is dismissed.
        dialog.agreeCallback.invoke();

        // Intrinsics.areEqual is null-safe, so a null mode falls through to the else branch
        // instead of throwing.
        if (Intrinsics.areEqual(dialog.mode, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (Intrinsics.areEqual(dialog.type, TYPE_ONE)) {
                // The 262138 mask has every bit from 0 to 17 set except bits 0 and 2 (262143 − 1 −
                // 4). Kotlin therefore applies defaults to every parameter except the first and
                // third, which are the two decoded strings; the nulls only fill the slots.
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            } else if (Intrinsics.areEqual(dialog.type, TYPE_TWO)) {
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            }
        } else {
            if (Intrinsics.areEqual(dialog.type, TYPE_ONE)) {
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            } else if (Intrinsics.areEqual(dialog.type, TYPE_TWO)) {
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            }
        }
        // This goes through the overridden dismiss, so any running timer is cancelled as well.
        dialog.dismiss();
    }

    // Handle click on close button
    public static final void onCloseClick(PrivacyDialog dialog, View view) {
        // Unlike the agree path, closing logs no event.
        dialog.disagreeCallback.invoke();
        dialog.dismiss();
    }

    // Cancel the timer and dismiss the dialog
    @Override
    public void dismiss() {
        // The field is copied to a local so that the null check and cancel use the same reference.
        // timer is non-null only if something outside this class assigns it.
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancelling comes first so that no further ticks fire after the dialog is gone.
        super.dismiss();
    }

    // Initialize dialog components
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every view found below may be null, which is why each use is guarded.
        super.onCreate(savedInstanceState);
        this.webView = (WebView) findViewById(R.id.web_view);
        this.agreeButton = (TextView) findViewById(R.id.agree_button);
        this.closeButton = (ImageView) findViewById(R.id.close_button);
        TextView textView = this.agreeButton;
                if (textView != null) {
            textView.setOnClickListener((v) -> {
                onAgreeClick(PrivacyDialog.this, v);
            });
        }
        ImageView imageView = this.closeButton;
                if (imageView != null) {
            imageView.setOnClickListener((v) -> {
                onCloseClick(PrivacyDialog.this, v);
            });
        }
        TextView textView2 = this.agreeButton;
                if (textView2 != null) {
            // The label is set in code from a decoded string, replacing any text the layout gave
            // the button.
            textView2.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This must follow the findViewById calls because it reads this.webView. The settings step
        // inside it throws if the WebView was not found.
        initWebView();

        // Log the show event for the current mode and type
        if (Intrinsics.areEqual(mode, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (Intrinsics.areEqual(type, TYPE_ONE)) {
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            } else if (Intrinsics.areEqual(type, TYPE_TWO)) {
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            }
        } else {
            if (Intrinsics.areEqual(type, TYPE_ONE)) {
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            } else if (Intrinsics.areEqual(type, TYPE_TWO)) {
                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262138, null);
            }
        }
    }

    // Initialize WebView
    public final void initWebView() {
        // Settings are applied before the clients are set and the page is loaded, so the first
        // load already uses them.
        configureWebSettings();
        WebView localWebView = this.webView;
                if (localWebView != null) {
            localWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The match is case-sensitive. A URL starting with either decoded prefix
                    // returns false, so the WebView loads it in place.
                    if (StringsKt.startsWith(url, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false) || StringsKt.startsWith(url, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        return false;
                    }
                    // Other schemes are handed to an external activity
                    try {
                        // The intent is built from a decoded action with the URL as its data, and
                        // IntentUtils starts it from the dialog's context.
                        Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                        IntentUtils.startActivity(PrivacyDialog.this.getContext(), intent);
                    } catch (Exception e) {
                        // A failure to start the activity is only logged; the URL is still
                        // reported as handled below.
                        Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                    }
                    // Returning true keeps the WebView from navigating to this URL itself.
                    return true;
                }
            });
        }
        WebView localWebView2 = this.webView;
                if (localWebView2 != null) {
            localWebView2.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true tells the WebView the request is handled; filePathCallback is
                    // not called here.
                    return true;
                }
            });
        }
        WebView localWebView3 = this.webView;
                if (localWebView3 != null) {
            // The page address is read from PasteManager.INSTANCE each time initWebView runs.
            localWebView3.loadUrl(PasteManager.INSTANCE.getVipPrivacyAgreement());
        }
    }

    // Configure WebView settings
    public final void configureWebSettings() {
        WebView webViewRef = this.webView;
        WebSettings webSettings = webViewRef != null ? webViewRef.getSettings() : null;
        // This throws NullPointerException when webView is null, so it must run only after
        // onCreate has found the WebView.
        Intrinsics.checkNotNull(webSettings);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        // A value of 100 keeps page text at its own size.
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The condition SDK_INT > 17 means this runs on API 18 and up.
        if (Build.VERSION.SDK_INT > 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, this stops a secure page from loading insecure HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The DefaultConstructorMarker argument is ignored, and the call only delegates to the
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
