/*
 * Inflates a title, description and icon layout into itself, then lets callers fill all three
 * views in one chained call.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dl.dd.zhu.lib.R;

public class LoveStateItemView extends FrameLayout {
    /**
     * Set by initView, which every constructor calls, so they are ready before bindData runs.
     */
    public TextView titleView, descView;
    public ImageView iconView;

    public LoveStateItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // Passing this as the parent with attach set to false makes this frame generate the row's
        // layout params; addView then attaches the row explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_layout_love_state_item, this, false);
        titleView = view.findViewById(R.id.view_love_state_item_title);
        descView = view.findViewById(R.id.view_love_state_item_desc);
        iconView = view.findViewById(R.id.view_love_state_item_icon);
        addView(view);
    }

    /**
     * Returns this so the call can be chained after construction; iconRes must be a drawable
     * resource id.
     */
    public LoveStateItemView bindData(String title, String desc, int iconRes) {
        titleView.setText(title);
        descView.setText(desc);
        iconView.setImageResource(iconRes);
        return this;
    }


    public LoveStateItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoveStateItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
