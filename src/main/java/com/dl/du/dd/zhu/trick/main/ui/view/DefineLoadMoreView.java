/*
 * Serves as the footer of a SwipeRecyclerView. The list calls onLoading, onLoadFinish,
 * onWaitToLoadMore or onLoadError, and each one switches between the spinner and the message text.
 * The footer keeps the last load-more listener it was given. A tap on the footer calls that
 * listener unless the spinner is showing.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Footer of a load-more list: a spinner while a page loads, a word when the list has ended,
 * and a tap target that asks for the next page.
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    public final ProgressBar progressBar;
    public final TextView messageView;
    public SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    public DefineLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        addView(progressBar);
        addView(messageView);
        // Stays hidden until the list reports a load state.
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public void setLoadViewColor(ColorStateList colors) {
        // Tints only the spinner; the message text keeps its own color.
        progressBar.setIndeterminateTintList(colors);
    }

    public void setmLoadMoreListener(SwipeRecyclerView.LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void showLoading() {
        onLoading();
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // When more pages remain, the footer just hides. dataEmpty is not read, so an empty result
        // with no more pages still shows the no-more text.
        if (hasMore) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(R.string.content_no_more);
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // Stores the listener so that a later tap can ask for the next page.
        mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(R.string.content_more);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        // Shows the given message as it is. The stored listener is kept, so a tap asks again.
        messageView.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        // A visible spinner means a load is running, so taps are ignored then and no second
        // request starts.
        if (mLoadMoreListener != null && progressBar.getVisibility() != VISIBLE) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
