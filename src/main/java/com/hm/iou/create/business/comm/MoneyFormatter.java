/*
 * Formats money with thousands grouping and shows decimals only when the value has a fraction.
 * 1234.5 gives "¥1,234.5" and 1234.0 gives "¥1,234"; formatAmount gives the same without the ¥
 * sign.
 */
package com.hm.iou.create.business.comm;

import java.text.DecimalFormat;

public class MoneyFormatter {

    public static String formatMoney(double money) {
        // The fraction test compares the value with its int truncation. ".##" keeps at most two
        // decimals and drops trailing zeros.
        if (money - (int) money > 0) {
            return new DecimalFormat("¥#,###.##").format(money);
        }
        return new DecimalFormat("¥#,###").format(money);
    }

    public static String formatAmount(double money) {
        if (money - (int) money > 0) {
            return new DecimalFormat("#,###.##").format(money);
        }
        return new DecimalFormat("#,###").format(money);
    }

    public static String formatIntMoney(int money) {
        return new DecimalFormat("¥#,###").format(money);
    }

}
