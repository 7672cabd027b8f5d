/*
 * Item decoration for a grid that splits the horizontal spacing across columns and adds vertical
 * spacing above rows.
 */
package widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int verticalSpacing;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int verticalSpacing, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each item gives up the same total width. For example, with spanCount 3 and spacing 30,
        // the left and right insets are 0/20, 10/10 and 20/0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Items in the first row get top spacing only when includeEdge is set, and includeEdge
        // does not change the left or right insets.
        if (includeEdge || position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
