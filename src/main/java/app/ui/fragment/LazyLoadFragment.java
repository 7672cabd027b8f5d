package app.ui.fragment;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A BaseFragment that can be marked to show its root view again
 * the next time it becomes visible.
 */
public abstract class LazyLoadFragment extends BaseFragment {

     public Map<Integer, View> viewMap = new LinkedHashMap<>();

    /** True when the root view should be shown on the next visibility. */
    public boolean loadPending = false;

 

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * Mark this fragment to show its root view on next visibility.
     */
    public void markLoadPending() {
        loadPending = true;
    }

    /**
     * Show the root view and lay it out again if the fragment is visible to the user.
     */
    public static final void showRootView(LazyLoadFragment fragment) {
        if (fragment.getRootView() != null && fragment.getUserVisibleHint()) {
            fragment.getRootView().setVisibility(View.VISIBLE);
            fragment.getRootView().requestLayout();
        }
    }

    /**
     * If marked as pending, show the root view after a short delay.
     */
    public final void tryLoad() {
        if (loadPending && getRootView() != null) {
            loadPending = false;
            getRootView().postDelayed(() -> showRootView(this), 100);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        tryLoad();
    }

    @Override
    public void clearCache() {
        viewMap.clear();
    }
}
