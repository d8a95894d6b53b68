/*
 * Text view that pulses by scaling between 1.0 and 1.1 and back once per second, repeating
 * forever. It also centers its text together with its first compound drawable. The animator built
 * by initAnimator starts when the view is attached and ends when it is detached. setPause keeps
 * the animator running but makes each update skip the scale change, so the view holds its last
 * scale.
 */
package com.sdk.globals.payment.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class XScaleTextView extends androidx.appcompat.widget.AppCompatTextView {
    public boolean paused = false;
    public ValueAnimator scaleAnimator;

    public XScaleTextView(Context context) {
        super(context);
        initAnimator();
    }

    public XScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public XScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scaleAnimator != null) {
            if (!scaleAnimator.isRunning()) {
                scaleAnimator.start();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scaleAnimator != null) {
            if (scaleAnimator.isRunning()) {
                scaleAnimator.end();
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {

        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // Index 0 of getCompoundDrawables is the left drawable.
            Drawable rightDrawable = compoundDrawables[0];
            if (rightDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());

                float drawableWidth = rightDrawable.getIntrinsicWidth();

                float padding = getCompoundDrawablePadding();

                // Example: text 100 px, drawable 24 px and padding 8 px give a total of 132. In a
                // 300 px view the canvas shifts (300 - 132) / 2 = 84 px right before the normal
                // draw.
                float totalWidth = textWidth + drawableWidth + padding;

                // center text and drawable together horizontally
                canvas.translate((getWidth() - totalWidth) / 2 , 0.0f);

            }
        }

        super.onDraw(canvas);
    }


    public void setPause(boolean pause) {
        this.paused = pause;
    }

    public final void initAnimator() {
        // Keyframes 1.0, 1.1, 1.0 over 1000 ms end each cycle at normal size, so repeats join
        // without a jump.
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f);
        scaleAnimator.setDuration(1000);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.addUpdateListener(animation -> {
            if (paused) {
                return;
            }
            applyScale(this, animation);
        });
    }

    public final void applyScale(XScaleTextView view, ValueAnimator animation) {
        // Applying the same animated value to X and Y keeps the scaling uniform.
        view.setScaleX((Float) animation.getAnimatedValue());
        view.setScaleY((Float) animation.getAnimatedValue());
    }
}
