/*
 * Adapter for a list of search entries shown with one item layout. Each bound row shows the
 * entry's content and sends a debounced click on its root view to the listener set through
 * setOnHotItemClickListener.
 */
package app.core.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean;

import java.util.List;

public class SearchHotAdapter2 extends MultiItemAdapter<SearchContentDetailBean, BaseViewHolder> {

    public OnHotItemClickListener onHotItemClickListener;

    public SearchHotAdapter2(Context context, List<SearchContentDetailBean> data) {
        super(data);

        // Registers item type 1 with the hot-search layout; no other type is registered here.
        addItemType(1, R.layout.item_main_search_hot);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchContentDetailBean item) {
        // The bean passed in is not used. The row is bound from getData() at the holder's layout
        // position.
        bindItemView(helper, helper.getLayoutPosition());
    }

    public final void bindItemView(BaseViewHolder helper, int position) {

        View currentContentView = helper.getView(R.id.item_main_search_hot_root);
        TextView currentContentTv = helper.getView(R.id.item_main_search_hot_tv);
        SearchContentDetailBean bean = getData().get(position);
        currentContentTv.setText(bean.getContent());

        // Each bind sets a new listener, replacing the one from the view's earlier use, so a
        // recycled row reports the bean it now shows.
        currentContentView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                notifyItemClicked(bean);
            }
        });
    }

    public interface OnHotItemClickListener {
        void onItemClick(SearchContentDetailBean bean);
    }

    /**
     * Returns this so that the call can be chained after construction.
     */
    public SearchHotAdapter2 setOnHotItemClickListener(OnHotItemClickListener listener) {
        this.onHotItemClickListener = listener;
        return this;
    }

    public final void notifyItemClicked(SearchContentDetailBean bean) {
        onHotItemClickListener.onItemClick(bean);
    }

}
