package app.core.util;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Callback for a long click on an item view.
 */
public interface OnItemLongClickListener {
  /**
   * @param parent   The container holding the clicked item.
   * @param view     The view of the clicked item.
   * @param position The position of the item.
   */
  boolean onItemLongClick(@NonNull QuestionListSource<?, ?> parent, @NonNull View view, int position);
}
