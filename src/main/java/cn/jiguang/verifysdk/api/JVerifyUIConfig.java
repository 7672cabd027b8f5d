package cn.jiguang.verifysdk.api;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jiguang.verifysdk.auth.ViewClickEvent;

/** Look of the one-click login page, built with {@link Builder}; read by the page and its dialogs. */
public class JVerifyUIConfig {
    private int dialogWidth = 0;
    private int dialogHeight = 0;
    private int dialogOffsetX = 0;
    private int dialogOffsetY = 0;
    private boolean dialogBottom = false;
    private boolean dialogMode = false;
    private String authBGImgPath = null;
    private int navColor = 0xff3a404c;
    private View customLoadingView = null;
    private Animation loadingAnimation = null;
    private boolean logoHidden = false;
    private int numberColor = 0xff000000;
    private boolean numberTextBold = false;
    private int numberSize = 18;
    private int numFieldOffsetY = -1;
    private int sloganTextColor = 0xffa8a8a8;
    private int sloganTextSize = 10;
    private int sloganOffsetY = -1;
    private String logBtnImgPath = null;
    private int logBtnHeight = 36;
    private int logBtnWidth = -1;
    private boolean logBtnTextBold = false;
    private int logBtnTextSize = 16;
    private int logBtnTextColor = 0xffffffff;
    private int logBtnOffsetY = -1;
    private int privacyCheckboxSize = -1;
    private String checkedImgPath = null;
    private String uncheckedImgPath = null;
    private boolean privacyWithBookTitleMark = false;
    private int privacyTopOffsetY = -1;
    private int privacyOffsetX = -1;
    private int privacyTextSize = 10;
    private boolean hintToastEnabled = false;
    private Toast hintToast = null;
    private boolean privacyTextCenterGravity = false;
    private String privacyTextPrefix = null;
    private String privacyTextSuffix = null;
    private String appPrivacyOneName = null;
    private String appPrivacyOneUrl = null;
    private String appPrivacyTwoName = null;
    private String appPrivacyTwoUrl = null;
    private int appPrivacyBaseColor = 0xff555555;
    private int appPrivacyLinkColor = 0xff3a404c;
    private boolean privacyState = false;
    private boolean privacyViewDarkMode = false;
    private int privacyNavColor = 0xff3a404c;
    private View privacyNavReturnBtn = null;
    private String privacyNavReturnBtnPath = null;
    private int privacyNavTitleTextColor = 0xffffffff;
    private int privacyNavTitleTextSize = 16;
    private boolean privacyNavTitleTextBold = false;
    private int privacyVirtualButtonColor = 0;
    private boolean navBarDarkMode = false;
    private boolean navTransparent = false;
    private boolean privacyStatusBarColorWithNav = false;
    private boolean privacyStatusBarDarkMode = false;
    private boolean privacyStatusBarHidden = false;
    private boolean privacyStatusBarTransparent = false;
    private boolean privacyVirtualButtonTransparent = false;
    private boolean virtualButtonHidden = false;
    private int enterAnimResId = -1;
    private int exitAnimResId = -1;
    private boolean needCloseAnim = false;
    private boolean needStartAnim = false;
    private final List<ViewClickEvent> customViews = new ArrayList<>();
    private long createTime = System.currentTimeMillis();

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public boolean isDialogBottom() {
        return dialogBottom;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public String getAuthBGImgPath() {
        return authBGImgPath;
    }

    public int getNavColor() {
        return navColor;
    }

    public View getCustomLoadingView() {
        return customLoadingView;
    }

    public Animation getLoadingAnimation() {
        return loadingAnimation;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public boolean isNumberTextBold() {
        return numberTextBold;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public String getLogBtnImgPath() {
        return logBtnImgPath;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public boolean isLogBtnTextBold() {
        return logBtnTextBold;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getPrivacyCheckboxSize() {
        return privacyCheckboxSize;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public boolean isPrivacyWithBookTitleMark() {
        return privacyWithBookTitleMark;
    }

    public int getPrivacyTopOffsetY() {
        return privacyTopOffsetY;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public boolean isHintToastEnabled() {
        return hintToastEnabled;
    }

    public Toast getHintToast() {
        return hintToast;
    }

    public boolean isPrivacyTextCenterGravity() {
        return privacyTextCenterGravity;
    }

    public String getPrivacyTextPrefix() {
        return privacyTextPrefix;
    }

    public String getPrivacyTextSuffix() {
        return privacyTextSuffix;
    }

    public String getAppPrivacyOneName() {
        return appPrivacyOneName;
    }

    public String getAppPrivacyOneUrl() {
        return appPrivacyOneUrl;
    }

    public String getAppPrivacyTwoName() {
        return appPrivacyTwoName;
    }

    public String getAppPrivacyTwoUrl() {
        return appPrivacyTwoUrl;
    }

    public int getAppPrivacyBaseColor() {
        return appPrivacyBaseColor;
    }

    public int getAppPrivacyLinkColor() {
        return appPrivacyLinkColor;
    }

    public boolean isPrivacyViewDarkMode() {
        return privacyViewDarkMode;
    }

    public int getPrivacyNavColor() {
        return privacyNavColor;
    }

    public View getPrivacyNavReturnBtn() {
        return privacyNavReturnBtn;
    }

    public String getPrivacyNavReturnBtnPath() {
        return privacyNavReturnBtnPath;
    }

    public int getPrivacyNavTitleTextColor() {
        return privacyNavTitleTextColor;
    }

    public int getPrivacyNavTitleTextSize() {
        return privacyNavTitleTextSize;
    }

    public boolean isPrivacyNavTitleTextBold() {
        return privacyNavTitleTextBold;
    }

    public int getPrivacyVirtualButtonColor() {
        return privacyVirtualButtonColor;
    }

    public boolean isNavBarDarkMode() {
        return navBarDarkMode;
    }

    public boolean isNavTransparent() {
        return navTransparent;
    }

    public boolean isPrivacyStatusBarColorWithNav() {
        return privacyStatusBarColorWithNav;
    }

    public boolean isPrivacyStatusBarDarkMode() {
        return privacyStatusBarDarkMode;
    }

    public boolean isPrivacyStatusBarHidden() {
        return privacyStatusBarHidden;
    }

    public boolean isPrivacyStatusBarTransparent() {
        return privacyStatusBarTransparent;
    }

    public boolean isPrivacyVirtualButtonTransparent() {
        return privacyVirtualButtonTransparent;
    }

    public boolean isVirtualButtonHidden() {
        return virtualButtonHidden;
    }

    public int getEnterAnimResId() {
        return enterAnimResId;
    }

    public int getExitAnimResId() {
        return exitAnimResId;
    }

    public boolean isNeedCloseAnim() {
        return needCloseAnim;
    }

    public boolean isNeedStartAnim() {
        return needStartAnim;
    }

    /** Whether the privacy checkbox starts checked. */
    public boolean privacyState() {
        return privacyState;
    }


    public List<ViewClickEvent> getCustomViews() {
        return Collections.unmodifiableList(customViews);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long time) {
        createTime = time;
    }

    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder setAuthBGImgPath(String value) {
            config.authBGImgPath = value;
            return this;
        }

        public Builder setNavColor(int value) {
            config.navColor = value;
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            config.logoHidden = value;
            return this;
        }

        public Builder setNumberColor(int value) {
            config.numberColor = value;
            return this;
        }

        public Builder setNumberTextBold(boolean value) {
            config.numberTextBold = value;
            return this;
        }

        public Builder setNumberSize(int value) {
            config.numberSize = value;
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            config.numFieldOffsetY = value;
            return this;
        }

        public Builder setSloganTextColor(int value) {
            config.sloganTextColor = value;
            return this;
        }

        public Builder setSloganTextSize(int value) {
            config.sloganTextSize = value;
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            config.sloganOffsetY = value;
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            config.logBtnImgPath = value;
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            config.logBtnHeight = value;
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            config.logBtnWidth = value;
            return this;
        }

        public Builder setLogBtnTextBold(boolean value) {
            config.logBtnTextBold = value;
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
            config.logBtnTextSize = value;
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            config.logBtnTextColor = value;
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            config.logBtnOffsetY = value;
            return this;
        }

        public Builder setPrivacyCheckboxSize(int value) {
            config.privacyCheckboxSize = value;
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            config.checkedImgPath = value;
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            config.uncheckedImgPath = value;
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            config.privacyWithBookTitleMark = value;
            return this;
        }

        public Builder setPrivacyTopOffsetY(int value) {
            config.privacyTopOffsetY = value;
            return this;
        }

        public Builder setPrivacyOffsetX(int value) {
            config.privacyOffsetX = value;
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            config.privacyTextSize = value;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            config.privacyTextCenterGravity = value;
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            config.privacyState = value;
            return this;
        }

        public Builder setNeedCloseAnim(boolean value) {
            config.needCloseAnim = value;
            return this;
        }

        public Builder setNeedStartAnim(boolean value) {
            config.needStartAnim = value;
            return this;
        }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean bottom) {
            config.dialogMode = true;
            config.dialogWidth = width;
            config.dialogHeight = height;
            config.dialogOffsetX = offsetX;
            config.dialogOffsetY = offsetY;
            config.dialogBottom = bottom;
            return this;
        }

        public Builder setLoadingView(View view, Animation animation) {
            config.customLoadingView = view;
            config.loadingAnimation = animation;
            return this;
        }

        public Builder enableHintToast(boolean enabled, Toast toast) {
            config.hintToastEnabled = enabled;
            config.hintToast = toast;
            return this;
        }

        public Builder setPrivacyText(String prefix, String suffix) {
            config.privacyTextPrefix = prefix;
            config.privacyTextSuffix = suffix;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.appPrivacyOneName = name;
            config.appPrivacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.appPrivacyTwoName = name;
            config.appPrivacyTwoUrl = url;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            config.appPrivacyBaseColor = baseColor;
            config.appPrivacyLinkColor = linkColor;
            return this;
        }

        public Builder setOverridePendingTransition(int enterAnim, int exitAnim) {
            config.enterAnimResId = enterAnim;
            config.exitAnimResId = exitAnim;
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            if (view != null) {
                config.customViews.add(new ViewClickEvent(view, finishFlag, callback));
            }
            return this;
        }

        public JVerifyUIConfig build() {
            return config;
        }
    }
}
