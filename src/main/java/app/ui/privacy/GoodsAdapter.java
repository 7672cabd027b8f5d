/*
 * Binds VIP goods into selectable cards that show a name, price, original price, everyPrice text
 * and an optional tag. One position is highlighted as selected; the constructor sets it, and
 * setSelectedPosition changes it and rebinds every row. Because rows are recycled, convert sets
 * the visibility of each optional view on every bind. Trial goods hide the extra fields and centre
 * the price, while other goods show them again and anchor the price under the name.
 */
package app.ui.privacy;

import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.R;
import com.weldeza.stepcount.mine.api.GoodsExtra;
import com.weldeza.stepcount.mine.api.VipGoods;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class GoodsAdapter extends BaseQuickAdapter<VipGoods, BaseViewHolder> {
    /**
     * Holds the adapter position of the highlighted card. A value that matches no bound row, such
     * as one past the end, leaves every card with the normal background.
     */
    public int selectedPosition;

    public GoodsAdapter(int i) {
        super(R.layout.goods_layout, null);
        this.selectedPosition = i;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
        // This rebinds all rows, not just two, so the card that was selected before also gets its
        // normal background back.
        notifyDataSetChanged();
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, VipGoods vipGoods) {
        ConstraintLayout.LayoutParams layoutParams = null;
        TextPaint paint;
        ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder.getViewOrNull(R.id.itemContainer);
        // For example, with selectedPosition 2, only the holder at adapter position 2 gets the
        // selected drawable. Every other row is given the normal one explicitly, so a recycled
        // view does not keep a stale highlight.
        if (this.selectedPosition == baseViewHolder.getAdapterPosition()) {
            if (constraintLayout != null) {
                constraintLayout.setBackgroundResource(R.drawable.goods_bg_selected);
            }
        } else if (constraintLayout != null) {
            constraintLayout.setBackgroundResource(R.drawable.goods_bg_normal);
        }
        TextView textView = (TextView) baseViewHolder.getViewOrNull(R.id.nameView);
        if (textView != null) {
            textView.setText(vipGoods.getGoodsName());
        }
        TextView textView2 = (TextView) baseViewHolder.getViewOrNull(R.id.priceView);
        if (textView2 != null) {
            textView2.setText(vipGoods.getPrice());
        }
        TextView textView3 = (TextView) baseViewHolder.getViewOrNull(R.id.oriPriceView);
        if (textView3 != null) {
            textView3.setText(vipGoods.getOriPrice());
        }
        TextView textView4 = (TextView) baseViewHolder.getViewOrNull(R.id.everyPriceView);
        if (textView4 != null) {
            GoodsExtra extra = vipGoods.getExtra();
            String everyPrice;
            // A missing extra or a missing field falls back to an empty string, so a recycled view
            // never keeps the previous item's text.
            if (extra == null || (everyPrice = extra.getEveryPrice()) == null) {
                everyPrice = "";
            }
            textView4.setText(everyPrice);
        }
        TextView textView5 = (TextView) baseViewHolder.getViewOrNull(R.id.tagView);
        if (textView5 != null) {
            GoodsExtra extra2 = vipGoods.getExtra();
            String tag;
            if (extra2 == null || (tag = extra2.getTag()) == null) {
                tag = "";
            }
            textView5.setText(tag);
        }
        TextView textView6 = (TextView) baseViewHolder.getViewOrNull(R.id.tagView);
        if (textView6 != null) {
            GoodsExtra extra3 = vipGoods.getExtra();
            String tag3 = extra3 != null ? extra3.getTag() : null;
            // 8 is View.GONE and 0 is View.VISIBLE, so an absent or empty tag takes up no space.
            textView6.setVisibility(tag3 == null || tag3.length() == 0 ? 8 : 0);
        }
        TextView textView7 = (TextView) baseViewHolder.getViewOrNull(R.id.oriPriceView);
        if (textView7 != null && (paint = textView7.getPaint()) != null) {
            GoodsExtra extra4 = vipGoods.getExtra();
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG. The original price is struck through only when
            // the extra's underLine value equals the decoded constant, and setFlags replaces the
            // whole flag set rather than adding to it.
            paint.setFlags(Intrinsics.areEqual(extra4 != null ? extra4.getUnderLine() : null, ByteStringDecoder.decode(new byte[]{-109}, new byte[]{-94, -4})) ? 16 : 0);
        }
        if (vipGoods.isTrial() == 1) {
            // Trial goods only show the price, centred in the item
            TextView textView8 = (TextView) baseViewHolder.getViewOrNull(R.id.priceView);
            if (textView8 != null) {
                ViewGroup.LayoutParams params = textView8.getLayoutParams();
                if (params instanceof ConstraintLayout.LayoutParams) {
                    layoutParams = (ConstraintLayout.LayoutParams) params;
                }
                if (layoutParams != null) {
                    // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the price is pinned to all
                    // four parent edges. With a vertical bias of 0.7, it sits below the middle of
                    // the card.
                    layoutParams.startToStart = 0;
                    layoutParams.endToEnd = 0;
                    layoutParams.topToTop = 0;
                    layoutParams.bottomToBottom = 0;
                    layoutParams.verticalBias = 0.7f;
                }
            }
            TextView textView9 = (TextView) baseViewHolder.getViewOrNull(R.id.tagView);
            if (textView9 != null) {
                textView9.setVisibility(8);
            }
            TextView textView10 = (TextView) baseViewHolder.getViewOrNull(R.id.oriPriceView);
            if (textView10 != null) {
                textView10.setVisibility(8);
            }
            TextView textView11 = (TextView) baseViewHolder.getViewOrNull(R.id.everyPriceView);
            if (textView11 != null) {
                textView11.setVisibility(8);
                return;
            }
            return;
        }
        // The non-trial path shows again what the trial path hid, because the same recycled view
        // may last have shown a trial item.
        GoodsExtra extra5 = vipGoods.getExtra();
        String tag5 = extra5 != null ? extra5.getTag() : null;
        // The tag becomes visible only when it is non-empty; otherwise the GONE set above stays.
        if (tag5 != null && tag5.length() != 0) {
            TextView textView12 = (TextView) baseViewHolder.getViewOrNull(R.id.tagView);
            if (textView12 != null) {
                textView12.setVisibility(0);
            }
        }
        TextView textView13 = (TextView) baseViewHolder.getViewOrNull(R.id.oriPriceView);
        if (textView13 != null) {
            textView13.setVisibility(0);
        }
        TextView textView14 = (TextView) baseViewHolder.getViewOrNull(R.id.everyPriceView);
        if (textView14 != null) {
            textView14.setVisibility(0);
        }
        TextView textView15 = (TextView) baseViewHolder.getViewOrNull(R.id.priceView);
        if (textView15 != null) {
            ViewGroup.LayoutParams params = textView15.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                layoutParams = (ConstraintLayout.LayoutParams) params;
            }
            if (layoutParams != null) {
                // This anchors the top of the price to the bottom of the name view, the constraint
                // used for ordinary goods.
                layoutParams.topToBottom = R.id.nameView;
            }
        }
    }
}
