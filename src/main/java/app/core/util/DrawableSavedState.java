/*
 * Carries per-drawable animation level data through a view's saved state, next to the superclass
 * state. Each row of levelData matches, by index, a drawable passed in at save time. Only
 * GifDrawable instances contribute levels; other drawables leave a null row. applyToDrawable later
 * pushes a row back into the GifDrawable at the same index.
 */
package app.core.util;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

public class DrawableSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<DrawableSavedState> CREATOR =
            new Parcelable.Creator<DrawableSavedState>() {
                @Override
                public DrawableSavedState createFromParcel(Parcel parcel) {
                    return new DrawableSavedState(parcel);
                }

                @Override
                public DrawableSavedState[] newArray(int i) {
                    return new DrawableSavedState[i];
                }
            };
    /**
     * One row per saved drawable, in the order given to the constructor. A null row means there is
     * nothing to restore for that index.
     */
    public final long[][] levelData;

    public DrawableSavedState(Parcelable parcelable, Drawable... drawables) {
        super(parcelable);
        this.levelData = new long[drawables.length][];
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable instanceof GifDrawable) {
                levelData[i] = ((GifDrawable) drawable).saveLevels();
            } else {
                levelData[i] = null;
            }
        }
    }

    /**
     * Single-drawable form: the given array becomes row 0, so the caller must restore with index
     * 0.
     */
    public DrawableSavedState(Parcelable parcelable, long[] levels) {
        super(parcelable);
        this.levelData = new long[1][];
        this.levelData[0] = levels;
    }

    /**
     * Reads the row count first and then that many arrays, in the same order writeToParcel writes
     * them. Null rows survive the round trip because Parcel's long-array encoding records null.
     */
    public DrawableSavedState(Parcel parcel) {
        super(parcel);
        this.levelData = new long[parcel.readInt()][];
        for (int i = 0; i < levelData.length; i++) {
            this.levelData[i] = parcel.createLongArray();
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.levelData.length);
        for (long[] levels : levelData) {
            dest.writeLongArray(levels);
        }
    }

    /**
     * The index must be within the saved rows, or the array access throws. Null rows and non-GIF
     * drawables are skipped. The saved levels are combined with the drawable's current frameIndex
     * through its state before being set.
     */
    public void applyToDrawable(Drawable drawable, int index) {
        if (levelData[index] == null) {
            return;
        }
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.setState(gifDrawable.state.restoreLevels(this.levelData[index], gifDrawable.frameIndex));
        }
    }

}
