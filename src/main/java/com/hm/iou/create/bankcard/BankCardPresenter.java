/*
 * Marker contract for the bank card presenter; it adds no methods to BaseMarker.
 */
package com.hm.iou.create.bankcard;

import com.hm.iou.base.mvp.BaseMarker;

public interface BankCardPresenter extends BaseMarker {

}
