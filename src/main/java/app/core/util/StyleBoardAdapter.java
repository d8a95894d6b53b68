/*
 * Shows pages of reply styles, each page a three-column grid backed by its own ReplyStyleAdapter,
 * and keeps those inner adapters by page position. A selection on any page goes first to the
 * StyleSelectListener. Unless the listener intercepts it, every other stored page is reset with
 * setSelectedPosition(-1, true). Each bind preselects the item whose name matches UserProfile's
 * current style.
 */
package app.core.util;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;
import com.dl.du.dd.zhu.trick.main.bean.StyleBoardListBean;

import java.util.ArrayList;

public class StyleBoardAdapter extends BaseListAdapter<StyleBoardListBean, StyleBoardAdapter.StyleHolder> {
    public static class StyleHolder extends RecyclerView.ViewHolder{
        public RecyclerView recyclerView;
        public StyleHolder(@NonNull View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.view_ai_keyboard_rlv);
        }
    }

    /**
     * Keyed by page position. Rebinding a position replaces its entry, because SparseArray.append
     * falls back to put for a key not above the largest one.
     */
    public final SparseArray<ReplyStyleAdapter> innerAdapters = new SparseArray<>();

    public StyleSelectListener selectListener;

    public interface StyleSelectListener {
        boolean intercept(ReplyStyleDetailBean selectedStyle);
    }

    public StyleBoardAdapter(ArrayList<StyleBoardListBean> lists, StyleSelectListener selectListener) {
        super(lists);
        new SparseArray<>();
        this.selectListener = selectListener;
    }

    private void onStyleSelected(int position, ReplyStyleDetailBean styleBean) {
        if (selectListener.intercept(styleBean)) {
            return;
        }

        // 清除其他页的选中状态
        for (int idx = 0; idx < innerAdapters.size(); idx++) {
            if (position != idx) {
                ReplyStyleAdapter adapter = innerAdapters.get(idx);
                if (adapter != null) {
                    adapter.setSelectedPosition(-1, true);
                }
            }
        }
    }

    @Override
    public void bindViewHolder(StyleHolder itemHolder, StyleBoardListBean data, int position, int offset) {

        int spanCount = 110;
        ReplyStyleAdapter adapter = new ReplyStyleAdapter(AppContextHolder3.getInstance().context, spanCount, data.getReplyStyleList());
        // The lambda captures the bind-time position, so selections report the page this adapter
        // was created for.
        adapter.setOnItemSelectedListener((item) -> onStyleSelected(position, item));
        adapter.selectItemByName(UserProfile.getInstance().getStyle());
        GridLayoutManager layoutManager = new GridLayoutManager(AppContextHolder3.getInstance().getContext(), 3);
        itemHolder.recyclerView.setLayoutManager(layoutManager);
        itemHolder.recyclerView.setAdapter(adapter);

        innerAdapters.append(position, adapter);
    }


    @Override
    public StyleHolder createItemHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_keyboard_style, parent, false);
        return new StyleHolder(view);
    }

}
