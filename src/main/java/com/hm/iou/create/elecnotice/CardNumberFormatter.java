/*
 * Removes spaces from a card number and regroups it into blocks of four separated by two spaces.
 */
package com.hm.iou.create.elecnotice;

public class CardNumberFormatter {
    public static String formatWithSpaces(String cardNum) {
        StringBuilder builder = new StringBuilder(cardNum.replace(" ", ""));
        int pos = builder.length() / 4;
        // A length that is a multiple of four needs no trailing separator, so 8 digits get one
        // insertion and 9 get two. Inserting from the right keeps earlier offsets valid.
        if (builder.length() % 4 == 0) pos -= 1;
        for (; pos > 0; pos -= 1) {
            builder = builder.insert(pos * 4, "  ");
        }
        return builder.toString();
    }
}
