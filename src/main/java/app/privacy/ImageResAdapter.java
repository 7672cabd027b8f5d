/*
 * Binds a list of drawable resource ids into image rows. The adapter inflates item_image_res for
 * each item, and convert unboxes the item and passes it to setImageRes.
 */
package app.privacy;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.R;

/** Shows one image per item; each item is a drawable resource id. */
public final class ImageResAdapter extends BaseQuickAdapter {

    public ImageResAdapter() {
        super(R.layout.item_image_res, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        int resId = ((Number) item).intValue();
        setImageRes(holder, resId);
    }

    public void setImageRes(BaseViewHolder holder, int resId) {
        // Skips the bind when the row has no iv_image_res view instead of failing.
        ImageView imageView = (ImageView) holder.getViewOrNull(R.id.iv_image_res);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
