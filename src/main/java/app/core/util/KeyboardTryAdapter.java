/*
 * Binds a list of question-and-answer entries into a list with two layouts: view type 1 shows a
 * question bubble and any other type shows an answer bubble. convert picks the branch from the
 * item's view type at its layout position. Both branches load a circular avatar, chosen by the
 * user's sex from the profile singleton. Tapping a question copies its text, shows a toast and
 * notifies the listener set through setListener, but only the first time for each item.
 */
package app.core.util;

import android.content.Context;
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

public class KeyboardTryAdapter extends MultiItemAdapter<PeopleQuestionListBean, BaseViewHolder> {

    public final Context context;

    public KeyboardTryAdapter(Context context, List<PeopleQuestionListBean> data) {
        super(data);
        this.context = context;
        // Type 1 maps to the question layout and type 2 to the answer layout, and convert relies
        // on these ids to choose a branch.
        addItemType(1, R.layout.item_keyboard_try_question);
        addItemType(2, R.layout.item_keyboard_try_answer);
    }

    public final void convertQuestion(BaseViewHolder helper, int adapterPosition, PeopleQuestionListBean item) {
        int sex = UserProfile.getInstance().getSex();
        // Sex 2 picks the boy avatar on the question side and any other value picks the girl
        // avatar. The answer side uses the opposite test, on sex 1.
        int resId = sex == 2 ? R.mipmap.keyboard_try_head_boy : R.mipmap.keyboard_try_head_girl;
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.item_keyboard_try_question_head_icon));
        TextView tvAnswer = helper.getView(R.id.item_keyboard_try_question_answer);
        tvAnswer.setText(item.getUserQuestion());

        tvAnswer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The click flag is stored on the item itself, so it survives rebinding and blocks
                // repeat copies and callbacks for the same entry.
                if (item.isClick()) {
                    return;
                }
                item.setClick(true);
                AppUtils.copyToClipboard(item.getUserQuestion());
                ToastHelper.showWarningToast(StringLookup.decode(""));
                // The listener is optional; if none is set when the first tap happens, only the
                // copy and the toast run.
                if (listener != null) {
                    listener.onQuestionClick(item.getUserQuestion());
                }

            }
        });


    }

    public final void convertAnswer(BaseViewHolder helper, int adapterPosition, PeopleQuestionListBean item) {
        ((TextView) helper.getView(R.id.item_keyboard_try_answer_tv)).setText(item.getAnswer());
        int sex = UserProfile.getInstance().getSex();
        int resId = sex == 1 ? R.mipmap.keyboard_try_head_boy : R.mipmap.keyboard_try_head_girl;
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.item_keyboard_try_answer_head));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PeopleQuestionListBean item) {
        int adapterPosition = helper.getLayoutPosition();
        if (getItemViewType(adapterPosition) == 1) {
            convertQuestion(helper, adapterPosition, item);
        } else {
            convertAnswer(helper, adapterPosition, item);
        }
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(String desc);
    }

    public OnQuestionClickListener listener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public KeyboardTryAdapter setListener(OnQuestionClickListener listener) {
        this.listener = listener;
        return this;
    }
}
