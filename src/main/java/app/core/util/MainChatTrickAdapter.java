/*
 * Binds chat-trick entries into fixed-width cells that each show a title and open a detail screen
 * when tapped. The constructor computes one shared cell width from the screen width and registers
 * item type 1 with its layout. For each row, convert passes the layout position to bindItem, which
 * sizes the views, sets the title and attaches the click handler. A click records an analytics
 * event with the trick's name, then starts the detail activity with the name, id and stored
 * context.
 */
package app.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.MainChatTrickListRootBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.LoveTrickDetailActivity;

import java.util.List;

public class MainChatTrickAdapter extends MultiItemAdapter<MainChatTrickListRootBean.MainChatTrickListDetailBean, BaseViewHolder> {
    /**
     * Pixel value of 80 dp, resolved through the application context, not the adapter's context.
     */
    public final float minItemWidth = DensityUtil.dpToPx(AppContextHolder3.getInstance().getContext(), 80.0F);

    public final Context context;

    public final float itemWidth;

    public MainChatTrickAdapter(Context context, List<MainChatTrickListRootBean.MainChatTrickListDetailBean> data) {
        super(data);
        this.context = context;
        // A third of (screen width minus 30) goes through dpToPx. For example, a screen width of
        // 390 passes 120 to dpToPx.
        itemWidth = DensityUtil.dpToPx(context, (DensityUtil.screenWidth(context) - 30f) / 3);
        addItemType(1, R.layout.item_main_chat_trick_item);
    }

    private void onTrickClicked(MainChatTrickListRootBean.MainChatTrickListDetailBean bean, View view) {
        openTrickDetail(bean);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MainChatTrickListRootBean.MainChatTrickListDetailBean item) {
        // The item argument is not used; bindItem reads the entry from getData() at this position.
        int index = helper.getLayoutPosition();
        bindItem(helper, index);
    }

    public final void openTrickDetail(MainChatTrickListRootBean.MainChatTrickListDetailBean trickData) {
        AnalyticsTracker.recordEvent(StringLookup.decode(""), trickData.getName());
        LoveTrickDetailActivity.Companion.start(trickData.getName(), trickData.getId(), context);
    }

    public final void bindItem(BaseViewHolder holder, int position) {
        //根
        View rootView = holder.getView(R.id.item_main_chat_trick_item_root);
        View dragonView = holder.getView(R.id.item_main_chat_trick_item_view);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = (int) itemWidth;
        // Widen the clickable view when the item is much wider than the minimum width
        if (itemWidth > minItemWidth && (itemWidth - minItemWidth) >= 50.0F) {
            ViewGroup.LayoutParams re = dragonView.getLayoutParams();
            re.width = (int) minItemWidth + 30;
            dragonView.setLayoutParams(re);
        }

        rootView.setLayoutParams(params);

        // The entry is captured here, so the listener opens the trick that was bound at this
        // moment.
        MainChatTrickListRootBean.MainChatTrickListDetailBean data = getData().get(position);
        TextView textView = rootView.findViewById(R.id.item_main_chat_trick_item_title);
        textView.setText(data.getName());

        dragonView.setOnClickListener(it -> {
            onTrickClicked(data, it);
        });
    }

}
