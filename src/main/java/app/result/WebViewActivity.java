/*
 * Hosts a full-screen WebView for a hybrid page. onCreate inflates the layout and turns on a broad
 * set of WebSettings, including JavaScript, DOM storage, caching, zoom, multiple windows, file
 * access and geolocation. It then loads a URL produced by ByteStringDecoder and installs a key
 * listener for back navigation. Back walks the WebView's history while there is any, and only then
 * reaches the activity's own back handling.
 */
package app.result;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weldeza.stepcount.mine.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.ui.common.activity.BaseActivity;
import app.util.codec.ByteStringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 加载 hybird 页面
 */
public final class WebViewActivity extends BaseActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        // The static initializer creates one Companion and discards it; Companion holds no state.
        new Companion(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        String url = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        WebView webView = (WebView) getCachedView(R.id.webView);
        // The WebView is used without a null check, so the layout must contain R.id.webView or
        // this line throws.
        WebSettings settings = webView.getSettings();
        // 支持js调用
        settings.setJavaScriptEnabled(true);
        // 启用 app cache
        settings.setAppCacheEnabled(true);
        // 默认缓存策略
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 配置缓存目录
        settings.setAppCachePath(getCacheDir().getPath());
        // 默认允许加载图片
        settings.setBlockNetworkImage(false);
        // 安全页面不加载 http 内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 支持页面缩放
        settings.setSupportZoom(true);
        // 显示缩放控件
        settings.setBuiltInZoomControls(true);
        // With built-in zoom on, this also shows the on-screen zoom buttons.
        settings.setDisplayZoomControls(true);
        // 允许加载网络图片
        settings.setBlockNetworkImage(false);
        // 允许自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // setSafeBrowsingEnabled exists only from API 26 (Android O), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 启用安全浏览
            settings.setSafeBrowsingEnabled(true);
        }
        // 允许js打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否启用html5的 dom storage
        settings.setDomStorageEnabled(true);
        // 允许多个窗口
        settings.setSupportMultipleWindows(true);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, pages first open zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 访问定位
        settings.setGeolocationEnabled(true);
        // 配置 FitWindow
        webView.setFitsSystemWindows(true);
        // 硬件渲染
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 加载页面
        webView.loadUrl(url);
        // 监听返回键，实现返回上一步而不是结束掉 activity
        webView.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is acted on. For example, back with history calls goBack and returns
            // true; back on the first page, and every key-up, returns false so the activity's
            // default handling runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (((WebView) getCachedView(R.id.webView)).canGoBack()) {
                        ((WebView) getCachedView(R.id.webView)).goBack();
                        return true;
                    }
                }
            }
            return false;
        });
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

    /**
     * Empty holder class whose marker-taking constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
