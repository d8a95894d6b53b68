/*
 * Lets click handlers be written against QuestionListSource: the library's adapter-based callback
 * forwards to the source-typed method by casting the adapter.
 */
package app.core.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public interface ItemClickListener extends OnItemClickListener {
    void onItemClick(@NonNull QuestionListSource<?, ?> source, @NonNull View view, int position);

    @Override
    default void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast throws ClassCastException if this listener is attached to an adapter that is
        // not a QuestionListSource.
        onItemClick((QuestionListSource<?, ?>) adapter, view, position);
    }
}
