/*
 * Holds an image's description text and a file name, plus a bitmap that stays null until
 * setBitmap. The constructor keeps only contentDescription and fileName.
 */
package app.core.util;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ImageItem {
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ImageItem(int cover, int transition, String contentDescription, String fileName, String relPath) {
    mContentDescription = contentDescription;
    mRelPath = fileName;
  }

  @Nullable
  public Bitmap mBitmap;

  public final String mContentDescription;

  public final String mRelPath;

  @Nullable
  public Bitmap getBitmap() {
    return mBitmap;
  }

  public String getLabel() {
    return mContentDescription;
  }

  public String getHint() {
    // Returns the fileName passed to the constructor, not relPath.
    return mRelPath;
  }

  public void setBitmap(@Nullable Bitmap bitmap) {
    this.mBitmap = bitmap;
  }
}
