/*
 * Draws an ImageView with rounded corners. It renders the whole view into an offscreen bitmap,
 * erases the four corner areas outside quarter-ellipse arcs with a DST_OUT paint, then copies the
 * bitmap to the real canvas. The radii start as 10 dp and are converted to pixels once in init,
 * which every constructor calls.
 */
package com.sdk.globals.payment.ui.ve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundRectImageView extends ImageView {

    /**
     * Only its alpha matters: with DST_OUT, the shapes it draws clear the destination pixels they
     * cover, leaving the corners transparent.
     */
    public Paint cornerPaint;
    public Paint bitmapPaint;
    // 水平圆角半径
    public int radiusX = 10;
    // 垂直圆角半径
    public int radiusY = 10;

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRectImageView(Context context) {
        super(context);
        init(context, null);
    }

    @SuppressLint("Recycle")
    public final void init(Context context, AttributeSet attrs) {
        // 将dp转换为px
        float density = context.getResources().getDisplayMetrics().density;
        // Truncated to whole pixels; for example, density 2.75 turns 10 into 27.
        radiusX = (int) (radiusX *  density);
        radiusY = (int) (radiusY *  density);

        // 初始化圆角画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 初始化位图画笔
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until the view
        // has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // 创建位图
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        // Drawing into a separate bitmap limits the erase to this view's own pixels instead of
        // clearing whatever lies behind it on the window canvas. ARGB_4444 keeps an alpha channel,
        // so the erased corners stay transparent.
        Canvas canvas1 = new Canvas(bitmap);
        // 将图像绘制到位图上
        super.draw(canvas1);
        // 绘制四个圆角
        drawTopLeftCorner(canvas1);
        drawTopRightCorner(canvas1);
        drawBottomLeftCorner(canvas1);
        drawBottomRightCorner(canvas1);
        // 绘制位图到画布
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // 回收位图
        bitmap.recycle();
    }

    /**
     * 绘制左上角圆角
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        // Each path outlines the area between a corner and its arc. The last lineTo ends at the
        // arc's start point, so arcTo adds no connecting line, and close returns to the first
        // point. Here the arc runs from the top edge at radiusX counterclockwise to the left edge
        // at radiusY.
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右上角圆角
     */
    public final void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        // Start -90 with sweep 90 runs clockwise from the top edge to the right edge at radiusY.
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制左下角圆角
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        // Start 90 with sweep 90 runs from the bottom edge at radiusX to the left edge.
        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右下角圆角
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        // Start 0 with sweep 90 runs from the right edge, where the last lineTo ended, down to the
        // bottom edge.
        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }


}
