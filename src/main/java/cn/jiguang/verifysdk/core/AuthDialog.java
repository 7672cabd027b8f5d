/*
 * Builds and shows a bottom-anchored sheet holding a number line, a caller-supplied auth view and
 * a login button, all styled from a JVerifyUIConfig. Callers set the auth view and click listener,
 * then call showConfigured, which builds the content only on its first call and reapplies the
 * window flags before every show. The content is built by buildContentLayout, which stacks the
 * number text, the auth view and the button made by createLoginButton. A built-in loading view is
 * placed inside the button when the config has no custom one. applyWindowLayout then pins the
 * window to the bottom at full width.
 */
package cn.jiguang.verifysdk.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.util.DeviceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.codec.StringDecoder;

/**
 * Dialog at the bottom of the screen that shows the number text and the login button.
 */
public final class AuthDialog
        extends Dialog {

    /**
     * Set by the first showConfigured call through getAndSet, so the content is built at most once
     * even if show is called repeatedly.
     */
    public AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * Read only while the content is first built, so a listener set after the first showConfigured
     * never reaches the button.
     */
    public View.OnClickListener clickListener;
    /**
     * Stays null when the config supplies a custom loading view, because the built-in one is then
     * never created.
     */
    public LayoutUtils.LoadingView loadingView;
    /**
     * Added to the content on the first showConfigured, so it must be set before then; later
     * changes are not picked up.
     */
    public View authView;

    public AuthDialog(Context context) {
        super(context);
    }

    public AuthDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns a centered layout sized from the config's button width and height in dp, holding a
     * single text label; its background comes from a file drawable, a named resource, or a default
     * resource.
     */
    private LinearLayout createLoginButton(Context context, JVerifyUIConfig ui, View.OnClickListener listener) {
        LinearLayout button = new LinearLayout(context);
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, ui.getLogBtnWidth()), LayoutUtils.dpToPx(context, ui.getLogBtnHeight()));
        parentParams.setMargins(LayoutUtils.dpToPx(context, 16), LayoutUtils.dpToPx(context, 30), 16, LayoutUtils.dpToPx(context, 50));
        button.setGravity(Gravity.CENTER);
        parentParams.gravity = Gravity.CENTER;
        button.setLayoutParams(parentParams);
        button.setGravity(Gravity.CENTER);
        button.setId(1012);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ui.getLogBtnTextSize());
        textView.setLayoutParams(textParams);
        textView.setGravity(Gravity.CENTER);
        textParams.gravity = Gravity.CENTER;
        textView.setText(StringDecoder.decode(new byte[] {}, new byte[] {}));
        textView.setTextColor(ui.getLogBtnTextColor());
        textView.getPaint().setFakeBoldText(ui.isLogBtnTextBold());
        button.addView(textView);
        // Stays 0 when the file drawable loads, so the resource background below is skipped and
        // does not replace it.
        int res = 0;
        try {
            String filePath = ui.getLogBtnImgPath();
            Drawable drawable = DeviceUtil.loadDrawableFromFile(filePath);
            if (drawable != null) {
                button.setBackgroundDrawable(drawable);
            }
            else {
                // When no drawable loads from the path, the same string is looked up as a resource
                // name instead.
                res = DeviceUtil.requireResourceId(context, filePath);
            }
        }
        catch (Throwable e) {
            // Any failure while loading the configured background falls back to a default named
            // resource.
            res = DeviceUtil.requireResourceId(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        if (res != 0) {
            button.setBackgroundResource(res);
        }
        if (listener != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and a dismiss failure is
                    // swallowed so the listener is still called, always with the button layout as
                    // its view.
                    try {
                        AuthDialog.this.dismiss();
                    }
                    catch (Throwable e) {
                    }
                    listener.onClick(button);
                }
            });
        }
        return button;
    }

    /**
     * Creates the built-in loading view hidden (GONE), centered vertically and aligned right with
     * a 12dp margin, so it sits at the button's right edge once shown.
     */
    private LayoutUtils.LoadingView createLoadingView(Context context) {
        LayoutUtils.LoadingView result = new LayoutUtils.LoadingView(context);
        result.setBackgroundResource(DeviceUtil.requireResourceId(context, StringDecoder.decode(new byte[] {}, new byte[] {})));
        result.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.rightMargin = LayoutUtils.dpToPx(context, 12);
        result.setLayoutParams(params);
        return result;
    }

    /**
     * Makes the dialog a full-width, content-height sheet at the bottom of the screen that closes
     * on back press or on a touch outside it.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Without a window there are no attributes to change, so width and height are set and
        // written back only when the window exists.
        WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (window != null) {
            window.setAttributes(params);
        }
    }

    /**
     * The title feature is requested before setContentView, which Android requires, and the window
     * is laid out only after the content is in place.
     */
    private void initDialog(JVerifyUIConfig uiConfig) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(0, 0);
        ViewGroup root = buildContentLayout(uiConfig);
        setContentView(root);
        applyWindowLayout();
    }

    private ViewGroup buildContentLayout(JVerifyUIConfig cfg) {
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvMobile = new TextView(getContext());
        LinearLayout.LayoutParams mobileParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds 15dp above and below the number text while keeping the side margins from the fresh
        // params.
        mobileParam.setMargins(mobileParam.leftMargin, LayoutUtils.dpToPx(getContext(), 15), mobileParam.rightMargin, LayoutUtils.dpToPx(getContext(), 15));
        tvMobile.setGravity(Gravity.CENTER);
        mobileParam.gravity = Gravity.CENTER;
        tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, cfg.getNumberSize());
        tvMobile.setTextColor(cfg.getNumberColor());
        tvMobile.setText(StringDecoder.decode(new byte[] {}, new byte[] {}));
        tvMobile.setLayoutParams(mobileParam);
        contentView.addView(tvMobile);
        // The auth view sits between the number text and the login button.
        contentView.addView(getAuthView());
        LinearLayout btnLayout = createLoginButton(getContext(), cfg, clickListener);
        // A configured custom loading view replaces the built-in one, so none is added to the
        // button in that case.
        if (cfg.getCustomLoadingView() == null) {
            loadingView = createLoadingView(getContext());
            btnLayout.addView(loadingView);
        }
        contentView.addView(btnLayout);
        return contentView;
    }

    public View getAuthView() {
        return authView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAuthView(View authView) {
        this.authView = authView;
    }

    /**
     * Builds the content on the first call only, then applies the status bar and navigation bar
     * settings from the config to the window and shows the dialog, so a changed config still
     * updates the bars on later shows.
     */
    public void showConfigured(JVerifyUIConfig ui) {
        if (!shown.getAndSet(true)) {
            initDialog(ui);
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
}
