/*
 * A video view that always measures itself as a square whose side is the width it is offered.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {
    public CustomerVideoView(Context context) {
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. An exact or at-most width of 300px gives a 300x300 view, and
        // an unspecified width gives 0x0.
        int width = getDefaultSize(0, widthMeasureSpec);

        setMeasuredDimension(width, width);
    }
}
