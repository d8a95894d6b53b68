/*
 * Binds a chat-style list of question items to two layouts. View type 1 shows an answer row with
 * copy and reply controls, and any other type shows the user's question with an avatar. convert
 * reads the row's view type and dispatches to bindTeacherItem or bindUserItem. Tapping the user's
 * question or the reply control calls the one shared retryListener, which is set through the
 * chainable setRetryListener. The copy actions pass the answer text to AppUtils.copyTextAndNotify.
 */
package app.core.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.PeopleQuestionListBean;

import java.util.List;

public class PeopleQuestionAdapter extends MultiItemAdapter<PeopleQuestionListBean, BaseViewHolder> {
    public OnRetryListener retryListener;

    public PeopleQuestionAdapter(List<PeopleQuestionListBean> data) {
        super(data);
        addItemType(1, R.layout.item_trick_chat_teacher);
        addItemType(2, R.layout.item_trick_chat_user);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PeopleQuestionListBean item) {
        int pos = helper.getLayoutPosition();
        // The view type is looked up by the row's layout position. Every type other than 1, not
        // only 2, gets the user binding.
        int temp = getItemViewType(pos);
        if (temp == 1) {
            bindTeacherItem(helper, item);
        } else {
            bindUserItem(helper, pos, item);
        }
    }

    public final void bindUserItem(BaseViewHolder helper, int pos, PeopleQuestionListBean item) {
        final TextView tv_quest = helper.getView(R.id.item_people_question_user_tv);
        tv_quest.setText(item.getUserQuestion());
        // A sex value of 1 picks the boy icon; every other value shows the girl icon.
        int userSex = UserProfile.getInstance().getSex();
        int sex = R.mipmap.activity_guide_girl_icon;
        if(userSex==1){
            sex = R.mipmap.activity_guide_boy_icon;
        }
        // Glide crops the local drawable to a circle before putting it into the avatar view.
        Glide.with(this.getContext()).load(sex)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.item_people_question_user_head));
        // The listener is read at tap time, so a null retryListener makes the tap do nothing.
        tv_quest.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public final void bindTeacherItem(BaseViewHolder helper, final PeopleQuestionListBean item) {
        ImageView iv_coyp = helper.getView(R.id.item_people_question_copy);
        TextView iv_re = helper.getView(R.id.item_people_question_reply);
        TextView tv_answer = helper.getView(R.id.item_people_question_teacher_answer);
        tv_answer.setText(item.getAnswer());
        // Views are recycled, so visibility and the answer's click listener are set in both cases,
        // not just when the item is an answer.
        iv_coyp.setVisibility(item.isAnswer() ? View.VISIBLE : View.GONE);
        iv_re.setVisibility(item.isAnswer() ? View.VISIBLE : View.GONE);
        // Set even when the icon is hidden; it captures the item bound at this moment.
        iv_coyp.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppUtils.copyTextAndNotify(item.getAnswer());
            }
        });
        if (item.isAnswer()) {
            tv_answer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AppUtils.copyTextAndNotify(item.getAnswer());
                }
            });
        } else {
            // Clearing the listener stops a recycled view from keeping the copy action of an
            // earlier answer.
            tv_answer.setOnClickListener(null);
        }
        iv_re.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }


    public interface OnRetryListener {
        public void onRetry();
    }

    /**
     * Returns this so it can be chained after construction. The listener is read at tap time, so
     * setting it later still affects rows already bound.
     */
    public PeopleQuestionAdapter setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

}
