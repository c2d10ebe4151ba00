/*
 * Contract for one list entry: the adapter loads its URL as a row's preview image.
 */
package com.hm.iou.create.business.funborrow.illustration.view;

public interface FunBorrowIllustrationItem {
    String getIllustrationId();

    String getIllustrationUrl();
}
