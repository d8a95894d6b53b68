package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import app.core.util.BaseTagAdapter;

/**
 * Stand-in for the unserved com.zhy flowlayout library: a {@link FlowLayout} whose children are the
 * tag views of a {@link BaseTagAdapter}, rebuilt whenever the adapter reports a change.
 */
public class TagFlowLayout extends FlowLayout {
    private BaseTagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseTagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setChangeListener(this::fillTags);
        fillTags();
    }

    private void fillTags() {
        removeAllViews();
        fill(adapter);
    }

    private <T> void fill(BaseTagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            // Added unwrapped: no tag clicks or selection, which the library handles through
            // TagView wrappers.
            addView(tags.createView(this, i, tags.getItem(i)));
        }
    }
}
