/*
 * Draws one dashed horizontal stroke across the view's full width, through its vertical centre,
 * with 20px dashes and 10px gaps.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.core.util.StringLookup;

/**
 * 虚线铺设
 */
public class DashLineView extends View {
    public Paint paint;

    /**
     * Only the XML-inflation constructor exists, so the view cannot be built from a Context alone.
     */
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(StringLookup.decode("")));
        paint.setStrokeWidth(30);
        paint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In a 60px-tall view the line sits at y=30, and with a 30px stroke it covers y=15 to
        // y=45.
        int center = getHeight() / 2;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawLine(0, center, getWidth(), center, paint);
    }
}
