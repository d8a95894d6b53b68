package app.core.util;

import android.view.View;

import androidx.annotation.NonNull;

public interface ItemClickListener {
    void onItemClick(@NonNull QuestionListSource<?, ?> source, @NonNull View view, int position);
}
