/*
 * Binds search result beans into a single-type list, showing each bean's content text and
 * forwarding taps on a row to an ItemClickListener.
 */
package app.core.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.SearchResultListBean;

import java.util.List;

public class SearchResultAdapter extends MultiItemAdapter<SearchResultListBean.SearchResultBean, BaseViewHolder> {

    public ItemClickListener resultClickListener;

    public SearchResultAdapter(Context context, List<SearchResultListBean.SearchResultBean> data) {
        super(data);
        // Every row uses item type 1, mapped to the item_search_result layout.
        addItemType(1, R.layout.item_search_result);
    }

    public static ItemClickListener getListener(SearchResultAdapter searchHistoryAdapter) {
        return searchHistoryAdapter.resultClickListener;
    }

    public SearchResultAdapter setResultClickListener(ItemClickListener resultClickListener) {
        this.resultClickListener = resultClickListener;
        return this;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SearchResultListBean.SearchResultBean bean) {
        View itemView = baseViewHolder.getView(R.id.item_main_search_hot_root);
        TextView keywordTextView = baseViewHolder.getView(R.id.item_main_search_hot_tv);
        keywordTextView.setText(bean.getContent());

        // A new click handler is set on each bind, so a reused row always reports the bean it
        // currently shows. The ItemClickListener is fetched at tap time, so it must be set before
        // the first tap.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(SearchResultAdapter.this).onItemClick(bean);
            }
        });
    }

    public interface ItemClickListener {

        /**
         * 点击搜索结果
         *
         * @param resultBean 搜索点击结果
         */
        void onItemClick(SearchResultListBean.SearchResultBean resultBean);
    }

}
