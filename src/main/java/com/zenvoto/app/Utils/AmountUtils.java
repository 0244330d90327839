/*
 * Converts between fen and yuan amount strings with BigDecimal, so no binary floating-point error
 * enters; both directions round half up.
 */
package com.zenvoto.app.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额换算：服务器的金额以分为单位，界面以元显示
 */
public class AmountUtils {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private AmountUtils() {
    }

    /**
     * 分转元，保留两位小数，如 "1250" -> "12.50"，"0" -> "0.00"
     */
    public static String changeF2Y(String amount) {
        // Always two decimals: "5" gives "0.05". A string that is not a plain number after
        // trimming makes BigDecimal throw NumberFormatException.
        return new BigDecimal(amount.trim()).divide(HUNDRED, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 元转分，取整，如 "12.50" -> "1250"，"0.00" -> "0"
     */
    public static String changeY2F(String amount) {
        // A fraction of a fen rounds half up: "0.005" becomes 0.500, then "1".
        return new BigDecimal(amount.trim()).multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
