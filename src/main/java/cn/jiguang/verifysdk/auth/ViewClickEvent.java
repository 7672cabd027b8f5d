package cn.jiguang.verifysdk.auth;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

/** A custom view of the login page: the view, whether a click closes the page, and its callback. */
public class ViewClickEvent {
    public final View view;
    public final boolean dismiss;
    public final JVerifyUIClickCallback callback;

    public ViewClickEvent(View view, boolean dismiss, JVerifyUIClickCallback callback) {
        this.view = view;
        this.dismiss = dismiss;
        this.callback = callback;
    }
}
