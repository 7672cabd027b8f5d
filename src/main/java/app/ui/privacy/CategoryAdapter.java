/*
 * Binds each category title to a row that holds its own nested three-column grid of image URLs.
 * The outer list holds the titles, and the map passed to the constructor supplies the URLs for
 * each title, which convert hands to a new ImageAdapter on every bind.
 */
package app.ui.privacy;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The map is read on every bind, so entries added after construction appear the next time a
     * row is bound, and a title missing from it gets an empty grid.
     */
    public final HashMap<String, List<String>> categories;

    public CategoryAdapter(HashMap<String, List<String>> hashMap) {
        super(R.layout.item_category, null);
        this.categories = hashMap;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, String str) {
        TextView textView = (TextView) baseViewHolder.getViewOrNull(R.id.categoryTitle);
        if (textView != null) {
            textView.setText(str);
        }
        ArrayList arrayList = new ArrayList();
        // This scans every entry rather than calling get. Because HashMap keys are unique, at most
        // one entry matches; for example, title "Food" collects only the list stored under "Food".
        for (Map.Entry<String, List<String>> entry : this.categories.entrySet()) {
            if (entry.getKey().equals(str)) {
                arrayList.addAll(entry.getValue());
            }
        }
        // Each bind builds a new layout manager and a new ImageAdapter, so a recycled row does not
        // keep the images of the title it showed before.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getViewOrNull(R.id.goodsList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        ImageAdapter imageAdapter = new ImageAdapter();
        imageAdapter.setList(arrayList);
        RecyclerView recyclerView2 = (RecyclerView) baseViewHolder.getViewOrNull(R.id.goodsList);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(imageAdapter);
        }
    }
}
