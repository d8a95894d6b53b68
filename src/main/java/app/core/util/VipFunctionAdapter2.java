/*
 * A multi-item list adapter for VIP function entries. It registers item type 1 with the function
 * layout, and for each item it sets the layout's text view to the item's text, rendered as HTML.
 * Which rows get type 1 is decided by the item beans, not here.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.payment.R;

import java.util.List;

public class VipFunctionAdapter2 extends MultiItemAdapter<VipUserFunctionConfig.VipFunctionDetailBean, BaseViewHolder> {
    public VipFunctionAdapter2(List<VipUserFunctionConfig.VipFunctionDetailBean> data) {
        super(data);
        // Only view type 1 has a layout, so items must report type 1 to be bound.
        addItemType(1, R.layout.pay_item_layout_vip_function);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, VipUserFunctionConfig.VipFunctionDetailBean item) {
        TextView textView = helper.getView(R.id.pay_item_vip_function_text_tv);
        // `Html.fromHtml` turns markup in the item text into styled text instead of showing the
        // tags.
        textView.setText(Html.fromHtml(item.getText()));
    }
}
