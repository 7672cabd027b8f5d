/*
 * Forwards onCreate to BaseActivity without setting a layout of its own, and offers getCachedView
 * to remember each view found by id.
 */
package app.result;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.ui.common.activity.BaseActivity;

public final class ViewCacheActivity extends BaseActivity {
    public Map<Integer, View> viewCache;

    public ViewCacheActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    // 按 id 查找视图并缓存
    public View getCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // A null result is not stored, so an id absent from the layout is looked up again on each
        // call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }
}
