package app.core.util;

/** The toast facade under the name some callers use: see ToastHelper. */
public class PaymentToast extends ToastHelper {
}
