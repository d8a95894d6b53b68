/*
 * Shows detail entries as chips sized to a third of the available width, with one chip highlighted
 * as selected. The constructor computes the column and item widths once from the screen width and
 * margins. convert applies those widths to each row and styles it by comparing its position with
 * selectedPosition. A tap stores the new position, redraws the whole list so the old highlight
 * clears, then passes the item to the optional listener; selectItemByName sets the position by
 * name without redrawing.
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
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class LoveTrickAdapter2 extends MultiItemAdapter<KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder helper, KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean item) {
        int adapterPosition = helper.getLayoutPosition();

        View rootView = helper.getView(R.id.item_main_search_hot_root);
        ViewGroup.LayoutParams rootLp = rootView.getLayoutParams();
        // Every row root is forced to the precomputed item width so that three chips fill a row.
        rootLp.width = (int) itemWidth;
        rootView.setLayoutParams(rootLp);

        TextView tvDetail = helper.getView(R.id.item_main_search_hot_tv);
        // The text view is fixed to the item width only when a column is 93 or narrower; wider
        // columns keep its layout width as inflated.
        if (columnWidth <= 93f) {
            ViewGroup.LayoutParams layoutParams = tvDetail.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            tvDetail.setLayoutParams(layoutParams);
        }
        if (selectedPosition == adapterPosition) {
            tvDetail.setBackgroundResource(R.drawable.shape_search_style_select_state);
            tvDetail.setTextColor(Color.parseColor(StringLookup.decode("")));
        } else {
            tvDetail.setTextColor(Color.parseColor(StringLookup.decode("")));
            tvDetail.setBackgroundResource(R.drawable.shape_search_style2_default_state);
        }

        tvDetail.setText(item.getDesc());
        // The lambda captures the position at bind time, and that is the value stored as selected
        // on click.
        tvDetail.setOnClickListener(v -> onItemClicked(adapterPosition, item, v));
    }

    public final Context context;

    public interface OnItemClickListener {
        void onItemClick(KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean item);
    }

    public OnItemClickListener listener;

    public LoveTrickAdapter2 setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * -1 means nothing is selected, so no row matches it in convert.
     */
    public int selectedPosition = -1;
    public final float columnWidth;
    public final float itemWidth;

    public LoveTrickAdapter2(Context context, int margins, List<KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean> dataList) {
        super(dataList);
        this.context = context;
        // Example: a width of 360 with margins of 30 gives 330 and a column of 110, and itemWidth
        // is then dpToPx of 110.
        float screenWidthDp = (float) DisplayUtils.getScreenWidth(context) - margins;
        columnWidth = screenWidthDp / 3f;
        float maxItemWidth = columnWidth;
        itemWidth = DisplayUtils.dpToPx(context, maxItemWidth);
        addItemType(1, R.layout.item_search_reply_style2);
    }

    private void onItemClicked(int adapterPosition, KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean bean, View v) {
        selectedPosition = adapterPosition;
        // A full refresh is used because both the previously selected row and the new one need
        // restyling.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(bean);
        }
    }

    public void selectItemByName(@Nullable String str) {
        // Only the first entry whose name matches is selected, and with no match the previous
        // selection stays. TextUtils.equals treats two nulls as equal, so a null argument matches
        // an entry with a null name.
        for (KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean bean : getData()) {
            if (TextUtils.equals(bean.getName(), str)) {
                selectedPosition = getData().indexOf(bean);
                break;
            }
        }
    }
}
