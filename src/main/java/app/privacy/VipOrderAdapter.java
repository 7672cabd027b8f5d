/*
 * Fills each VipOrder row in item_vip_order with two labels, each a decoded prefix string followed
 * by the order's id or its price.
 */
package app.privacy;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.R;
import com.weldeza.stepcount.mine.api.VipOrder;

import app.util.codec.ByteStringDecoder;

/** Shows the order id and price of each {@link VipOrder}. */
public final class VipOrderAdapter extends BaseQuickAdapter<VipOrder, BaseViewHolder> {

    public VipOrderAdapter() {
        super(R.layout.item_vip_order, null);
    }

    @Override
    public void convert(BaseViewHolder holder, VipOrder item) {
        // Each label is looked up with getViewOrNull and left untouched if the layout lacks it, so
        // a row missing one label still fills the other.
        TextView tv1 = (TextView) holder.getViewOrNull(R.id.tv_order_id);
        if (tv1 != null) tv1.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + item.getOrderId());
        TextView tv2 = (TextView) holder.getViewOrNull(R.id.tv_order_price);
        if (tv2 != null) tv2.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + item.getPrice());
    }
}
