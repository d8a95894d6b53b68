/*
 * Lists chat-trick names in rows with a fixed item width. The width is computed once in the
 * constructor: the screen width in dp, minus 32 and 38 dp, divided by 3, then converted to pixels.
 * For example, a 360 dp screen gives (360 − 32 − 38) / 3 ≈ 96.7 dp per item. Tapping an item
 * reports and records its name, then opens the detail activity with its name and id.
 */
package app.core.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.MainChatTrickListRootBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.LoveTrickDetailActivity;

import java.util.List;

public class MainChatTrickAdapter2 extends MultiItemAdapter<MainChatTrickListRootBean.MainChatTrickListDetailBean, BaseViewHolder> {
    public final Context context;
    public final float itemWidth;

    public MainChatTrickAdapter2(Context context, List<MainChatTrickListRootBean.MainChatTrickListDetailBean> list) {
        super(list);
        DisplayUtils.dpToPx(AppContextHolder3.getInstance().getContext(), 80.0f);
        this.context = context;
        itemWidth = DisplayUtils.dpToPx(context, (DisplayUtils.getScreenWidthDp(context) - 32.0f - 38.0f) / 3.0f);
        addItemType(1, R.layout.item_main_frag_chat_trick_item);
    }

    private void onItemClick(MainChatTrickListRootBean.MainChatTrickListDetailBean mainChatTrickListDetailBean, View view) {
        openDetail(mainChatTrickListDetailBean);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MainChatTrickListRootBean.MainChatTrickListDetailBean mainChatTrickListDetailBean) {
        // The bean passed in is ignored; bindItem looks up the bean again through
        // getData().get(layoutPosition), so it relies on the layout position matching the data
        // index.
        bindItem(baseViewHolder, baseViewHolder.getLayoutPosition());
    }

    public final void openDetail(MainChatTrickListRootBean.MainChatTrickListDetailBean mainChatTrickListDetailBean) {
        AppState.getInstance().report(StringLookup.decode("") + mainChatTrickListDetailBean.getName());
        AnalyticsTracker.recordEvent(StringLookup.decode(""), mainChatTrickListDetailBean.getName());
        LoveTrickDetailActivity.Companion.start(mainChatTrickListDetailBean.getName(), mainChatTrickListDetailBean.getId(), context);
    }

    public final void bindItem(BaseViewHolder baseViewHolder, int i) {
        View view = baseViewHolder.getView(R.id.item_main_chat_trick_item_root);
        // The float width is cut to an int pixel value for the layout params.
        view.getLayoutParams().width = (int) itemWidth;
        MainChatTrickListRootBean.MainChatTrickListDetailBean mainChatTrickListDetailBean = getData().get(i);
        ((TextView) view.findViewById(R.id.item_main_chat_trick_item_title)).setText(mainChatTrickListDetailBean.getName());
        view.setOnClickListener(view2 -> onItemClick(mainChatTrickListDetailBean, view2));
    }
}
