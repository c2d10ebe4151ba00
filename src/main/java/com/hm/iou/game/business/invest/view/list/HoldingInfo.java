/*
 * Read-only data for one holding row; HoldingAdapter reads its image, title, amount, counts and
 * flags.
 */
package com.hm.iou.game.business.invest.view.list;

public interface HoldingInfo {
    String getImagePath();

    String getTitle();

    int getAmount();

    String getDescription();

    int getCode();

    boolean isChecked();

    int getCreditScore();

    String getName();

    boolean isRenewable();

    long getSetCount();
}
