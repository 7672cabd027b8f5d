/*
 * Runs a carrier one-key login through the JVerification SDK and keeps the user's
 * privacy-agreement state in one shared instance. checkAndStart initializes the SDK when needed;
 * startAuth then builds the auth page with setupAuthUi and calls loginAuth. Its result reaches
 * onLoginResult, which hands the returned content string to openAuthPage on code 6000 and
 * otherwise only logs an event. Agreement state lives in the static flags plus an int and long
 * pair in AppPrefs: isPrivacyAccepted and checkValid read them and clearCache zeroes them.
 * getToken, hasToken and isStoreReady query AccountStore, and fetchSession refreshes the account
 * while relaying progress to a listener.
 */
package app.ui.agreement2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.analytics.events.EventLoggerKt;
import app.module.core.ServiceLocator;
import app.bridge.service.ServiceBridge;
import app.util.codec.ByteStringDecoder;
import app.main.AppUtils;
import app.config.RemoteConfig;
import app.privacy.AppPrefs;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.weldeza.stepcount.mine.R;

import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.SessionBridge;
import app.sdk.account.core.data.MessageRecord;
import app.login.store.AccountStore;
import app.account.net.request.callback.ResultCallback;
import app.encoding.lookup.SdkFacade;
import app.device.util.EnvironmentProbe;

public final class OneKeyLogin {
    /**
     * Created at the end of the static initializer; the static callbacks below reach instance
     * methods through it.
     */
    public static final OneKeyLogin INSTANCE;
    /**
     * Kept only in memory and written by setAgreed; when true it overrides the stored values in
     * isPrivacyAccepted.
     */
    public static boolean sAgreed;
    /**
     * When true, checkValid returns true without looking at any timestamp.
     */
    public static boolean sPrivacyBypass;

    public final boolean isAgreed() {
        return sAgreed;
    }

    /**
     * Returns null with no context, with no stored record, or on any exception. When no record
     * exists it fires a token request with a null callback, and this call still returns null.
     * Unlike hasToken, it does not check expiry.
     */
    public final String getToken() {
        Context context = SdkFacade.getContext();
        String token = null;
        if (context == null) {
            return null;
        }
        try {
            MessageRecord messageRecord = AccountStore.getRecord(SdkFacade.getContext());
            if (messageRecord == null) {
                AccountStore.requestToken(SdkFacade.getContext(), (LoginCallback) null);
            } else {
                token = messageRecord.accessToken;
            }
        } catch (Exception e) {
        }
        return token;
    }

    /**
     * True only for a stored record that is not expired; an Exception or AssertionError thrown
     * while reading yields false.
     */
    public final boolean hasToken() {
        boolean z = false;
        try {
            MessageRecord messageRecord = AccountStore.getRecord(SdkFacade.getContext());
            if (messageRecord != null && !messageRecord.isExpired()) {
                z = true;
            }
        } catch (Exception | AssertionError e) {
        }
        return z;
    }

    /**
     * Zeroing both values makes isPrivacyAccepted false unless sAgreed is set, because a stored
     * time of 0 is already past. It also makes checkValid(0) false, since 0 minus now is negative.
     */
    public final synchronized void clearCache(Context context) {
        AppPrefs.INSTANCE.setInt(0);
        AppPrefs.INSTANCE.setLong(0L);
    }

