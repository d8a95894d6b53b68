/*
 * Drives a complaint-report screen where the user picks a complaint tag, types advice text up to a
 * 200-character counter, enters a phone number and attaches up to three pictures in ordered slots.
 * The activity only holds views and forwards user actions to ComplainSubmitPresenter, which stores
 * the selected complaint and the image path for each slot and later calls back through
 * onComplaintListLoaded and onError. Picture slots are kept packed from the front: each slot has a
 * placeholder container for adding and a filled layout with an image and delete view, and
 * removePic shifts later slots forward through the presenter before redrawing. initData binds the
 * views before the text watcher is attached, so findViews must run before any field is used.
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
import com.dl.du.dd.zhu.trick.main.bean.ComplainReportListBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.core.util.BaseMvpActivity;
import app.core.util.ComplainReportTagAdapter;
import app.core.util.ComplainSubmitPresenter;
import app.core.util.ComplaintView;
import app.core.util.StringLookup;

public class ComplainReportActivity extends BaseMvpActivity<ComplainSubmitPresenter> implements ComplaintView,
		View.OnClickListener,
		View.OnTouchListener {
	/**
	 * View references are filled by findViews and stay null until initData has run.
	 */
	public TagFlowLayout tagFlowLayout;
	public View titleBarIcon;
	public TextView adviceCountText;
	public EditText adviceEditText;
	public EditText phoneEditText;

	/**
	 * Placeholder areas for adding a picture; each one is hidden while its slot shows an image.
	 */
	public LinearLayout firstPicContainer;
	public LinearLayout secondPicContainer;
	public LinearLayout thirdPicContainer;


	/**
	 * Filled slot widgets: the layout holding the picture, the picture itself and its delete
	 * control; slot numbers 1 to 3 in the presenter map to first, second and third.
	 */
	public RelativeLayout firstPicLayout;
	public ImageView firstPicImage;
	public View deleteFirstPicView;

	public RelativeLayout secondPicLayout;
	public ImageView secondPicImage;
	public View deleteSecondPicView;

	public RelativeLayout thirdPicLayout;
	public ImageView thirdPicImage;
	public View deleteThirdPicView;

	public Button commitButton;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as an
	 * application or service context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ComplainReportActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Receives the tag chosen in the flow layout's adapter and stores it in the presenter for the
	 * later submit.
	 */
	private void selectDetail(ComplainReportListBean.ComplainReportDetailBean detail) {
		getPresenter().setSelectedComplain(detail);
	}

	/**
	 * Static accessors used by the anonymous TextWatcher in initData to reach this activity's
	 * views.
	 */
	public static EditText getAdviceEditText(ComplainReportActivity activity) {
		return activity.adviceEditText;
	}

	public static TextView getAdviceCountText(ComplainReportActivity activity) {
		return activity.adviceCountText;
	}

	public static Button getCommitButton(ComplainReportActivity activity) {
		return activity.commitButton;
	}

	/**
	 * Reports whether the EditText's text overflows its visible height. Example: layout height
	 * 500, view height 300, paddings 20 and 20 give range 500 - 260 = 240; at scrollY 0 the result
	 * is true because 0 < 239. When the text is shorter the range is negative, e.g. -100, so 0 <
	 * -101 fails and the result is false.
	 */
	public final boolean isEditTextScrollable(EditText editText) {
		int scrollY = editText.getScrollY();
		int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
		if (scrollRange == 0)
			return false;

		return scrollY > 0 || scrollY < scrollRange - 1;
	}

	@Override
	public void initData() {
		findViews();
		adviceEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			@SuppressLint("")
			public void afterTextChanged(Editable s) {
				int length = getAdviceEditText(ComplainReportActivity.this).getText().length();
				if (length > 200) {
					getAdviceCountText(ComplainReportActivity.this).setTextColor(Color.parseColor(StringLookup.decode("")));
				} else {
					getAdviceCountText(ComplainReportActivity.this).setTextColor(Color.parseColor(StringLookup.decode("")));
				}
				getAdviceCountText(ComplainReportActivity.this).setText(length + StringLookup.decode("") + "200");

				if (length > 0) {
					// The button is touched only when its enabled state actually changes, so
					// repeated edits do not reset its color each time.
					if (!getCommitButton(ComplainReportActivity.this).isEnabled()) {
						getCommitButton(ComplainReportActivity.this).setEnabled(true);
						getCommitButton(ComplainReportActivity.this).setTextColor(Color.parseColor(StringLookup.decode("")));
					}
				} else {
					if (getCommitButton(ComplainReportActivity.this).isEnabled()) {
						getCommitButton(ComplainReportActivity.this).setTextColor(Color.parseColor(StringLookup.decode("")));
						getCommitButton(ComplainReportActivity.this).setEnabled(false);
					}
				}
			}
		});
	}

	public final void findViews() {
		titleBarIcon = findViewById(R.id.view_common_title_bar_iv);
		adviceCountText = findViewById(R.id.voice_activity_feed_back_advice_count_tv);
		adviceEditText = findViewById(R.id.voice_activity_feed_back_advice_et);

		phoneEditText = findViewById(R.id.voice_activity_feed_back_phone_et);

		firstPicContainer = findViewById(R.id.voice_activity_feed_back_add_pic_place_first);
		secondPicContainer = findViewById(R.id.voice_activity_feed_back_add_pic_place_second);
		thirdPicContainer = findViewById(R.id.voice_activity_feed_back_add_pic_place_third);

		firstPicLayout = findViewById(R.id.voice_activity_feed_back_add_pic_first_rl);
		firstPicImage = findViewById(R.id.voice_activity_feed_back_add_pic_first_iv);
		deleteFirstPicView = findViewById(R.id.voice_activity_feed_back_add_pic_delete_first);

		secondPicLayout = findViewById(R.id.voice_activity_feed_back_add_pic_second_rl);
		secondPicImage = findViewById(R.id.voice_activity_feed_back_add_pic_second_iv);
		deleteSecondPicView = findViewById(R.id.voice_activity_feed_back_add_pic_delete_second);

		thirdPicLayout = findViewById(R.id.voice_activity_feed_back_add_pic_third_rl);
		thirdPicImage = findViewById(R.id.voice_activity_feed_back_add_pic_third_iv);
		deleteThirdPicView = findViewById(R.id.voice_activity_feed_back_add_pic_delete_third);

		commitButton = findViewById(R.id.voice_activity_feed_back_commit_btn);

		tagFlowLayout = findViewById(R.id.act_complain_report_tfl);
	}

	/**
	 * Adds nothing to the default touch dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// The presenter sees every activity result after the base class has handled it, so picture
		// selection results reach the slot logic.
		super.onActivityResult(requestCode, resultCode, data);
		getPresenter().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int i1 = v.getId();
		if (i1 == R.id.view_common_title_bar_iv) {
			// 返回
			finish();
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_place_first) {
			getPresenter().previewImage(1);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_place_second) {
			getPresenter().previewImage(2);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_place_third) {
			getPresenter().previewImage(3);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_first_rl) {
			getPresenter().previewImage(1);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_delete_first) {
			removePic(1);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_second_rl) {
			getPresenter().previewImage(2);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_delete_second) {
			removePic(2);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_third_rl) {
			getPresenter().previewImage(3);
		} else if (i1 == R.id.voice_activity_feed_back_add_pic_delete_third) {
			removePic(3);
		} else if (i1 == R.id.voice_activity_feed_back_commit_btn) {
			// Both inputs are trimmed before submit, so whitespace-only advice is sent as an empty
			// string.
			String adviceText = adviceEditText.getText().toString().trim();
			String phoneText = phoneEditText.getText().toString().trim();
			getPresenter().submitComplaint(adviceText, phoneText, "");
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// The phone field also triggers this check, but the overflow test always measures the
		// advice field.
		if (view.getId() == R.id.voice_activity_feed_back_advice_et ||
				view.getId() == R.id.voice_activity_feed_back_phone_et) {
			if (isEditTextScrollable(adviceEditText)) {
				// Stops the parent from intercepting the gesture so the advice text can scroll
				// inside an outer scrolling view, and lets the parent intercept again when the
				// finger lifts.
				view.getParent().requestDisallowInterceptTouchEvent(true);
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					view.getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		// Returning false leaves the touch for the EditText's own handling, such as placing the
		// cursor.
		return false;
	}

	@Override
	public ComplainSubmitPresenter createPresenter() {
		return new ComplainSubmitPresenter(this);
	}

	@Override
	public void afterPresenterCreated() {
		TextView titleText = (TextView) findViewById(R.id.view_common_title_bar_tv);
		titleText.setText(StringLookup.decode(""));
		getPresenter().fillDemoList();
	}

	@Override
	public void onComplaintListLoaded(ComplainReportListBean body) {
		// A new adapter is built for each loaded list, and its selection listener sends the chosen
		// detail to selectDetail.
		final ComplainReportTagAdapter adapter = new ComplainReportTagAdapter(this, body.getList());
		tagFlowLayout.setAdapter(adapter);
		adapter.setListener(this::selectDetail);
	}

	@Override
	public void initListeners() {
		titleBarIcon.setOnClickListener(this);

		firstPicContainer.setOnClickListener(this);
		secondPicContainer.setOnClickListener(this);
		thirdPicContainer.setOnClickListener(this);

		firstPicLayout.setOnClickListener(this);
		secondPicLayout.setOnClickListener(this);
		thirdPicLayout.setOnClickListener(this);

		deleteFirstPicView.setOnClickListener(this);
		deleteSecondPicView.setOnClickListener(this);
		deleteThirdPicView.setOnClickListener(this);

		commitButton.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_layout_user_complain_report;
	}

	/**
	 * Redraws one slot from a file path without changing any visibility. inSampleSize 4 decodes at
	 * a quarter of each dimension, so a 4000x3000 photo becomes 1000x750. A failed decode returns
	 * and leaves the old image, and slot numbers other than 1 to 3 are ignored.
	 */
	public final void setPicBitmap(int type, String imagePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null) {
			return;
		}

		switch (type) {
			case 1:
				firstPicImage.setImageBitmap(bitmap);
				break;
			case 2:
				secondPicImage.setImageBitmap(bitmap);
				break;
			case 3:
				thirdPicImage.setImageBitmap(bitmap);
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(int requestCode, String errorMsg) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		final Bitmap bitmap = BitmapFactory.decodeFile(errorMsg, options);
		if (bitmap == null) {
			return;
		}

		switch (requestCode) {
			case 1:
				firstPicImage.setImageBitmap(bitmap);
				firstPicLayout.setVisibility(View.VISIBLE);
				firstPicContainer.setVisibility(View.GONE);
				if (TextUtils.isEmpty(getPresenter().getImagePathByType(2))) {
					secondPicContainer.setVisibility(View.VISIBLE);
				} else {
					secondPicContainer.setVisibility(View.GONE);
				}
				break;
			case 2:
				secondPicImage.setImageBitmap(bitmap);
				secondPicLayout.setVisibility(View.VISIBLE);
				secondPicContainer.setVisibility(View.GONE);
				if (TextUtils.isEmpty(getPresenter().getImagePathByType(3))) {
					thirdPicContainer.setVisibility(View.VISIBLE);
				} else {
					thirdPicContainer.setVisibility(View.GONE);
				}
				break;
			case 3:
				thirdPicImage.setImageBitmap(bitmap);
				thirdPicLayout.setVisibility(View.VISIBLE);
				thirdPicContainer.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Clears the slot's path in the presenter and then compacts the remaining pictures forward so
	 * the filled slots stay contiguous. Types other than 1 to 3 only clear the path.
	 */
	public final void removePic(int type) {
		getPresenter().clearImagePath(type);
		switch (type) {
			case 1: {
				// Removing slot 1 with slots 2 and 3 filled moves both paths forward one slot,
				// redraws slots 1 and 2 from their new paths and turns slot 3 back into an add
				// placeholder.
				final String secondPicPath = getPresenter().getImagePathByType(2);
				if (!TextUtils.isEmpty(secondPicPath)) {
					final String thirdPicPath = getPresenter().getImagePathByType(3);
					if (!TextUtils.isEmpty(thirdPicPath)) {
						getPresenter().moveImagePath(1, 2);
						setPicBitmap(1, getPresenter().getImagePathByType(1));
						getPresenter().moveImagePath(2, 3);
						setPicBitmap(2, getPresenter().getImagePathByType(2));
						thirdPicLayout.setVisibility(View.GONE);
						thirdPicContainer.setVisibility(View.VISIBLE);
						secondPicLayout.setVisibility(View.VISIBLE);
						secondPicContainer.setVisibility(View.GONE);
					} else {
						// With only slot 2 filled, its picture moves to slot 1 and slot 2 becomes
						// the add placeholder, while slot 3 is hidden entirely.
						getPresenter().moveImagePath(1, 2);
						setPicBitmap(1, getPresenter().getImagePathByType(1));
						secondPicLayout.setVisibility(View.GONE);
						secondPicContainer.setVisibility(View.VISIBLE);
						thirdPicLayout.setVisibility(View.GONE);
						thirdPicContainer.setVisibility(View.GONE);
					}
				} else {
					// With no later pictures, the screen returns to its start state, where only
					// the first add placeholder is visible.
					firstPicLayout.setVisibility(View.GONE);
					firstPicContainer.setVisibility(View.VISIBLE);
					secondPicLayout.setVisibility(View.GONE);
					secondPicContainer.setVisibility(View.GONE);
					thirdPicLayout.setVisibility(View.GONE);
					thirdPicContainer.setVisibility(View.GONE);
				}
				break;
			}
			case 2: {
				// Removing slot 2 while slot 3 is filled moves slot 3's path into slot 2 and
				// reopens slot 3's placeholder. Otherwise slot 1 stays shown and slot 2 becomes
				// the add placeholder.
				final String thirdPicPath = getPresenter().getImagePathByType(3);
				if (!TextUtils.isEmpty(thirdPicPath)) {
					getPresenter().moveImagePath(2, 3);
					setPicBitmap(2, getPresenter().getImagePathByType(2));
					secondPicLayout.setVisibility(View.VISIBLE);
					secondPicContainer.setVisibility(View.GONE);
					thirdPicLayout.setVisibility(View.GONE);
					thirdPicContainer.setVisibility(View.VISIBLE);
				} else {
					firstPicLayout.setVisibility(View.VISIBLE);
					firstPicContainer.setVisibility(View.GONE);
					secondPicLayout.setVisibility(View.GONE);
					secondPicContainer.setVisibility(View.VISIBLE);
					thirdPicLayout.setVisibility(View.GONE);
					thirdPicContainer.setVisibility(View.GONE);
				}
				break;
			}
			case 3: {
				// Slot 3 is last, so nothing shifts and it simply reverts to its add placeholder.
				thirdPicLayout.setVisibility(View.GONE);
				thirdPicContainer.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
}
