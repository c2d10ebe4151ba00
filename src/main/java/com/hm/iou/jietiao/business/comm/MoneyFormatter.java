/*
 * Formats amounts with thousands grouping and shows up to two decimals only when the amount has a
 * positive fractional part.
 */
package com.hm.iou.jietiao.business.comm;

import java.text.DecimalFormat;

public class MoneyFormatter {

    /**
     * Double类型的金额,转换为String类型, 只保留两位小数
     * 2000.00 ==> ¥2,000
     * 2000.50 ==> ¥2,000.5
     */
    public static String formatMoneyWithSymbol(double bean) {
        if (bean - (int)bean > 0) {
            return new DecimalFormat("¥#,###.##").format(bean);
        } else {
            return new DecimalFormat("¥#,###").format(bean);
        }
    }

    public static String formatAmount(double bean) {
        // The fraction test works like this: 2000.5 − 2000 = 0.5 gives "2,000.5", while 2000.0
        // gives "2,000". Negative values leave a negative remainder and take the integer pattern.
        if (bean - (int)bean > 0) {
            return new DecimalFormat("#,###.##").format(bean);
        } else {
            return new DecimalFormat("#,###").format(bean);
        }
    }

    public static String formatYuanInteger(int bean) {
        return new DecimalFormat("¥#,###").format(bean);
    }
}
