/*
 * Turns a float price into display text with a '.' separator whatever the device locale is; for
 * example 12.50f gives "12.5" and 3.0f gives "3".
 */
package common.core.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PriceFormatter {
    /** 价格显示：最多两位小数，去掉末尾的 0 */
    public static String formatPrice(float price) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }
}
