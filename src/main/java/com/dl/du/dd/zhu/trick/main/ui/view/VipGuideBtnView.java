/*
 * Wraps an inflated guide-button layout in a FrameLayout so it can be created from code or XML;
 * each constructor inflates the layout and adds it as the only child.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dl.dd.zhu.lib.R;

public class VipGuideBtnView extends FrameLayout {

    public VipGuideBtnView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the parent with attachToRoot false gives the layout root FrameLayout
        // params from its XML before addView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_layout_vip_guide_btn, this, false);
        addView(view);
    }

    public VipGuideBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipGuideBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
