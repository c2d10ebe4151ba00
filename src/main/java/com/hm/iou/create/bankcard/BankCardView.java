/*
 * Screen callbacks for bank card entry: show a loaded record and fill in a card number.
 */
package com.hm.iou.create.bankcard;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

public interface BankCardView extends HMBaseView {
    void showIouData(IouData iouData);

    void fillCreditCardNo(String cardNo);
}
