/*
 * Adds no behavior to VideoView. Its three constructors mirror the parent's, and the two-argument
 * one lets a layout inflate it from XML.
 */
package com.sdk.globals.payment.ui.ve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 支付引导页的循环视频
 */
public class PayVideoView extends VideoView {
    public PayVideoView(Context context) {
        super(context);
    }

    public PayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
