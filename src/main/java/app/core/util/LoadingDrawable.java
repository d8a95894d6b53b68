/*
 * Draws a twelve-bar spinner and turns it in 30-degree steps. start attaches this object to the
 * animator, and each update snaps currentAngle and invalidates. draw then rotates the canvas by
 * that angle and stamps a cached bar path twelve times.
 */
package app.core.util;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class LoadingDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int currentAngle = 0;
    public Path circlePath = new Path();
    public ValueAnimator animator;

    public LoadingDrawable() {
        // Values 30 to 3600 over ten linear seconds give ten full turns, one per second.
        animator = ValueAnimator.ofInt(30, 30 * 120);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        final int width = rect.width();
        final int height = rect.height();
        // A width of 220 gives r = 10, which makes a capsule with end centers at x 170 and 210;
        // the path is rebuilt only when the size changes.
        float r = Math.max(1, width / 22F);
        if (lastWidth != width || lastHeight != height) {
            circlePath.reset();
            circlePath.addCircle(width - r, height / 2F, r, Path.Direction.CW);
            circlePath.addRect(width - 5 * r, height / 2F - r, width - r, height / 2F + r, Path.Direction.CW);
            circlePath.addCircle(width - 5 * r, height / 2F, r, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.rotate(currentAngle, width / 2F, height / 2F);
        // Each copy turns 30 more degrees before it is drawn, and its alpha rises by 17 from a
        // start of 85.
        for (int i = 0; i < 12; i++) {
            paint.setAlpha(17 * (i + 5));
            canvas.rotate(30, width / 2F, height / 2F);
            canvas.drawPath(circlePath, paint);
        }
        canvas.restore();
    }


    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down; for example, 95 gives an angle of 90.
        int index = (int) animation.getAnimatedValue() / 30;
        currentAngle = index * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps the listener from being added twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

}
