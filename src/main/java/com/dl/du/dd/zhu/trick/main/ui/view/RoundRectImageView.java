/*
 * Draws bitmap-backed images with rounded corners. The corner radius is read in dp from the radius
 * attribute and converted to pixels once, at construction. On each draw, roundBitmap copies the
 * current bitmap into a new bitmap with transparent rounded corners, and that copy is stretched
 * over the whole view. Any other drawable type is drawn by ImageView in the usual way, without
 * rounding.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dl.dd.zhu.lib.R;

import app.core.util.DisplayUtils;

@SuppressLint("AppCompatCustomView")
public class RoundRectImageView extends ImageView {
    /**
     * Radius in pixels, applied in the source bitmap's own pixel space, not the view's.
     */
    public int radius;//声明圆角半径
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);//绘制过滤器
    public Paint maskPaint = new Paint();

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.app_round_rect_image);
        if (ta == null) {
            radius = DisplayUtils.dpToPx(getContext(), 5);
        } else {
            // The attribute is read as a plain integer number of dp, with a default of 5. For
            // example, 8 becomes the pixel size of 8dp on the next line.
            radius = ta.getInt(R.styleable.app_round_rect_image_radius, 5);
            radius = DisplayUtils.dpToPx(getContext(), radius);
        }

        if (ta != null) ta.recycle();
    }

    /**
     * 获取圆角图片的方法
     *
     * @param bitmap 你要转的bitmap
     * @param radius 圆角半径
     * @return 圆角图片
     */
    public final Bitmap roundBitmap(Bitmap bitmap, int radius) {
        // The copy has the source's exact size. It starts fully transparent, so anything outside
        // the mask stays see-through.
        Bitmap roundBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundBitmap);
        Rect rect = new Rect(
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight());
        RectF rectf = new RectF(rect);
        maskPaint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        maskPaint.setColor(Color.BLACK);
        // The opaque black rounded rectangle acts as a mask. With SRC_IN set for the next draw,
        // the source keeps only the pixels where the mask is opaque, so the corners stay
        // transparent.
        canvas.drawRoundRect(rectf, radius, radius, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, maskPaint);
        return roundBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap = roundBitmap(bitmap, radius);

            Rect bmSrc = new Rect(
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight());
            // Corners are rounded before scaling. A 10px radius on a 200px-wide bitmap shown in a
            // 100px-wide view therefore appears as about 5px.
            Rect bmDst = new Rect(
                    0,
                    0,
                    getWidth(),
                    getHeight());

            // Clears the SRC_IN mode that roundBitmap left on maskPaint, so the result is drawn
            // normally onto the view. It also means the next roundBitmap call draws its mask
            // without a transfer mode.
            maskPaint.reset();
            // Turns on bitmap filtering and anti-aliasing for the scaled draw onto the view.
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, bmSrc, bmDst, maskPaint);
        } else {
            super.onDraw(canvas);
        }
    }

}
