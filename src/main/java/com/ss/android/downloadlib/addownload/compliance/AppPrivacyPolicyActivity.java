/*
 * Shows the privacy policy page of an ad's app in a WebView, keyed by a long id from the launch
 * Intent. loadIntentData reads the AdInfo from AdInfoStore and takes its policyUrl, falling back
 * to a value from the settings JSON when that URL is empty. initViews sets up the WebView with
 * JavaScript and DOM storage on and file access off, and blocks mixed content on API 21 and later.
 * Its client keeps navigation inside the WebView only for two URL schemes and recovers from a lost
 * render process. Back actions report an event tagged with downloadId before closing.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.downloadlib.installhook.EventReporter;
import com.ss.android.socialbase.appdownloader.ActivityUtils;

import app.util.codec.ByteStringDecoder;

public class AppPrivacyPolicyActivity extends Activity
{

    public long downloadId;
    public long requestId;
    public WebView webView;
    public String url;
    public ImageView backButton;

    public AppPrivacyPolicyActivity()
    {
    }

    public static long getDownloadId(AppPrivacyPolicyActivity appprivacypolicyactivity)
    {
        return appprivacypolicyactivity.downloadId;
    }

    public static void launch(Activity activity, long l)
    {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        intent.putExtra(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), l);
        activity.startActivity(intent);
    }

    /**
     * Removes three named JavaScript interfaces before the page loads. Any Throwable is swallowed,
     * so a failure here never stops the page from loading.
     */
    private void removeJsInterfaces(WebView webview)
    {
        try
        {
            webview.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            webview.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            webview.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }catch (Throwable e)
        {
            return;
        }

    }

    private boolean loadIntentData()
    {
        requestId = getIntent().getLongExtra(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), 0L);
        AdInfo adinfo2 = AdInfoStore.getInstance().get(requestId);
        if (adinfo2 == null){
            return false;
        }
        // requestId is the store key, while events use downloadId, taken from subDownloadId.
        downloadId = adinfo2.subDownloadId;
        url = adinfo2.policyUrl;
        // TextUtils.isEmpty covers both a null and a zero-length policyUrl. In that case optString
        // returns its second argument when the settings key is missing.
        if (TextUtils.isEmpty(url)){
             //为空
             url = DownloadGlobals.getSettingsJson().optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                     ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    private void initViews()
    {
        backButton = (ImageView)findViewById(R.id.iv_privacy_back);
        webView = (WebView)findViewById(R.id.privacy_webview);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                ComplianceEventReporter.reportWithRefer(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), getDownloadId(AppPrivacyPolicyActivity.this));
                finish();
            }
        });
        android.webkit.WebSettings websetting = webView.getSettings();
        websetting.setDefaultFontSize(16);
        websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        websetting.setJavaScriptEnabled(true);
        websetting.setDomStorageEnabled(true);
        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= 21)
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        websetting.setLoadWithOverviewMode(true);
        websetting.setUseWideViewPort(true);
        websetting.setSupportZoom(true);
        websetting.setBuiltInZoomControls(true);
        websetting.setDisplayZoomControls(false);
        websetting.setSavePassword(false);
        websetting.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {

            // API 21 and later call this overload, while older releases call the String overload
            // below. Both go through shouldOverride, so the scheme rule is the same everywhere.
            @Override
            @TargetApi(21)
            public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webresourcerequest)
            {
                return shouldOverride(webresourcerequest.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String s)
            {
                return shouldOverride(Uri.parse(s));
            }

            // Returns true, which cancels the load, for any scheme other than the two compared.
            // For example, a URI with no scheme gives a null s, neither equals check matches, and
            // the result is true, so the navigation is dropped.
            private boolean shouldOverride(Uri uri)
            {
                String s = uri.getScheme();
                return !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)
                        && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(s);
            }

            @Override
            public boolean onRenderProcessGone(WebView webview, RenderProcessGoneDetail renderprocessgonedetail)
            {
                // RenderProcessGoneDetail is only available from API 26, so older releases keep
                // the default handling.
                if (Build.VERSION.SDK_INT < 26) {
                    return super.onRenderProcessGone(webview, renderprocessgonedetail);
                } else {
                    // When didCrash is false, the renderer was ended by the system rather than by
                    // a crash. Both branches report different events but do the same cleanup.
                    // Returning true tells the WebView the app has handled the loss, so the app
                    // process is not killed along with it.
                    if (!renderprocessgonedetail.didCrash()) {
                        EventReporter.report(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (webview != null){
                            ((ViewGroup)webview.getParent()).removeView(webview);
                            webview.destroy();
                        }
                        return true;
                    }
                    EventReporter.report(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (webview != null) {
                        ((ViewGroup)webview.getParent()).removeView(webview);
                        webview.destroy();
                    }
                    return true;
                }
            }
        });
        // Runs after the settings and client are set and before loadUrl, so the page never sees
        // those interfaces.
        removeJsInterfaces(webView);
        // Style 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        webView.setScrollBarStyle(0);
        // The client is already installed at this point, so later navigations from the page go
        // through shouldOverride.
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed()
    {
        ComplianceEventReporter.reportWithRefer(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), getDownloadId(this));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        if (loadIntentData()) {
            initViews();
        } else {
            ActivityUtils.safeFinish(this);
        }
    }
}
