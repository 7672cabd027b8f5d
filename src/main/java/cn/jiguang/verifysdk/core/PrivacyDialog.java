/*
 * Shows a web page full screen beneath a navigation bar that holds a centered title and a return
 * button, styled from a JVerifyUIConfig. showConfigured builds the bar and a WebView through
 * buildLayout on its first call only, then reapplies the window flags and shows the dialog.
 * loadPage then sets the URL and the title. The return button and the hardware back key both step
 * back through the WebView's history; when there is none, the button cancels the dialog and the
 * key is left to the dialog's default handling. The WebView's force-dark mode follows the config
 * and the system night mode.
 */
package cn.jiguang.verifysdk.core;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.util.DeviceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.codec.StringDecoder;

/**
 * Dialog that shows a privacy page in a WebView below a navigation bar.
 */
public class PrivacyDialog extends Dialog {

    /**
     * Set by the first showConfigured call, so the WebView and bar are built only once however
     * often the dialog is shown.
     */
    public AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * Created during the first showConfigured, so loadPage and goBack2 rely on that call having
     * run.
     */
    public WebView webView;
    /**
     * Created with the navigation bar; loadPage skips the title while it is null.
     */
    public TextView titleView;

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stacks the navigation bar over a white WebView that fills the remaining space.
     */
    private ViewGroup buildLayout(JVerifyUIConfig cfg) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout navLayout = buildNavBar(getContext(), cfg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack2();
            }
        });
        layout.addView(navLayout);
        webView = new WebView(getContext());
        DeviceUtil.hardenWebView(webView);
        webView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams webParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, webParam);
        // On API 14 and above the layout fits inside the system bars, so the navigation bar is not
        // drawn beneath the status bar.
        if (Build.VERSION.SDK_INT >= 14) {
            layout.setFitsSystemWindows(true);
        }
        return layout;
    }

    private WebView getWebView() {
        return webView;
    }

    /**
     * Builds a 49dp bar pinned to the top with a centered title that is limited to 300dp and cut
     * with an ellipsis, plus a return button on the left.
     */
    private RelativeLayout buildNavBar(Context context, JVerifyUIConfig ui, View.OnClickListener closeListener) {
        RelativeLayout navLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams navParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 49));
        navParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        navLayout.setLayoutParams(navParam);
        titleView = new TextView(context);
        titleView.setMaxWidth(LayoutUtils.dpToPx(context, 300));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(titleParam);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ui.getPrivacyNavTitleTextSize());
        navLayout.addView(titleView);
        navLayout.setBackgroundColor(ui.getPrivacyNavColor());
        titleView.setTextColor(ui.getPrivacyNavTitleTextColor());
        titleView.getPaint().setFakeBoldText(ui.isPrivacyNavTitleTextBold());
        // A configured return button is used as given; only when none is set is a default image
        // button built.
        View button = ui.getPrivacyNavReturnBtn();
        if (button == null) {
            ImageView imageButton = new ImageView(context);
            button = imageButton;
            RelativeLayout.LayoutParams navImgParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            navImgParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            navImgParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            navImgParam.setMargins(LayoutUtils.dpToPx(context, 12), 0, 0, 0);
            button.setLayoutParams(navImgParam);
            button.setBackgroundColor(0);
            String filePath = ui.getPrivacyNavReturnBtnPath();
            // An empty configured path is replaced by a default name, which is then tried first as
            // a file and then as a resource.
            if (TextUtils.isEmpty(filePath)) {
                filePath = StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            Drawable drawable = DeviceUtil.loadDrawableFromFile(filePath);
            if (drawable != null) {
                imageButton.setImageDrawable(drawable);
            }
            else {
                int res = DeviceUtil.requireResourceId(context, filePath);
                imageButton.setImageResource(res);
            }
            imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            button.setClickable(true);
        }
        else {
            // A supplied button may still be attached to an earlier bar; Android allows a view
            // only one parent, so it is detached before being added here.
            ViewParent parent = button.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(button);
            }
        }
        // The close listener replaces any listener already on a supplied button.
        if (closeListener != null) {
            button.setOnClickListener(closeListener);
        }
        navLayout.addView(button);
        return navLayout;
    }

    /**
     * Each press steps back one page in the WebView history, and the dialog is cancelled only once
     * there is nothing to go back to.
     */
    private void goBack2() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            cancel();
        }
    }

    private void initWebView(JVerifyUIConfig cfg, Context context) {
        // The title feature must be requested before setContentView, and the WebView settings come
        // after the layout because buildLayout is what creates the WebView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(0, 0);
        ViewGroup root = buildLayout(cfg);
        setContentView(root);
        WebSettings webSettings = webView.getSettings();
        DeviceUtil.configureWebSettings(webSettings);
        applyDarkMode(webSettings, context, cfg.isPrivacyViewDarkMode());
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        // An empty client keeps link navigation inside this WebView.
        WebViewClient webViewClient = new WebViewClient() {};
        webView.setWebViewClient(webViewClient);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the back key is consumed, and only when there is history;
                // every other key, including back with no history, returns false so the dialog
                // handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
                        getWebView().goBack();
                        return true;
                    }
                }
                return false;
            }

        });
    }

    /**
     * Acts only on API 29 and above: force dark is turned on only when the config asks for it and
     * the system night mode is on, and it is turned off in every other case.
     */
    public void applyDarkMode(WebSettings webSettings, Context context, boolean privacyViewDarkMode) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        int currentMode = uiModeManager.getNightMode();
        if (privacyViewDarkMode) {
            if (currentMode == UiModeManager.MODE_NIGHT_YES) {
                if (Build.VERSION.SDK_INT >= 29) {
                    webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
                }
            }
            else if (Build.VERSION.SDK_INT >= 29) {
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
        else {
            if (Build.VERSION.SDK_INT >= 29) {
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * Builds the page on the first call only, then applies the config's bar settings to the window
     * and shows the dialog; pages are loaded afterwards through loadPage.
     */
    public void showConfigured(JVerifyUIConfig ui, Context context) {
        if (!shown.getAndSet(true)) {
            initWebView(ui, context);
        }
        LayoutUtils.applyWindowFlags(
                getWindow(),
                ui.isPrivacyStatusBarHidden(),
                ui.isPrivacyStatusBarTransparent(),
                ui.isNavTransparent(),
                ui.isPrivacyStatusBarColorWithNav(),
                false,
                ui.isPrivacyStatusBarDarkMode(),
                ui.isPrivacyVirtualButtonTransparent(),
                ui.getPrivacyNavColor(),
                ui.getPrivacyVirtualButtonColor(),
                ui.isNavBarDarkMode(),
                ui.isVirtualButtonHidden()
        );
        super.show();
    }

    /**
     * The title is set only when the navigation bar has been built.
     */
    public void loadPage(String url, String title) {
        webView.loadUrl(url);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
