/*
 * Shows one web page inside the app. onCreate reads a URL and a title from the launching Intent,
 * puts the title in the header and, only for a non-empty URL, runs initWebView before loading the
 * page. The WebViewClient toggles the progress bar around each load, cancels loads that hit SSL
 * errors and loads other URLs in the same view. The WebChromeClient feeds load progress to the bar
 * and turns JavaScript alert and confirm calls into native dialogs. onDestroy stops and destroys
 * the WebView.
 */
package app.result;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.weldeza.stepcount.wp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.ui.common.activity.BaseActivity;
import app.util.codec.ByteStringDecoder;
import kotlin.jvm.internal.Intrinsics;

/**
 * 加载网页
 */
public final class WebPageActivity extends BaseActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Stays empty when no URL extra arrives, and that empty value is what skips WebView setup in
     * onCreate.
     */
    public String url = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_web_page);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ImageView backBtn = (ImageView) getCachedView(R.id.backButton);
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> onBackPressed());
        }
        Intent intent = getIntent();
        String extraUrl;
        // A null Intent and a missing extra both fall back to the empty string, so url is never
        // null.
        if (intent == null || (extraUrl = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) == null) {
            extraUrl = "";
        }
        url = extraUrl;
        Intent titleIntent = getIntent();
        String title = titleIntent != null
                ? titleIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : null;
        TextView titleText = (TextView) getCachedView(R.id.titleText);
        if (titleText != null) {
            titleText.setText(title);
        }
        // Settings and clients are installed before loadUrl so the first load already has
        // JavaScript and progress reporting; with an empty url the WebView stays blank.
        if (url.length() > 0) {
            initWebView();
            ((WebView) getCachedView(R.id.webView)).loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        ((WebView) getCachedView(R.id.webView)).stopLoading();
        ((WebView) getCachedView(R.id.webView)).destroy();
        // The WebView comes from the layout, so it is stopped and destroyed even when no page was
        // loaded, and it must not be touched after this point.
        super.onDestroy();
    }

    // 按 id 查找视图并缓存
    public View getCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    // 配置 WebView 及其回调
    public final void initWebView() {
        // LOAD_DEFAULT serves cached resources according to their HTTP cache headers and otherwise
        // goes to the network.
        WebSettings settings = ((WebView) getCachedView(R.id.webView)).getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        ((WebView) getCachedView(R.id.webView)).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        ((WebView) getCachedView(R.id.webView)).setOnCreateContextMenuListener(this);
        ((WebView) getCachedView(R.id.webView)).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                ((ProgressBar) getCachedView(R.id.progressBar)).setVisibility(View.GONE);
                // Hides the bar once a load ends, pairing with onPageStarted, which shows it again
                // for the next load.
                super.onPageFinished(view, pageUrl);
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                ((ProgressBar) getCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
                super.onPageStarted(view, pageUrl, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                // Intrinsics.areEqual compares null-safely; every URL other than the decoded one
                // is loaded into this WebView, and returning false also lets the WebView carry on
                // with the navigation itself.
                if (!Intrinsics.areEqual((Object) pageUrl,
                        (Object) ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ((WebView) getCachedView(R.id.webView)).loadUrl(pageUrl);
                }
                return false;
            }
        });
        ((WebView) getCachedView(R.id.webView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebPageActivity.this);
                builder.setTitle(R.string.stringAlertTitle);
                builder.setMessage(message);
                // The dialog cannot be dismissed, so the page script stays blocked until OK calls
                // confirm.
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm());
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String pageUrl, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebPageActivity.this);
                builder.setTitle(R.string.stringAlertTitle);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm());
                // Cancel resolves the JsResult as cancelled, so window.confirm returns false to
                // the page, while OK returns true.
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel());
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String pageUrl, String message, String defaultValue, JsPromptResult result) {
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ((ProgressBar) getCachedView(R.id.progressBar)).setProgress(newProgress);
                // newProgress runs from 0 to 100, matching the ProgressBar's default maximum of
                // 100.
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
