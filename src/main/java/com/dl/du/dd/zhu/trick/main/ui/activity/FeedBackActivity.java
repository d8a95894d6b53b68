/*
 * Collects written feedback, an optional phone number and up to three attached pictures, and
 * passes them to FeedbackPresenter for submission. The presenter holds the image path for each of
 * slots 1 to 3; this activity mirrors that state, reading paths with getImagePath and changing
 * them through clearImagePath and moveImagePath. Tapping a slot asks the presenter for
 * previewImage, picker results from onActivityResult go to the presenter, and onLog receives a
 * slot number and file path to draw. Pictures stay packed from slot 1 upward, with the add
 * placeholder following the last filled slot.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dl.dd.zhu.lib.R;

import app.core.util.BaseMvpActivity;
import app.core.util.LogListener;
import app.core.util.StringLookup;
import app.core.util.FeedbackPresenter;

public class FeedBackActivity extends BaseMvpActivity<FeedbackPresenter>
    implements LogListener, View.OnClickListener, View.OnTouchListener {
  public EditText adviceEt;

  public View titleBarIv;

  public Button commitBtn;

  public LinearLayout addPicPlaceFirst;
  public LinearLayout addPicPlaceSecond;
  public LinearLayout addPicPlaceThird;

  public RelativeLayout picFirstRl;
  public RelativeLayout picSecondRl;
  public RelativeLayout picThirdRl;

  public ImageView picFirstIv;
  public ImageView picSecondIv;
  public ImageView picThirdIv;

  public View deletePicFirst;
  public View deletePicSecond;
  public View deletePicThird;

  public EditText phoneEt;

  public TextView adviceCountTv;

  /**
   * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as an
   * application or service context.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, FeedBackActivity.class);
    starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(starter);
  }

  @Override public void afterPresenterCreated() {
    TextView titleResView = findViewById(R.id.view_common_title_bar_tv);
    titleResView.setText(StringLookup.decode(""));
  }

  /**
   * Needs findViews to have run first; otherwise every field here is still null and the first
   * setOnClickListener throws a NullPointerException.
   */
  @Override public void initListeners() {
    titleBarIv.setOnClickListener(this);

    addPicPlaceFirst.setOnClickListener(this);
    addPicPlaceSecond.setOnClickListener(this);
    addPicPlaceThird.setOnClickListener(this);

    picFirstRl.setOnClickListener(this);
    picSecondRl.setOnClickListener(this);
    picThirdRl.setOnClickListener(this);

    deletePicFirst.setOnClickListener(this);
    deletePicSecond.setOnClickListener(this);
    deletePicThird.setOnClickListener(this);

    commitBtn.setOnClickListener(this);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_layout_user_feed_back;
  }

  /**
   * Draws a newly supplied picture into slot pos and reveals the next slot's add placeholder
   * unless that slot already has a path. inSampleSize 4 decodes at a quarter of each dimension, so
   * a 4000x3000 photo becomes a 1000x750 bitmap.
   */
  @Override public void onLog(int pos, String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 4;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);

    // An unreadable file clears the slot's path in the presenter, so presenter state never keeps a
    // picture the screen could not show; the views are left as they were.
    if (bitmap == null) {
      getPresenter().clearImagePath(pos);
      return;
    }

    switch (pos) {
      case 1:
        picFirstIv.setImageBitmap(bitmap);
        picFirstRl.setVisibility(View.VISIBLE);
        addPicPlaceFirst.setVisibility(View.GONE);

        // A non-empty path in slot 2 means that slot is already filled and will show its own
        // picture, so its placeholder stays hidden.
        if (TextUtils.isEmpty(getPresenter().getImagePath(2))) {
          addPicPlaceSecond.setVisibility(View.VISIBLE);
        } else {
          addPicPlaceSecond.setVisibility(View.GONE);
        }
        break;
      case 2:
        picSecondIv.setImageBitmap(bitmap);
        picSecondRl.setVisibility(View.VISIBLE);
        addPicPlaceSecond.setVisibility(View.GONE);

        if (TextUtils.isEmpty(getPresenter().getImagePath(3))) {
          addPicPlaceThird.setVisibility(View.VISIBLE);
        } else {
          addPicPlaceThird.setVisibility(View.GONE);
        }
        break;
      // Slot 3 is the last slot, so no placeholder follows it.
      case 3:

        picThirdIv.setImageBitmap(bitmap);
        picThirdRl.setVisibility(View.VISIBLE);
        addPicPlaceThird.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Both the empty placeholder and the filled picture container of a slot lead to previewImage
   * with the same slot number; only the delete buttons change slot contents here.
   */
  @Override public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.view_common_title_bar_iv) {
      finish();
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_place_first) {
      getPresenter().previewImage(1);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_place_second) {
      getPresenter().previewImage(2);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_place_third) {
      getPresenter().previewImage(3);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_first_rl) {
      getPresenter().previewImage(1);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_delete_first) {
      removePicture(1);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_second_rl) {
      getPresenter().previewImage(2);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_delete_second) {
      removePicture(2);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_third_rl) {
      getPresenter().previewImage(3);
    } else if (viewId == R.id.voice_activity_feed_back_add_pic_delete_third) {
      removePicture(3);
    } else if (viewId == R.id.voice_activity_feed_back_commit_btn) {
      // Both fields are trimmed before submission, while the enable rule for the button counts
      // untrimmed characters, so input of only spaces enables the button and submits empty advice.
      String advice = adviceEt.getText().toString().trim();
      String phone = phoneEt.getText().toString().trim();
      getPresenter().submit(advice, phone, "");
    }
  }

  /**
   * While the advice field can still scroll its text, the parent is asked not to intercept the
   * gesture, so drags scroll the text instead of the page; the request is released on ACTION_UP.
   * Returning false leaves normal EditText touch handling in place.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    if ((v.getId() == R.id.voice_activity_feed_back_advice_et
        || v.getId() == R.id.voice_activity_feed_back_phone_et) &&
        canScrollText(adviceEt)) {
      v.getParent().requestDisallowInterceptTouchEvent(true);
      if (event.getAction() == MotionEvent.ACTION_UP) {
        v.getParent().requestDisallowInterceptTouchEvent(false);
      }
    }
    return false;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  // True when the text is taller than its visible area and can still scroll.
  public final boolean canScrollText(EditText editText) {
    // Range is the laid-out text height minus the visible height inside the compound padding.
    // Example: text 500 px, view 300 px, padding 20 top and 20 bottom gives 500 - 260 = 240; at
    // scrollY 0 the test 0 < 239 holds and the result is true. Short text gives a negative range,
    // e.g. -100, and at scrollY 0 both tests fail.
    int scrollY = editText.getScrollY();
    int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
        - editText.getCompoundPaddingTop()
        - editText.getCompoundPaddingBottom());

    return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
  }

  /**
   * Must run before any other method touches the view fields; initData calls it first.
   */
  public final void findViews() {
    titleBarIv = findViewById(R.id.view_common_title_bar_iv);
    adviceCountTv = findViewById(R.id.voice_activity_feed_back_advice_count_tv);
    adviceEt = findViewById(R.id.voice_activity_feed_back_advice_et);
    phoneEt = findViewById(R.id.voice_activity_feed_back_phone_et);

    addPicPlaceFirst = findViewById(R.id.voice_activity_feed_back_add_pic_place_first);
    addPicPlaceSecond = findViewById(R.id.voice_activity_feed_back_add_pic_place_second);
    addPicPlaceThird = findViewById(R.id.voice_activity_feed_back_add_pic_place_third);

    picFirstRl = findViewById(R.id.voice_activity_feed_back_add_pic_first_rl);
    picFirstIv = findViewById(R.id.voice_activity_feed_back_add_pic_first_iv);
    deletePicFirst = findViewById(R.id.voice_activity_feed_back_add_pic_delete_first);

    picSecondRl = findViewById(R.id.voice_activity_feed_back_add_pic_second_rl);
    picSecondIv = findViewById(R.id.voice_activity_feed_back_add_pic_second_iv);
    deletePicSecond = findViewById(R.id.voice_activity_feed_back_add_pic_delete_second);

    picThirdRl = findViewById(R.id.voice_activity_feed_back_add_pic_third_rl);
    picThirdIv = findViewById(R.id.voice_activity_feed_back_add_pic_third_iv);
    deletePicThird = findViewById(R.id.voice_activity_feed_back_add_pic_delete_third);

    commitBtn = findViewById(R.id.voice_activity_feed_back_commit_btn);
  }

  // Shifts the following pictures forward and updates which slots are shown.
  public final void removePicture(int pos) {
    // The slot's path is cleared before later paths are moved down, and each moved slot is redrawn
    // by re-reading its path from the presenter. Example: removing 1 with all three filled redraws
    // slots 1 and 2 from the moved paths and turns slot 3 back into the add placeholder.
    getPresenter().clearImagePath(pos);
    if (pos == 1) {
      if (!TextUtils.isEmpty(getPresenter().getImagePath(2))) {
        if (!TextUtils.isEmpty(getPresenter().getImagePath(3))) {
          getPresenter().moveImagePath(1, 2);
          showPicture(1, getPresenter().getImagePath(1));

          getPresenter().moveImagePath(2, 3);
          showPicture(2, getPresenter().getImagePath(2));

          picThirdRl.setVisibility(View.GONE);
          addPicPlaceThird.setVisibility(View.VISIBLE);

          picSecondRl.setVisibility(View.VISIBLE);
          addPicPlaceSecond.setVisibility(View.GONE);
        } else {
          getPresenter().moveImagePath(1, 2);
          showPicture(1, getPresenter().getImagePath(1));

          picSecondRl.setVisibility(View.GONE);
          addPicPlaceSecond.setVisibility(View.VISIBLE);

          picThirdRl.setVisibility(View.GONE);
          addPicPlaceThird.setVisibility(View.GONE);
        }
      } else {
        // Slot 1 was the only picture, so the screen returns to its initial state: one placeholder
        // in slot 1 and nothing else shown.
        picFirstRl.setVisibility(View.GONE);
        addPicPlaceFirst.setVisibility(View.VISIBLE);

        picSecondRl.setVisibility(View.GONE);
        addPicPlaceSecond.setVisibility(View.GONE);

        picThirdRl.setVisibility(View.GONE);
        addPicPlaceThird.setVisibility(View.GONE);
      }
    } else if (pos == 2) {
      if (!TextUtils.isEmpty(getPresenter().getImagePath(3))) {
        getPresenter().moveImagePath(2, 3);
        showPicture(2, getPresenter().getImagePath(2));

        picSecondRl.setVisibility(View.VISIBLE);
        addPicPlaceSecond.setVisibility(View.GONE);

        picThirdRl.setVisibility(View.GONE);
        addPicPlaceThird.setVisibility(View.VISIBLE);
      } else {
        // Only slot 1 remains filled, so slot 2 becomes the add placeholder and slot 3 is hidden
        // entirely.
        picFirstRl.setVisibility(View.VISIBLE);
        addPicPlaceFirst.setVisibility(View.GONE);

        picSecondRl.setVisibility(View.GONE);
        addPicPlaceSecond.setVisibility(View.VISIBLE);

        picThirdRl.setVisibility(View.GONE);
        addPicPlaceThird.setVisibility(View.GONE);
      }
    } else if (pos == 3) {
      // Nothing follows slot 3, so only its own views change.
      picThirdRl.setVisibility(View.GONE);
      addPicPlaceThird.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded without filtering by request code; the presenter decides which
    // ones are picture picks.
    getPresenter().onImagePicked(requestCode, resultCode, data);
  }

  @Override public void initData() {
    findViews();

    // Counts the untrimmed advice length on every change. It colours the counter differently above
    // 200, shows the length against 200, and enables the commit button only while length is above
    // 0.
    adviceEt.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @SuppressLint("") @Override public void afterTextChanged(Editable s) {
        int length = adviceEt.getText().length();
        if (length > 200) {
          adviceCountTv.setTextColor(Color.parseColor(StringLookup.decode("")));
        } else {
          adviceCountTv.setTextColor(Color.parseColor(StringLookup.decode("")));
        }
        adviceCountTv.setText(length
            + StringLookup.decode("")
            + "200");
        if (length > 0) {
          // Checking the current state first changes the button's text colour only when its
          // enabled state actually flips.
          if (!commitBtn.isEnabled()) {
            commitBtn.setEnabled(true);
            commitBtn.setTextColor(
                Color.parseColor(StringLookup.decode("")));
          }
        } else {
          if (commitBtn.isEnabled()) {
            commitBtn.setTextColor(Color.parseColor(StringLookup.decode("")));
            commitBtn.setEnabled(false);
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }
    });
  }

  /**
   * Redraws an already visible slot after paths move; unlike onLog it leaves the presenter's path
   * in place and changes no visibility when the file cannot be decoded.
   */
  public final void showPicture(int pos, String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 4;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    if (bitmap == null) {
      return;
    }

    switch (pos) {
      case 1:
        picFirstIv.setImageBitmap(bitmap);
        break;
      case 2:
        picSecondIv.setImageBitmap(bitmap);
        break;
      case 3:
        picThirdIv.setImageBitmap(bitmap);
        break;
    }
  }

  @Override public FeedbackPresenter createPresenter() {
    return new FeedbackPresenter(this);
  }
}
