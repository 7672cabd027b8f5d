/*
 * Overlays an SDK-drawn authorization page on a host activity and tracks that page through the
 * activity's lifecycle. Registered as activity lifecycle callbacks, it asks BaseVerifier whether
 * each started activity is the one to handle. If so, it scans that activity's view tree into the
 * static PageState and builds a LayoutUtils page over it. A per-activity flag keyed by hashCode
 * tells a first start (bind and show) from a later start (resume the existing page), and
 * dismissActivity consumes that flag so its teardown runs once per flag. The overlay's buttons
 * either cancel login or retry by clicking the stored root view, up to three times. The static
 * fields pageState, pageRef, pageStep, closeAnim and pageActive are shared by all instances, so
 * one page is tracked at a time.
 */
package cn.jiguang.verifysdk.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.login.manager.VerifyManager;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.auth.ViewClickEvent;
import cn.jiguang.verifysdk.auth.ViewClickListener;
import cn.jiguang.verifysdk.util.LogUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.codec.u936u930u924_2;

/**
 * 认证页面管理器，用于维护SDK内部生成的授权UI
 */
@TargetApi(14)
public class LoginPageManager implements Application.ActivityLifecycleCallbacks, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ViewClickListener, PageListener {
    /**
     * 是否激活页面
     */
    public static AtomicBoolean pageActive = new AtomicBoolean(false);
    /**
     * 页面状态
     */
    @SuppressLint("StaticFieldLeak")
    public static PageState pageState;

    /**
     * Passed to LayoutUtils and to UI-config lookups. onActivityStarted uses the constructor value
     * for its config lookup before showPage overwrites it from the activity configuration.
     * onOrientationChanged sets it from the page's report.
     */
    public int orientation;
    /**
     * Whether closing plays animations when dismissActivity is given null. showPage resets it from
     * the page config on every build, and it is true when there is no config.
     */
    public static boolean closeAnim = true;

    /**
     * 按Activity记录的页面锁
     */
    @SuppressWarnings("all")
    public static final SparseArray<AtomicBoolean> activityLocks = new SparseArray<>();

