/*
 * Full-screen viewer for a single picture whose path arrives as an intent extra. Paths containing
 * a marker string are handed to ImageLoader; other paths are treated as local files and decoded at
 * a sample size fitted to the screen. A local file that cannot be decoded closes the screen, and
 * no presenter is created.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dl.dd.zhu.lib.R;

import app.core.util.BasePresenter2;
import app.core.util.BaseMvpActivity;
import app.core.util.BitmapUtils;
import app.core.util.ImageLoader;
import app.core.util.StringLookup;

public class ImagePreviewActivity extends BaseMvpActivity {

  public ImageView previewIv;

  public static void start(Context context, String localPath) {
    // An empty path starts nothing, so the viewer is never opened without an image.
    if (TextUtils.isEmpty(localPath)) {
      return;
    }

    Intent intent = new Intent(context, ImagePreviewActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(StringLookup.decode(""), localPath);
    context.startActivity(intent);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_layout_image_preview;
  }

  @Override public void afterPresenterCreated() {
    previewIv = findViewById(R.id.app_image_pre_view_iv);
    findViewById(R.id.view_common_title_bar_iv).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    findViewById(R.id.view_common_title_bar_tv).setVisibility(View.GONE);

    String localPath = getIntent().getStringExtra(StringLookup.decode(""));
    if (TextUtils.isEmpty(localPath)) {
      return;
    }

    // Paths with the marker go through ImageLoader, which loads asynchronously into previewIv; the
    // rest are decoded here on the main thread.
    if (localPath.contains(StringLookup.decode(""))) {
      ImageLoader.loadImage(this, localPath, previewIv);
    } else {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first pass with inJustDecodeBounds fills only outWidth and outHeight without
      // allocating pixels, so the sample size can be computed against the screen's width and
      // height before the real decode.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(localPath, options);
      options.inSampleSize = BitmapUtils.calculateInSampleSize(options,
          getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
      options.inJustDecodeBounds = false;
      Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
      if (bitmap == null) {
        finish();
        return;
      }
      previewIv.setImageBitmap(bitmap);
    }
  }

  /**
   * Returns null because this screen has no presenter.
   */
  @Override public BasePresenter2 createPresenter() {
    return null;
  }
}
