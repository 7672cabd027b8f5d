/*
 * Binds Common items into ranked list rows in one of two display modes fixed at construction. In
 * wine mode a row shows only the getWineNameCn value and hides the score and description;
 * otherwise it shows the keyword, the score as a percentage and the description view. Every row
 * also gets a rank icon that getIconRes picks from the row's layout position.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.home.R;
import com.weldeza.stepcount.home.data.Common;

public final class WineAdapter extends BaseQuickAdapter<Common, BaseViewHolder> {
    /**
     * Set once in the constructor; true switches every row to the name-only layout.
     */
    public final boolean wineMode;

    public WineAdapter(boolean flag) {
        super(R.layout.item_wine, null);
        wineMode = flag;
    }

    // Positions 1..9 have their own icon; every other position uses the fallback.
    public final int getIconRes(int position) {
        // Callers pass a layout position, which starts at 0, so the first row gets the fallback
        // icon and the next nine rows get numbered ones.
        switch (position) {
            case 1: return R.drawable.ic_rank_1;
            case 2: return R.drawable.ic_rank_2;
            case 3: return R.drawable.ic_rank_3;
            case 4: return R.drawable.ic_rank_4;
            case 5: return R.drawable.ic_rank_5;
            case 6: return R.drawable.ic_rank_6;
            case 7: return R.drawable.ic_rank_7;
            case 8: return R.drawable.ic_rank_8;
            case 9: return R.drawable.ic_rank_9;
            default: return R.drawable.ic_rank_other;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Common item) {
        // The score is scaled by 100 and the int cast drops the fraction: a score of 0.876 gives
        // 87, shown as "87%".
        int percent = (int) (item.getScore() * 100);
        String percentText = percent + "%";

        if (wineMode) {
            TextView nameView = holder.getViewOrNull(R.id.tv_name);
            if (nameView != null) {
                nameView.setText(item.getWineNameCn());
            }
            TextView scoreView = holder.getViewOrNull(R.id.tv_score);
            if (scoreView != null) {
                // 8 is View.GONE, so score and description take no space in wine mode.
                scoreView.setVisibility(8);
            }
            View descView = holder.getViewOrNull(R.id.view_desc);
            if (descView != null) {
                descView.setVisibility(8);
            }
        } else {
            TextView nameView = holder.getViewOrNull(R.id.tv_name);
            if (nameView != null) {
                nameView.setText(item.getKeyword());
            }
            TextView scoreView = holder.getViewOrNull(R.id.tv_score);
            if (scoreView != null) {
                scoreView.setText(percentText);
            }
            if (scoreView != null) {
                // 0 is View.VISIBLE, the counterpart of the GONE used in wine mode.
                scoreView.setVisibility(0);
            }
            View descView = holder.getViewOrNull(R.id.view_desc);
            if (descView != null) {
                descView.setVisibility(0);
            }
        }
        ImageView iconView = holder.getViewOrNull(R.id.iv_rank);
        if (iconView != null) {
            // The icon depends on where the holder sits on screen, not on any field of the item.
            iconView.setImageResource(getIconRes(holder.getLayoutPosition()));
        }
    }
}
