/*
 * Shows ReplyStyleDetailBean items as text chips, giving the item at styleIndex the selected
 * background and text colour and every other item the default pair. A tap on a chip passes that
 * item to the registered OnStyleClickListener.
 */
package app.core.util;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;

import java.util.List;

public class StyleAdapter extends MultiItemAdapter<ReplyStyleDetailBean, BaseViewHolder> {

    public OnStyleClickListener listener;
    /**
     * Position of the highlighted item, compared with each holder's layout position in convert.
     */
    public int styleIndex = 0;

    public StyleAdapter(List<ReplyStyleDetailBean> data, int styleIndex) {
        super(data);
        this.styleIndex = styleIndex;
        addItemType(1, R.layout.item_search_window_choose_style);
    }

    public void setListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ReplyStyleDetailBean item) {
        TextView tv = helper.getView(R.id.item_main_search_hot_tv);
        // Styling is decided only when a row is bound, so changing styleIndex alone does not
        // restyle rows already on screen.
        int curIndex = helper.getLayoutPosition();

        if (styleIndex == curIndex) {
            tv.setBackgroundResource(R.drawable.shape_search_style_select_state);
            tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
            tv.setBackgroundResource(R.drawable.shape_search_style_default_state);
        }
        tv.setText(item.getDesc());
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, taps do nothing.
        tv.setOnClickListener(view -> {
            if (listener != null) {
                listener.onStyleSelected(item);
            }
        });
    }

    public interface OnStyleClickListener {
        void onStyleSelected(ReplyStyleDetailBean item);
    }


}
