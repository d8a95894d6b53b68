/*
 * Binds user comment entries into a single row layout showing the comment text, name, job,
 * membership type, an avatar loaded through ImageLoader, and a sex-dependent icon and background.
 * Only item type 1 is registered, and convert binds nothing for items of any other type.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sdk.globals.payment.bean.UserCommentConfig;
import com.sdk.payment.R;

import java.util.List;

public class UserCommentAdapter extends MultiItemAdapter<UserCommentConfig.UserCommentListBean, BaseViewHolder> {

    public UserCommentAdapter(List<UserCommentConfig.UserCommentListBean> data) {
        super(data);
        addItemType(1, R.layout.pay_item_layout_vip_user_comment);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, UserCommentConfig.UserCommentListBean item) {
        if (1 == item.getItemType()) {
            helper.setText(R.id.pay_item_user_comment_text_tv, item.getComment());
            helper.setText(R.id.pay_item_user_comment_name_tv, item.getName());
            helper.setText(R.id.pay_item_user_comment_job_tv, item.getJob());
            helper.setText(R.id.pay_item_user_comment_vip_type_tv, item.getVipType());
            // The spacer view is hidden for the first row, so the list does not start with an
            // extra gap.
            helper.setGone(R.id.pay_item_vip_user_comment_margin, helper.getAdapterPosition() == 0);
            ImageLoader.loadImage(getContext(), item.getHearIcon(), (ImageView) helper.getView(R.id.pay_item_user_comment_head_iv));
            // Sex 1 selects the boy icon and background; any other value selects the girl
            // versions.
            if (item.getSex() == 1) {
                helper.setImageResource(R.id.pay_item_user_comment_sex_iv, R.drawable.pay_vip_comment_bottom_boy);
                helper.setBackgroundResource(R.id.pay_item_user_comment_root_view, R.drawable.pay_shape_user_comment_boy_bg);
            } else {
                helper.setImageResource(R.id.pay_item_user_comment_sex_iv, R.drawable.pay_vip_comment_bottom_girl);
                helper.setBackgroundResource(R.id.pay_item_user_comment_root_view, R.drawable.pay_shape_user_comment_girl_bg);
            }
        }
    }
}
