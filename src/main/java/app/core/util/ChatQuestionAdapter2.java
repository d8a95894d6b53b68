/*
 * Binds an expandable list of chat questions. Each row shows a title; when open, it also shows the
 * answer text and a copy button. A locked row shows a lock overlay unless canViewLocked is set.
 * Taps on the title or state area go through handleItemClick, which toggles an answer that is
 * already loaded or fetches it through loadAnswer. A successful fetch stores the answer on the
 * bean, flips its open flag and refreshes that row, so the next convert shows it.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionDetailBean;

import java.util.List;

public class ChatQuestionAdapter2 extends MultiItemAdapter<ChatQuestionDetailBean, BaseViewHolder> {
    public final Activity activity;
    /**
     * A field initializer, so it is evaluated once when the adapter is created, before the
     * constructor body runs; a later change in login state is not seen by this adapter.
     */
    public final boolean canViewLocked = PaymentSdk.helper.needsRelogin();

    public ChatQuestionAdapter2(Activity activity, List<ChatQuestionDetailBean> list) {
        super(list);
        this.activity = activity;
        addItemType(1, R.layout.item_chat_question_detail);
    }

    private void onTitleClick(BaseViewHolder baseViewHolder, ChatQuestionDetailBean chatQuestionDetailBean, View view) {
        handleItemClick(baseViewHolder, chatQuestionDetailBean);
    }

    private void onStateClick(BaseViewHolder baseViewHolder, ChatQuestionDetailBean chatQuestionDetailBean, View view) {
        handleItemClick(baseViewHolder, chatQuestionDetailBean);
    }

    private void onCopyClick(ChatQuestionDetailBean chatQuestionDetailBean, View view) {
        // The copy is allowed only when the row is readable (unlocked, or canViewLocked) and its
        // answer has been loaded. A looked-up substring is stripped from the answer first.
        if ((!chatQuestionDetailBean.isLock() || canViewLocked) && chatQuestionDetailBean.getQuestionInfoBean() != null) {
            AppUtils.copyText(chatQuestionDetailBean.getQuestionInfoBean().getAnswer().replace(StringLookup.decode(""), ""));
        }
    }

    private void onLockClick(View view) {
        // Reports the tap, then opens a web page through the PaymentSdk helper.
        AppState.getInstance().report(StringLookup.decode(""));
        PaymentSdk.helper.openWebPage(activity, StringLookup.decode(""));
    }

    @Override
    @SuppressLint({""})
    public void convert(@NonNull BaseViewHolder baseViewHolder, ChatQuestionDetailBean chatQuestionDetailBean) {
        baseViewHolder.setText(R.id.item_chat_question_title, chatQuestionDetailBean.getTitle());
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_chat_question_content);
        if (chatQuestionDetailBean.getQuestionInfoBean() != null) {
            // When the answer is loaded, it is inserted into a string resource template and parsed
            // as HTML. Otherwise answerDesc is shown with a looked-up prefix, or the text is
            // cleared so a recycled holder does not keep an earlier row's text.
            textView.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.chat_question_item_answer), chatQuestionDetailBean.getQuestionInfoBean().getAnswer())));
        } else if (!TextUtils.isEmpty(chatQuestionDetailBean.getAnswerDesc())) {
            textView.setText(StringLookup.decode("") + chatQuestionDetailBean.getAnswerDesc());
        } else {
            textView.setText("");
        }
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_chat_question_state_iv);
        View view = baseViewHolder.getView(R.id.act_chat_question_detail_lock_root);
        View view2 = baseViewHolder.getView(R.id.item_chat_question_copy);
        // Visibility value 0 is VISIBLE and 8 is GONE. A closed row hides both the answer and the
        // copy button.
        if (chatQuestionDetailBean.isOpen()) {
            imageView.setImageResource(R.mipmap.chat_question_close);
            textView.setVisibility(0);
            view2.setVisibility(0);
            textView.setTextColor(Color.parseColor(StringLookup.decode("")));
        } else {
            textView.setVisibility(8);
            view2.setVisibility(8);
            imageView.setImageResource(R.mipmap.chat_question_open);
        }
        // This runs after the open/closed branch and overrides it. A locked row shows its content
        // even when closed, hides the state icon and recolours the text.
        if (chatQuestionDetailBean.isLock() && !canViewLocked) {
            view.setVisibility(0);
            imageView.setVisibility(8);
            textView.setVisibility(0);
            textView.setTextColor(Color.parseColor(StringLookup.decode("")));
        } else {
            view.setVisibility(8);
            imageView.setVisibility(0);
        }
        // Listeners are set again on every bind so that each one captures the bean now bound to
        // this holder.
        view2.setOnClickListener(view1 -> ChatQuestionAdapter2.this.onCopyClick(chatQuestionDetailBean, view1));
        baseViewHolder.getView(R.id.act_chat_question_detail_lock_root).setOnClickListener(view1 -> ChatQuestionAdapter2.this.onLockClick(view1));
        baseViewHolder.getView(R.id.item_chat_question_title).setOnClickListener(view1 -> ChatQuestionAdapter2.this.onTitleClick(baseViewHolder, chatQuestionDetailBean, view1));
        baseViewHolder.getView(R.id.item_chat_question_state_root).setOnClickListener(view1 -> ChatQuestionAdapter2.this.onStateClick(baseViewHolder, chatQuestionDetailBean, view1));
    }

    /**
     * Shows a delayed loading dialog, then GETs a URL formatted with the item id. i is the layout
     * position captured at click time, and notifyItemChanged later refreshes that position. A
     * missing or empty answer and a failed request each show a toast; onComplete dismisses the
     * dialog.
     */
    public final void loadAnswer(final int i, final ChatQuestionDetailBean chatQuestionDetailBean) {
        LoadingDialogManager2.getInstance().showDelayed(activity, true, StringLookup.decode(""));
        String format = String.format(StringLookup.decode(""), chatQuestionDetailBean.getId());
        ContentHttpClient.getInstance().get(format, null, new ResultCallback3<ChatQuestionDetailBean.ChatQuestionInfoBean>() {
            @Override
            public void onSuccess(ChatQuestionDetailBean.ChatQuestionInfoBean chatQuestionInfoBean) {
                if (chatQuestionInfoBean == null || TextUtils.isEmpty(chatQuestionInfoBean.getAnswer())) {
                    ToastHelper.show(StringLookup.decode(""));
                    return;
                }
                chatQuestionDetailBean.setQuestionInfoBean(chatQuestionInfoBean);
                ChatQuestionDetailBean bean = chatQuestionDetailBean;
                bean.setOpen(!bean.isOpen());
                ChatQuestionAdapter2.this.notifyItemChanged(i);
            }

            @Override
            public void onError(CodedException exception) {
                ToastHelper.show(StringLookup.decode(""));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LoadingDialogManager2.getInstance().dismiss2();
            }
        }, ChatQuestionDetailBean.ChatQuestionInfoBean.class, true);
    }

    /**
     * The tap is reported with the title before the lock check, so locked rows are reported too.
     * Such a row then returns without fetching or toggling.
     */
    public final void handleItemClick(BaseViewHolder baseViewHolder, ChatQuestionDetailBean chatQuestionDetailBean) {
        AppState.getInstance().report(StringLookup.decode("") + chatQuestionDetailBean.getTitle());
        if (chatQuestionDetailBean.isLock() && !canViewLocked) {
            return;
        }
        if (chatQuestionDetailBean.getQuestionInfoBean() != null) {
            chatQuestionDetailBean.setOpen(!chatQuestionDetailBean.isOpen());
            notifyItemChanged(baseViewHolder.getLayoutPosition());
            return;
        }
        loadAnswer(baseViewHolder.getLayoutPosition(), chatQuestionDetailBean);
    }
}