    /**
     * 页面引用
     */
    public static SoftReference<LayoutUtils> pageRef;
    /**
     * 主线程Handler
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoginPageManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 递归收集所有子View
     */
    private List<View> collectChildViews(View root) {
        // Walks the tree depth-first and adds each child before its descendants. The root itself
        // is never included, and a root that is not a ViewGroup yields an empty list. For a root
        // with children A (holding A1) and B, the result is [A, A1, B].
        List<View> target = new ArrayList<>();
        if (root instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) root;
            for (int i = 0; i < vGroup.getChildCount(); i++) {
                View child = vGroup.getChildAt(i);
                target.add(child);
                target.addAll(collectChildViews(child));
            }
        }
        return target;
    }

    /**
     * Runs on the main thread via mainHandler. When a page is held, it resets the retry UI and
     * enables retry only while fewer than three retries were used. For example, after three
     * successful retries the count is 3 and the button is disabled.
     */
    public static void refreshPage() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (LoginPageManager.getPageRef() != null && LoginPageManager.getPageRef().get() != null) {
                    ((LayoutUtils) LoginPageManager.getPageRef().get()).resetRetry();
                    if (LoginPageManager.getPageState() != null
                            && LoginPageManager.getPageState().getRetryCount() != null) {
                        ((LayoutUtils) LoginPageManager.getPageRef().get()).setRetryEnabled(
                                LoginPageManager.getPageState().getRetryCount().get() < 3);
                    }
                    // Records PAGE_RETRY so that handleStep, after a rebuild for rotation, replays
                    // this reset on the new page.
                    LoginPageManager.setStep(2);
                }
            }
        };
        LoginPageManager.mainHandler.post(runnable);
    }

    public static void dismissActivity(Activity activity, Boolean closeAnim,
            final RequestCallback<String> actionCallback) {
        // A null argument falls back to the static default, so callers can pass the value only
        // when they want to override it.
        boolean cAnim = (closeAnim == null ? LoginPageManager.closeAnim : closeAnim);
        if (activity == null) {
            return;
        }
        // With animation off, overriding with 0 and 0 suppresses the transition. Otherwise the
        // configured resources are used, with negative ids clamped to 0, and the call is skipped
        // when both are 0 so the default transition stays.
        if (!cAnim) {
            activity.overridePendingTransition(0, 0);
        } else if (pageRef != null) {
            LayoutUtils curPage = pageRef.get();
            if (curPage != null) {
                int enterR = curPage.getConfig().getEnterAnimResId();
                int exitR = curPage.getConfig().getExitAnimResId();
                if (enterR < 0) {
                    enterR = 0;
                }
                if (exitR < 0) {
                    exitR = 0;
                }
                if (enterR != 0 || exitR != 0) {
                    activity.overridePendingTransition(enterR, exitR);
                }
            }
        }
        // This returns true only when this activity had a stored flag set to true, and it removes
        // that flag. A finishing activity reaches here from onActivityPaused, onActivityDestroyed
        // and dismissCurrent, and only the first of these runs the teardown below.
        if (getAndSetActivityFlag(activity.hashCode(), false)) {
            // 需要处理的事件
            if (LoginPageManager.pageRef != null) {
                LayoutUtils curPage = LoginPageManager.pageRef.get();
                if (curPage != null) {
                    // The page is attached to the activity being closed before release, so release
                    // acts on that activity.
                    curPage.attachActivity(activity);
                    curPage.release();
                }
            }
            AuthProvider provider = ProviderRegistry.createProvider(activity.getApplicationContext(),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            if (provider != null) {
                provider.close();
            }
            // releasePage must run while pageRef still holds the page, because it copies the
            // config's create time into the verifier before clearing the reference.
            releasePage();
            // Event 1 is sent before listeners are cleared so that current listeners still receive
            // it.
            EventDispatcher.dispatchEvent(1, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            EventDispatcher.clearListener(true);
            LoginPageManager.pageActive.set(false);
            // These two flags mark that no page is showing. onActivityStarted sets pageActive back
            // to true.
            AbstractVerifier.getInstance().enabled.set(false);
            if (actionCallback != null) {
                actionCallback.onResult(0, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Reports error 6002 to the provider and sends a back press to the stored activity. It then
     * finishes and dismisses that activity through dismissCurrent with the static animation
     * default.
     */
    private void cancelLogin(Context context) {
        AuthProvider provider = ProviderRegistry.createProvider(context,
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
        if (provider != null) {
            provider.notifyError(6002);
        }
        if (pageState != null && pageState.activity != null) {
            pageState.activity.onBackPressed();
        }
        dismissCurrent(closeAnim, null);
    }

    public static void dismissCurrent(Boolean closeAnim, final RequestCallback<String> actionCallback) {
        // Comparing class names passes only when pageState is exactly PageState, not a subclass.
        // Nothing happens when pageState or its activity is null.
        if (pageState != null && pageState.getClass().toString().equals(PageState.class.toString())) {
            if (pageState.activity != null) {
                // finish runs before dismissActivity, so the activity is already finishing when
                // its lifecycle callbacks later see it.
                pageState.activity.finish();
                dismissActivity(pageState.activity, closeAnim, actionCallback);
            }
        }
    }

    @SuppressWarnings("all")
    public static boolean getAndSetActivityFlag(int hashCode, boolean need) {
        // The SparseArray is guarded by itself, so lifecycle callbacks and dismiss calls see
        // consistent flags. With no entry and need true, it stores true and returns false, which
        // is the first-start case. With no entry and need false, it returns false. With an entry,
        // it returns the old value, stores need, and removes the entry when need is false.
        // Example: the first start returns false, a later start returns true, and a dismiss
        // returns true and deletes the entry.
        synchronized (activityLocks) {
            AtomicBoolean aBool = activityLocks.get(hashCode);
            if (aBool == null) {
                if (need) {
                    activityLocks.put(hashCode, new AtomicBoolean(true));
                }
                return false;
            } else {
                boolean flag = aBool.getAndSet(need);
                if (!need) {
                    activityLocks.remove(hashCode);
                }
                return flag;
            }
        }
    }

    private boolean shouldHandle(Activity activity) {
        // BaseVerifier.launchAuth decides whether this activity is the one to manage. Without a
        // verifier, a warning is logged and the activity is ignored.
        BaseVerifier verifier = BaseVerifier.getInstance(activity.getApplicationContext());
        if (verifier != null) {
            return verifier.launchAuth(activity);
        } else {
            LogUtil.warn(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    /**
     * 展示登录页，成功展示返回true，否则返回false
     */
    private boolean showPage(Activity activity, boolean needStart, boolean onlyUpgrade) {
        // Must run after bindPageViews has set pageState, since the constructor call reads its
        // text and retry count.
        boolean showed = false;
        // On a rotation rebuild (onlyUpgrade), the orientation already set by onOrientationChanged
        // is kept instead of being read from the activity.
        if (!onlyUpgrade) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                        + (orientation == 1
                        ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                        : u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})));
        // The last flag tells the page whether three or more retries have already been used. This
        // instance serves as both the click and checked-change listener.
        LayoutUtils tmpRef = new LayoutUtils(LayoutUtils.PageAnimStyle.DEFAULT,
                pageState.text, needStart, orientation,
                pageState.getRetryCount().get() >= 3, this, this);
        // tmpRef holds the page strongly for the rest of this method, so the get call below cannot
        // return null.
        pageRef = new SoftReference<>(tmpRef);
        LayoutUtils curPage = pageRef.get();
        curPage.setPageListener(this);
        // Both animation choices default to true when the page has no config.
        closeAnim = (curPage.getConfig() == null || curPage.getConfig().isNeedCloseAnim());
        boolean needAnim = (curPage.getConfig() == null || curPage.getConfig().isNeedStartAnim());
        if (!needAnim) {
            activity.overridePendingTransition(0, 0);
        } else if (curPage.getConfig() != null) {
            int enterR = curPage.getConfig().getEnterAnimResId();
            int exitR = curPage.getConfig().getExitAnimResId();
            if (enterR < 0) {
                enterR = 0;
            }
            if (exitR < 0) {
                exitR = 0;
            }
            if (enterR != 0 || exitR != 0) {
                activity.overridePendingTransition(enterR, exitR);
            }
        }
        // The return value decides whether onActivityStarted notifies the provider that the page
        // was shown.
        showed = curPage.showInActivity(activity);
        return showed;
    }

    /**
     * 返回当前页面引用
     */
    public static SoftReference getPageRef() {
        return pageRef;
    }

    /**
     * 设置页面步骤
     */
    public static void setStep(int pageStep) {
        setPageStep(pageStep);
    }

    /**
     * Creates a fresh PageState on each call, which restarts the retry count at zero. It keeps the
     * view with id 17476 as rootView and reads the text of the view with id 30583, passing that
     * text to BaseVerifier.cancel. Each other CheckBox is stored and preset from the config's
     * privacyState. If several exist, the last one found wins.
     */
    private void bindPageViews(Activity activity) {
        pageState = new PageState();
        pageState.activity = activity;
        // 查找元素
        List<View> childsAll = this.collectChildViews(activity.getWindow().getDecorView());
        for (View v : childsAll) {
            switch (v.getId()) {
                case 17476:
                    pageState.rootView = v;
                    break;
                case 30583:
                    pageState.text = ((TextView) v).getText().toString();
                    BaseVerifier.getInstance(activity).cancel(pageState.text);
                    break;
                default:
                    if (v instanceof CheckBox) {
                        pageState.checkBox = (CheckBox) v;
                        JVerifyUIConfig config = VerifyManager.getInstance().getUIConfig(orientation);
                        pageState.checkBox.setChecked(config.privacyState());
                    }
                    break;
            }
        }
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + pageState);
    }

    public static PageState getPageState() {
        return pageState;
    }

    /**
     * 0 means no step, 1 is PAGE_DISMISS and 2 is PAGE_RETRY. handleStep reads it to replay the
     * last step on a rebuilt page.
     */
    public static int pageStep = 0;
    private static final int PAGE_DISMISS = 1;
    private static final int PAGE_RETRY = 2;

    /**
     * Synchronized on the class, the same lock handleStep uses.
     */
    public static synchronized void setPageStep(int pageStep) {
        LoginPageManager.pageStep = pageStep;
    }

    @SuppressWarnings("all")
    public static synchronized void handleStep() {

        // After a rebuild, a page that was dismissed is dismissed again. This branch requires
        // pageRef to be non-null.
        if (PAGE_DISMISS == pageStep) {
            if (pageRef.get() != null) {
                pageRef.get().dismissPage();
            }
        } else if (PAGE_RETRY == pageStep) {
            // A retry step repeats refreshPage's reset on the main thread but leaves pageStep
            // unchanged.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (LoginPageManager.getPageRef() != null && LoginPageManager.getPageRef().get() != null) {
                        ((LayoutUtils) LoginPageManager.getPageRef().get()).resetRetry();
                        if (LoginPageManager.getPageState() != null
                                && LoginPageManager.getPageState().getRetryCount() != null) {
                            ((LayoutUtils) LoginPageManager.getPageRef().get()).setRetryEnabled(
                                    LoginPageManager.getPageState().getRetryCount().get() < 3);
                        }
                    }
                }
            };
            mainHandler.post(runnable);
        }
    }

    public static void releasePage() {
        if (pageRef != null && pageRef.get() != null) {
            JVerifyUIConfig config = pageRef.get().getConfig();
            // Saves the page config's create time, or 0 when there is no config, into the verifier
            // before the page is dropped.
            AbstractVerifier.getInstance().setCreateTime(config == null ? 0L : config.getCreateTime());
        }
        pageState = null;
        if (pageRef != null) {
            // The reference is cleared rather than nulled, so pageRef stays non-null and its get
            // call returns null afterwards.
            pageRef.clear();
        }
    }

    /**
     * 关闭当前页面并标记步骤
     */
    public static void returnToPage() {
        // Dismisses the overlay and records PAGE_DISMISS so a later rotation rebuild hides it
        // again. pageRef must be non-null here.
        if (pageRef.get() != null) {
            pageRef.get().dismissPage();
            setPageStep(PAGE_DISMISS);
        }
    }

    @Override
    public void onOrientationChanged(int newOri) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + newOri);
        // The new value is read by showPage because it is called below with onlyUpgrade set to
        // true.
        orientation = newOri;
        if (pageState != null) {
            if (shouldHandle(pageState.activity)) {
                try {
                    // Rebuilds the page for the new orientation, starting in the agreed state when
                    // the activity's checkbox is checked or absent. handleStep then reapplies the
                    // last dismiss or retry step. Failures are logged and not rethrown.
                    showPage(pageState.activity, PageState.isAgreed(pageState), true);
                    handleStep();
                } catch (Throwable e) {
                    LogUtil.warnChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onViewClick(ViewClickEvent viewClickEvent) {
        try {
            // The custom callback runs first. Login is cancelled afterwards only when the event
            // asks for dismissal and a page is bound.
            JVerifyUIClickCallback callback = viewClickEvent.callback;
            Context context = viewClickEvent.view.getContext();
            boolean dismiss = viewClickEvent.dismiss;
            if (callback != null) {
                callback.onClicked(context, viewClickEvent.view);
            }
            if (dismiss && pageState != null) {
                cancelLogin(context);
            }
        } catch (Throwable e) {
            LogUtil.warnChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity
                        + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + savedInstanceState);
        try {
            if (shouldHandle(activity)) {
                // A restored activity gets its flag preset to true, so the following
                // onActivityStarted resumes the existing page instead of binding views again.
                if (savedInstanceState != null) {
                    // 中途恢复，需要加锁，阻断onActivityStarted
                    getAndSetActivityFlag(activity.hashCode(), true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity
                        + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity.isFinishing());
        try {
            // Only a finishing activity is torn down. When onActivityPaused already did so, the
            // flag is gone and nothing repeats.
            if (activity.isFinishing() && shouldHandle(activity)) {
                dismissActivity(activity,closeAnim,null);
            }
            if (mainHandler != null) {
                // Every destroyed activity, handled or not, drops all pending main-thread
                // callbacks, including refresh runnables posted by this class.
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            LogUtil.warnChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity
                        + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity.isFinishing());
        try {
            // A handled activity that is finishing is torn down at pause, before it is destroyed.
            if (activity.isFinishing() && shouldHandle(activity)) {
                dismissActivity(activity,closeAnim,null);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            LogUtil.warnChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity
                        + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity);
        try {
            if (shouldHandle(activity)) {
                try {
                    // False means a first start: views are bound and a page is shown. True means
                    // the activity came back, so the existing page is resumed on it.
                    boolean cut = getAndSetActivityFlag(activity.hashCode(), true);
                    if (cut) {
                        if (pageRef != null) {
                            LayoutUtils curPage = pageRef.get();
                            if (curPage != null) {
                                curPage.resumeActivity(activity);
                            }
                        }
                    } else {
                        bindPageViews(activity);
                        // Resets the step directly so an earlier dismiss or retry is not replayed
                        // on the new page.
                        pageStep = 0;
                        JVerifyUIConfig config = VerifyManager.getInstance().getUIConfig(orientation);
                        boolean needStart = config.privacyState();
                        // The provider is told the page is shown only when showPage succeeded.
                        if (showPage(activity, needStart, false)) {
                            AuthProvider provider = ProviderRegistry.createProvider(activity.getApplicationContext(),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            if (provider != null) {
                                provider.onShown();
                            }
                        }
                    }
                } catch (Throwable e) {
                    // 异常，释放锁
                    activityLocks.remove(activity.hashCode());
                }
            }
            // CtLoginActivity also counts as an active page here, even when the verifier does not
            // handle it.
            if (shouldHandle(activity) || activity instanceof CtLoginActivity) {
                // Marks a page active, suspends the event dispatcher and sends event 2.
                LoginPageManager.pageActive.set(true);
                EventDispatcher.suspend();
                EventDispatcher.dispatchEvent(2, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.debugChecked(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Copies the state from the listened button onto the checkbox found in the activity, when
        // a page is bound.
        if (pageState != null) {
            PageState.setChecked(pageState, isChecked);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // 1001 cancels login. 1007 retries only when the checkbox is agreed, and 1012 retries
            // without that check. A successful retry dismisses the overlay, confirms to the
            // provider and sends event 8.
            case 1001:
                cancelLogin(view.getContext());
                break;
            case 1007:
                AuthProvider provider = ProviderRegistry.createProvider(view.getContext(),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                if (pageState != null && PageState.tryRetry(pageState)) {
                    // 执行重试，并上报回调
                    LoginPageManager.returnToPage();
                    if (provider != null) {
                        provider.onConfirm();
                    }
                    EventDispatcher.dispatchEvent(8, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                }
                break;
            case 1012:
                AuthProvider provider0 = ProviderRegistry.createProvider(view.getContext(),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                if (pageState != null && PageState.tryRetryAgain(pageState)) {
                    // 执行重试，并上报回调
                    LoginPageManager.returnToPage();
                    if (provider0 != null) {
                        provider0.onConfirm();
                    }
                    EventDispatcher.dispatchEvent(8, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                }
                break;
        }
    }

    /**
     * Holds the views found in the host activity and the retry counter, which stays shared with
     * the page through getRetryCount.
     */
    public static class PageState {
        public Activity activity;
        public View rootView;
        public CheckBox checkBox;
        public String text;
        /**
         * Counts retry attempts. Three are allowed, and later attempts keep increasing it without
         * clicking.
         */
        public AtomicInteger retryCount = new AtomicInteger(0);

        public static void setChecked(PageState state, boolean isChecked) {
            // Setting the checkbox is best effort, and any error from the view is ignored.
            state.applyChecked(isChecked);
        }

        private void applyChecked(boolean isChecked) {
            if (checkBox != null) {
                try {
                    checkBox.setChecked(isChecked);
                } catch (Throwable ignored) {
                }
            }
        }

        public static boolean tryRetry(PageState state) {
            return state.checkAndRetry();
        }

        private boolean checkAndRetry() {
            // The counter grows only when rootView exists and the box is agreed. For example, a
            // fourth attempt makes it 4, which exceeds 3, so there is no click and false is
            // returned. An unchecked box calls onRetryDenied, while a missing rootView with a
            // checked box returns false silently.
            if (rootView != null && isCheckboxChecked()) {
                if (retryCount.addAndGet(1) <= 3) {
                    clickHiddenButton();
                    return true;
                }
            } else if (!isCheckboxChecked()) {
                if (LoginPageManager.getPageRef() != null && LoginPageManager.getPageRef().get() != null) {
                    ((LayoutUtils) LoginPageManager.getPageRef().get()).onRetryDenied((Context) activity);
                }
            }
            return false;
        }

        public static boolean tryRetryAgain(PageState state) {
            return state.retryWithoutCheck();
        }

        private boolean retryWithoutCheck() {
            // The checkbox state is ignored here. With rootView null, the counter is not
            // incremented because of short-circuit evaluation. Both a missing rootView and
            // exhausted retries lead to onRetryDenied.
            if (rootView != null && retryCount.addAndGet(1) <= 3) {
                clickHiddenButton();
                return true;
            }
            if (LoginPageManager.getPageRef() != null && LoginPageManager.getPageRef().get() != null) {
                ((LayoutUtils) LoginPageManager.getPageRef().get()).onRetryDenied((Context) activity);
            }
            return false;
        }

        public static boolean isAgreed(PageState state) {
            return state.isCheckboxChecked();
        }

        private boolean isCheckboxChecked() {
            // A missing checkbox counts as agreed, so pages without one are never blocked on
            // consent.
            if (checkBox != null) {
                return checkBox.isChecked();
            }
            return true;
        }

        @SuppressWarnings("all")
        private void clickHiddenButton() {
            try {
                // Sets a field of the activity, named by the codec helper, to null by reflection,
                // ignoring any failure such as the field not existing. It then clicks rootView,
                // which must be non-null as both callers check.
                Field field = activity.getClass().getDeclaredField(
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                field.set(activity, null);
            } catch (Throwable ignored) {
            }
            rootView.performClick();
        }

        public AtomicInteger getRetryCount() {
            return retryCount;
        }


        @Override
        public String toString() {
            // Reports only whether each field is set, not its value.
            return u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + (activity != null) +
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + (rootView != null) +
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + (checkBox != null) +
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + (text != null) +
                    '\'' +
                    '}';
        }
    }

}
