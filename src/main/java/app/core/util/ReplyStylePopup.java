/*
 * Shows a bottom popup with a grid of reply styles from a SearchConfigBean and marks the style the
 * user profile currently holds. Opening dims the activity window to 0.25 alpha, and dismissing
 * sets it back to 1. Picking an item calls the listener and then dismisses. The inner decoration
 * spaces grid items by their position.
 */
package app.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean;

public class ReplyStylePopup extends PopupWindow {

    public int spanCount = 3;
    public Activity activity;
    public SearchConfigBean config;
    public OnStyleSelectedListener listener;
    public View contentView;

    public ReplyStylePopup(Activity activity, SearchConfigBean config) {
        super(activity);
        this.activity = activity;
        this.config = config;
        initView();
    }

    /**
     * Returns null without showing when the activity is gone or finishing or when no anchor view
     * is given.
     */
    public static ReplyStylePopup show(Activity activity, View relativeView, SearchConfigBean config) {
        if (activity == null || activity.isFinishing() || relativeView == null) {
            return null;
        }
        ReplyStylePopup popup = new ReplyStylePopup(activity, config);
        popup.setOutsideTouchable(true);
        // Runs after the constructor, so it overrides the setFocusable(true) in initView.
        popup.setFocusable(false);

        Window window = activity.getWindow();
        // The flags go on the activity window, not on the popup's own window.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        popup.showAt(relativeView);

        return popup;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Undoes the 0.25 dimming applied in initView.
        params.alpha = 1;
        window.setAttributes(params);
    }

    public ReplyStylePopup setListener(OnStyleSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public final void initView() {
        // Inflated with no parent, so the width and height set next decide the popup size.
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.view_search_style_choose_window, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.search_style_choose_window);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Window window = activity.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.25F;
        window.setAttributes(layoutParams);
        setupList();
    }

    public final void setupList() {
        // The last list entry whose name equals the saved style wins; with no match the first
        // item, index 0, is marked.
        String styleName = UserProfile.getInstance().getStyle();
        int index = 0;
        int maxIndex = config.getReplyStyleList().size();
        for (int i = 0; i < maxIndex; i++) {
            if (TextUtils.equals(styleName, config.getReplyStyleList().get(i).getName())) {
                index = i;
            }
        }
        StyleAdapter adapter = new StyleAdapter(config.getReplyStyleList(), index);
        RecyclerView rlv = contentView.findViewById(R.id.search_style_choose_title_rlv);
        adapter.setListener(this::onStyleSelected);
        rlv.setLayoutManager(new GridLayoutManager(activity, 4));
        rlv.addItemDecoration(new GridSpacingDecoration(DensityUtil.dpToPx(activity, 5.0F)));
        rlv.setAdapter(adapter);
    }

    /**
     * listener has no null check, so setListener must be called before any item can be tapped.
     */
    private void onStyleSelected(ReplyStyleDetailBean bean) {
        listener.onSelected(bean);
        dismiss();
    }

    public void showAt(View relativeView) {
        showAtLocation(relativeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnStyleSelectedListener {
        void onSelected(ReplyStyleDetailBean bean);
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildAdapterPosition(view);
            // Example with spacing 15 and spanCount 3: position 4 is column 1, so left is 15 - 5 =
            // 10 and right is 2 * 15 / 3 = 10.
            int column = itemPosition % spanCount;
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Items in the first spanCount positions keep a full left gap.
            if (itemPosition < spanCount) {
                outRect.left = spacing;
            }
            // These rules replace the column-based values. With 9 items and spacing 15, positions
            // 3 to 6 get 7 on each side, and positions 7 and 8 get a right gap of 15.
            if (itemPosition >= spanCount && itemPosition <= config.getReplyStyleList().size() - spanCount) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            } else if (itemPosition > config.getReplyStyleList().size() - spanCount) {
                outRect.right = spacing;
            }
        }
    }
}
