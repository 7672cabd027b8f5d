package app.progress.core.client.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import app.analytics.session.AuthRequest;

/**
 * One page of the H5 pay window: a title bar (back button, title, refresh button) over a WebView.
 * The WebView's events go to the proxies the window sets.
 */
public class CachePrefix extends LinearLayout {

    /** Page events the window answers (the WebView's chrome client). */
    public interface ChromeProxy {
        void onTitleReceived(CachePrefix content, String title);

        boolean onJsPrompt(CachePrefix content, String url, String message, String defaultValue, JsPromptResult result);
    }

    /** Loading events the window answers (the WebView's client). */
    public interface WebClientProxy {
        boolean onPageStart(CachePrefix content, String url);

        boolean onUrlLoad(CachePrefix content, String url);

        boolean onLoadError(CachePrefix content, int errorCode, String description, String failingUrl);

        boolean onSslError(CachePrefix content, SslErrorHandler handler, SslError error);

        boolean shouldOverrideUrl(CachePrefix content, String url);
    }

    /** Title bar buttons. */
    public interface WebEventProxy {
        void onReloadRequest(CachePrefix content);

        void onFinishRequest(CachePrefix content);
    }

    /** Which parts of the title bar show. */
    public static class Settings {
        public final boolean showTitleBar;
        public final boolean showBackButton;

        public Settings(boolean showTitleBar, boolean showBackButton) {
            this.showTitleBar = showTitleBar;
            this.showBackButton = showBackButton;
        }
    }

    public final AuthRequest request;
    private final WebView webView;
    private final TextView title;
    private final TextView backButton;
    private final TextView refreshButton;
    private ChromeProxy chromeProxy;
    private WebClientProxy webClientProxy;
    private WebEventProxy webEventProxy;

    public CachePrefix(Activity activity, AuthRequest request, Settings settings) {
        super(activity);
        this.request = request;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new TextView(activity);
        backButton.setText("<");
        backButton.setPadding(24, 16, 24, 16);
        backButton.setVisibility(settings.showBackButton ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webEventProxy != null) {
                    webEventProxy.onFinishRequest(CachePrefix.this);
                }
            }
        });
        title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        refreshButton = new TextView(activity);
        refreshButton.setText("\u21bb");
        refreshButton.setPadding(24, 16, 24, 16);
        refreshButton.setVisibility(View.INVISIBLE);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webEventProxy != null) {
                    webEventProxy.onReloadRequest(CachePrefix.this);
                }
            }
        });
        bar.addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(refreshButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.setVisibility(settings.showTitleBar ? View.VISIBLE : View.GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(activity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webClientProxy != null && webClientProxy.shouldOverrideUrl(CachePrefix.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (webClientProxy != null) {
                    webClientProxy.onPageStart(CachePrefix.this, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webClientProxy != null) {
                    webClientProxy.onUrlLoad(CachePrefix.this, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webClientProxy != null) {
                    webClientProxy.onLoadError(CachePrefix.this, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (webClientProxy == null || !webClientProxy.onSslError(CachePrefix.this, handler, error)) {
                    handler.cancel();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                if (chromeProxy != null && text != null) {
                    chromeProxy.onTitleReceived(CachePrefix.this, text);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return chromeProxy != null && chromeProxy.onJsPrompt(CachePrefix.this, url, message, defaultValue, result);
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setChromeProxy(ChromeProxy proxy) {
        this.chromeProxy = proxy;
    }

    public void setWebClientProxy(WebClientProxy proxy) {
        this.webClientProxy = proxy;
    }

    public void setWebEventProxy(WebEventProxy proxy) {
        this.webEventProxy = proxy;
    }

    public WebView getWebView() {
        return webView;
    }

    public TextView getTitle() {
        return title;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    /** Frees the WebView; the page can't be used after this. */
    public void destroy() {
        removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }
}
