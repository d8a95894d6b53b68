/*
 * Uses a single item type (1) bound to one layout. convert paints the row whose layout position
 * equals selectedIndex as selected and attaches a click handler. A tap records the new index,
 * redraws every row so both the old and the new highlight update, then tells the listener.
 */
package app.core.util;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.RelationSettingListBean;

import java.util.List;

/**
 * One row of reply-persona choices (relation, attitude, style): the chosen index is marked, a tap chooses another.
 */
public class RelationSettingAdapter extends MultiItemAdapter<RelationSettingListBean.RelationSettingDetailBean, BaseViewHolder> {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    /**
     * Compared with the layout position in convert and set by the constructor and by taps. A value
     * that matches no row leaves every row unselected.
     */
    public int selectedIndex;
    public OnSelectListener listener;

    public RelationSettingAdapter(List<RelationSettingListBean.RelationSettingDetailBean> data, int selectedIndex) {
        super(data);
        this.selectedIndex = selectedIndex;
        addItemType(1, R.layout.item_search_reply_style2);
    }

    public RelationSettingAdapter setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RelationSettingListBean.RelationSettingDetailBean item) {
        int position = helper.getLayoutPosition();
        TextView tv = helper.getView(R.id.item_main_search_hot_tv);
        tv.setBackgroundResource(position == selectedIndex
                ? R.drawable.shape_search_style_select_state : R.drawable.shape_search_style2_default_state);
        tv.setText(item.getDesc());
        // position is captured at bind time, so the tap reports the position the row had when it
        // was last bound.
        tv.setOnClickListener(v -> {
            selectedIndex = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(position);
            }
        });
    }
}
