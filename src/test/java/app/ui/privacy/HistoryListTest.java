package app.ui.privacy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The saved records by date: each date row shows its title and a grid of the records' images. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {
    @Test
    public void eachDateShowsItsTitleAndTheImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, List<String>> records = new HashMap<>();
        records.put("2026-12-15", Arrays.asList("file:///nowhere/a.jpg", "file:///nowhere/b.jpg"));
        records.put("2026-12-16", Arrays.asList("file:///nowhere/c.jpg"));
        CategoryAdapter adapter = new CategoryAdapter(records);
        adapter.setList(Arrays.asList("2026-12-15", "2026-12-16"));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getChildCount());
        TextView title = list.getChildAt(0).findViewById(R.id.categoryTitle);
        assertEquals("2026-12-15", title.getText().toString());
        RecyclerView grid = list.getChildAt(0).findViewById(R.id.goodsList);
        assertEquals(2, grid.getAdapter().getItemCount());
        BaseViewHolder second = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(second, 1);
        assertEquals(1, ((RecyclerView) second.getView(R.id.goodsList)).getAdapter().getItemCount());
    }
}
