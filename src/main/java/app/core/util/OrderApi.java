/*
 * Order calls built on NetworkClient. createOrder copies nine fields of CreateOrderParams into a
 * new parameter map and sends it through sendSignedRequest. queryOrder, cancelOrder and
 * refundOrder each put the order number into a URL template and send a GET without parameters. All
 * four pass a null response type, and results reach the caller only through the RequestCallback.
 */
package app.core.util;

import com.sdk.globals.payment.bean.CreateOrderParams;

/**
 * 订单请求
 *
 */
public class OrderApi {
    /**
     * 创建订单
     */
    public static void createOrder(CreateOrderParams orderEntity, RequestCallback<String> callback) {
        // The map is created per call; sendSignedRequest adds its fixed entry to this same map
        // before posting it.
        ConcurrentParams params = new ConcurrentParams();
        params.put(StringDecryptor.decrypt(""), orderEntity.getUserId());
        params.put(StringDecryptor.decrypt(""), orderEntity.getTotalAmount());
        params.put(StringDecryptor.decrypt(""), orderEntity.getRemark());
        params.put(StringDecryptor.decrypt(""), orderEntity.getOrderNo());
        params.put(StringDecryptor.decrypt(""), orderEntity.getAppId());
        params.put(StringDecryptor.decrypt(""), orderEntity.getProductId());
        params.put(StringDecryptor.decrypt(""), orderEntity.getProductName());
        params.put(StringDecryptor.decrypt(""), orderEntity.getPackageName());
        params.put(StringDecryptor.decrypt(""), orderEntity.getPayWay());
        NetworkClient.getInstance().sendSignedRequest(ApiUrls.CREATE_ORDER_URL, params, callback, null);
    }

    /**
     * 查询订单
     */
    public static void queryOrder( String orderNo, RequestCallback<String> callback) {
        // String.format places orderNo where the template's specifier sits; the number is not
        // URL-encoded here.
        String orderUrl = String.format(ApiUrls.QUERY_ORDER_URL, orderNo);
        NetworkClient.getInstance().sendRequest(orderUrl, null, callback, null);
    }

    /**
     * 取消订单
     */
    public static void cancelOrder (String orderNo, RequestCallback<String> callback) {
        String orderUrl = String.format(ApiUrls.CANCEL_ORDER_URL, orderNo);
        NetworkClient.getInstance().sendRequest(orderUrl, null, callback, null);
    }

    /**
     * 申请退款
     */
    public static void refundOrder (String orderNo, RequestCallback<String> callback) {
        String orderUrl = String.format(ApiUrls.REFUND_ORDER_URL, orderNo);
        NetworkClient.getInstance().sendRequest(orderUrl, null, callback, null);
    }
}
