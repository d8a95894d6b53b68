/*
 * createView builds each tag view from item_trick_chat_list and colors it as selected when its
 * position equals selectedIndex. A tap stores the position, asks for the tags to be redrawn
 * through notifyDataChanged and then reports the item. selectStyle chooses a tag by name and
 * redraws only when asked to.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/** The reply styles of the search page as tags; one is selected, a tap selects another and reports it. */
public class ReplyStyleTagAdapter extends BaseTagAdapter<ReplyStyleDetailBean> {

    public final Context context;
    public OnStyleSelectedListener styleListener;
    /**
     * Starts at 0, so the first tag shows as selected before any choice is made.
     */
    public int selectedIndex = 0;

    public ReplyStyleTagAdapter(Context context, List<ReplyStyleDetailBean> styles) {
        super(styles);
        this.context = context;
    }

    public void setOnStyleSelectedListener(OnStyleSelectedListener listener) {
        this.styleListener = listener;
    }

    /**
     * A name that matches no item leaves the selection unchanged. With refresh false, the change
     * shows only at the next redraw.
     */
    public void selectStyle(String name, boolean refresh) {
        for (int i = 0; i < getCount(); i++) {
            if (TextUtils.equals(name, getItem(i).getName())) {
                selectedIndex = i;
                break;
            }
        }
        if (refresh) {
            notifyDataChanged();
        }
    }

    @Override
    public View createView(FlowLayout parent, int position, ReplyStyleDetailBean item) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trick_chat_list, parent, false);
        TextView textView = view.findViewById(R.id.item_main_search_hot_tv);
        boolean selected = position == selectedIndex;
        textView.setBackgroundResource(selected ? R.drawable.shape_trick_chat_select_state : R.drawable.shape_trick_chat_default_state);
        textView.setTextColor(context.getResources().getColor(selected ? R.color.search_text_light : R.color.search_text_dark, null));
        textView.setText(item.getDesc());
        textView.setOnClickListener(v -> {
            // position is the one this view was built for. The listener receives the item, not the
            // index.
            selectedIndex = position;
            notifyDataChanged();
            if (styleListener != null) {
                styleListener.onSelected(item);
            }
        });
        return view;
    }

    public interface OnStyleSelectedListener {
        void onSelected(ReplyStyleDetailBean bean);
    }
}
