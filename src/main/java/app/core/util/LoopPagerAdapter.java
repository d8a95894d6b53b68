/*
 * Supplies ViewPager pages from a private copy of the items and builds each page with a fresh
 * holder from holderFactory. With looping on and more than one item, the pager sees 500 pages, and
 * each position is mapped to an item index through LayoutUtils.getLoopIndex. Otherwise the page
 * count equals the item count. Each page view is added to the container when created and removed
 * when destroyed, and a click reports the item index to the current listener.
 */
package app.core.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可循环的 ViewPager 适配器
 */
public class LoopPagerAdapter<T, VH extends BaseViewHolder2> extends PagerAdapter {

    public List<T> items;
    public ViewHolderFactory<VH> holderFactory;
    public OnItemClickListener clickListener;
    public boolean looping;


    public LoopPagerAdapter(List<T> items, ViewHolderFactory<VH> holderFactory) {
        // The items are copied, so later changes to the caller's list do not reach the pages. The
        // list passed in must not be null.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.holderFactory = holderFactory;
    }

    /**
     * getCount and instantiateItem both read this flag, so changing it alters the page count and
     * the position-to-item mapping together.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    /**
     * A single item never loops, so it is shown as one page even with looping on.
     */
    @Override
    public int getCount() {
        // 循环模式下以固定的 500 页模拟无限滑动
        return looping && items.size() > 1 ? 0x1F4 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The pager position goes through LayoutUtils.getLoopIndex with the looping flag and item
        // count. The result is the index that gets bound and later reported on click.
        View view = inflatePage(container, LayoutUtils.getLoopIndex(looping, position, items.size()));
        container.addView(view);
        return view;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<T> getItems() {
        return items;
    }

    public final View createItemView(BaseViewHolder2<T> holder, int pos, ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
        // With an empty list, the inflated layout is returned unbound and without a click
        // listener.
        if (items != null && items.size() > 0) {
            bindClickListener(itemView, pos);
            holder.onBindView(itemView, items.get(pos), pos, items.size());
        }
        return itemView;
    }

    public int getItemCount() {
        return items.size();
    }


    public final View inflatePage(ViewGroup container, int pos) {
        VH holder = holderFactory.newViewHolder();
        if (holder == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        return createItemView(holder, pos, container);
    }

    public final void bindClickListener(View itemView, final int pos) {
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(pos);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


}
