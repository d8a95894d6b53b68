/*
 * Something that reports its own width and height and can then render itself onto a canvas.
 */
package app.core.util;

import android.graphics.Canvas;

/**
 * 指示器绘制器
 */
public interface Measurable {
    int measureWidth();

    int measureHeight();

    void render(Canvas canvas);
}
