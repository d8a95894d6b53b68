/*
 * Rounds a float price to two decimals, half up.
 */
package app.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceRounder {
    /** 价格保留两位小数（去掉浮点运算误差） */
    public static float round(float price) {
        // Float.toString gives the shortest decimal form, so 2.675f becomes "2.675" and rounds to
        // 2.68, where its exact binary value would round to 2.67.
        return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
