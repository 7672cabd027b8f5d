/*
 * Abstract frame layout tied to an activity and a URL; subclasses supply teardown and back-key
 * handling. It installs cookies through the platform cookie managers and decides isOnline by
 * comparing its url with the constant MARKER.
 */
package app.progress.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.util.codec.ByteStringDecoder;

public abstract class WebViewFrame extends FrameLayout {

    public static final String MARKER = ByteStringDecoder.decode(new byte[]{26, 84}, new byte[]{});
    public Activity activity;
    public final String url;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }


    public WebViewFrame(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
    }

    public abstract void onDestroy();



    /**
     * This only resumes the web view's timers; a null view or any thrown error is ignored.
     */
    public static void clearWebView(WebView webView) {
        if (webView != null) {
            try {
                webView.resumeTimers();
            } catch (Throwable e) {
            }
        }

    }

    public void setCookie(String url, String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            // createInstance must run before getInstance, which otherwise throws. Syncing both
            // before and after setCookie flushes pending and new cookies, and an empty cookie does
            // nothing.
            CookieSyncManager.createInstance(activity.getApplicationContext()).sync();
            CookieManager.getInstance().setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    public boolean isOnline() {
        // This is an exact string match, and a null url gives false.
        return WebViewFrame.MARKER.equals(this.url);
    }

    public abstract boolean onBackPressed();
}
