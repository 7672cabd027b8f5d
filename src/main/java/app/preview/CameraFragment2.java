/*
 * Lazy-loaded fragment that inflates the fragment_camera2 layout, does no setup in initView, and
 * empties its view cache map whenever its view is destroyed.
 */
package app.preview;

import android.os.Bundle;
import android.view.View;

import com.weldeza.stepcount.home.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.fragment.LazyLoadFragment;

public final class CameraFragment2 extends LazyLoadFragment {
    public Map<Integer, View> viewCache8 = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera2;
    }

    @Override
    public void initView(Bundle bundle) {
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops View references that would otherwise outlive the destroyed view.
        clearCache();
    }

    @Override
    public void clearCache() {
        this.viewCache8.clear();
    }
}
