package cn.jiguang.verifysdk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.auth.ViewClickEvent;
import cn.jiguang.verifysdk.auth.ViewClickListener;
import cn.jiguang.verifysdk.login.manager.VerifyManager;

/**
 * The app's look of the login page, laid over the carrier page that shows the masked number:
 * number, slogan, login button (id 1007), close button (id 1001), privacy checkbox and text, and
 * the app's custom views, all as the {@link JVerifyUIConfig} of the current orientation says.
 */
public class LayoutUtils {
    public static final int ID_CLOSE = 1001;
    public static final int ID_LOGIN = 1007;
    public static final int ID_RETRY = 1012;

    public enum PageAnimStyle {
        DEFAULT
    }

    /** Spinner shown while the token is requested. */
    public static class LoadingView extends ImageView {
        public LoadingView(Context context) {
            super(context);
        }
    }

    private final PageAnimStyle style;
    private final String number;
    private final boolean checked;
    private final int orientation;
    private boolean retryExceeded;
    private final View.OnClickListener clickListener;
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final JVerifyUIConfig config;
    private PageListener pageListener;
    private WeakReference<Activity> activityRef;
    private Button loginButton;
    private View overlay;

    public LayoutUtils(PageAnimStyle style, String number, boolean checked, int orientation, boolean retryExceeded,
                       View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.style = style;
        this.number = number;
        this.checked = checked;
        this.orientation = orientation;
        this.retryExceeded = retryExceeded;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
        VerifyManager manager = VerifyManager.getInstance();
        this.config = manager == null ? null : manager.getUIConfig(orientation);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Status bar, navigation bar and virtual buttons of a page or dialog window. */
    public static void applyWindowFlags(Window window, boolean statusBarHidden, boolean statusBarTransparent,
                                        boolean navTransparent, boolean statusBarColorWithNav, boolean fullScreen,
                                        boolean statusBarDarkMode, boolean virtualButtonTransparent, int navColor,
                                        int virtualButtonColor, boolean navBarDarkMode, boolean virtualButtonHidden) {
        if (window == null) {
            return;
        }
        if (statusBarHidden || fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int ui = window.getDecorView().getSystemUiVisibility();
        if (statusBarTransparent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else if (statusBarColorWithNav) {
            window.setStatusBarColor(navColor);
        }
        if (statusBarDarkMode && Build.VERSION.SDK_INT >= 23) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (virtualButtonTransparent) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (virtualButtonColor != 0) {
            window.setNavigationBarColor(virtualButtonColor);
        }
        if (navBarDarkMode && Build.VERSION.SDK_INT >= 26) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (virtualButtonHidden) {
            ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (navTransparent) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(ui);
    }

    public JVerifyUIConfig getConfig() {
        return config;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** Lays the configured page over the activity; false when there is nothing to show it in. */
    public boolean showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        attachActivity(activity);
        overlay = buildPage(activity);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setRetryEnabled(!retryExceeded);
        return true;
    }

    /** Back on a page that was shown before: show it again if it is gone. */
    public void resumeActivity(Activity activity) {
        if (overlay == null || overlay.getParent() == null) {
            showInActivity(activity);
        } else {
            attachActivity(activity);
        }
    }

    private View buildPage(Activity activity) {
        JVerifyUIConfig ui = config != null ? config : new JVerifyUIConfig.Builder().build();
        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.topMargin = dpToPx(activity, Math.max(ui.getNumFieldOffsetY(), 0));
        root.addView(column, columnParams);

        TextView numberView = new TextView(activity);
        numberView.setText(number);
        numberView.setTextColor(ui.getNumberColor());
        numberView.setTextSize(ui.getNumberSize());
        if (ui.isNumberTextBold()) {
            numberView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        column.addView(numberView);

        loginButton = new Button(activity);
        loginButton.setId(ID_LOGIN);
        loginButton.setTextColor(ui.getLogBtnTextColor());
        loginButton.setTextSize(ui.getLogBtnTextSize());
        if (ui.isLogBtnTextBold()) {
            loginButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
        loginButton.setOnClickListener(clickListener);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ui.getLogBtnWidth() > 0 ? dpToPx(activity, ui.getLogBtnWidth()) : ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(activity, ui.getLogBtnHeight()));
        buttonParams.topMargin = dpToPx(activity, Math.max(ui.getLogBtnOffsetY(), 0));
        column.addView(loginButton, buttonParams);

        CheckBox checkBox = new CheckBox(activity);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(checkedListener);
        String prefix = ui.getPrivacyTextPrefix() == null ? "" : ui.getPrivacyTextPrefix();
        String suffix = ui.getPrivacyTextSuffix() == null ? "" : ui.getPrivacyTextSuffix();
        String one = ui.getAppPrivacyOneName() == null ? "" : ui.getAppPrivacyOneName();
        String two = ui.getAppPrivacyTwoName() == null ? "" : ui.getAppPrivacyTwoName();
        if (ui.isPrivacyWithBookTitleMark()) {
            one = one.isEmpty() ? one : "\u300a" + one + "\u300b";
            two = two.isEmpty() ? two : "\u300a" + two + "\u300b";
        }
        checkBox.setText(prefix + one + two + suffix);
        checkBox.setTextSize(ui.getPrivacyTextSize());
        checkBox.setTextColor(ui.getAppPrivacyBaseColor());
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkParams.topMargin = dpToPx(activity, Math.max(ui.getPrivacyTopOffsetY(), 0));
        column.addView(checkBox, checkParams);

        ImageView close = new ImageView(activity);
        close.setId(ID_CLOSE);
        close.setOnClickListener(clickListener);
        root.addView(close, new RelativeLayout.LayoutParams(dpToPx(activity, 40), dpToPx(activity, 40)));

        for (final ViewClickEvent event : ui.getCustomViews()) {
            if (event.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) event.view.getParent()).removeView(event.view);
            }
            event.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener instanceof ViewClickListener) {
                        ((ViewClickListener) clickListener).onViewClick(event);
                    }
                }
            });
            root.addView(event.view);
        }
        return root;
    }

    public void setRetryEnabled(boolean enabled) {
        if (loginButton != null) {
            loginButton.setEnabled(enabled);
        }
    }

    public void resetRetry() {
        retryExceeded = false;
        setRetryEnabled(true);
    }

    /** The login button was pressed without the privacy box checked, or too often. */
    public void onRetryDenied(Context context) {
        JVerifyUIConfig ui = config;
        if (ui != null && ui.isHintToastEnabled() && ui.getHintToast() != null) {
            ui.getHintToast().show();
        }
    }

    public void dismissPage() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void release() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        loginButton = null;
        pageListener = null;
        activityRef = null;
    }
}
