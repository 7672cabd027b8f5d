package app.privacy;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.R;

/** Shows one image per item; each item is a drawable resource id. */
public final class ImageResAdapter extends BaseQuickAdapter {

    public ImageResAdapter() {
        super(R.layout.षव््रशाम, null, 2, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        int resId = ((Number) item).intValue();
        setImageRes(holder, resId);
    }

    public void setImageRes(BaseViewHolder holder, int resId) {
        ImageView imageView = (ImageView) holder.getViewOrNull(R.id.षेवषशष);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
