/*
 * An MVP view that receives the loaded history order list from its presenter.
 */
package app.core.util;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

public interface HistoryView extends MvpView {
    void onHistoryLoaded(HistoryOrderListBean bean);
}
