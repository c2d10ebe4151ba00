/*
 * Marks the paper borrow presenter as a source of its loaded record.
 */
package com.hm.iou.jietiao.business.detailv2.paperborrow;

import com.hm.iou.jietiao.business.detailv2.base.IouDataProvider;

public interface PaperBorrowDetailContract extends IouDataProvider {
}
