/*
 * Turns each SearchContentDetailBean into a tag view for a FlowLayout, showing the bean's content
 * text. Taps are forwarded to the listener set through setOnItemClickListener. The base adapter
 * holds the list, and the context is used only to inflate item views.
 */
package app.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class FlowTagAdapter extends BaseTagAdapter<SearchContentDetailBean> {
    public final Context context;

    public FlowTagAdapter(Context context, List<SearchContentDetailBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public View createView(FlowLayout parent, int position, SearchContentDetailBean item) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_reply_style2, parent, false);
        TextView tv = v.findViewById(R.id.item_main_search_hot_tv);
        tv.setText(item.getContent());


        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so it may be set after views are built,
                // but it must be set before the first tap.
                onItemClickListener.onItemClick(item);
            }
        });

        return v;
    }

    public OnItemClickListener onItemClickListener;

    /**
     * Returns this so the setter can be chained onto the constructor.
     */
    public FlowTagAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchContentDetailBean keyword);
    }
}
