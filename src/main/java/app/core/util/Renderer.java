/*
 * Drawing contract that takes a bounds rectangle and draws onto a canvas with a given paint and
 * bitmap.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface Renderer {
    void setBounds(Rect bounds);
    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
}
