/*
 * Appends an order detail to a per-user order history and uploads the result. fetchOrderList
 * requests the stored list from a URL built from the configured host and the user id. On success
 * it passes the list to addDetailAndUpload, which appends the detail, serializes and encodes the
 * list, logs it, and uploads it to a file named from the user id. Both error callbacks are empty,
 * so a failed fetch or upload produces no retry or report.
 */
package app.core.util;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

import java.util.ArrayList;
import java.util.List;

public class OrderUploader {

    public static void addDetail(HistoryOrderListBean args, String filePath, HistoryOrderListBean.HistoryOrderDetailBean detail) {
        addDetailAndUpload(args, filePath, detail);
    }

    public static void fetchOrderList(HistoryOrderListBean.HistoryOrderDetailBean detailBean) {

        String host = AppSdkManager.getInstance().getConfig().getCosHost();
        String userId = PaySdkKt.getUserInfo().getUserId();
        String url = host + StringDecryptor.decrypt("") + userId;

        NetworkClient.getInstance().sendRequestCached(url, null, new IndexedItem<HistoryOrderListBean>() {
            @Override
            public void bindTo(ApiException e) {

            }

            @Override
            public void onData(HistoryOrderListBean network) {
                String fileName = StringDecryptor.decrypt("") + userId;
                addDetail(network, fileName, detailBean);
            }
        }, HistoryOrderListBean.class, true);
    }


    public static void addDetailAndUpload(HistoryOrderListBean cache, String filePath, HistoryOrderListBean.HistoryOrderDetailBean detail) {
        HistoryOrderListBean newCache = null;
        // A null cache starts a fresh list, and a cache whose list is null is given one. The
        // caller's cache object is then changed in place.
        if (cache == null) {
            newCache = new HistoryOrderListBean();
            List<HistoryOrderListBean.HistoryOrderDetailBean> list = new ArrayList<>();
            newCache.setList(list);
        } else {
           if(cache.getList() == null){
               List<HistoryOrderListBean.HistoryOrderDetailBean> list = new ArrayList<>();
                cache.setList(list);
           }
            newCache = cache;
        }
        newCache.getList().add(detail);
        String newContent = JsonUtils.toJson(newCache);
        // Encoding runs after JSON serialization, so the log line and the upload both carry the
        // encoded text rather than raw JSON.
        newContent = StringCodec2.encodeIfNotEmpty(newContent);
        String logMsg = StringDecryptor.decrypt("");
        Logger2.logDebug(logMsg + newContent);

        CosFileHelper.uploadFile(filePath, newContent, new IndexedItem<String>() {
            @Override
            public void bindTo(ApiException e) {

            }

            @Override
            public void onData(String network) {

            }
        });
    }
}
