/*
 * Converts amounts given in hundredths, as decimal strings, into strings at one hundredth of that
 * value, with a chosen scale and rounding mode and optional thousands grouping. Any parse or
 * format failure is logged and gives an empty string, so callers get "" rather than an exception.
 */
package raldador;

import com.vivo.wallet.base.utils.LogUtils2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class RaldaDorUtil {

    /**
     * 格式化金额
     * 传入金额为分
     * 保留两位小数四舍五入，并按千分位格式化
     */
    public static String formatAmount(String amount){
        // Example: "123456" becomes 1234.56 after division, then "1,234.56" after grouping; "5"
        // becomes 0.05, shown as "0.05".
        return scaleAmount(amount, 2, BigDecimal.ROUND_HALF_UP, true);
    }

    public static String scaleAmount(String amount, int scale, int roundingMode, boolean needFormat) {
        String result = "";
        try {
            BigDecimal originAmount = new BigDecimal(amount);
            // A null or non-numeric amount throws here and is caught below. Example with scale 0
            // and HALF_UP: "1250" divided by 100 gives 12.5, which rounds to 13.
            BigDecimal transferAmount = originAmount.divide(new BigDecimal(100), scale, roundingMode);
            result = needFormat ? formatWithGrouping(transferAmount.toPlainString()) : transferAmount.toPlainString();
        }catch (Exception e){
            LogUtils2.error("RaldaDorUtil", e.getMessage());
        }
        return result;
    }

    private static String formatWithGrouping(String amount) {
        try {
            // The pattern always prints two decimals, whatever scale was used. For example, scale
            // 0 on "1234" gives "12", which is printed as "12.00".
            NumberFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.CHINA));
            Number number;
            // toPlainString output contains a point only when the scale is above zero. Text with a
            // point is parsed as a double, and whole numbers are parsed as a long.
            if (amount.contains(".")) {
                number = Double.parseDouble(amount);
            } else {
                number = Long.parseLong(amount);
            }
            return format.format(number);
        } catch (Exception e) {
            LogUtils2.warn("RaldaDorUtil", e.getMessage());
        }
        return "";
    }
}