    /**
     * A null context returns without calling the listener at all, while a null listener is allowed
     * and every relay checks for it.
     */
    public final void fetchSession(Context context, final LoadListener listener) {
        if (context == null) {
            return;
        }
        final Context context3 = context;
        AccountStore.fetch(context.getApplicationContext(), new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(String str) {
                // The token request only flushes AccountSync if its login succeeds. clearCache and
                // listener.onSuccess run right after the request is issued, not after its result.
                AccountStore.requestToken(context3.getApplicationContext(), new LoginCallback() {
                    @Override
                    public void onPreLogin(int i) {
                    }

                    @Override
                    public void onLoginSuccess(MessageRecord messageRecord) {
                        AccountSync.getInstance().flush();
                    }

                    @Override
                    public void onPrePrepare(int i) {
                    }

                    @Override
                    public void onPrepareFinish() {
                    }

                    @Override
                    public void onLoginFailed(int i, String str) {
                    }
                });
                OneKeyLogin.INSTANCE.clearCache(context3);
                if (listener != null) {
                    listener.onSuccess(str);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(int i, String str) {
                if (listener != null) {
                    listener.onError(i, str);
                }
            }
        });
    }

    public static final void onInitResult(Activity activity, int i, String str) {
        // Only result 8000 continues into startAuth; any other init result ends the flow with
        // nothing logged or shown.
        if (8000 == i) {
            INSTANCE.startAuth(activity);
        }
    }

    public final void startAuth(Activity activity) {
        // Skips work for an activity that is finishing or destroyed. setupAuthUi must run before
        // loginAuth so the SDK uses the custom page config.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, 130046, null);
            setupAuthUi(activity);
            JVerificationInterface.loginAuth(SdkFacade.getContext(), true,
                    (code, content, operator) -> onLoginResult(activity, code, content, operator),
                    new AuthPageEventListener() {
                        @Override
                        public void onEvent(int i, String str) {
                            // Only page event 8 is logged; all other page events are ignored.
                            if (i == 8) {
                                EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, 130046, null);
                            }
                        }
                    });
        }
    }

    public final void checkAndStart(Activity activity) {
        if (activity == null) {
            return;
        }
        // Three gates must pass: a non-null activity, the remote logging flag, and neither
        // EnvironmentProbe ready nor CachePrefix enabled.
        if (!RemoteConfig.INSTANCE.isLoggingEnabled()) {
            return;
        }
        if (!EnvironmentProbe.isReady() && !CachePrefix.INSTANCE.isEnabled()) {
            // With the SDK not yet initialized, auth starts only from the init callback in
            // onInitResult; otherwise it starts at once.
            if (!JVerificationInterface.isInitSuccess()) {
                JVerificationInterface.init(SdkFacade.getContext(), (code, msg) -> onInitResult(activity, code, msg));
            } else {
                startAuth(activity);
            }
        }
    }

    // 315360000000 ms is ten years
    public final boolean isFarFuture(long j) {
        // The comparison is strict, so a time 11 years ahead passes, while one 9 years ahead, or
        // exactly ten years ahead, fails.
        return j - System.currentTimeMillis() > 315360000000L;
    }

    public static final void onLoginResult(Activity activity, int i, String str, String str2) {
        String str3;
        String str4;
        String str5;
        int eventMask;
        // Code 6000 goes straight to openAuthPage and logs nothing here. Codes 2016 and 6002 log
        // with the seventh argument filled and mask 129982; any other code leaves that slot null
        // and uses mask 130046.
        if (i != 2016) {
            if (i == 6000) {
                INSTANCE.openAuthPage(activity, str);
                return;
            }
            if (i != 6002) {
                str3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                str4 = null;
                str5 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                eventMask = 130046;
            } else {
                str3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                str4 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                str5 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                eventMask = 129982;
            }
        } else {
            str3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            str4 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            str5 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            eventMask = 129982;
        }
        EventLoggerKt.logEvent$default(str3, null, null, null, null, null, str4, null, null, null, str5, null, null, null, null, null, null, eventMask, null);
    }

    public static final void reportView(Context context, View view) {
        // Click handler for the close icon added in setupAuthUi; it ignores both arguments and
        // logs one event.
        EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262142, null);
    }

    public static boolean checkValid$default(OneKeyLogin login, long j, int mask, Object marker) {
        // Default-argument helper: when bit 1 of mask is set, j becomes 0, which makes checkValid
        // read the stored time. The marker is unused.
        return login.checkValid((mask & 1) != 0 ? 0L : j);
    }

    public final int dpToPx(int i) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 10 dp gives
        // 27.5 + 0.5, truncated to 28.
        return (int) (SdkFacade.getContext().getResources().getDisplayMetrics().density * i + 0.5f);
    }

    public final int pxToDp(Context context, float f) {
        // Reverse conversion with the same rounding; 1080 px at density 3.0 gives 360 dp.
        return (int) (f / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True whenever a record exists, expired or not, which differs from hasToken; no context or a
     * thrown error gives false.
     */
    public final boolean isStoreReady() {
        boolean z = false;
        try {
            if (SdkFacade.getContext() == null) {
                return false;
            }
            if (AccountStore.getRecord(SdkFacade.getContext()) != null) {
                z = true;
            }
        } catch (Exception | AssertionError e) {
        }
        return z;
    }

    public final boolean isPrivacyAccepted() {
        if (sAgreed) {
            return true;
        }
        // The stored int counts as agreement only while the current time is before the stored
        // long. After clearCache both are 0, so this returns false.
        long cacheMillis = AppPrefs.INSTANCE.getLong();
        if (System.currentTimeMillis() >= cacheMillis) {
            return false;
        }
        return AppPrefs.INSTANCE.getInt() == 1;
    }

    public final void setAgreed(boolean z) {
        sAgreed = z;
    }

    public final void setPrivacyBypass(boolean z) {
        sPrivacyBypass = z;
    }

    public final void setupAuthUi(Activity activity) {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // The dialog width is the screen width converted to dp, which setDialogTheme expects, with
        // a height of 345.
        builder.setDialogTheme(pxToDp(SdkFacade.getContext(), AppUtils.getScreenWidth(activity)), 345, 0, 0, true);
        ImageView imageView2 = new ImageView(activity);
        imageView2.setImageResource(R.drawable.loading_icon);
        // WRAP_CONTENT on both axes, and rule 13 is CENTER_IN_PARENT, so the loading spinner sits
        // centered on the page.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(13);
        imageView2.setLayoutParams(layoutParams3);
        // Passed to enableHintToast below as the SDK's hint toast. Duration 0 is LENGTH_SHORT and
        // gravity 17 is CENTER.
        Toast toastView = new CustomToast(SdkFacade.getContext());
        toastView.setDuration(0);
        TextView textView2 = new TextView(SdkFacade.getContext());
        textView2.setBackgroundResource(R.drawable.dialog_background);
        textView2.setTextColor(-1);
        textView2.setTextSize(15.0f);
        textView2.setPadding(30, 20, 30, 20);
        textView2.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        toastView.setView(textView2);
        toastView.setGravity(17, 0, 0);
        // Type 1 is RELATIVE_TO_SELF, so the spinner turns about its own center once per second,
        // and a repeat count of -1 repeats it without end.
        Animation rotateAnimation2 = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation2.setRepeatCount(-1);
        rotateAnimation2.setDuration(1000L);
        // Both agreement links come from ServiceBridge at build time, so their URLs must be
        // available before the auth page is configured.
        builder.setAuthBGImgPath(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setNavColor(ContextCompat.getColor(SdkFacade.getContext(), R.color.color02)).setLoadingView(imageView2, rotateAnimation2).setLogoHidden(true).setNumberColor(-3289155).setNumberTextBold(true).setNumberSize(28).setNumFieldOffsetY(37).setSloganTextColor(-4013374).setSloganTextSize(14).setSloganOffsetY(190).setLogBtnImgPath(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setLogBtnHeight(50).setLogBtnTextBold(true).setLogBtnTextSize(16).setLogBtnTextColor(-1).setLogBtnOffsetY(121).setPrivacyCheckboxSize(26).setCheckedImgPath(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setUncheckedImgPath(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setPrivacyWithBookTitleMark(true).setPrivacyTopOffsetY(238).setPrivacyOffsetX(36).setPrivacyTextSize(11).enableHintToast(true, toastView).setPrivacyTextCenterGravity(true).setPrivacyText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setAppPrivacyOne(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ServiceLocator.get(ServiceBridge.class).getUserAgreement()).setAppPrivacyTwo(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ServiceLocator.get(ServiceBridge.class).getPrivacyAgreement()).setAppPrivacyColor(ContextCompat.getColor(SdkFacade.getContext(), R.color.privacyColorOne), ContextCompat.getColor(SdkFacade.getContext(), R.color.privacyColorTwo));
        ImageView imageView3 = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        // The close icon sits in the top-right corner with a 10 dp margin; rules 11 and 10 are
        // ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP, and -1 is TRUE.
        layoutParams4.setMargins(0, dpToPx(10), dpToPx(10), 0);
        layoutParams4.addRule(11, -1);
        layoutParams4.addRule(10, -1);
        imageView3.setLayoutParams(layoutParams4);
        imageView3.setImageResource(R.drawable.close_icon);
        // The true flag lets the SDK close the auth page when the icon is tapped, and reportView
        // logs the tap.
        builder.addCustomView(imageView3, true, OneKeyLogin::reportView);
        JVerifyUIConfig build = builder.build();
        // The same config serves as both the portrait and landscape layout.
        JVerificationInterface.setCustomUIWithConfig(build, build);
        EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
    }

    public final void openAuthPage(final Activity activity, String str) {
        // Any Throwable is swallowed, so a failure to create or start the session leaves only the
        // missing result events.
        try {
            EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, 130046, null);
            // The content string from loginAuth travels in the bundle to the session started here;
            // the session's outcome arrives through the callback below.
            SessionBridge create = SessionBridge.Factory.create(activity, 8);
            final Bundle bundle = new Bundle();
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str);
            create.start(bundle, new LoginCallback() {
                @Override
                public void onPreLogin(int i) {
                    Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + i);
                }

                @Override
                public void onPrepareFinish() {
                }

                @Override
                public void onLoginSuccess(MessageRecord messageRecord) {
                    // A successful login clears CachePrefix before logging success; a failed login
                    // only logs.
                    CachePrefix.INSTANCE.clear();
                    EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, 130046, null);
                }

                @Override
                public void onPrePrepare(int i) {
                }

                @Override
                public void onLoginFailed(int i, String str) {
                    EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, 130046, null);
                }
            });
        } catch (Throwable unused) {
        }
    }

    public final boolean checkValid(long j) {
        // The bypass flag wins first. A nonzero j is tested directly, and zero falls back to the
        // stored time, so a stored 0 yields false.
        if (sPrivacyBypass) {
            return true;
        }
        if (j != 0L) {
            return isFarFuture(j);
        }
        return isFarFuture(AppPrefs.INSTANCE.getLong());
    }

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new OneKeyLogin();
    }
}
