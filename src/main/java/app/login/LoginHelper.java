/*
 * Runs a WeChat authorization login from an Activity. sendWxAuth registers a broadcast receiver
 * once and sends a SendAuth request, and the authorization code later arrives through that
 * receiver. The loginType field decides how the code is used. startTask hands it, with
 * loginCallback, to a SessionBridge task, and launchActivity passes it, with authCache, to
 * ActivityLauncher. An empty code reports error -100 to both listeners.
 */
package app.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.n.account.core.exception.NotAllowLoginException;

import app.util.codec.ByteStringDecoder;

import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.SessionBridge;
import app.account.sdk.core.model.ActivityLauncher;
import app.account.sdk.core.model.AuthResult;
import app.account.net.request.callback.ResultCallback;

public class LoginHelper {
    /**
     * 微信API实例
     */
    public IWXAPI wxApi;
    /**
     * 登录回调
     */
    public LoginCallback loginCallback;
    /**
     * 启动[Activity]。
     */
    public Activity activity;
    /**
     * Guards registerReceiver, so repeated sendWxAuth calls add the receiver only once.
     */
    public boolean registered;
    public BroadcastReceiver receiver;
    /**
     * Read by the receiver when a code arrives; a value other than 1024 or 1025 drops the code.
     */
    public int loginType;
    /**
     * Holds the SessionBridge from the latest startTask; each call replaces it.
     */
    public SessionBridge task;
    public long startTime = 0;
    /**
     * Gets the launched activity's result and the -100 error for an empty code; it may be null,
     * which the receiver checks.
     */
    public ResultCallback<AuthResult> authCache;

    public LoginHelper(Activity activity) {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent is ignored, and an intent with another action falls through with
                // no effect.
                if (intent == null) {
                    return;
                }
                if (intent.getAction().equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String code = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(code)) {
                        System.currentTimeMillis();
                        // 1024: set by login(), 1025: pass the code on to the launched activity
                        if (loginType == 1024) {
                            startTask(code);
                        } else if (loginType == 1025) {
                            launchActivity(code);
                        }
                    } else {
                        // Each listener is null-checked, because either listener may be unset
                        // depending on which path started the request.
                        if (loginCallback != null) {
                            loginCallback.onLoginFailed(-100, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // 在获取code回执时是 null 的情况下
                        if (authCache != null) {
                            authCache.onError(-100,
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            }
        };
        this.activity = activity;
    }

    /**
     * 发送微信登陆授权。
     */
    public final void sendWxAuth() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // From Android 13 onward the receiver is registered as not exported, so only this
            // app's broadcasts reach it; older releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(this.receiver, filter);
            }
            registered = true;
        }

        if (wxApi == null) {
            // Created lazily with the id stored by WxAppRegistry, so WxAppRegistry.register must
            // run first or the app id is null.
            wxApi = WXAPIFactory.createWXAPI(activity, WxAppRegistry.appId, false);
        }

        // sendReq only opens the authorization page; the code comes back later through the
        // receiver.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        req.state = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        //跳到微信授权页面
        wxApi.sendReq(req);

    }

    public final void launchActivity(@NonNull String code) {
        new ActivityLauncher(activity).launch(9, null,
                code, null, null, null, null,
                this.authCache);
    }

    public void login(@NonNull LoginCallback loginCallback) {
        // The callback and type are set before sending, so they are in place when the broadcast
        // arrives.
        this.loginCallback = loginCallback;
        this.loginType = 1024;
        sendWxAuth();
    }

    public final void startTask(@NonNull String code) {
        try {
            // The SessionBridge created with 9 gets the code under a decoded key. A
            // NotAllowLoginException from create or start is printed, and loginCallback is not
            // called.
            task = SessionBridge.Factory.create(activity, 9);
            Bundle bundle = new Bundle();
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code);
            task.start(bundle, loginCallback);
        } catch (NotAllowLoginException e) {
            e.printStackTrace();
        }
    }
}
