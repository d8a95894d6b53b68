/*
 * Draws one dashed horizontal line across the vertical middle of the view. The constructor
 * configures the paint once: a 30 px stroke with 20 px dashes separated by 10 px gaps.
 */
package com.sdk.globals.payment.ui.ve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.core.util.StringDecryptor;

/**
 * 虚线 view
 */
public class DashLineView extends View {

    public Paint paint;

    public DashLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        paint.setStrokeWidth(30f);
        paint.setPathEffect(new DashPathEffect(new float[]{20f, 10f}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer division gives the midpoint, e.g. a height of 31 puts the line at y 15.
        int y = getHeight() / 2;

        // Switches the view to a software layer before drawing, so the dash path effect is
        // rendered by the software pipeline.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
