/*
 * Base for adapters that supply tag views to a FlowLayout from a list. Subclasses build each view
 * in createView, getCount and getItem read the list, and notifyDataChanged forwards to a single
 * ChangeListener so the owner can rebuild. The click and select hooks only write a debug log by
 * default, and isEnabled returns false unless a subclass overrides it.
 */
package app.core.util;

import android.util.Log;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

/**
 * 标签适配器基类。
 */
public abstract class BaseTagAdapter<T> {
    @Deprecated
    public HashSet<Integer> selectedPositions = new HashSet<>();
    public ChangeListener listener;
    public List<T> dataList;

    public BaseTagAdapter(List<T> data) {
        this.dataList = data;
    }

    public int getCount() {
        // A null list counts as zero items, but getItem has no such guard and throws on a null
        // list or an out-of-range position.
        return this.dataList == null ? 0 : this.dataList.size();
    }

    public abstract View createView(FlowLayout parent, int position, T t);

    public boolean isEnabled(int position, T t) {
        return false;
    }

    public void onItemClick(int position, View view) {
        String tag = StringDecoder.decode("");
        String msgPrefix = StringDecoder.decode("");
        Log.d(tag, msgPrefix + position);
    }

    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public HashSet<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    public T getItem(int position) {
        return this.dataList.get(position);
    }

    public void notifyDataChanged() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    public void onItemSelected(int position, View view) {
        String tag = StringDecoder.decode("");
        String msgPrefix = StringDecoder.decode("");
        Log.d(tag, msgPrefix + position);
    }

    public interface ChangeListener {
        void onChanged();
    }
}
