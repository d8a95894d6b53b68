/*
 * Wraps another RecyclerView adapter, placing header views before its items and footer views after
 * them. When a menu creator is set, it nests each item view in an inflated swipe layout whose left
 * and right menus are rebuilt on every bind. Positions run headers [0, H), then wrapped items [H,
 * H+N) shifted down by H, then footers. Header and footer views are stored under synthetic view
 * types that onCreateViewHolder recognises before it delegates, and their holders are kept out of
 * the lifecycle calls forwarded to the wrapped adapter. Click listeners are attached when holders
 * are created, so setting them later leaves existing holders without them.
 */
package app.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.x.R;

import java.lang.reflect.Field;
import java.util.List;

public class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The nth header, counting from 0, gets view type 100000+n, so the third header is 100002. The
     * wrapped adapter's view types must not match these keys, because header and footer lookups
     * run first.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    /**
     * Footers are keyed the same way from 200000, so the second footer is 200001.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    public LayoutInflater inflater;

    public RecyclerView.Adapter wrappedAdapter;

    /**
     * Keys are assigned as base plus the current size, and SparseArrayCompat keeps keys sorted, so
     * keyAt(i) returns the i-th view added.
     */
    public SparseArrayCompat<View> headerViews;
    public SparseArrayCompat<View> footerViews;

    /**
     * When set, new item views are wrapped in the swipe layout and menus are requested on every
     * bind.
     */
    public SwipeMenuListener swipeMenuCreator;

    public SwipeMenuAdapter(Context context, RecyclerView.Adapter wrapped) {
        this.headerViews = new SparseArrayCompat<>();
        this.footerViews = new SparseArrayCompat<>();
        this.inflater = LayoutInflater.from(context);
        this.wrappedAdapter = wrapped;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount() && position >= 0;
    }

    /**
     * Unlike addFooterView, this sends no change notification, so headers added after the list is
     * shown need a separate notify call.
     */
    public void putHeaderView(View view) {
        headerViews.put(BASE_ITEM_TYPE_HEADER + getHeaderCount(), view);
    }

    public void addFooterView(View view) {
        putFooterView(view);
        // Notifies the newly appended last position. For example, with 2 headers, 5 items and the
        // new footer as the only one, the inserted position is 7.
        notifyItemInserted(getHeaderCount() + getWrappedItemCount() + getFooterCount() - 1);
    }

    /**
     * There is no upper bound, so any position past the wrapped items, including one beyond
     * getItemCount, counts as a footer.
     */
    public boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    public boolean isFixedViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            return true;
        }

        // When the position is unknown, getAdapterPosition returns NO_POSITION (-1), which is
        // neither a header nor a footer position.
        return isFixedPosition(holder.getAdapterPosition());
    }

    public void putFooterView(View view) {
        footerViews.put(BASE_ITEM_TYPE_FOOTER + getFooterCount(), view);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ViewClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuListener swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public OnItemMenuClickListener menuItemClickListener;

    public void setOnMenuItemClickListener(OnItemMenuClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public ViewClickListener itemLongClickListener;

    public int getFooterCount() {
        return footerViews.size();
    }

    public final int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getWrappedItemCount() + getFooterCount();
    }

    @Override
    public long getItemId(int position) {
        if (isFixedPosition(position)) {
            // Fixed rows get negative ids derived from the position, so position 0 gives -1 and
            // position 3 gives -4. This keeps the ids of fixed rows distinct from each other.
            return -position - 1;
        }

        final int adjPosition = position - getHeaderCount();
        return wrappedAdapter.getItemId(adjPosition);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // For example, with 2 headers and 5 items, position 8 is footer index 1, which is view
            // type 200001.
            return footerViews.keyAt(position - getHeaderCount() - getWrappedItemCount());
        }

        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    public boolean isFixedPosition(int position) {
        return isHeaderPosition(position) || isFooterPosition(position);
    }

    /**
     * Replaces a GridLayoutManager's span lookup so that headers and footers take the full row,
     * while other positions keep the original lookup or a span of 1. Only the layout manager
     * present at attach time is affected.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixedPosition(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (originLookup != null) {
                        return originLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * All binding happens in this payload overload. Fixed holders are not bound, and swipe menus
     * are rebuilt on each bind because recycled holders can carry menus from another position.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isFixedViewHolder(holder)) {
            return;
        }

        View itemView = holder.itemView;
        final int adjPosition = position - getHeaderCount();
        if (itemView instanceof SwipeMenuLayout && this.swipeMenuCreator != null) {
            SwipeMenuLayout layout = (SwipeMenuLayout) itemView;
            SwipeMenu leftMenu = new SwipeMenu(layout);
            SwipeMenu rightMenu = new SwipeMenu(layout);

            swipeMenuCreator.createMenus(leftMenu, rightMenu, adjPosition);

            // The code expects child 0 and child 2 of the swipe layout to be the left and right
            // SwipeMenuView. Any other child order makes these casts throw ClassCastException.
            SwipeMenuView leftMenuView = (SwipeMenuView) layout.getChildAt(0);
            if (leftMenu.hasMenuItems()) {
                leftMenuView.setOrientation(leftMenu.getOrientation());
                leftMenuView.createMenu(holder, leftMenu, layout, 1, this.menuItemClickListener);
            } else if (leftMenuView.getChildCount() > 0) {
                leftMenuView.removeAllViews();
            }

            SwipeMenuView rightMenuView = (SwipeMenuView) layout.getChildAt(2);
            if (rightMenu.hasMenuItems()) {
                rightMenuView.setOrientation(rightMenu.getOrientation());
                rightMenuView.createMenu(holder, rightMenu, layout, -1, this.menuItemClickListener);
            } else if (rightMenuView.getChildCount() > 0) {
                rightMenuView.removeAllViews();
            }
        }

        // The wrapped adapter receives the header-adjusted index, so position 3 with 2 headers
        // binds its item 1.
        this.wrappedAdapter.onBindViewHolder(holder, adjPosition, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer maps are checked by view type first, which is why their keys must not
        // match the wrapped adapter's types.
        View headerView = this.headerViews.get(viewType);
        if (headerView != null) {
            return new FixedViewHolder(headerView);
        }

        View footerView = this.footerViews.get(viewType);
        if (footerView != null) {
            return new FixedViewHolder(footerView);
        }

        RecyclerView.ViewHolder viewHolder = this.wrappedAdapter.onCreateViewHolder(parent, viewType);

        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position counts headers, so with 2 headers a click on wrapped
                    // item 0 reports 2. It can also be -1 while layout is pending.
                    itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            });
        }

        if (itemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onViewClick(v, viewHolder.getAdapterPosition());
                    // Returning true consumes the long press, so no further long-click handling
                    // runs.
                    return true;
                }
            });
        }

        if (this.swipeMenuCreator == null) {
            return viewHolder;
        }

        // The swipe layout is inflated without attaching it to the parent, and the wrapped item
        // view is nested inside its swipe_content container.
        View swipeMenuParentLayout = inflater.inflate(R.layout.x_recycler_view_item, parent, false);
        ViewGroup itemView = swipeMenuParentLayout.findViewById(R.id.swipe_content);
        itemView.addView(viewHolder.itemView);
        try {
            // The field is found by name on the holder's topmost class below Object and is set to
            // the swipe layout. If the lookup or assignment fails, the exception is ignored and
            // the holder keeps its old field value, although its view is already nested in the
            // swipe layout.
            Field itemViewField = findTopSuperclass(viewHolder.getClass()).getDeclaredField(StringLookup.decode(""));
            if (!itemViewField.isAccessible()) {
                itemViewField.setAccessible(true);
            }

            itemViewField.set(viewHolder, swipeMenuParentLayout);
        } catch (Exception e) {
            // IGNORE
        }
        return viewHolder;
    }

    /**
     * Recurses up the class chain until the parent is Object or null. For MyHolder extends
     * BaseHolder extends RecyclerView.ViewHolder, it returns RecyclerView.ViewHolder.
     */
    public final Class<?> findTopSuperclass(Class<?> clazz) {
        Class superClass = clazz.getSuperclass();
        if (superClass != null && !superClass.equals(Object.class)) {
            return findTopSuperclass(superClass);
        }

        return clazz;
    }

    /**
     * Final and empty, so subclasses cannot bind here: binding goes through the payload overload.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Fixed holders answer false, which tells RecyclerView not to recycle a header or footer
        // that is in a transient state.
        if (!isFixedViewHolder(holder)) {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isFixedViewHolder(holder)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // For StaggeredGridLayoutManager, fixed views are made full span here, since
            // onAttachedToRecyclerView only handles grid layouts.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
            }
        } else {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!isFixedViewHolder(holder)) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!isFixedViewHolder(holder)) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    /**
     * Marks header and footer holders, so that isFixedViewHolder can recognise them by type even
     * when their adapter position is unknown.
     */
    public static class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
