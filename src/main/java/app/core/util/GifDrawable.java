/*
 * Extends the android-gif-drawable GifDrawable. Every completed loop is forwarded with its loop
 * number to each IntCallback in the list. saveLevels captures the playback spot;
 * Levels.restoreLevels turns that saved array back into a position, which setState seeks to.
 */
package app.core.util;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GIF 动图（android-gif-drawable），带播完一轮的回调与播放位置的保存/恢复
 */
public class GifDrawable extends pl.droidsonroids.gif.GifDrawable {
    public final List<IntCallback> callbacks = new CopyOnWriteArrayList<>();
    public final Levels state = new Levels();
    public int frameIndex;

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        super(resolver, uri);
        // Both constructors register the loop listener, so callbacks added at any time receive
        // every later loop.
        addAnimationListener(this::onLoopFinished);
    }

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, id);
        addAnimationListener(this::onLoopFinished);
    }

    private void onLoopFinished(int loopNumber) {
        for (IntCallback callback : callbacks) {
            callback.onValue(loopNumber);
        }
    }

    /** 保存的播放位置：{位置(ms), 帧序号} */
    public long[] saveLevels() {
        // Position comes first because restoreLevels reads index 0 only; the frame index is stored
        // alongside it but not used on restore.
        return new long[]{getCurrentPosition(), getCurrentFrameIndex()};
    }

    /** 恢复到保存的播放位置 */
    public void setState(int position) {
        seekTo(position);
    }

    public static class Levels {
        public int restoreLevels(long[] levels, int fallbackPosition) {
            // Null or empty data gives the fallback, e.g. restoreLevels(null, 500) gives 500 and
            // restoreLevels({1200, 7}, 0) gives 1200.
            return levels != null && levels.length > 0 ? (int) levels[0] : fallbackPosition;
        }
    }
}
