/*
 * Loads one image URL per grid cell into that cell's ImageView through ImageLoader, showing a
 * placeholder while the image loads and when loading fails.
 */
package app.ui.privacy;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.R;

import kotlin.Result;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageRequest;

import kotlin.ResultKt;
import kotlin.Unit;

public final class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter() {
        super(R.layout.layout_image, null);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, String str) {
        Object result;
        // Any exception from parsing the string or building the request is caught here, so one bad
        // entry does not stop the rest of the grid from binding.
        try {
            Result.Companion companion = Result.Companion;
            // A null or empty string skips loading entirely, so blank entries make no request.
            if ((str == null || str.length() == 0 ? 1 : 0) == 0) {
                ImageView imageView = (ImageView) baseViewHolder.getViewOrNull(R.id.imageView);
                Uri parse = Uri.parse(str);
                // The same placeholder drawable is used for both the loading state and a failed
                // load.
                if (imageView != null) {
                    ((ImageRequest) ((ImageRequest) ImageLoader.with(baseViewHolder.itemView.getContext())
                            .load(parse).placeholder(R.drawable.image_placeholder))
                            .error(R.drawable.image_placeholder))
                            .into(imageView);
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        
    }
}
