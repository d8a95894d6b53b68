/*
 * Fetches the current user's order history and hands it to the attached HistoryView. The URL is
 * the configured COS host, then a decrypted path, then the user id. The request goes through
 * NetworkClient's cached send, with HistoryOrderListBean as the result type.
 */
package app.core.util;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

public class OrderHistoryPresenter extends BasePresenter<HistoryView> {

    public OrderHistoryPresenter(HistoryView view) {
        super(view);
    }

    public void loadOrderHistory() {
        // Loading is shown before the request. Both callbacks call showDialog, and only onData
        // reaches host, after a null check on it.
        setLoadingVisible(true);
        String cosHost = AppSdkManager.getInstance().getConfig().getCosHost();
        String userId = PaySdkKt.getUserInfo().getUserId();
        NetworkClient.getInstance().sendRequestCached(cosHost + StringDecryptor.decrypt("") + userId, null,
                new RequestCallback<HistoryOrderListBean>() {
            @Override
            public void onError(ApiException e) {
                showDialog();
            }

            @Override
            public void onData(HistoryOrderListBean data) {
                showDialog();
                if (host != null) {
                    host.onHistoryLoaded(data);
                }
            }
        }, HistoryOrderListBean.class, true);
    }

}
