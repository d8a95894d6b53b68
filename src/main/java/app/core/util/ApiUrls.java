/*
 * Paths with %s are templates for String.format, for example QUERY_ORDER_URL with "42" gives
 * "pay/order/42/wx"; CREATE_ORDER_URL takes no argument.
 */
package app.core.util;

/**
 * The payment server's addresses, relative to the backend address (NetworkClient resolves them).
 * The order number (or the user id) is the %s.
 */
public class ApiUrls {
    public static final String CREATE_ORDER_URL = "pay/order/create";
    public static final String QUERY_ORDER_URL = "pay/order/%s/wx";
    public static final String CANCEL_ORDER_URL = "pay/order/%s/ali";
    public static final String REFUND_ORDER_URL = "pay/order/%s/status";
    public static final String VIP_INFO_URL = "vip/%s.json";
}
