/*
 * Binds a list of love-trick groups to rows, and each row holds a nested three-column grid of that
 * group's detail items. For every bound row a fresh LoveTrickAdapter2 is created from the item's
 * detail bean. A click on any detail item is forwarded to the OnDetailClickListener given at
 * construction.
 */
package app.core.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean;

import java.util.ArrayList;

public class KeyboardStyleAdapter
        extends BaseListAdapter<KeyBoardLoveTrickRootBean.LoveTrickListBean, KeyboardStyleAdapter.ViewHolder> {
    public OnDetailClickListener listener4;

    public KeyboardStyleAdapter(ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean> list, OnDetailClickListener listener) {
        super(list);
        this.listener4 = listener;
    }

    private void onDetailSelected(KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean item) {
        this.listener4.onDetailClick(item);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, KeyBoardLoveTrickRootBean.LoveTrickListBean item, int position, int payloads) {
        // A new inner adapter is made on every bind, so a recycled row never keeps the inner
        // adapter of the item it showed before.
        LoveTrickAdapter2 adapter = new LoveTrickAdapter2(AppContextHolder3.getConfig().context, 110, item.getDetailBean());
        adapter.setListener(this::onDetailSelected);
        // The stored style from UserProfile is passed by name so the matching entry starts out
        // selected.
        adapter.selectItemByName(UserProfile.getInstance().getStyle());
        holder.recyclerView.setLayoutManager(new GridLayoutManager(AppContextHolder3.getConfig().getContext(), 3));
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_keyboard_style, parent, false);

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public ViewHolder(@NonNull View view) {
            super(view);
            recyclerView = view.findViewById(R.id.view_ai_keyboard_rlv);
        }
    }

    /**
     * Receives the detail item tapped in any row's inner grid.
     */
    public interface OnDetailClickListener {
        void onDetailClick(final KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean items);
    }
}
