/*
 * A frame layout that inflates the finger guide layout in every constructor and adds it as its
 * only child.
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

/**
 * 手指引导视图
 */
public class FingerTipsView extends FrameLayout {
    public FingerTipsView(@NonNull Context context) {
        super(context);

        inflateFingerView(context);
    }

    public final void inflateFingerView(Context context) {
        // The view is inflated with no parent, so layout attributes on the layout's root are not
        // applied. addView then supplies default layout params for the frame.
        View view = LayoutInflater.from(context).inflate(R.layout.app_finger_view, null, false);
        onViewInflated(view);
        addView(view);
    }

    public final void onViewInflated(View itemView) {

    }


    public FingerTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateFingerView(context);
    }

    public FingerTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateFingerView(context);
    }

}
