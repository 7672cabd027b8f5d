/*
 * Hosts a stack of web-view panels inside an activity-bound frame and serves as chrome, web-client
 * and event proxy for each panel. Navigation reaches shouldOverrideUrl, which routes command URLs
 * to handleCommand, finishes, loads the URL in place, or hands it to an intent. Bridge calls from
 * handleCommand reach invokeJsBridge, which changes the chrome, opens child panels, or answers the
 * page through JsResponder, with three actions first checked by UrlHelper.isAllowed against the
 * current URL. attachWebView pushes the shown panel onto stack and slides a new one in,
 * closeWebView pops and slides back, and transitioning blocks touches during the 400 ms slides.
 * Results reach the caller through RequestParams before the activity finishes.
 */
package app.progress.core.client.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.alipay.sdk.m.j.c;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.progress.core.client.drawable.UrlHelper;
import app.progress.dialog.DialogUtils;
import app.progress.dialog.TaskStack;
import app.progress.dialog.WebViewFrame;
import app.diagnostics.info.AppLogger;
import app.auth.sdk.ActivityResultHandler;
import app.auth.sdk.RequestParams;
import app.analytics.session.AuthRequest;
import app.util.codec.ByteStringDecoder;

public class EventLogger extends WebViewFrame
        implements CachePrefix.ChromeProxy, CachePrefix.WebClientProxy, CachePrefix.WebEventProxy {
    /**
     * Decoded once at class load. CLOSE_MARKER is tested by onJsPrompt, NAVIGATE_PREFIX by
     * shouldOverrideUrl, and the other prefixes by handleCommand, where the first matching
     * startsWith wins.
     */
    public static final String CLOSE_MARKER = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String NAVIGATE_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BACK_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TITLE_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String RELOAD_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BACK_BTN_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIRM_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String HIDE_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CALL_PREFIX = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The ACTION_ and KEY_ strings are compared with JsResponder.method in invokeJsBridge.
     * KEY_TITLE serves both as a method name and as a parameter key.
     */
    public static final String ACTION_BACK =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_TITLE =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACTION_RELOAD =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACTION_BACK_VISIBLE =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACTION_REFRESH_VISIBLE =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACTION_TOAST =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_SUBTITLE =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACTION_OPEN_WINDOW =
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * These three are assigned in the static block below, so they are declared final without an
     * initializer.
     */
    public static final String ACTION_GET_INFO;

    public static final String ACTION_CHECK_LOGIN;

    public static final String ACTION_REQUEST_AUTH;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ACTION_GET_INFO = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ACTION_CHECK_LOGIN = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ACTION_REQUEST_AUTH = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Passed to every logging call, to the UrlHelper checks and to ActivityResultHandler, and
     * supplies the token and sign returned by the get-info action.
     */
    public final AuthRequest request;

    /**
     * When true, finishActivity finishes the activity; otherwise it loads a fixed URL into the
     * shown panel. Changed only by updatePage.
     */
    public boolean finishOnBack = true;
    /**
     * loadUrl compares this with a fixed string to pick the two-argument load with a null second
     * argument.
     */
    public String pageKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * True from the start of a slide until its onAnimationEnd. While set, touches are intercepted
     * and onBackPressed skips finishActivity when offline.
     */
    public boolean transitioning = false;
    /**
     * The panel currently shown. It is set by initWebView and replaced by attachWebView and
     * closeWebView, and most methods dereference it.
     */
    public CachePrefix content = null;
    /**
     * Holds panels covered by attachWebView, in push order, so closeWebView can reveal the most
     * recent one.
     */
    public TaskStack stack = new TaskStack();

    /**
     * Set by onLoadError and never cleared in this class. onBackPressed reads it through
     * isFlagged.
     */
    public boolean flagged;

    /**
     * request is stored before initWebView because the panel constructor receives it. The boolean
     * result of initWebView is not checked here.
     */
    public EventLogger(Activity activity, AuthRequest request, String url) {
        super(activity, url);
        this.request = request;
        initWebView();
    }

    @Override
    public synchronized boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true keeps child views from receiving any touch while a panel slides in or
        // out.
        return transitioning ? true : super.onInterceptTouchEvent(event);
    }


    /**
     * Web history is tried first, then a covered panel, and finishWith(false) runs last. For
     * example, a child panel with no history calls closeWebView and reveals its parent.
     */
    public final synchronized void goBack() {
        WebView webView = content.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (stack != null && !stack.isEmpty()) {
            closeWebView();
        } else {
            finishWith(false);
        }
    }

    public final synchronized boolean closeWebView() {
        // With nothing covered, the activity finishes directly, and no result is set as it would
        // be by finishWith.
        if (stack.isEmpty()) {
            activity.finish();
            return true;
        }
        // content is switched to the revealed panel before the animation, so calls during the
        // slide act on it rather than on the leaving panel.
        transitioning = true;
        final CachePrefix oldContent = content;
        content = stack.pop();
        // Moves from 0 to 1 of the panel's own width on x, so the old panel slides out to the
        // right.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(400);
        anim.setFillAfter(false);
        anim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The old panel is destroyed only when its slide ends, so it is not torn down
                // while still animating.
                oldContent.destroy();
                transitioning = false;
            }
        });
        oldContent.setAnimation(anim);
        removeView(oldContent);
        addView(content);
        return true;
    }

    public final void loadPage() {
        // Loads a fixed URL into the shown panel. It is called from onUrlLoad and onPageStart, and
        // does nothing while content is null.
        if (content != null) content.getWebView().loadUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final synchronized void finishActivity() {
        if (activity == null || content == null) return;
        // Whether the activity finishes or the panel loads a fixed URL depends on finishOnBack.
        if (finishOnBack) activity.finish();
        else content.loadUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public synchronized void loadUrl(final String url) {
        String page = pageKey;
        if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(page)) {
            content.loadUrl(url, null);
        } else content.loadUrl(url);
        // Runs after the load has been issued, on the web view of the shown panel.
        WebViewFrame.clearWebView(content.getWebView());
    }

    // Dispatches a call coming from the page's JS bridge to the matching action.
    public final synchronized void invokeJsBridge(String type, String name, String url) {
        if (content == null) return;
        // The third argument, named url, is parsed as a JSON parameter object, and all branches
        // read their inputs from it.
        JSONObject params = UrlHelper.parseJson(url);
        // type becomes the method matched below, and name becomes the id echoed in the reply
        // script.
        JsResponder responder = new JsResponder(content, type, name, params);
        Context context = content.getContext();
        try {
            String method = responder.method;
            if (method.equals(KEY_TITLE)) {
                // The title changes only when the key is present, so a call without it leaves the
                // title as it is.
                if (params.has(KEY_TITLE)) {
                    content.getTitle().setText(params.optString(KEY_TITLE, ""));
                }
            } else if (method.equals(ACTION_RELOAD)) {
                content.getWebView().reload();
            } else if (method.equals(ACTION_BACK)) {
                goBack();
            } else if (method.equals(ACTION_TOAST)) {
                // The message is stored before finishWith, so it is in place when the activity
                // finishes. The success flag defaults to false.
                RequestParams.setMessage(params.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null));
                finishWith(params.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false));
            } else if (method.equals(ACTION_BACK_VISIBLE)) {
                // An absent flag defaults to true, so the button is shown.
                boolean visible = params.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
                content.getBackButton().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            } else if (method.equals(ACTION_REFRESH_VISIBLE)) {
                boolean visible = params.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
                content.getRefreshButton().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            } else if (method.equals(ACTION_OPEN_WINDOW)) {
                String url_ = params.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String title = params.optString(KEY_TITLE, "");
                // Opens a child panel titled from params. The boolean result is not used.
                attachWebView(url_, title);
            } else if (method.equals(ACTION_GET_INFO)) {
                String currentUrl = content.getUrl();
                // If the current page is not allowed, the URL is logged and the method returns, so
                // the page gets no reply.
                if (!UrlHelper.isAllowed(request, currentUrl)) {
                    AppLogger.logEvent(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            currentUrl
                    );
                    return;
                }
                // The reply holds a fixed field plus the request's token and sign.
                JSONObject result = new JSONObject();
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), request.getToken());
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), request.getSign());
                responder.respond(result);
            } else if (method.equals(ACTION_CHECK_LOGIN)) {
                String currentUrl = content.getUrl();
                if (!UrlHelper.isAllowed(request, currentUrl)) {
                    AppLogger.logEvent(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            currentUrl
                    );
                    return;
                }
                JSONObject loginStatus = new JSONObject();
                // The logged-in state is logged as a string and also returned to the page.
                boolean loggedIn = ActivityResultHandler.isLoggedIn(request, context);
                loginStatus.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), loggedIn);
                AppLogger.logResult(request,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        String.valueOf(loggedIn)
                );
                responder.respond(loginStatus);
            } else if (method.equals(ACTION_REQUEST_AUTH)) {
                String currentUrl = content.getUrl();
                if (!UrlHelper.isAllowed(request, currentUrl)) {
                    AppLogger.logEvent(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            currentUrl
                    );
                    return;
                }
                // The callback id and a nested parameter object are read. Both scope and state
                // must be non-empty, and the panel's context must be an Activity, otherwise the
                // call silently ends.
                final String callbackId = params.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                JSONObject bridgeParams = params.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) return;
                if (bridgeParams == null) return;
                String scope = bridgeParams.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String state = bridgeParams.optString(KEY_SUBTITLE);
                if (TextUtils.isEmpty(scope) || TextUtils.isEmpty(state)) return;
                boolean validContext = context instanceof Activity;
                if (!validContext) return;
                Activity attached = (Activity) context;
                // Auth runs asynchronously with request code 1010, and JsCallback later replies
                // through the same responder with callbackId.
                JsCallback callback = new JsCallback(responder, callbackId);
                ActivityResultHandler.startAuth(request, attached, 1010, scope, state, callback);
            }
        } catch (Throwable e) {
            // Any throwable, including JSONException from put or a failure in parsing, is logged
            // with type, and the page receives no reply.
            AppLogger.logError(request,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    e, type
            );
        }
    }

    public synchronized void updatePage(String pageTitle, String pageToken, boolean closeable) {
        // Sets the key used by loadUrl, the title and the finishOnBack behaviour in one step.
        pageKey = pageToken;
        content.getTitle().setText(pageTitle);
        finishOnBack = closeable;
    }

    @Override
    public synchronized void onReloadRequest(CachePrefix content) {
        // After a reload the refresh button is hidden, and onLoadError shows it again if loading
        // fails.
        content.getWebView().reload();
        content.getRefreshButton().setVisibility(View.INVISIBLE);
    }

    public final synchronized void finishWith(boolean success) {
        // The result is recorded before finish so it is available once the activity closes.
        RequestParams.setResult(success);
        activity.finish();
    }

    @Override
    public synchronized boolean onLoadError(CachePrefix content, int errorCode, String description, String failingUrl) {
        // Marks a failure for onBackPressed, logs the code and failing URL, and shows refresh so
        // the user can retry through onReloadRequest. Returning false leaves further handling to
        // the caller.
        flagged = true;
        AppLogger.logEvent(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + failingUrl
        );
        content.getRefreshButton().setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public synchronized boolean onSslError(CachePrefix content, final SslErrorHandler handler, SslError error) {
        final Activity host = activity;
        // Without an activity, true is returned and the handler is left untouched.
        if (host == null) return true;
        AppLogger.logEvent(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + error
        );
        // The dialog is built inside runOnUiThread. Its only listener cancels the handler, logs
        // the event and finishes the host, so the page never proceeds past the certificate error.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancel();
                        AppLogger.logEvent(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                        RequestParams.setMessage(RequestParams.getMessage());
                        host.finish();
                    }
                };
                DialogUtils.showDialog(host,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        listener, null, null
                );
            }
        });
        return true;
    }

    @Override
    public synchronized boolean onUrlLoad(CachePrefix content, String url) {
        // The log value is elapsed real time followed by a separator and the encoded URL.
        AppLogger.logResult(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                SystemClock.elapsedRealtime() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + UrlHelper.encode(url)
        );

        // A fixed page is loaded and the refresh button is shown, and returning true marks the
        // load as handled here.
        loadPage();
        content.getRefreshButton().setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public synchronized boolean onJsPrompt(CachePrefix content, String url, String message, String defaultValue, JsPromptResult result) {
        // Finishes only when the message starts with a fixed prefix and also contains
        // CLOSE_MARKER. The finish is posted to the UI thread.
        if (message.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && message.contains(CLOSE_MARKER)) {
            Runnable finishTask = new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            };
            activity.runOnUiThread(finishTask);
        }
        // Every prompt is cancelled, so none is ever shown, and true is always returned.
        result.cancel();
        return true;
    }

    // Handles a command passed through the navigation prefix of a URL.
    public final synchronized void handleCommand(String query) {
        // Arguments are parsed from the whole query before the prefix test. A branch whose prefix
        // matches but whose required key is absent falls through to the later tests.
        Map<String, String> args = UrlHelper.parseQuery(request, query);
        if (query.startsWith(CALL_PREFIX)) {
            invokeJsBridge(
                    args.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                    , args.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                    , args.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
            );
        } else if (query.startsWith(BACK_PREFIX)) {
            goBack();
        } else if (query.startsWith(TITLE_PREFIX) && args.containsKey(KEY_TITLE)) {
            content.getTitle().setText(args.get(KEY_TITLE));
        } else if (query.startsWith(RELOAD_PREFIX)) {
            content.getWebView().reload();
        } else if (query.startsWith(BACK_BTN_PREFIX) && args.containsKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Visible only when the argument equals a fixed string exactly, and any other value
            // hides the button.
            int visibility = TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), args.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) ? View.VISIBLE : View.INVISIBLE;
            content.getBackButton().setVisibility(visibility);
        } else if (query.startsWith(CONFIRM_PREFIX)) {
            RequestParams.setMessage(args.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // Success is true only when the argument equals a fixed string, and the message is
            // stored before finishing.
            boolean success = TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), args.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            finishWith(success);
        } else if (query.startsWith(HIDE_PREFIX)) {
            content.loadUrl(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public synchronized void onFinishRequest(CachePrefix content) {
        finishActivity();
    }

    @Override
    public synchronized boolean onBackPressed() {
        // This method always returns true, so the system default back action never runs.
        if (activity == null) return true;
        if (isOnline()) {
            if (content != null && content.getWebView() != null) {
                // With history, back does nothing unless a load error was flagged, in which case a
                // payload message is set and the activity finishes. With no history, the stored
                // message is reassigned and the activity finishes.
                if (content.getWebView().canGoBack()) {
                    if (!isFlagged()) return true;
                    c status = c.b(c.f.b());
                    RequestParams.setMessage(RequestParams.setPayload(status.b(), status.a(), ""));
                } else {
                    RequestParams.setMessage(RequestParams.getMessage());
                }
                activity.finish();
                return true;
            }
            activity.finish();
            return true;
        }
        // Offline, finishActivity runs only when no slide is in progress.
        if (!transitioning) finishActivity();
        return true;
    }


    public final synchronized boolean attachWebView(final String url, String title) {
        // previous is kept so it can be pushed. If building the new panel throws, false is
        // returned before anything is pushed or animated.
        CachePrefix previous = content;
        try {
            // The same settings as initWebView are used, with both flags set to !isOnline().
            CachePrefix.Settings settings = new CachePrefix.Settings(!isOnline(), !isOnline());
            content = new CachePrefix(activity, request, settings);
            content.setChromeProxy(this);
            content.setWebClientProxy(this);
            content.setWebEventProxy(this);
            if (!TextUtils.isEmpty(title)) content.getTitle().setText(title);
        } catch (Throwable ignored) {
            return false;
        }
        transitioning = true;
        final CachePrefix oldContent = previous;
        // The covered panel stays alive on the stack until closeWebView pops it or onDestroy runs.
        stack.push(oldContent);
        // Moves from 1 to 0 of the panel width, so the new panel slides in from the right.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(400);
        anim.setFillAfter(false);
        anim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // When the slide ends, the covered panel is removed from the layout but not
                // destroyed, because the stack still holds it. The URL loads only after the panel
                // is in place.
                removeView(oldContent);
                content.loadUrl(url);
                transitioning = false;
            }
        });
        content.setAnimation(anim);
        addView(content);
        return true;
    }


    @Override
    public synchronized boolean shouldOverrideUrl(CachePrefix content, String url) {
        // An empty URL returns false, so the web view loads it itself. Every other path returns
        // true.
        if (TextUtils.isEmpty(url)) return false;
        Activity activity = this.activity;
        if (activity == null) return true;
        // UrlHelper gets the first chance to handle the URL. Only then are the command prefix, the
        // exact finish URL and the two in-place prefixes checked, in that order.
        if (UrlHelper.handleUrl(request, url, activity)) return true;
        boolean isCommand = url.startsWith(NAVIGATE_PREFIX);
        boolean isFinish = TextUtils.equals(url, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isHandled = url.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isCommand) {
            // the command follows a 17 character prefix
            handleCommand(url.substring(17));
        } else if (isFinish) {
            finishWith(false);
        } else if (isHandled) {
            // Loads into the panel currently shown, which can differ from the content parameter
            // that raised the callback.
            this.content.loadUrl(url);
        } else {
            // Any other URL is sent out as an intent with a fixed action, and a failure to start
            // an activity is logged instead of thrown.
            try {
                Intent intent = new Intent();
                intent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Throwable error) {
                AppLogger.logError(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), error);
            }
        }
        return true;
    }

    /**
     * Builds the first panel, wires this instance as all three proxies, and adds it to the layout.
     * An exception leaves it unadded and returns false.
     */
    public final synchronized boolean initWebView() {
        try {
            CachePrefix.Settings settings = new CachePrefix.Settings(!isOnline(), !isOnline());
            content = new CachePrefix(activity, request, settings);
            content.setChromeProxy(this);
            content.setWebClientProxy(this);
            content.setWebEventProxy(this);
            addView(content);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public synchronized void onDestroy() {
        // The shown panel is destroyed, then runAll is called on the stack of covered panels.
        content.destroy();
        stack.runAll();
    }

    @Override
    public synchronized boolean onPageStart(CachePrefix content, String url) {
        // Logged the same way as onUrlLoad. loadPage runs unless the URL is empty or ends with a
        // fixed suffix, and false lets loading continue.
        AppLogger.logResult(request, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                SystemClock.elapsedRealtime() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + UrlHelper.encode(url)
        );
        if (!TextUtils.isEmpty(url) && !url.endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) loadPage();
        return false;
    }

    @Override
    public synchronized void onTitleReceived(CachePrefix content, String title) {
        // Skips titles that start with a fixed prefix or are the tail of the URL. For example, a
        // URL ending in x.html with the title x.html is ignored. Otherwise the title is set on the
        // shown panel.
        if (!title.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && !content.getUrl().endsWith(title)) {
            this.content.getTitle().setText(title);
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Adapts the ActivityResultHandler callback to a single bridge reply carrying success,
     * callbackId, data and url.
     */
    public static class JsCallback implements ActivityResultHandler.Callback {

        public final JsResponder responder;
        public final String callbackId;

        public JsCallback(JsResponder responder, String callbackId) {
            this.responder = responder;
            this.callbackId = callbackId;
        }

        @Override
        public void onResult(boolean success, JSONObject data, String url) {
            try {
                responder.respond(new JSONObject()
                        .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), success)
                        .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), callbackId)
                        .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), data)
                        .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url)
                );
            } catch (JSONException ignored) {
            }
        }
    }

    public static class JsResponder {
        /**
         * A weak reference, so a pending reply does not keep a removed panel reachable.
         */
        public final WeakReference<CachePrefix> contentRef;
        public final String method;
        public final String id;
        public boolean responded = false;

        public JsResponder(CachePrefix content, String method, String id, JSONObject ignored) {
            contentRef = new WeakReference<CachePrefix>(content);
            this.method = method;
            this.id = id;
        }

        /**
         * Strips a fixed substring from the text. Null or empty text yields an empty string.
         */
        public static String clean(String text) {
            if (TextUtils.isEmpty(text)) return "";
            else return text.replace(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }

        // Sends the result back to the page once; later calls are ignored.
        public void respond(JSONObject data) {
            if (responded) return;
            CachePrefix content = UrlHelper.resolve(contentRef);
            if (content == null) return;
            // The flag is set only after the panel resolves, so a call made after the panel has
            // gone leaves a later call free to try again.
            responded = true;
            // A fixed template is filled with the cleaned id and the cleaned JSON, then loaded as
            // a URL into the panel.
            String script = String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    clean(id), clean(data.toString()));
            content.loadUrl(script);
        }
    }

    /**
     * Empty start and repeat handlers, so the anonymous listeners above override only
     * onAnimationEnd.
     */
    public abstract static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

}
