/*
 * View binding for a layout rooted at a NestedScrollView: the constructor receives the root and
 * its child views and exposes them as final fields, and getRoot returns the scroll view.
 */
package app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root, the first view and the five image views. The other constructor arguments are accepted but
 * not stored.
 */
public final class LayoutBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final View bg;
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivHelp;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivClose;

    public LayoutBinding(@NonNull NestedScrollView rootView, @NonNull View bg, @NonNull ImageView ivBack, @NonNull ImageView ivNext, @NonNull ImageView ivHelp, @NonNull ImageView ivMenu, @NonNull ImageView ivClose, @NonNull TextView iv1, @NonNull TextView iv2, @NonNull TextView iv3, @NonNull TextView iv4, @NonNull TextView iv5) {
        this.rootView = rootView;
        this.bg = bg;
        this.ivBack = ivBack;
        this.ivNext = ivNext;
        this.ivHelp = ivHelp;
        this.ivMenu = ivMenu;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
