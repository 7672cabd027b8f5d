/*
 * Binds each CameraSlot to an item_image_list row, loading the image for the slot's index into the
 * row's iv_image view through ImageLoader.
 */
package adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.common_ui.R;

import app.activity.stack.camera.CameraSlot;
import app.image.loader.ImageLoader;

public final class ImageListAdapter extends BaseQuickAdapter<CameraSlot, BaseViewHolder> {
    public ImageListAdapter() {
        super(R.layout.item_image_list, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CameraSlot item) {
        ImageView imageView = (ImageView) helper.getViewOrNull(R.id.iv_image);
        // A row whose layout has no iv_image is left unbound instead of failing.
        if (imageView == null) {
            return;
        }
        ImageLoader.with(helper.itemView.getContext()).load(item.getIndex()).into(imageView);
    }
}
