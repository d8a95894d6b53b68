/*
 * Adapts a banner adapter to ViewHolderAdapter. Holder creation and binding go to createItemHolder
 * and bindViewHolder, while this class keeps the item list, adds loop positions to the count and
 * maps adapter positions back to data indexes. A click handler is attached at bind time only if a
 * listener is already set.
 */
package app.core.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends BannerAdapter<T, VH>
        implements ViewHolderAdapter<T, VH> {
    /**
     * Replaced by setItems, which never leaves it null.
     */
    public List<T> items = new ArrayList<>();
    // extra positions counted when there is more than one item; 2 also wraps positions
    public int loopMode = 2;
    public ItemIndexCallback listener;

    public BaseListAdapter(List<T> items) {
        super(items);
        setItems(items);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private void onItemClicked(int position, View v) {
        // Reports the item at the position captured at bind time, together with that position.
        listener.accept(items.get(position), position);
    }

    @Override
    public VH onCreateHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindView(VH holder, T data, int position, int size) {
        bindViewHolder(holder, data, position, size);
        if (listener != null) {
            final int finalPosition = position;
            // The position is fixed when the view is bound, so a click reports that value even if
            // the list changes afterwards.
            holder.itemView.setOnClickListener(v -> onItemClicked(finalPosition, v));
        }
    }

    @Override
    public int getItemCount() {
        // With 3 items and loopMode 2 this returns 5. With 1 item it returns 1, because a single
        // item gets no extra positions.
        return getDataCount() > 1 ? getDataCount() + loopMode : getDataCount();
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so both counts read 0.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public int getRealPosition(int position) {
        // Wrapping is requested only when loopMode is exactly 2. Any other value passes false.
        return LayoutUtils.getLoopIndex(loopMode == 2, position, getDataCount());
    }

    public void setLoopMode(int mode) {
        loopMode = mode;
    }

}
