/*
 * Main-thread handler that passes messages to a GifDrawable held through a weak reference, so
 * pending messages do not keep the drawable alive; once the drawable is collected, messages are
 * dropped.
 */
package app.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakDrawableHandler extends Handler {

    public final WeakReference<GifDrawable> drawableRef;

    public WeakDrawableHandler(GifDrawable gifDrawable) {
        super(Looper.getMainLooper());
        this.drawableRef = new WeakReference<>(gifDrawable);
    }

    @Override
    public void handleMessage(Message message) {
        GifDrawable drawable = drawableRef.get();
        if (drawable == null) {
            return;
        }
        // A what of -1 requests a redraw; any other value is passed to each callback in the
        // drawable's list.
        if (message.what == -1) {
            drawable.invalidateSelf();
        } else {
            for (IntCallback callback : drawable.callbacks) {
                callback.onValue(message.what);
            }
        }
    }
}
