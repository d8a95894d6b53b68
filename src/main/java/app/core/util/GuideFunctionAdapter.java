/*
 * Binds a list of VIP function detail beans to a single item layout registered under type 1,
 * showing each bean's text in one TextView. Longer labels are drawn smaller so that they fit.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.payment.R;

import java.util.List;

public class GuideFunctionAdapter extends MultiItemAdapter<VipUserFunctionConfig.VipFunctionDetailBean, BaseViewHolder> {

    public GuideFunctionAdapter(List<VipUserFunctionConfig.VipFunctionDetailBean> data) {
        super(data);
        addItemType(1, R.layout.pay_item_layout_guide_dialog_function);
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, VipUserFunctionConfig.VipFunctionDetailBean item) {
        TextView textView = helper.getView(R.id.pay_item_vip_function_text_tv);
        // Text longer than four characters uses 9sp, otherwise 10sp; for example, a five-character
        // label gets 9sp and a four-character label gets 10sp.
        if (item.getText().length() > 4) {
            textView.setTextSize(9f);
        } else {
            textView.setTextSize(10f);
        }
        textView.setText(item.getText());
    }
}
