package app.core.util;

import android.view.View;

public interface ViewClickListener {

    /**
     * @param view     按下的view
     * @param position 位置
     */
    void onViewClick(View view, int position);
}
