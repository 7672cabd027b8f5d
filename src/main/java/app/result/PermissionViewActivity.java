/*
 * Adds to the permission manager base screen a lookup that memoizes findViewById results by view
 * id, storing only views that were actually found.
 */
package app.result;

import android.view.View;

import com.weldeza.stepcount.wp.permission.BasePermissionManagerActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionViewActivity extends BasePermissionManagerActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // 按 id 查找视图并缓存
    public View getCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

}
