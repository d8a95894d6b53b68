/*
 * Binds a chat-like list of question items. View type 1 uses the teacher layout with an answer and
 * three suggested questions, and type 2 the user layout with the asked question and an avatar
 * chosen by the user's sex. convert picks the binder from the item type at the holder's layout
 * position. Taps on questions and the reply button go to the single OnQuestionClickListener, which
 * may be null, while copy controls copy the answer text.
 */
package app.core.util;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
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

/**
 * 题库适配器
 */
public class PeopleQuestionAdapter2 extends MultiItemAdapter<PeopleQuestionListBean, BaseViewHolder> {

    public final Context context;

    public OnQuestionClickListener listener;

    //首条记录是否添加顶部间隔
    public boolean showTopMargin;

    /**
     * Callback for the hosting screen: onQuestionClick receives the text of a tapped question, and
     * onReplyClick fires from the reply button.
     */
    public interface OnQuestionClickListener {
        void onQuestionClick(String text);

        void onReplyClick();
    }

    public PeopleQuestionAdapter2(Context context,
                                  List<PeopleQuestionListBean> data,
                                  boolean showTopMargin) {
        super(data);
        this.context = context;
        this.showTopMargin = showTopMargin;
        // These type keys must match the values convert tests: 1 is bound as a teacher item, any
        // other type as a user item.
        addItemType(1, R.layout.item_people_question_teacher);
        addItemType(2, R.layout.item_people_question_user);
    }

    /**
     * The view argument is not used; the item's own user question text is sent back.
     */
    private void notifyQuestion(PeopleQuestionListBean item, View view) {
        if (listener != null) {
            listener.onQuestionClick(item.getUserQuestion());
        }
    }

    public final void bindUserItem(BaseViewHolder holder, int position, PeopleQuestionListBean item) {
        TextView tvQuestion = holder.getView(R.id.item_people_question_user_tv);
        tvQuestion.setText(item.getUserQuestion());

        // A sex value of 1 shows the boy icon and any other value the girl icon, circle-cropped by
        // Glide.
        int sex = UserProfile.getInstance().getSex();

        Glide.with(context)
                .load(sex == 1 ? R.mipmap.activity_guide_boy_icon : R.mipmap.activity_guide_girl_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into( (ImageView) holder.getView(R.id.item_people_question_user_head));

        // Tapping the user's question passes its text to the listener.
        tvQuestion.setOnClickListener(view -> {
            notifyQuestion(item, view);
        });
    }

    public final void bindTeacherItem(BaseViewHolder holder, int position, PeopleQuestionListBean item) {

        // Views are recycled, so the spacer's visibility is set on every bind: only the first row
        // may hide it, and only when showTopMargin is false.
        if (position == 0) {
            //其他指引首条记录
            holder.setGone(R.id.act_people_say_teacher_margin_top, !showTopMargin);
        } else {
            holder.setGone(R.id.act_people_say_teacher_margin_top, false);
        }


        TextView question1 = holder.getView(R.id.item_people_question_teacher_question1);
        TextView question2 = holder.getView(R.id.item_people_question_teacher_question2);
        TextView question3 = holder.getView(R.id.item_people_question_teacher_question3);
        ImageView copyIcon = holder.getView(R.id.item_people_question_copy);
        TextView replyView = holder.getView(R.id.item_people_question_reply);
        TextView teacherAnswer = holder.getView(R.id.item_people_question_teacher_answer);

        if (position == 0) {
            teacherAnswer.setText(item.getAnswer());
        } else {
            // Rows after the first get a looked-up suffix after the answer.
            String aiReplyText = item.getAnswer() + StringLookup.decode("");
            SpannableString spannableString = new SpannableString(aiReplyText);
            // The span starts one character past the answer, so the first suffix character stays
            // unstyled. With a 4-character answer and a 6-character suffix, the text is 10 long
            // and the span covers 5 to 10, aligned to the opposite side at 80% size.
            int start = item.getAnswer().length() + 1;
            int end = aiReplyText.length();
            if (start <= end) { // the hidden suffix may read empty: nothing to style then
                spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            teacherAnswer.setText(spannableString);
        }

        // When isAnswer is false, both controls are hidden; they show only for answer items.
        boolean showAiControl = !item.isAnswer();
        copyIcon.setVisibility(showAiControl ? View.GONE : View.VISIBLE);
        replyView.setVisibility(showAiControl ? View.GONE : View.VISIBLE);

        // Each teacher item must carry at least three questions, or get(0) to get(2) throw
        // IndexOutOfBoundsException.
        question1.setText(item.getQuestions().get(0).getQuestion());
        question2.setText(item.getQuestions().get(1).getQuestion());
        question3.setText(item.getQuestions().get(2).getQuestion());

        bindQuestionClick(question1, 0, item);
        bindQuestionClick(question2, 1, item);
        bindQuestionClick(question3, 2, item);

        // Copies the plain answer without the suffix; the listener is set even while the icon is
        // hidden.
        copyIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppUtils.copyTextAndNotify(item.getAnswer());
            }
        });

        // Answer items also copy when the text is tapped; for other items the listener is cleared
        // so a recycled view does not keep a copy action from an earlier item.
        if (item.isAnswer()) {
            teacherAnswer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AppUtils.copyTextAndNotify(item.getAnswer());
                }
            });
        } else {
            teacherAnswer.setOnClickListener(null);
        }


        replyView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Reply taps carry no item data; the listener decides what to reply to.
                if (listener != null) {
                    listener.onReplyClick();
                }
            }
        });
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PeopleQuestionListBean item) {
        // The layout position also drives the first-row handling inside bindTeacherItem.
        final int adapterPosition = holder.getLayoutPosition();
        final int itemType = getItemViewType(adapterPosition);

        if (itemType == 1) {
            bindTeacherItem(holder, adapterPosition, item);
        } else {
            bindUserItem(holder, adapterPosition, item);
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PeopleQuestionAdapter2 setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The index is captured and the question text is read from data at tap time, so it reflects
     * the list contents at the moment of the click.
     */
    public final void bindQuestionClick(TextView textView, int index, PeopleQuestionListBean data) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuestionClick(data.getQuestions().get(index).getQuestion());
                }
            }
        });
    }
}
