/*
 * Adapts a list of items to a FlowLayout and tracks one selected index, starting at the first
 * item. Each tag view is inflated with either selected or default styling. Tapping a tag makes it
 * the selection, calls notifyDataChanged and passes the tapped item to the optional listener.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class TrickChatTagAdapter extends BaseTagAdapter<LoveTrickDetailBean> {

    //上下文对象
    public final Context context;

    public OnTagClickListener listener2;
    public int selectedIndex;
    /**
     * Holds the list given to the constructor, which getSelectedItem indexes by selectedIndex.
     */
    public List<LoveTrickDetailBean> items;


    public TrickChatTagAdapter(final Context context, final List<LoveTrickDetailBean> itemList) {
        super(itemList);
        this.context = context;
        this.items = itemList;
        selectedIndex = 0;
    }

    public LoveTrickDetailBean getSelectedItem() {
        // Throws when the list is empty, because selectedIndex starts at 0 rather than at a "none"
        // value.
        return items.get(selectedIndex);
    }

    public final View inflateTagView(final FlowLayout parent, final int position, final LoveTrickDetailBean item) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trick_chat_list, parent, false);
        final TextView textView = view.findViewById(R.id.item_main_search_hot_tv);
        // Only the tag at selectedIndex gets the selected background. For example, with
        // selectedIndex 2, tags 0, 1 and 3 use the default drawable and colour.
        if (selectedIndex == position) {
            textView.setBackgroundResource(R.drawable.shape_trick_chat_select_state);
            //更改为选择项目标题的颜色
            textView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            textView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            textView.setBackgroundResource(R.drawable.shape_trick_chat_default_state);
        }

        textView.setText(item.getDesc());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is set before notifyDataChanged, so any view created afterwards is
                // styled from the new selection. The position is the one captured when this view
                // was inflated.
                selectedIndex = position;
                notifyDataChanged();
                if (listener2 != null) {
                    listener2.onTagClick(item);
                }
            }
        });

        return view;
    }

    @Override
    public View createView(final FlowLayout parent, final int position, final LoveTrickDetailBean item) {
        // Creates each tag view through inflateTagView, so selection styling and the click handler
        // are set up in one place.
        return inflateTagView(parent, position, item);
    }

    //定义标签项的点击事件接口
    public interface OnTagClickListener {
        //当标签项被点击时调用，传递被点击的标签项内容
        void onTagClick(LoveTrickDetailBean tag);
    }
}
