package com.kwad.sdk.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** A part of a page: created on its root view, bound to the page's data, unbound when it goes. */
public abstract class Presenter {
    private View rootView;

    /** Creates the presenter on the page's root view. */
    public void create(View root) {
        rootView = root;
        onCreate();
    }

    public void onCreate() {
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void unbind() {
        onUnbind();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        rootView = null;
    }

    public View getRootView() {
        return rootView;
    }

    public <V extends View> V findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
