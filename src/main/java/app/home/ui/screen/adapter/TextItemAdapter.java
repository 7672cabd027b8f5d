/*
 * List adapter that inflates item_text_pair rows and fills each row's two text views from an
 * IntPair. It resolves both ints as string resource ids through the shared context from SdkFacade.
 */
package app.home.ui.screen.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.wp.R;

import app.encoding.lookup.SdkFacade;

public final class TextItemAdapter extends BaseQuickAdapter<IntPair, BaseViewHolder> {
    public TextItemAdapter() {
        super(R.layout.item_text_pair, null);
    }

    @Override
    public void convert(BaseViewHolder holder, IntPair item) {
        // getViewOrNull lets a layout without tv_left skip that text instead of failing.
        TextView tvLeft = holder.getViewOrNull(R.id.tv_left);
        if (tvLeft != null) {
            // getString throws Resources.NotFoundException when the int is not a string resource
            // id.
            tvLeft.setText(SdkFacade.getContext().getString(item.getFirst()));
        }
        TextView tvRight = holder.getViewOrNull(R.id.tv_right);
        if (tvRight != null) {
            tvRight.setText(SdkFacade.getContext().getString(item.getSecond()));
        }
    }
}
