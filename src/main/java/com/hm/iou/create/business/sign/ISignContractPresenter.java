/*
 * Marker interface for the sign-contract presenter; it adds no members.
 */
package com.hm.iou.create.business.sign;

import com.hm.iou.create.business.comm.BusinessBaseView;

public interface ISignContractPresenter extends BusinessBaseView {

}
