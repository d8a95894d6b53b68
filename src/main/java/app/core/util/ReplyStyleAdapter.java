/*
 * Lays items out three to a row. The constructor derives one column width from the screen width
 * minus the margins, and convert sizes each row's root to that width and colors the row as
 * selected or not. A tap goes through onItemClicked, which stores the position, redraws all rows
 * and then tells the listener. selectItemByName sets the selection by name without redrawing.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;

import java.util.List;

/**
 * Grid of reply styles (keyboard banner pages, permission guide): one is selected, a tap selects another.
 */
public class ReplyStyleAdapter extends MultiItemAdapter<ReplyStyleDetailBean, BaseViewHolder> {

    public interface OnItemSelectedListener {
        void onSelected(ReplyStyleDetailBean item);
    }

    public final Context context;
    public final float itemWidth;
    /**
     * -1 matches no row, so nothing is highlighted until a selection is made.
     */
    public int selectedPosition = -1;
    public OnItemSelectedListener listener;

    public ReplyStyleAdapter(Context context, int margins, List<ReplyStyleDetailBean> dataList) {
        super(dataList);
        this.context = context;
        // Width in dp of one of three columns, which DisplayUtils.dpToPx then converts to pixels.
        // For example, a 360 dp screen with 30 dp of margins gives (360 - 30) / 3 = 110 dp.
        float columnWidth = (DisplayUtils.getScreenWidthDp(context) - margins) / 3f;
        itemWidth = DisplayUtils.dpToPx(context, columnWidth);
        addItemType(1, R.layout.item_search_reply_style2);
    }

    public ReplyStyleAdapter setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ReplyStyleDetailBean item) {
        int adapterPosition = helper.getLayoutPosition();
        View rootView = helper.getView(R.id.item_main_search_hot_root);
        ViewGroup.LayoutParams rootLp = rootView.getLayoutParams();
        // The float width is truncated to whole pixels.
        rootLp.width = (int) itemWidth;
        rootView.setLayoutParams(rootLp);

        TextView tvDetail = helper.getView(R.id.item_main_search_hot_tv);
        if (selectedPosition == adapterPosition) {
            tvDetail.setBackgroundResource(R.drawable.shape_search_style_select_state);
            tvDetail.setTextColor(Color.parseColor(StringLookup.decode("")));
        } else {
            tvDetail.setTextColor(Color.parseColor(StringLookup.decode("")));
            tvDetail.setBackgroundResource(R.drawable.shape_search_style2_default_state);
        }
        tvDetail.setText(item.getDesc());
        // adapterPosition is captured at bind time, so a tap reports that position together with
        // the item bound to it.
        tvDetail.setOnClickListener(v -> onItemClicked(adapterPosition, item));
    }

    private void onItemClicked(int adapterPosition, ReplyStyleDetailBean item) {
        setSelectedPosition(adapterPosition, true);
        if (listener != null) {
            listener.onSelected(item);
        }
    }

    public void setSelectedPosition(int position, boolean notify) {
        selectedPosition = position;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Leaves selectedPosition unchanged when no item has the name. It does not redraw, so callers
     * must refresh the list themselves when rows are already shown.
     */
    public void selectItemByName(String name) {
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.equals(getData().get(i).getName(), name)) {
                selectedPosition = i;
                break;
            }
        }
    }
}
