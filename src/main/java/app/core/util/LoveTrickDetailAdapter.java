/*
 * RecyclerView adapter that shows content items in a single layout (type 1) or a double layout
 * (type 2). Double rows alternate between left and right by position, and each side gets a sex
 * icon derived from firstIsBoy. When highlightTop is set, the first two rows use different colors.
 * Tapping any row copies its content and shows a toast.
 */
package app.core.util;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean.LoveTrickSecondDetailBean;

import java.util.List;

/**
 * 单、双条目Adapter
 */
public class LoveTrickDetailAdapter extends MultiItemAdapter<LoveTrickSecondDetailBean, BaseViewHolder> {
    public boolean firstIsBoy = false;// 设置第一个的性别
    public boolean highlightTop;


    public LoveTrickDetailAdapter(List<LoveTrickSecondDetailBean> data, boolean highlightTop) {
        super(data);
        this.highlightTop = highlightTop;
        // Only set when the list has more than one item and the first has sex type 1, so a
        // single-item list keeps false.
        if (null != data && data.size() > 1 && data.get(0).getSexType() == 1) {
            firstIsBoy = true;
        }
        // View type 1 uses the single layout and 2 the double layout.
        addItemType(1, R.layout.item_love_trick_detail_single);
        addItemType(2, R.layout.item_love_trick_detail_double);
    }

    public final void convertSingle(BaseViewHolder helper, LoveTrickSecondDetailBean item) {
        helper.setText(R.id.item_love_trick_detail_single_content, item.getContent());
    }

    public final void convertDouble(BaseViewHolder helper, LoveTrickSecondDetailBean item) {
        int position = helper.getLayoutPosition();
        // Even positions use the left view with the first item's icon; odd positions use the right
        // view with the opposite icon.
        if (position % 2 == 0) {
            helper.setGone(R.id.item_love_trick_detail_left_view, false);
            helper.setGone(R.id.item_love_trick_detail_right_view, true);
            helper.setText(R.id.item_love_trick_detail_double_content_left, item.getContent());
            helper.setImageResource(R.id.item_love_trick_detail_double_sex_left, firstIsBoy ? R.mipmap.app_love_trick_sex_boy : R.mipmap.app_love_trick_sex_girl);

            // Positions 0 and 1 get the highlight color.
            if (highlightTop && position <= 1) {//上方推荐
                helper.setTextColor(R.id.item_love_trick_detail_double_content_left, Color.parseColor(StringLookup.decode("")));
            } else {
                helper.setTextColor(R.id.item_love_trick_detail_double_content_left, Color.parseColor(StringLookup.decode("")));
            }
        } else {
            helper.setGone(R.id.item_love_trick_detail_left_view, true);
            helper.setGone(R.id.item_love_trick_detail_right_view, false);
            helper.setText(R.id.item_love_trick_detail_double_content_right, item.getContent());
            helper.setImageResource(R.id.item_love_trick_detail_double_sex_right, !firstIsBoy ? R.mipmap.app_love_trick_sex_boy : R.mipmap.app_love_trick_sex_girl);
            // The right side also swaps its background drawable, while the left side changes only
            // the text color.
            if (highlightTop && position <= 1) {
                helper.setTextColor(R.id.item_love_trick_detail_double_content_right, Color.parseColor(StringLookup.decode("")));
                helper.setBackgroundResource(R.id.item_love_trick_detail_double_content_right, R.drawable.shape_love_trick_detail_bg_double_mark_right);
            } else {
                helper.setTextColor(R.id.item_love_trick_detail_double_content_right, Color.parseColor(StringLookup.decode("")));
                helper.setBackgroundResource(R.id.item_love_trick_detail_double_content_right, R.drawable.shape_love_trick_detail_bg_double_right);
            }


        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final LoveTrickSecondDetailBean item) {
        // Any view type other than 1 is bound as a double row.
        if (helper.getItemViewType() == 1) {
            convertSingle(helper, item);
        } else {
            convertDouble(helper, item);
        }
        LogUtil.logTagged(StringLookup.decode("") + item.getContent());
        //添加点击事件
        helper.getView(R.id.item_love_trick_detail_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.copyTextAndNotify(item.getContent());
                ToastHelper.showWarningToast(StringLookup.decode(""));
            }
        });
    }
}
