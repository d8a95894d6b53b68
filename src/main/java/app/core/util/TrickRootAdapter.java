/*
 * Binds each top-level trick category row: its title, its description, its background colour, and
 * a nested RecyclerView showing the category's detail items. Every bind builds a new
 * MainChatTrickAdapter and a three-column grid layout manager for the inner list, replacing
 * whatever an earlier bind attached.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.MainChatTrickListRootBean;

import java.util.ArrayList;
import java.util.List;

public class TrickRootAdapter extends MultiItemAdapter<MainChatTrickListRootBean, BaseViewHolder> {

    public final Context context;

    public TrickRootAdapter(Context context, List<MainChatTrickListRootBean> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_main_chat_trick_root);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MainChatTrickListRootBean mainChatTrickListRootBean) {
        // The row's item is looked up again by layout position, so that position must index
        // getData directly.
        bindItem(baseViewHolder, baseViewHolder.getLayoutPosition());
    }

    public final void bindItem(BaseViewHolder baseViewHolder, int position) {
        View inflate = baseViewHolder.getView(R.id.item_main_chat_trick_root);
        MainChatTrickListRootBean mainChatTrickListRootBean = getData().get(position);
        TextView textView0 = inflate.findViewById(R.id.item_main_chat_trick_title);
        TextView textView1 = inflate.findViewById(R.id.item_main_chat_trick_desc);
        RecyclerView recyclerView = inflate.findViewById(R.id.item_main_chat_trick_rlv);
        textView0.setText(mainChatTrickListRootBean.getName());
        textView1.setText(mainChatTrickListRootBean.getDesc());

        // The row background must be a GradientDrawable, otherwise this cast throws
        // ClassCastException.
        GradientDrawable backgroundDrawable = (GradientDrawable) inflate.getBackground();
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else.
        backgroundDrawable.setColor(Color.parseColor(mainChatTrickListRootBean.getBgColor()));

        ArrayList<MainChatTrickListRootBean.MainChatTrickListDetailBean> list = mainChatTrickListRootBean.getList();

        MainChatTrickAdapter mainChatTrickAdapter = new MainChatTrickAdapter(context, list);
        recyclerView.setAdapter(mainChatTrickAdapter);

        // Both scroll directions are disabled, so the inner grid does not scroll by itself and
        // sits inside the outer list's scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
    }
}
