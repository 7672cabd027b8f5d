/*
 * Binds one sign page per item. The Integer item is a drawable id set on the image view, and the
 * caption comes from pages at the holder's adapter position, so pages must have an entry for every
 * item.
 */
package app.sign.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.sign.R;

import java.util.ArrayList;

/**
 * 签到页适配器
 */
public final class SignPageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public final ArrayList<String> pages;

    public SignPageAdapter(ArrayList<String> pages) {
        super(R.layout.item_sign_page);
        this.pages = pages;
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // Unboxes the item for bindPage, so a null item throws NullPointerException.
        bindPage(holder, item);
    }

    public void bindPage(BaseViewHolder holder, int item) {
        ImageView imageView = holder.getViewOrNull(R.id.imageView);
        if (imageView != null) {
            imageView.setImageResource(item);
        }
        TextView textView = holder.getViewOrNull(R.id.textView);
        if (textView != null) {
            // The caption is chosen by position, not by item value. Page 0 gets pages.get(0)
            // whatever its drawable id is.
            textView.setText(pages.get(holder.getAdapterPosition()));
        }
    }

}
