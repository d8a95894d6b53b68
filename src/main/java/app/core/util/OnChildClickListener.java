package app.core.util;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 子视图点击事件监听
 */
public interface OnChildClickListener {

    /**
     * 子视图点击事件
     *
     * @param adapter  适配器
     * @param view     子视图
     * @param position 子视图位置
     */
    boolean onChildClick(@NonNull QuestionListSource<?, ?> adapter, @NonNull View view, int position);
}
