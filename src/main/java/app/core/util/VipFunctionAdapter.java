/*
 * Binds VIP function entries to rows of a single layout, registered as item type 1. Each row shows
 * the entry's text and loads its guide image into the row's ImageView through ImageLoader.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.payment.R;

import java.util.List;

/**
 * 权益列表：加载文字与图片
 */
public class VipFunctionAdapter extends MultiItemAdapter<VipUserFunctionConfig.VipFunctionDetailBean, BaseViewHolder> {
    public VipFunctionAdapter(List<VipUserFunctionConfig.VipFunctionDetailBean> data) {
        super(data);
        // Only type 1 is registered here, and it maps to the guide-function row layout.
        addItemType(1, R.layout.pay_item_layout_guide_vip_function);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, VipUserFunctionConfig.VipFunctionDetailBean vipFunctionDetailBean) {
        baseViewHolder.<TextView>getView(R.id.pay_item_vip_function_text_tv).setText(vipFunctionDetailBean.getText());
        // Passes the adapter's context and the entry's guide image to ImageLoader for this row's
        // ImageView.
        ImageLoader.loadImage(getContext(), vipFunctionDetailBean.getGuideImg(),
                baseViewHolder.<ImageView>getView(R.id.pay_item_vip_function_text_iv));
    }
}
